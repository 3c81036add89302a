/*
 * Same two-option single-choice row as InputViewCheckV2, with its own layout and an extra
 * setCheckBg that puts one image on both indicators. Labels and defaults are read from the
 * InputViewCheckV2 attribute set, so the same XML attributes configure both classes. initContent
 * wires the two click areas. Each tap passes the re-click guard and the canClick guard, then goes
 * to the listener's boolean veto or, with no listener, straight to setCheck. In this class, mCheck
 * and the indicators' selected states change together only in setCheck and initData.
 */
package com.zalravo.comm.widget.inputv2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.widget.R;

public class InputViewCheckV3 extends BaseInputView<InputViewCheckV3.Listener> {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int NONE = 3;

    /**
     * With false, a tap on the side already checked returns before the listener is asked.
     */
    private boolean reClickFlag = false;
    private String mLeftStr;
    private String mRightStr;
    private boolean mLeftDef;
    private boolean mRightDef;

    private int mCheck = NONE;
    private ImageView mImgLeft;
    private ImageView mImgRight;
    private TextView mTvLeft;
    private TextView mTvRight;
    private boolean canClick = true;

    public InputViewCheckV3(Context context) {
        super(context);
    }

    public InputViewCheckV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewCheckV3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateLayout() {
        return R.layout.base_ui_input_view_3_check_v3;
    }




    @Override
    public void initAttrs(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Reads the InputViewCheckV2 styleable rather than one of its own.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InputViewCheckV2);
            String leftStr = a.getString(R.styleable.InputViewCheckV2_input_check_left_str);
            String rightStr = a.getString(R.styleable.InputViewCheckV2_input_check_right_str);
            mLeftDef = a.getBoolean(R.styleable.InputViewCheckV2_input_check_left_def, false);
            mRightDef = a.getBoolean(R.styleable.InputViewCheckV2_input_check_right_def, false);
            a.recycle();

            // Empty or missing labels fall back to the default option texts.
            if (!TextUtils.isEmpty(leftStr)) {
                mLeftStr = leftStr;
            } else {
                mLeftStr = "选项1";
            }
            if (!TextUtils.isEmpty(rightStr)) {
                mRightStr = rightStr;
            } else {
                mRightStr = "选项2";
            }
        } else {
            mLeftStr = "选项1";
            mRightStr = "选项2";
        }
    }

    @Override
    protected void bindView() {
        initContent();
    }

    @Override
    protected void initData() {
        mTvLeft.setText(mLeftStr);
        mTvRight.setText(mRightStr);
        // The left default takes priority when both flags are set; with neither flag set, no
        // indicator is selected.
        if (mLeftDef) {
            mImgLeft.setSelected(true);
            mCheck = LEFT;
        } else if (mRightDef) {
            mImgRight.setSelected(true);
            mCheck = RIGHT;
        }
    }

    private void initContent() {
        mImgLeft = findViewById(R.id.img_rb_1);
        mImgRight = findViewById(R.id.img_rb_2);
        mTvLeft = findViewById(R.id.rb_1);
        mTvRight = findViewById(R.id.rb_2);
        // Guard order is re-click check, then canClick, then the listener. Example: with canClick
        // false and mCheck NONE, a left tap passes the first guard and stops at the second.
        findViewById(R.id.view_rb_1).setOnClickListener(v -> {
            if(!reClickFlag && mCheck == LEFT) {
                return;
            }
            if(!canClick) {
                return;
            }
            if (mListener != null) {
                // A true answer selects LEFT; false leaves mCheck and both indicators as they
                // were.
                boolean b = mListener.onClickCheck(getId(), this, LEFT, mLeftStr);
                if (b) {
                    setCheck(LEFT);
                }
            } else {
                setCheck(LEFT);
            }

        });
        findViewById(R.id.view_rb_2).setOnClickListener(v -> {
            if(!reClickFlag && mCheck == RIGHT) {
                return;
            }
            if(!canClick) {
                return;
            }
            if (mListener != null) {
                boolean b = mListener.onClickCheck(getId(), this, RIGHT, mRightStr);
                if (b) {
                    setCheck(RIGHT);
                }
            } else {
                setCheck(RIGHT);
            }
        });
    }


    /**
     * Bypasses the listener and canClick; a value such as NONE deselects both sides.
     */
    public void setCheck(int check) {
        mCheck = check;
        mImgLeft.setSelected(check == LEFT);
        mImgRight.setSelected(check == RIGHT);
    }

    /**
     * Both indicators get the same resource, so afterwards only the selected state set by setCheck
     * differs between them.
     */
    @SuppressLint("ResourceType")
    public void setCheckBg(@IdRes int resId) {
        mImgLeft.setImageResource(resId);
        mImgRight.setImageResource(resId);
    }

    /**
     * Affects taps only, not setCheck.
     */
    public void setCanClick(boolean click) {
        canClick = click;
    }

    public int getCheck() {
        return mCheck;
    }

    /**
     * Can be changed at any time; it is read on every tap.
     */
    public void setReClickFlag(boolean reClickFlag) {
        this.reClickFlag = reClickFlag;
    }

    public boolean isReClickFlag() {
        return reClickFlag;
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvRight() {
        return mTvRight;
    }

    public ImageView getImgLeft() {
        return mImgLeft;
    }

    public ImageView getImgRight() {
        return mImgRight;
    }

    /**
     * Returning true from onClickCheck applies the tapped side; false rejects it.
     */
    public static abstract class Listener extends BaseListener<InputViewCheckV3> {
        public abstract boolean onClickCheck(int viewId, @NonNull InputViewCheckV3 view, int check, @NonNull String text);

    }
}
