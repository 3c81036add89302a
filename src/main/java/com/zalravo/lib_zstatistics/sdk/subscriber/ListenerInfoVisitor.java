/*
 * Wraps a view's existing click listener in a proxy that sends an OnClickEvent before calling the
 * original. The listener is read through reflection on View's private mListenerInfo field and the
 * nested ListenerInfo.mOnClickListener field. Both fields are looked up once in a static block and
 * shared by all instances. handler only acts on views that are clickable, have click listeners and
 * have an id name, and it leaves already-wrapped views alone so repeated scans do not stack
 * proxies.
 */
package com.zalravo.lib_zstatistics.sdk.subscriber;

import android.text.TextUtils;
import android.view.View;

import com.zalravo.lib_zstatistics.sdk.center.models.OnClickEvent;
import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;
import com.zalravo.lib_zstatistics.sdk.utils.Util;

import java.lang.reflect.Field;

public class ListenerInfoVisitor {


    /**
     * Both fields stay null if the lookup in the static block throws.
     */
    static Field mOnClickListenerField;
    static Field mListenerInfoField;

    static {
        try {
            // The format builds the nested class name "android.view.View$ListenerInfo".
            mOnClickListenerField = Class.forName(String.format("%s$ListenerInfo", View.class.getName()))
                    .getDeclaredField("mOnClickListener");
            mOnClickListenerField.setAccessible(true);
            mListenerInfoField = View.class.getDeclaredField("mListenerInfo");
            mListenerInfoField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the view's listener is a proxy after the call, whether newly installed or
     * already present, and false when the view is skipped.
     */
    public boolean handler(View view) {
        boolean isClickable = view.isClickable();
        boolean hasOnClickListeners = view.hasOnClickListeners();
        if (!(isClickable && hasOnClickListeners)) {
            return false;
        }

        String id = Util.getIdName(view);
        // Views without an id name are never wrapped, so their clicks send no event.
        if (TextUtils.isEmpty(id)) {
            return false;

        }
        Object listenerInfo = getListenerInfo(view);
        if (listenerInfo == null) {
            return false;
        }

        View.OnClickListener onClickListener = getOnClickListener(listenerInfo);
        if (onClickListener == null) {
            return false;
        }

        // The check for an existing proxy stops double wrapping, which would send two events for
        // one click.
        if (onClickListener instanceof OnClickListenerProxy) {
            return true;
        }

        OnClickListenerProxy onClickListenerProxy = new OnClickListenerProxy(onClickListener);

        // setOnClickListener stores the proxy in the same ListenerInfo field, so a later scan
        // reads the proxy and stops at the instanceof check.
        view.setOnClickListener(onClickListenerProxy);
        return true;
    }

    private Object getListenerInfo(View view) {
        try {
            return mListenerInfoField.get(view);
        } catch (Exception e) {
            LogUtil.e(ListenerInfoVisitor.class.getSimpleName(), "getListenerInfo(View view)" + e.getLocalizedMessage());
            return null;
        }
    }

    private View.OnClickListener getOnClickListener(Object listenerInfo) {
        try {
            return (View.OnClickListener) mOnClickListenerField.get(listenerInfo);
        } catch (IllegalAccessException e) {
            LogUtil.e(ListenerInfoVisitor.class.getSimpleName(), "getOnClickListener(Object listenerInfo):" + e.getLocalizedMessage());
            return null;
        }
    }


    class OnClickListenerProxy implements View.OnClickListener {

        View.OnClickListener onClick;

        public OnClickListenerProxy(View.OnClickListener onClick) {
            this.onClick = onClick;
        }

        @Override
        public void onClick(View v) {
            LogUtil.d(ListenerInfoVisitor.class.getSimpleName(), "点击事件");
            new OnClickEvent(v).send();
            onClick.onClick(v);
        }
    }

}
