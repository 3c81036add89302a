/*
 * Attaches one item touch listener to each RecyclerView it is given; that listener sends
 * OnClickEvents for item and item-child clicks reported through BaseQuickAdapter's
 * OnItemClickListener. A fixed tag on the RecyclerView records that the listener is attached, so
 * repeated scans add it only once. The file also defines a leaf-view walker and two proxies that
 * wrap BaseQuickAdapter's item and item-child click listeners, sending an event before delegating.
 */
package com.zalravo.lib_zstatistics.sdk.subscriber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalravo.lib_zstatistics.sdk.center.models.OnClickEvent;
import com.zalravo.lib_zstatistics.sdk.center.models.OnItemEvent;
import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;

import java.util.LinkedList;

/**
 * hook RecyclerView 点击事件
 */
public class ListenerRecyclerViewAdapterVisitor {

    private ListenerInfoVisitor onClickListenerInfoVisitor = new ListenerInfoVisitor();

    /**
     * Always returns true. The touch listener is added at most once per RecyclerView instance.
     */
    public boolean handler(RecyclerView view) {

        LogUtil.d("PageSubscriber", "当前线程：", Thread.currentThread().getName(), "，父布局=", view.getParent().getClass().getSimpleName(), "当前布局 =", view.getClass().getSimpleName());
        // tag marks a RecyclerView that already has the touch listener attached
        if (view.getTag(84159246) == null) {
            view.setTag(84159246, "1");
            // Because it is passed to addOnItemTouchListener, the proxy is an item touch listener:
            // it observes touches on the list rather than replacing any listener the adapter
            // already has.
            view.addOnItemTouchListener(new OnItemTouchListenerProxy());
        }

        return true;
    }


    /**
     * Walks breadth first and passes only non-ViewGroup views to the ListenerInfoVisitor, which
     * wraps their click listeners.
     */
    void findOnChildListener(View rootView) {
        LogUtil.d("PageSubscriber", "当前线程：", Thread.currentThread().getName(), " findOnChildListener 事件 监听");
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

    //主线程拦截
    static class OnItemTouchListenerProxy extends OnItemClickListener {
        /**
         * Sends a click event for the tapped item view. Nothing is delegated, since this listener
         * is added alongside the app's own listeners rather than replacing them.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            new OnClickEvent(view).send();
        }

        /**
         * Left empty, so this callback sends no event.
         */
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        }

        /**
         * Child-view clicks inside an item are reported as OnClickEvent, the same event type as
         * whole-item clicks.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            new OnClickEvent(view).send();
        }
    }

     /**
      * Wraps an adapter item click listener: sends OnItemEvent, then passes the same adapter, view
      * and position to the original listener.
      */
     class OnItemClickListenerProxy implements BaseQuickAdapter.OnItemClickListener {

        BaseQuickAdapter.OnItemClickListener onItemClickListener;

        public OnItemClickListenerProxy(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        //点击事件
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            new OnItemEvent(view).send();
            onItemClickListener.onItemClick(adapter, view, position);
        }
    }


     /**
      * Wraps an adapter item-child click listener: sends OnClickEvent for the child view, then
      * calls the original listener with unchanged arguments.
      */
     class OnItemChildClickListenerProxy implements BaseQuickAdapter.OnItemChildClickListener {

        BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;

        public OnItemChildClickListenerProxy(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
            this.onItemChildClickListener = onItemChildClickListener;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            new OnClickEvent(view).send();
            onItemChildClickListener.onItemChildClick(adapter, view, position);
        }
    }


}
