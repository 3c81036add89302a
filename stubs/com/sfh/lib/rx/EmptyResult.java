/* Stand-in for com.sfh.lib.rx.EmptyResult (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * A result that ignores success and failure.
 */
package com.sfh.lib.rx;

import com.sfh.lib.exception.HandleException;

public class EmptyResult<T> implements IResult<T> {
    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onFail(HandleException e) {
    }
}
