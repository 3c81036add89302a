/*
 * Walks an activity's view tree and passes each child to one of three visitors: list views get
 * item-click wrapping, RecyclerViews get a touch listener, and all other views get click-listener
 * wrapping. Subclasses call findOnClickListener with a root such as a window's decor view.
 */
package com.zalravo.lib_zstatistics.sdk.subscriber;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;

import java.util.LinkedList;

public class BaseSubscriber {

    protected ListenerInfoVisitor onClickListenerInfoVisitor = new ListenerInfoVisitor();
    protected ListenerRecyclerViewAdapterVisitor adapterVisitor = new ListenerRecyclerViewAdapterVisitor();

    protected ListenerLVAdapterVisitor listenerLVAdapterVisitor = new ListenerLVAdapterVisitor();

    /**
     * The loop descends only into plain ViewGroups. AbsListView and RecyclerView children are not
     * queued, so their contents are left to their own visitors. A root that is not a ViewGroup
     * does nothing, and any exception is logged and ends the whole scan.
     */
    public void findOnClickListener(View rootView) {
        try {
            if (rootView instanceof ViewGroup) {
                LinkedList<ViewGroup> statck = new LinkedList<>();
                // add appends to the tail and pop takes from the head, so the views are visited
                // level by level (breadth first).
                statck.add((ViewGroup) rootView);

                while (!statck.isEmpty()) {
                    ViewGroup viewGroup = statck.pop();
                    int childs = viewGroup.getChildCount();
                    for (int i = 0; i < childs; i++) {
                        View child = viewGroup.getChildAt(i);
                        if (child instanceof AbsListView) {
                            listenerLVAdapterVisitor.handler(child);
                        } else if (child instanceof RecyclerView || child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                            adapterVisitor.handler((RecyclerView) child);
                        } else {
                            if (child instanceof ViewGroup) {
                                // A ViewGroup gets its own click listener wrapped before its
                                // children are queued, unlike the leaf-only walks in the other
                                // visitors.
                                onClickListenerInfoVisitor.handler(child);
                                statck.add((ViewGroup) child);
                            } else {
                                onClickListenerInfoVisitor.handler(child);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.e("PageSubscriber", "异常了：" + e);
        }
    }

}
