/* Stand-in for com.sfh.lib.rx.IResult (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Success + failure callback.
 */
package com.sfh.lib.rx;

import com.sfh.lib.exception.HandleException;

public interface IResult<T> extends IResultSuccess<T> {
    void onFail(HandleException e);
}
