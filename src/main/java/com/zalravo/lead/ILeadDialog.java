/*
 * Contract for a step-by-step guide overlay. Callers chain setData to queue steps, showLead
 * displays them in order and onNextLead advances. Builder returns the LeadDialog implementation.
 */
package com.zalravo.lead;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public interface ILeadDialog {

    ILeadDialog setData(DataItem item);

    void dismissLead();

    void showLead();

    void onNextLead();

    final class Builder {

        public static ILeadDialog build(Context context) {
            return new LeadDialog(context);
        }
    }

    /**
     * One guide step: the layout to inflate, an optional view id inside it whose click advances
     * the guide, the anchor location, and the target view whose rectangle is measured.
     */
    class DataItem {
        public int layOutId;
        public int nextId;
        public EnumLocation location;
        public View target; // 要展示的View 以它为中心 左上 中上 右上 左中 中中 右中 左下 中下 右下  9个方位
        public addViewListener listener;// 添加指引布局

        public DataItem(int layOutId, EnumLocation location, View target, addViewListener listener) {
            this.location = location;
            this.target = target;
            this.layOutId = layOutId;
            this.listener = listener;

        }

        public DataItem(int layOutId, int nextId, EnumLocation location, View target, addViewListener listener) {
            this.location = location;
            this.target = target;
            this.layOutId = layOutId;
            this.nextId = nextId;
            this.listener = listener;
        }
    }

    interface addViewListener {
        /**
         * Called after layerView is added to the overlay; targRect holds the target's global
         * visible rectangle, for positioning the layer.
         */
        void onLayoutView(ILeadDialog dialog, DataItem data, Rect targRect, View layerView);
    }
}
