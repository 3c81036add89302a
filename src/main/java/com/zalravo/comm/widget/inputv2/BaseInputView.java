/*
 * Base form row: a white ConstraintLayout with a title TextView, optional title icons and a
 * warning state, into which each subclass inflates its own layout. Every constructor goes through
 * initBase. It reads the shared title attributes, then the subclass attributes through initAttrs.
 * It then inflates getInflateLayout into this view, wires the title, calls bindView, applies the
 * title and info icon, and finally calls initData. These hooks run inside the superclass
 * constructor, before any subclass field initializers execute. Title and title-icon taps reach the
 * typed listener K through onClick.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalravo.comm.widget.R;

public abstract class BaseInputView<K extends BaseListener> extends ConstraintLayout implements View.OnClickListener {
    protected TextView tvTitle;
    /**
     * Default title, used when the title attribute is missing or empty.
     */
    private String mTitleStr = "标题";
    private boolean mAsterisk = false;
    private boolean mShowTitleHint = false;
    /**
     * Last value passed to setWarning; InputViewClick reads it when it builds its badge.
     */
    protected boolean isWarning = false;

    @Nullable
    protected K mListener = null;

    public BaseInputView(Context context) {
        super(context);
        initBase(null);
    }

    public BaseInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBase(attrs);
    }

    public BaseInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBase(attrs);
    }

    private void initBase(@Nullable AttributeSet attrs) {
        initBaseAttrs(attrs);
        initBaseView();
    }

    /**
     * Subclass attributes are read after the base ones even when attrs is null, so initAttrs must
     * handle the null case itself.
     */
    private void initBaseAttrs(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseInputView);
            String titleStr = a.getString(R.styleable.BaseInputView_input_title);
            mAsterisk = a.getBoolean(R.styleable.BaseInputView_input_title_asterisk, false);
            mShowTitleHint = a.getBoolean(R.styleable.BaseInputView_input_title_show_hint, false);
            a.recycle();
            if (!TextUtils.isEmpty(titleStr)) {
                mTitleStr = titleStr;
            }
        }
        initAttrs(attrs);
    }

    private void initBaseView() {
        setBackgroundColor(Color.WHITE);
        // Inflation must come before initTitle and bindView, since both look up children by id in
        // the inflated layout.
        inflate(getContext(), getInflateLayout(), this);

        initTitle();
        bindView();

        // Base data is applied before subclass data, so initData can override the title and the
        // info icon.
        initBaseData();
        initData();
    }

    private void initTitle() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
    }

    private void initBaseData() {
        setTitle(mTitleStr, mAsterisk);
        setHideInfo(mShowTitleHint);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // library R ids are not constant, so no switch here
            int id = v.getId();
            if (id == R.id.tv_title) {
                mListener.onClickTitle(getId(), this);
            } else if (id == R.id.img_left_title) {
                mListener.onClickTitleLeft(getId(), this);
            } else if (id == R.id.img_right_title) {
                mListener.onClickTitleRight(getId(), this);
            }
        }
    }

    protected abstract @LayoutRes
    int getInflateLayout();

    protected abstract void initAttrs(@Nullable AttributeSet attrs);

    protected abstract void bindView();


    protected abstract void initData();

    public void setTitle(@NonNull String title) {
        setTitle(title, false);
    }

    public void setTitle(@NonNull String title, boolean needAsterisk) {
        mAsterisk = needAsterisk;
        InputHelp.setTitle(tvTitle, title, needAsterisk);
    }

    public String getTitle() {
        return tvTitle.getText().toString().trim();
    }


    public void setTitleLeftImg(@Nullable Drawable titleLeftIcon) {
        InputHelp.setTitleLeftImg(this, titleLeftIcon, this);
    }

    public void setTitleRightImg(@Nullable Drawable titleRightIcon) {
        InputHelp.setTitleRightImg(this, titleRightIcon, this);
    }

    /**
     * Despite the name, true shows the info icon on the title's right and false removes it.
     */
    public void setHideInfo(boolean isShow) {
        if (isShow) {
            setTitleRightImg(getResources().getDrawable(R.drawable.base_info));
        } else {
            setTitleRightImg(null);
        }
    }

    /**
     * Switches between a red background with a left warning icon and a white background with no
     * left icon; the flag is stored first so later readers such as badge creation see it.
     */
    public void setWarning(boolean isWarning) {
        this.isWarning = isWarning;
        if (this.isWarning) {
            setBackgroundColor(getResources().getColor(R.color.red_warning));
            setTitleLeftImg(getResources().getDrawable(R.drawable.base_warning));

        } else {
            setBackgroundColor(getResources().getColor(R.color.white));
            setTitleLeftImg(null);
        }
    }

    public void setListener(K listener) {
        this.mListener = listener;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
