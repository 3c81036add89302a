/*
 * Drop-down popup that lists the given strings as white, centred rows and reports the tapped row's
 * text to an OnChildClickListener. The popup itself is the click listener for every row, so a tap
 * closes it and passes the trimmed label on.
 */
package com.zalravo.zczy_hz_minsys.deliver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalravo.zczy_hz_minsys.deliver.R;

import java.util.List;

public class DeliverSelectButtonView extends PopupWindow implements View.OnClickListener {

    public DeliverSelectButtonView(Context context, List<String> showName) {
        super(context);
        View contentView = View.inflate(context, R.layout.deliver_waybill_button_view, null);
        setContentView(contentView);
        // With a background drawable set, the popup can react to outside touches and dismiss on
        // them. The transparent colour leaves only the layout's own look visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setClippingEnabled(false);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView lv = contentView.findViewById(R.id.lv);
        lv.setAdapter(new ItemAdapter(context, showName, this));
    }


    @Override
    public void showAsDropDown(View v) {
        // Every one-argument drop-down call is shifted 45 pixels to the left of the anchor, with
        // no vertical offset.
        super.showAsDropDown(v, -45, 0);
    }

    @Override
    public void onClick(View v) {
        // The popup closes before the listener runs. v is always one of the TextViews built in
        // getView, so the cast holds.
        super.dismiss();
        TextView tv = (TextView) v;
        // Without a listener, a tap only closes the popup.
        if (listener != null)
            listener.onChildOnClick(tv.getText().toString().trim());
    }

    private OnChildClickListener listener;

    public DeliverSelectButtonView setOnChildClickListener(OnChildClickListener l) {
        listener = l;
        return this;
    }


    private class ItemAdapter extends BaseAdapter {

        Context context;
        List<String> showName;
        OnClickListener onClickListener;

        ItemAdapter(Context context, List<String> showName, OnClickListener onClickListener) {
            this.context = context;
            this.showName = showName;
            this.onClickListener = onClickListener;
        }

        @Override
        public int getCount() {
            // showName must be non-null, since its size is read directly.
            return showName.size();
        }

        @Override
        public String getItem(int position) {
            return showName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for each position. Padding is in pixels and text size in sp,
            // and the row shows the exact list entry, which onClick then trims.
            TextView tv = new TextView(context);
            tv.setPadding(7, 5, 5, 7);
            tv.setTextSize(12);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setText(getItem(position));
            tv.setOnClickListener(onClickListener);
            return tv;
        }
    }


    public interface OnChildClickListener {
        void onChildOnClick(String title);
    }
}
