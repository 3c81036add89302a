/*
 * Builds a labelled text-input row from an inflated layout: an EditText, a separate hint TextView
 * shown only while the field is empty, an optional second title and a right-hand image that stays
 * hidden until an icon is set. The hint text is read from XML attributes in initAttrs and applied
 * in initData, so initAttrs must run first. Each edit toggles the hint and sends the untrimmed
 * text to the listener, and taps on the right image are reported separately. setContent and
 * getContent trim whitespace at both ends.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravo.comm.widget.R;

public class InputViewEdit extends BaseInputView<InputViewEdit.Listener> {

    private TextView       tvHint;
    private EditText       editText;
    private TextView       tvTitle2;
    private ImageView      imgRight;
    private String         mHintStr;

    public InputViewEdit(Context context) {
        super(context);
    }

    public InputViewEdit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewEdit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the hint text: the content-hint attribute if it is non-empty, otherwise a built-in
     * default prompt. The hide flag overrides both with an empty string. With no attributes, as
     * when the view is built in code, mHintStr stays null.
     */
    @Override
    public void initAttrs(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.InputViewEdit);
            String contentHintStr =
                    typedArray.getString(R.styleable.InputViewEdit_input_edit_content_hint);
            boolean hideContentHint =
                    typedArray.getBoolean(R.styleable.InputViewEdit_input_edit_hide_content_hint,
                            false);
            typedArray.recycle();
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
                if (TextUtils.isEmpty(s)) {
                    tvHint.setVisibility(VISIBLE);
                } else {
                    tvHint.setVisibility(GONE);
                }
                if (mListener != null) {
                    mListener.onTextChanged(getId(), InputViewEdit.this, s.toString());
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
        // The base class handles its own clicks first. Only a tap on the right image, and only
        // when a listener is set, reaches onClickRightImg.
        super.onClick(v);
        if (mListener != null) {
            if (imgRight == v) {
                mListener.onClickRightImg(getId(), this);
            }
        }
    }

    @Override
    protected void initData() {
        tvHint.setText(mHintStr);
        // The right image starts hidden here and setRightImg makes it visible, so a setRightImg
        // call made before this runs is undone.
        imgRight.setVisibility(GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner EditText keeps its own enabled state, so it is switched along with the
        // container.
        editText.setEnabled(enabled);
    }

    public void setTitle2(String title) {
        if (title.isEmpty()) {
            tvTitle2.setVisibility(GONE);
        } else {
            tvTitle2.setVisibility(VISIBLE);
        }
        tvTitle2.setText(title);
    }

    @NonNull
    public InputViewEdit setMaxLength(int max) {
        // Replaces any filters already on the EditText with a single length filter. For example,
        // max 11 cuts typed or set text at 11 characters.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
        return this;
    }

    @NonNull
    public InputViewEdit setTypeNum() {
        // Gives a numeric keyboard that also allows a decimal point; no signed flag is set.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return this;
    }

    @NonNull
    public InputViewEdit setInputType(int type) {
        editText.setInputType(type);
        return this;
    }
    @NonNull
    public InputViewEdit setRightImg(@DrawableRes int id) {
        imgRight.setVisibility(VISIBLE);
        imgRight.setImageResource(id);
        return this;
    }

    public void setContent(@NonNull String content) {
        // Trimming here matches getContent, so setContent(" a b ") shows "a b" and getContent
        // returns the same.
        String text = content.trim();
        editText.setText(text);
    }

    @NonNull
    public String getContent() {
        return editText.getText().toString().trim();
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getImgRight() {
        return imgRight;
    }

    public static abstract class Listener extends BaseListener<InputViewEdit> {

        public void onClickRightImg(int viewId, @NonNull InputViewEdit view) {

        }

        public abstract void onTextChanged(int viewId, @NonNull InputViewEdit view,
                @NonNull String content);
    }
}
