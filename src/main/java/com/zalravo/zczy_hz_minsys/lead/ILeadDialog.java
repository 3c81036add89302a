/*
 * Contract for a step-by-step overlay guide: callers queue DataItem steps with setData, start with
 * showLead, and advance with onNextLead until the queue empties. Builder returns the LeadDialog
 * implementation. Each step's listener is called to position its inflated layout over the target
 * view.
 */
package com.zalravo.zczy_hz_minsys.lead;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public interface ILeadDialog {

    /**
     * 下一步
     */
    public void onNextLead();

    public ILeadDialog setData(DataItem item);

    public void dismissLead();

    public void showLead();

    public static final class Builder {
        public static ILeadDialog build(Context context) {
            return new LeadDialog(context);
        }
    }

    public interface addViewListener {
        public void onLayoutView(ILeadDialog iLeadDialog, DataItem item, Rect targRect, View targViewGroup);
    }

    public static class DataItem {
        public View target;
        public EnumLocation location;
        public int layOutId, nextId;
        public addViewListener listener;

        public DataItem(int layOutId, int nextId, EnumLocation location, View target, addViewListener listener) {
            this.location = location;
            this.target = target;
            this.layOutId = layOutId;
            this.nextId = nextId;
            this.listener = listener;
        }

        /**
         * Leaves nextId at 0, so LeadDialog attaches no click handler, and the step advances only
         * through an explicit onNextLead call.
         */
        public DataItem(int layOutId, EnumLocation location, View target, addViewListener listener) {
            this.location = location;
            this.target = target;
            this.layOutId = layOutId;
            this.listener = listener;
        }

    }
}
