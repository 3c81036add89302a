/*
 * Hooks a visible AbsListView: its item click listener is wrapped in a proxy that sends an
 * OnItemEvent and then delegates. After that, the list's current child views are walked so their
 * click listeners can be wrapped by a ListenerInfoVisitor.
 */
package com.zalravo.lib_zstatistics.sdk.subscriber;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalravo.lib_zstatistics.sdk.center.models.OnItemEvent;

import java.util.LinkedList;

/**
 * listview 监听初始化
 */
public class ListenerLVAdapterVisitor {

    ListenerInfoVisitor onClickListenerInfoVisitor = new ListenerInfoVisitor();

    /**
     * The view is cast without a check, so callers must pass an AbsListView. Returns true only
     * when a new proxy is installed. An already-proxied list returns false but its children are
     * still rescanned, so rows laid out since the last scan are wrapped too.
     */
    public boolean handler(View view) {
        AbsListView absListView = (AbsListView) view;
        if (absListView.getVisibility() != View.VISIBLE) {
            return false;
        }

        AdapterView.OnItemClickListener onItemClickListener = absListView.getOnItemClickListener();
        if (onItemClickListener == null) {
            return false;
        }
        if (onItemClickListener instanceof OnItemClickListenerProxy) {
            findOnClickListener(view);
            return false;
        }

        absListView.setOnItemClickListener(new OnItemClickListenerProxy(onItemClickListener));

        findOnClickListener(view);

        return true;
    }


    /**
     * Only leaf views are passed to the visitor. ViewGroups, including row containers, are
     * descended into but never wrapped themselves. The add and pop calls give breadth-first order.
     */
    void findOnClickListener(View rootView) {
        if (rootView instanceof ViewGroup) {
            LinkedList<ViewGroup> statck = new LinkedList<>();
            statck.add((ViewGroup) rootView);

            while (!statck.isEmpty()) {
                ViewGroup viewGroup = statck.pop();
                int childs = viewGroup.getChildCount();
                for (int i = 0; i < childs; i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        statck.add((ViewGroup) child);
                    } else {
                        onClickListenerInfoVisitor.handler(child);
                    }
                }

            }

        }
    }


    class OnItemClickListenerProxy implements AdapterView.OnItemClickListener {

        AdapterView.OnItemClickListener sOnItemClickListener;

        public OnItemClickListenerProxy(AdapterView.OnItemClickListener onItemClickListener) {
            sOnItemClickListener = onItemClickListener;
        }

        //listview  adapter 点击事件
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The event is sent first, and then the original listener receives the unchanged
            // arguments.
            new OnItemEvent(view).send();
            sOnItemClickListener.onItemClick(parent, view, position, id);
        }
    }


}
