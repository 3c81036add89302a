/* Stand-in for com.sfh.lib.event.RxBusEventManager (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Live Activities/Fragments (and ViewModels whose eventOnOff() is true) are registered while they live; postEvent(obj) calls their
 * @RxBusEvent methods whose single parameter type fits obj, on the main thread.
 */
package com.sfh.lib.event;

import android.os.Handler;
import android.os.Looper;

import com.sfh.lib.utils.UtilLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class RxBusEventManager {

    private static final List<WeakReference<Object>> subscribers = new ArrayList<>();

    public static void register(Object subscriber) {
        synchronized (subscribers) {
            for (WeakReference<Object> ref : subscribers) {
                if (ref.get() == subscriber) {
                    return;
                }
            }
            subscribers.add(new WeakReference<>(subscriber));
        }
    }

    public static void unRegister(Object subscriber) {
        synchronized (subscribers) {
            for (int i = subscribers.size() - 1; i >= 0; i--) {
                Object o = subscribers.get(i).get();
                if (o == null || o == subscriber) {
                    subscribers.remove(i);
                }
            }
        }
    }

    public static void postEvent(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private static void dispatch(Object event) {
        List<Object> targets = new ArrayList<>();
        synchronized (subscribers) {
            for (WeakReference<Object> ref : subscribers) {
                Object o = ref.get();
                if (o != null) {
                    targets.add(o);
                }
            }
        }
        for (Object target : targets) {
            java.util.Set<String> done = new java.util.HashSet<>();
            for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android") && !c.getName().startsWith("java"); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(RxBusEvent.class) && m.getParameterTypes().length == 1
                            && m.getParameterTypes()[0].isInstance(event) && done.add(m.getName() + m.getParameterTypes()[0].getName())) {
                        try {
                            m.setAccessible(true);
                            m.invoke(target, event);
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                        } catch (IllegalAccessException e) {
                            UtilLog.e(RxBusEventManager.class, e.toString());
                        }
                    }
                }
            }
        }
    }
}
