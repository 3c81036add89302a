/* Stand-in for com.sfh.lib.rx.IResultSuccess (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Success-only callback; a failure is shown as a dialog toast.
 */
package com.sfh.lib.rx;

public interface IResultSuccess<T> {
    void onSuccess(T t) throws Exception;
}
