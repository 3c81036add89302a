/*
 * Uploads a file in one of three ways: as a cold Observable, synchronously, or as a subscription
 * that reports to a listener. The instance serves as its own map function, turning the zip flag
 * into the result of putFile, and as its own success consumer. The file and listener are kept in
 * fields that the callbacks read back, so one instance follows one upload at a time.
 */
package com.zalravo.comm.file;

import android.support.annotation.NonNull;

import com.zalravo.comm.data.entity.FileData;
import com.zalravo.comm.http.entity.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class FileServer extends SUServer implements IFileServer, Function<Boolean, BaseRsp<FileData>>, Consumer<BaseRsp<FileData>> {

    public static final IFileServer build() {
        return new FileServer();
    }

    private OnFileUploaderListener mListener;
    private Consumer<Throwable> mThrowable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (mListener == null) {
                return;
            }
            mListener.onFailure(mOldFile, throwable.getMessage());
        }
    };

    private FileServer() {
    }

    @Override
    public Observable<BaseRsp<FileData>> update(File file, boolean... isZip) {
        this.mOldFile = file;
        // An omitted or empty isZip defaults to true; only the first element is read.
        boolean zip = isZip != null && isZip.length > 0 ? isZip[0] : true;
        // Nothing runs until subscribed, and no scheduler is set, so the upload runs on the
        // subscribing thread.
        return Observable.just(zip).map(this);
    }

    @Override
    public BaseRsp<FileData> update2(File file, boolean... isZip) {
        this.mOldFile = file;
        boolean zip = isZip != null && isZip.length > 0 ? isZip[0] : true;
        // Blocks the calling thread for the whole upload.
        return putFile(zip);
    }

    @Override
    public Disposable update(File file, OnFileUploaderListener listener, boolean... isZip) {
        this.mListener = listener;
        this.mOldFile = file;
        boolean zip = isZip != null && isZip.length > 0 ? isZip[0] : true;
        // The upload runs on the io scheduler and results come back on the main thread, into
        // accept on success or mThrowable on error.
        return execute(Observable.just(zip).map(this)).subscribe(this, mThrowable);
    }

    @Override
    public BaseRsp<FileData> apply(Boolean aBoolean) throws Exception {
        return putFile(aBoolean);
    }

    @Override
    public void accept(BaseRsp<FileData> rsp) throws Exception {
        if (mListener == null) {
            return;
        }
        // A response that reports failure calls onFailure with the server message rather than
        // raising an error.
        if (rsp.success()) {
            mListener.onSuccess(this.mOldFile, rsp.getData().getUrl());
        } else {
            mListener.onFailure(this.mOldFile, rsp.getMsg());
        }
    }

    private <T> Observable<T> execute(@NonNull Observable<T> observable) {
        return observable.compose(new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        });
    }
}
