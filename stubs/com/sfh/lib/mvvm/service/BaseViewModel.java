/* Stand-in for com.sfh.lib.mvvm.service.BaseViewModel (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * The ViewModel of one Activity/Fragment. execute(...) runs a request/Observable on Schedulers.io and answers on the main thread
 * (errors as HandleException); setValue("method", args...) calls the owner's @LiveDataMatch method of that name on the main thread;
 * loading/toast/dialog calls go to the owner; disposables are released in onCleared().
 */
package com.sfh.lib.mvvm.service;

import android.arch.lifecycle.ViewModel;
import android.os.Handler;
import android.os.Looper;

import com.sfh.lib.event.RxBusEventManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.http.transaction.OutreachRequest;
import com.sfh.lib.mvvm.IViewHost;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.rx.RetrofitManager;
import com.sfh.lib.ui.dialog.DialogBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private volatile IViewHost host;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 由 Activity/Fragment 绑定 */
    public void attachView(IViewHost view) {
        this.host = view;
        if (view != null && eventOnOff()) {
            RxBusEventManager.register(this);
        }
    }

    /** 是否接收 RxBusEvent 事件 */
    public boolean eventOnOff() {
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        RxBusEventManager.unRegister(this);
        disposables.clear();
        host = null;
    }

    /** Activity/Fragment 销毁时调用 */
    public void detachView() {
        onCleared();
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private IViewHost liveHost() {
        IViewHost h = host;
        return h == null || h.isHostDestroyed() ? null : h;
    }

    // ---------------------------------------------------------------- 请求

    public <T> void execute(OutreachRequest<T> request) {
        execute(false, request.getTask(), null);
    }

    public <T> void execute(OutreachRequest<T> request, IResultSuccess<T> result) {
        execute(false, request.getTask(), result);
    }

    public <T> void execute(boolean loading, OutreachRequest<T> request, IResultSuccess<T> result) {
        execute(loading, request.getTask(), result);
    }

    public <T> void execute(Observable<T> observable, IResultSuccess<T> result) {
        execute(false, observable, result);
    }

    /**
     * loading = true 时请求期间显示加载框；失败时 IResult 走 onFail，IResultSuccess 弹出错误提示，IResultSuccessNoFail 不处理
     */
    public <T> void execute(final boolean loading, Observable<T> observable, final IResultSuccess<T> result) {
        if (loading) {
            showLoading(false);
        }
        IResultSuccess<T> wrapped = result == null ? null : wrap(loading, result);
        putDisposable(RetrofitManager.subscribe(observable, wrapped, new Consumer<HandleException>() {
            @Override
            public void accept(HandleException e) {
                if (loading) {
                    hideLoading();
                }
                showDialogToast(e.getMsg());
            }
        }));
        if (result == null && loading) {
            hideLoading();
        }
    }

    private <T> IResultSuccess<T> wrap(final boolean loading, final IResultSuccess<T> result) {
        if (!loading) {
            return result;
        }
        if (result instanceof com.sfh.lib.rx.IResult) {
            return new com.sfh.lib.rx.IResult<T>() {
                @Override
                public void onFail(HandleException e) {
                    hideLoading();
                    ((com.sfh.lib.rx.IResult<T>) result).onFail(e);
                }

                @Override
                public void onSuccess(T t) throws Exception {
                    hideLoading();
                    result.onSuccess(t);
                }
            };
        }
        if (result instanceof com.sfh.lib.rx.IResultSuccessNoFail) {
            return new com.sfh.lib.rx.IResult<T>() {
                @Override
                public void onFail(HandleException e) {
                    hideLoading();
                }

                @Override
                public void onSuccess(T t) throws Exception {
                    hideLoading();
                    result.onSuccess(t);
                }
            };
        }
        return new IResultSuccess<T>() {
            @Override
            public void onSuccess(T t) throws Exception {
                hideLoading();
                result.onSuccess(t);
            }
        };
    }

    public void putDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    // ---------------------------------------------------------------- 界面

    /** 调用界面上名为 method 的无参 @LiveDataMatch 方法（主线程） */
    public void setValue(final String method) {
        setValue(method, new Object[0]);
    }

    /** 调用界面上名为 method 的 @LiveDataMatch 方法（主线程） */
    @SuppressWarnings("unchecked")
    public <T> void setValue(final String method, final T... args) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                IViewHost h = liveHost();
                if (h != null) {
                    invoke(h, method, args == null ? new Object[]{null} : (Object[]) args);
                }
            }
        });
    }

    static void invoke(Object target, String name, Object[] args) {
        Method found = null;
        int best = Integer.MAX_VALUE;
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android") && !c.getName().startsWith("java"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.getName().equals(name) || m.isBridge()) {
                    continue;
                }
                Class<?>[] p = m.getParameterTypes();
                if (p.length < args.length || !fits(p, args)) {
                    continue;
                }
                int score = (p.length - args.length) * 2 + (m.isAnnotationPresent(LiveDataMatch.class) ? 0 : 1);
                if (score < best) {
                    best = score;
                    found = m;
                }
            }
        }
        if (found == null) {
            com.sfh.lib.utils.UtilLog.e(BaseViewModel.class, "no @LiveDataMatch method " + name + " in " + target.getClass().getName());
            return;
        }
        Object[] call = new Object[found.getParameterTypes().length];
        System.arraycopy(args, 0, call, 0, args.length);
        try {
            found.setAccessible(true);
            found.invoke(target, call);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean fits(Class<?>[] p, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                if (p[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(p[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == boolean.class) return Boolean.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }

    public void postEvent(Object event) {
        RxBusEventManager.postEvent(event);
    }

    public void showLoading(final boolean cancel) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                IViewHost h = liveHost();
                if (h != null) h.showLoading(cancel);
            }
        });
    }

    public void hideLoading() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                IViewHost h = liveHost();
                if (h != null) h.hideLoading();
            }
        });
    }

    public void showToast(final CharSequence msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                IViewHost h = liveHost();
                if (h != null) h.showToast(msg);
            }
        });
    }

    public void showDialogToast(final CharSequence msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                IViewHost h = liveHost();
                if (h != null) h.showDialogToast(msg);
            }
        });
    }

    public void showDialog(final DialogBuilder dialog) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                IViewHost h = liveHost();
                if (h != null) h.showDialog(dialog);
            }
        });
    }
}
