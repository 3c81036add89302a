/*
 * Tappable form row. Under the shared title it shows a content TextView with a hint, an optional
 * arrow, an optional warning icon beside the content and an optional badge. Attributes read in
 * initAttrs decide the hint, the arrow's visibility and single-line mode. bindView then registers
 * the whole row as its own click listener, finds the content view and applies those settings. Taps
 * on the row body reach the listener's onClick with the current trimmed content, while title taps
 * are still routed by the base class.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class InputViewClick extends BaseInputView<InputViewClick.Listener> implements View.OnClickListener {
    private TextView tvContent;
    private String mContentHintStr;
    private ImageView imgArrow;


    /**
     * arrowHide and singleLine are set in initAttrs and used in bindView, both during the base
     * constructor.
     */
    private boolean arrowHide = false;
    private Badge badge;
    private boolean singleLine = false;

    public InputViewClick(Context context) {
        super(context);
    }

    public InputViewClick(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewClick(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateLayout() {
        return R.layout.base_ui_input_view_1_click;
    }

    @Override
    protected void initAttrs(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InputViewClick);
            String contentHintStr = a.getString(R.styleable.InputViewClick_input_click_content_hint);
            arrowHide = a.getBoolean(R.styleable.InputViewClick_input_click_hide_arrow, false);
            boolean hideContentHint = a.getBoolean(R.styleable.InputViewClick_input_click_hide_content_hint, false);
            singleLine = a.getBoolean(R.styleable.InputViewClick_input_click_single_line, false);
            a.recycle();

            // Hint priority: hideContentHint forces an empty hint, otherwise a custom hint,
            // otherwise a default; without attributes the hint stays null.
            if (!TextUtils.isEmpty(contentHintStr)) {
                mContentHintStr = contentHintStr;
            } else {
                mContentHintStr = "请选择";
            }
            if(hideContentHint) {
                mContentHintStr = "";
            }
        }
    }

    @Override
    protected void bindView() {
        // The row itself becomes a click target, so taps outside other clickable children arrive
        // in onClick with v == this.
        setOnClickListener(this);
        initContent();
        initArrow();
    }

    @Override
    protected void initData() {
        tvContent.setHint(mContentHintStr);
    }


    @Override
    public void onClick(View v) {
        // The base handles title and title-icon ids first; the v == this check keeps those taps
        // from also firing the content callback.
        super.onClick(v);
        if (v == this && mListener != null) {
            mListener.onClick(getId(), this, getContent());
        }
    }

    private void initContent() {
        tvContent = findViewById(R.id.tv_content);
        // tvContent must be found before setSingleLine uses it.
        setSingleLine(singleLine);
    }

    private void initArrow() {
        imgArrow = findViewById(R.id.img_arrow);
        imgArrow.setVisibility(!arrowHide ? VISIBLE : GONE);
    }

    public void setContent(@NonNull String content) {
        // Example: "  " trims to empty, so the stored hint is restored and empty text is shown; "
        // A " shows "A" with no hint.
        String s = content.trim();
        if (TextUtils.isEmpty(s)) {
            tvContent.setHint(mContentHintStr);
        } else {
            tvContent.setHint("");
        }
        tvContent.setText(s);
    }

    public @NonNull
    String getContent() {
        return tvContent.getText().toString().trim();
    }

    public @NonNull TextView getContentView() {
        return tvContent;
    }

    public void setContentHint(@NonNull String contentHint) {
        // Stored trimmed so that setContent can restore it when the content is cleared.
        mContentHintStr = contentHint.trim();
        tvContent.setHint(mContentHintStr);
    }


    public void setContentLeftImg(@Nullable Drawable contentLeftIcon) {
        // Looked up on each call; if the layout has no such view, the call does nothing.
        ImageView img = findViewById(R.id.img_left_content);
        if (img != null) {
            if (contentLeftIcon != null) {
                img.setVisibility(VISIBLE);
                img.setImageDrawable(contentLeftIcon);
            } else {
                img.setVisibility(GONE);
            }
        }
    }

    public void setArrowVisible(boolean isVisible) {
        imgArrow.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setWarningContent(boolean isWarning) {
        if (isWarning) {
            setContentLeftImg(ResUtil.getResDrawable(R.drawable.base_warning));
        } else {
            setContentLeftImg(null);
        }
    }

    /**
     * The badge is created once and bound to this row. Its stroke colour follows isWarning only at
     * creation, and later calls just reset the text or hide it.
     */
    public void setBadge(boolean isShow) {
        if (isShow) {
            if (badge == null) {
                badge = new QBadgeView(getContext())
                        .bindTarget(this)
                        .setShowShadow(false)
                        .stroke(isWarning ? Color.RED : Color.WHITE, 3, true)
                        .setGravityOffset(25, 12, true)
                        .setBadgeText("");
            } else {
                badge.setBadgeText("");
            }
        } else if (badge != null) {
            badge.hide(false);
        }

    }

    public void setSingleLine(boolean singleLine) {
        // true limits the content to one line, ellipsized at the end; false lifts the line limit.
        if(singleLine) {
            tvContent.setMaxLines(1);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }else {
            tvContent.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public ImageView getImgArrow() {
        return imgArrow;
    }

    /**
     * onClick receives the row's id and its trimmed content.
     */
    public static abstract class Listener extends BaseListener<InputViewClick> {
        public abstract void onClick(int viewId, @NonNull InputViewClick view, @NonNull String content);
    }
}
