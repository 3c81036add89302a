/*
 * Builds the view shown when a list has no items: an icon above a message, inflated from
 * base_recycler_empty. The three factories differ only in where the icon and text come from: a
 * string resource, a plain string, or a fixed default icon and message.
 */
package com.zalravo.comm.widget.pulltorefresh;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.widget.R;

public class CommEmptyView {

    public static View creator(Context context, @DrawableRes int iconId, @StringRes int messageId) {
        // Inflating with a null root drops any layout params from the layout file's root. The
        // explicit MATCH_PARENT params below let the view fill the list area once it is attached.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.base_recycler_empty, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        TextView tvMessage = emptyView.findViewById(R.id.tv_message);
        ImageView imgIcon = emptyView.findViewById(R.id.img_icon);
        imgIcon.setImageResource(iconId);
        tvMessage.setText(messageId);
        return emptyView;
    }

    public static View creator(Context context, @DrawableRes int iconId, String message) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.base_recycler_empty, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        TextView tvMessage = emptyView.findViewById(R.id.tv_message);
        ImageView imgIcon = emptyView.findViewById(R.id.img_icon);
        imgIcon.setImageResource(iconId);
        tvMessage.setText(message);
        return emptyView;
    }

    /**
     * Takes no arguments and always uses base_list_empty_ic_def with a fixed built-in message, so
     * every caller gets the same empty state.
     */
    public static View creatorDef(Context context) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.base_recycler_empty, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        TextView tvMessage = emptyView.findViewById(R.id.tv_message);
        ImageView imgIcon = emptyView.findViewById(R.id.img_icon);
        imgIcon.setImageResource(R.drawable.base_list_empty_ic_def);
        tvMessage.setText("没有找到相关信息");
        return emptyView;
    }
}
