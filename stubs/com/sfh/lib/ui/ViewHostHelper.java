/* Part of the stand-in for the com.sfh.lib MVVM framework (not served). */
/*
 * What AbstractLifecycleActivity and AbstractLifecycleFragment share — creating the ViewModel named by the type argument,
 * loading/toast/dialog display, disposables and event registration.
 */
package com.sfh.lib.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.sfh.lib.event.RxBusEvent;
import com.sfh.lib.event.RxBusEventManager;
import com.sfh.lib.mvvm.IViewHost;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.ui.dialog.DialogBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

final class ViewHostHelper {

    private final IViewHost host;
    private final Class<?> baseClass;
    private final Map<Class<?>, BaseViewModel> models = new LinkedHashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Class<? extends BaseViewModel> mainClass;
    private Dialog loading;

    ViewHostHelper(IViewHost host, Class<?> baseClass) {
        this.host = host;
        this.baseClass = baseClass;
    }

    void onCreate() {
        getViewModel();
        if (hasEventMethod(host.getClass())) {
            RxBusEventManager.register(host);
        }
    }

    void onDestroy() {
        RxBusEventManager.unRegister(host);
        hideLoading();
        disposables.clear();
        for (BaseViewModel vm : models.values()) {
            vm.detachView();
        }
        models.clear();
    }

    @SuppressWarnings("unchecked")
    <VM extends BaseViewModel> VM getViewModel() {
        if (mainClass == null) {
            mainClass = resolve(host.getClass(), baseClass);
        }
        return (VM) getViewModel(mainClass);
    }

    @SuppressWarnings("unchecked")
    <T extends BaseViewModel> T getViewModel(Class<T> cls) {
        BaseViewModel vm = models.get(cls);
        if (vm == null) {
            try {
                Constructor<T> c = cls.getDeclaredConstructor();
                c.setAccessible(true);
                vm = c.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create ViewModel " + cls.getName(), e);
            }
            models.put(cls, vm);
            vm.attachView(host);
        }
        return (T) vm;
    }

    /** 从泛型父类（AbstractLifecycleXxx<VM> 及其子类）找出 VM 的具体类 */
    @SuppressWarnings("unchecked")
    static Class<? extends BaseViewModel> resolve(Class<?> leaf, Class<?> base) {
        Map<TypeVariable<?>, Type> bound = new java.util.HashMap<>();
        Class<?> found = null;
        for (Class<?> c = leaf; c != null && c != base; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (!(sup instanceof ParameterizedType)) {
                continue;
            }
            Class<?> raw = (Class<?>) ((ParameterizedType) sup).getRawType();
            Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            for (int i = 0; i < args.length && i < vars.length; i++) {
                Type t = args[i];
                while (t instanceof TypeVariable && bound.containsKey(t)) {
                    t = bound.get(t);
                }
                bound.put(vars[i], t);
            }
            if (raw == base) {
                Type t = bound.get(vars[0]);
                if (t instanceof ParameterizedType) {
                    t = ((ParameterizedType) t).getRawType();
                }
                if (t instanceof TypeVariable) {
                    Type[] bounds = ((TypeVariable<?>) t).getBounds();
                    t = bounds.length > 0 ? bounds[0] : null;
                    if (t instanceof ParameterizedType) {
                        t = ((ParameterizedType) t).getRawType();
                    }
                }
                found = t instanceof Class ? (Class<?>) t : null;
            }
        }
        if (found == null || !BaseViewModel.class.isAssignableFrom(found)
                || java.lang.reflect.Modifier.isAbstract(found.getModifiers())) {
            found = BaseViewModel.class;
        }
        return (Class<? extends BaseViewModel>) found;
    }

    static boolean hasEventMethod(Class<?> cls) {
        for (Class<?> c = cls; c != null && !c.getName().startsWith("android") && !c.getName().startsWith("java"); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(RxBusEvent.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    void putDisposable(Disposable d) {
        if (d != null) {
            disposables.add(d);
        }
    }

    void showLoading(Context context, boolean cancel) {
        if (context == null) {
            return;
        }
        if (loading == null) {
            ProgressDialog pd = new ProgressDialog(context);
            pd.setMessage("加载中...");
            pd.setIndeterminate(true);
            loading = pd;
        }
        loading.setCancelable(cancel);
        loading.setCanceledOnTouchOutside(false);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    static void showToast(Context context, CharSequence msg) {
        if (context != null && msg != null && msg.length() > 0) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    static void showDialog(Context context, DialogBuilder builder) {
        if (context != null && builder != null) {
            builder.createDialog(context).show();
        }
    }

    static void showDialogToast(Context context, CharSequence msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        showDialog(context, new DialogBuilder().setMessage(msg).setHideCancel(true));
    }
}
