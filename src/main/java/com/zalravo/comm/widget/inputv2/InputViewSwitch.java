/*
 * Shows an on/off CheckBox in an input row and reports each change of its checked state to a
 * listener. The starting value comes from an XML boolean, false by default, kept in mSwitch.
 * initData copies that value into the CheckBox before it registers this row as the change
 * listener, so the initial value does not trigger onSwitch. setChecked records the value and
 * applies it at once if the CheckBox is already bound.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.zalravo.comm.widget.R;

public class InputViewSwitch extends BaseInputView<InputViewSwitch.Listener> implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * Pending checked value. User taps do not update it, so isChecked reads the CheckBox instead.
     */
    private boolean    mSwitch = false;
    private CheckBox   checkBox;

    public InputViewSwitch(Context context) {
        super(context);
    }

    public InputViewSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputViewSwitch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getInflateLayout() {
        return R.layout.base_ui_input_view_4_switch;
    }

    @Override
    public void initAttrs(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.InputViewSwitch);
            mSwitch = typedArray.getBoolean(R.styleable.InputViewSwitch_input_switch, false);
            typedArray.recycle();
        }
    }

    @Override
    protected void bindView() {
        checkBox = findViewById(R.id.rb_open);
    }

    @Override
    protected void initData() {
        checkBox.setChecked(mSwitch);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for user taps and for setChecked calls made after initData. CompoundButton
        // notifies only when the state actually changes, so setChecked(true) on a box that is
        // already checked reports nothing.
        if (mListener != null) {
            mListener.onSwitch(getId(), InputViewSwitch.this, isChecked);
        }
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean isCheck){
        mSwitch = isCheck;
        // Before bindView the CheckBox is null, and the value waits in mSwitch for initData to
        // apply it.
        if (checkBox != null){
            checkBox.setChecked(isCheck);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public static abstract class Listener extends BaseListener<InputViewSwitch> {
        public abstract void onSwitch(int viewId, @NonNull InputViewSwitch view, boolean isChecked);
    }
}
