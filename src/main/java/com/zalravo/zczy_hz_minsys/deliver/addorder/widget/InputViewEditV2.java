/*
 * Labelled single-line text input built on BaseInputView, whose layout holds an EditText, a
 * placeholder TextView, a second title and a right-side image. Attributes choose the placeholder
 * text. A TextWatcher shows the placeholder only while the field is empty and forwards each change
 * to the Listener, and taps on the right image are forwarded as well. The fluent setters return
 * the view, so input type, length limit and right image can be chained.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.widget.inputv2.BaseInputView;
import com.zalravo.comm.widget.inputv2.BaseListener;
import com.zalravo.zczy_hz_minsys.deliver.R;

public class InputViewEditV2 extends BaseInputView<InputViewEditV2.Listener> {
    public InputViewEditV2(Context context) {
        super(context);
    }

    public InputViewEditV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewEditV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private EditText editText;
    private TextView tvHint;
    private ImageView imgRight;
    private String mHintStr;

    private TextView tvTitle2;


    @Override
    public void initAttrs(@Nullable AttributeSet attrs) {
        // When attrs is null, mHintStr stays null. Otherwise it takes the content_hint attribute
        // and falls back to "请输入", and hide_content_hint overrides both with an empty string.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InputViewEdit);
            String contentHintStr = a.getString(R.styleable.InputViewEdit_input_edit_content_hint);
            boolean hideContentHint = a.getBoolean(R.styleable.InputViewEdit_input_edit_hide_content_hint, false);
            a.recycle();
            if (!TextUtils.isEmpty(contentHintStr)) {
                mHintStr = contentHintStr;
            } else {
                mHintStr = "请输入";
            }
            if (hideContentHint) {
                mHintStr = "";
            }
        }
    }

    @Override
    protected void bindView() {
        // Both init methods look up children of the layout named by getInflateLayout, so that
        // layout must already be inflated. onClick and initData rely on the imgRight found here.
        initEdit();
        initImageRight();
    }

    @Override
    public int getInflateLayout() {
        return R.layout.base_ui_input_view_2_edit;
    }

    private void initEdit() {
        editText = findViewById(R.id.et_input);
        tvTitle2 = findViewById(R.id.tv_title_2);
        tvHint = findViewById(R.id.tv_hint);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // tvHint stands in for the EditText's own hint. Its visibility follows emptiness
                // on every change, including text set through setContent.
                if (TextUtils.isEmpty(s)) {
                    tvHint.setVisibility(VISIBLE);
                } else {
                    tvHint.setVisibility(GONE);
                }
                // mListener comes from BaseInputView. The callback receives this view's id so that
                // one listener can serve several inputs.
                if (mListener != null) {
                    mListener.onTextChanged(getId(), InputViewEditV2.this, s.toString());
                }
            }
        });
    }


    private void initImageRight() {
        imgRight = findViewById(R.id.img_right);
        imgRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for any view the base class handles. Only a tap on imgRight
        // reaches onClickRightImg.
        if (mListener != null && imgRight == v) {
            mListener.onClickRightImg(getId(), this);
        }
    }

    @Override
    protected void initData() {
        // mHintStr is whatever initAttrs left, possibly null when no attributes were given.
        tvHint.setText(mHintStr);
        // The right image starts hidden, and only setRightImg makes it visible.
        imgRight.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    public void setTitleSB(@NonNull SpannableStringBuilder title) {
        tvTitle.setText(title);
    }

    public void setTitle2(String str) {
        // str must be non-null. An empty string hides the second title instead of showing a blank
        // line.
        if (str.isEmpty()) {
            tvTitle2.setVisibility(View.GONE);
        } else {
            tvTitle2.setVisibility(View.VISIBLE);
        }
        tvTitle2.setText(str);
    }

    @NonNull
    public InputViewEditV2 setMaxLength(int max) {
        // This replaces every filter on the EditText, including those installed by
        // NumberUtils.setEditTextInputSize, so the order of calls decides which limits remain.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        return this;
    }

    @NonNull
    public InputViewEditV2 setTypeNum() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return this;
    }

    @NonNull
    public InputViewEditV2 setInputType(int type) {
        editText.setInputType(type);
        return this;
    }

    @NonNull
    public InputViewEditV2 setRightImg(@DrawableRes int id) {
        imgRight.setVisibility(VISIBLE);
        imgRight.setImageResource(id);
        return this;
    }

    public void setContent(@NonNull String content) {
        // Both setContent and getContent trim, so leading and trailing spaces do not survive a
        // set-then-get round trip.
        String s = content.trim();
        editText.setText(s);
    }

    @NonNull
    public String getContent() {
        String str = editText.getText().toString().trim();
        return str;
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getImgRight() {
        return imgRight;
    }

    /**
     * Subclasses must handle text changes, while onClickRightImg is optional and does nothing by
     * default. The text passed to onTextChanged is untrimmed, unlike getContent.
     */
    public static abstract class Listener extends BaseListener<InputViewEditV2> {
        public void onClickRightImg(int viewId, @NonNull InputViewEditV2 view) {
        }

        public abstract void onTextChanged(int viewId, @NonNull InputViewEditV2 view, @NonNull String text);
    }
}
