/*
 * Builds a full-width share panel: a cancel button plus a row of share items created at runtime
 * from scene codes. The listener must be set through setOnShareItemClickListener before
 * initSharItems, since each item captures the listener in force when it is created, and before
 * cancel is tapped. initSharItems also needs the dialog created first, for example by show(),
 * because onCreate is where ll_share_items is looked up. Every tap, item or cancel, reports to the
 * listener and then dismisses the dialog.
 */
package com.zalravo.lib_zshare.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.lib_zshare.R;
import com.zalravo.lib_zshare.listener.OnItemClickListener;
import com.zalravo.lib_zshare.share.OtherItem;
import com.zalravo.lib_zshare.share.ShareConstants;
import com.zalravo.lib_zshare.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog {
    //分享dialog
    private TextView tv_share_cancel;
    private LinearLayout ll_share_items;
    /**
     * Shared across createShareItem calls and overwritten per item, so shareSence must be one of
     * the three scene constants to get its own icon.
     */
    private Drawable topImga;

    private OnItemClickListener mOnItemClickListener;
    private TextView tv_friend_share;
    private TextView tv_friend_circle_share;

    public ShareDialog(Context context) {
        super(context, R.style.DialogFullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_dialog);
        // initView must come before initAction, which attaches a handler to tv_share_cancel.
        changeDecorViewPadding();
        initView();
        initAction();
    }


    private void initView() {
        tv_share_cancel = (TextView) findViewById(R.id.tv_share_cancel);
        ll_share_items = (LinearLayout) findViewById(R.id.ll_share_items);
    }


    private void initAction() {
        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.cancleClick();
                dismiss();
            }
        });
    }

    /**
     * 设置DecorView 左右padding值
     */
    private void changeDecorViewPadding() {
        Window win = this.getWindow();
        // Clearing the decor view padding and forcing MATCH_PARENT width lets the panel span the
        // whole screen width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setWindowAnimations(R.style.DialogAnimations);

    }

    /**
     * 初始化分享面板
     */
    public void initSharItems(Context mContext, List<String> shareSenceItems, OtherItem otherItem) {
        // A null list falls back to friend then friend circle; "0" and "1" are the values of
        // SHARE_SENCE_FRIEND and SHARE_SENCE_FRIEND_CIRCLE. Items are appended, so a second call
        // adds a second set.
        if (shareSenceItems != null) {
            for (String shareSence : shareSenceItems) {
                TextView textView = createShareItem(mContext, shareSence, otherItem, mOnItemClickListener);
                ll_share_items.addView(textView);
            }
        } else {
            List<String> shareSence = new ArrayList<>();
            shareSence.add("0");
            shareSence.add("1");
            for (String shareSenceItem : shareSence) {
                TextView textView = createShareItem(mContext, shareSenceItem, otherItem, mOnItemClickListener);
                ll_share_items.addView(textView);
            }
        }
    }

    /**
     * SHARE_SENCE_OTHER requires a non-null otherItem, whose itemImageRes and itemText supply the
     * icon and label.
     */
    private TextView createShareItem(final Context mContext, final String shareSence, final OtherItem otherItem, final OnItemClickListener onItemClickListener) {
        TextView tvItem = new TextView(mContext);
        tvItem.setCompoundDrawablePadding(DisplayUtils.dip2px(mContext, 8));
        Resources res = mContext.getResources();
        if (shareSence.equals(ShareConstants.SHARE_SENCE_FRIEND)) {
            //微信分享到好友
            tvItem.setText("微信");
            topImga = res.getDrawable(R.mipmap.icon_wechat_friend);
        } else if (shareSence.equals(ShareConstants.SHARE_SENCE_FRIEND_CIRCLE)) {
            //微信分享到朋友圈
            tvItem.setText("朋友圈");
            topImga = res.getDrawable(R.mipmap.icon_wechat_friend_circle);
        } else if (shareSence.equals(ShareConstants.SHARE_SENCE_OTHER)) {
            //其他
            tvItem.setText(otherItem.itemText);
            topImga = res.getDrawable(otherItem.itemImageRes);
        }
        // setCompoundDrawables draws nothing without bounds, so the icon is first sized to a 50dp
        // square in pixels, then placed above the text.
        topImga.setBounds(0, 0, DisplayUtils.dip2px(mContext, 50), DisplayUtils.dip2px(mContext, 50));
        tvItem.setCompoundDrawables(null, topImga, null, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvItem.setGravity(Gravity.CENTER);
        tvItem.setTextSize(14);
        // ARGB value: fully opaque grey.
        tvItem.setTextColor(0xff666666);
        // Weight 1 on every item splits the row's spare space evenly among them.
        layoutParams.weight = 1;
        tvItem.setLayoutParams(layoutParams);
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemClick(shareSence);
                dismiss();
            }
        });
        return tvItem;
    }


    /**
     * 设置每个 item 的点击事件
     *
     * @param listener itemClick
     */
    public void setOnShareItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }
}
