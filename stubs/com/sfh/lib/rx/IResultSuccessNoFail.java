/* Stand-in for com.sfh.lib.rx.IResultSuccessNoFail (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Success-only callback; failures are dropped silently.
 */
package com.sfh.lib.rx;

public interface IResultSuccessNoFail<T> extends IResultSuccess<T> {
}
