/*
 * Combines four single-character EditTexts into one code-entry field that fills from left to
 * right. A shared TextWatcher moves focus to the next box once a box holds one character, then
 * reports the joined value, and whether it is four characters long, to the Listener. A focus
 * listener redirects focus so the user does not settle in a filled box or jump past an empty one.
 * A key listener makes delete in an empty box step back and clear the previous box. getInputValue
 * and clearText let the owner read and reset the whole code.
 */
package com.zalravo.zczy_hz_minsys.user.login.authenticationdialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalravo.zczy_hz_minsys.R;

public class VerifyCodeView extends LinearLayout {

    /**
     * Background drawables swapped as a box becomes empty or filled.
     */
    private static final int BG_EMPTY = R.drawable.base_selector_authentication_code_bg_empty;
    private static final int BG_NOT_EMPTY = R.drawable.base_selector_authentication_code_bg_not_empty;

    private EditText input1;
    private EditText input2;
    private EditText input3;
    private EditText input4;
    private Listener mListener;

    public VerifyCodeView(Context context) {
        super(context);
        init();
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with a null root drops the layout root's own layout params, so explicit
        // MATCH_PARENT width and WRAP_CONTENT height are given when adding it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.verify_code_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
        input1 = (EditText) findViewById(R.id.et_input_1);
        input2 = (EditText) findViewById(R.id.et_input_2);
        input3 = (EditText) findViewById(R.id.et_input_3);
        input4 = (EditText) findViewById(R.id.et_input_4);
        // The same listener instances serve all four boxes; each one branches on the focused box
        // or on the view id.
        input1.addTextChangedListener(textWatcher);
        input2.addTextChangedListener(textWatcher);
        input3.addTextChangedListener(textWatcher);
        input4.addTextChangedListener(textWatcher);

        input1.setOnKeyListener(onKeyListener);
        input2.setOnKeyListener(onKeyListener);
        input3.setOnKeyListener(onKeyListener);
        input4.setOnKeyListener(onKeyListener);

        input1.setOnFocusChangeListener(onFocusChangeListener);
        input2.setOnFocusChangeListener(onFocusChangeListener);
        input3.setOnFocusChangeListener(onFocusChangeListener);
        input4.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Joins the trimmed text of the boxes in order, so blank boxes add nothing: with "1","2","",""
     * the result is "12", of length 2.
     */
    public String getInputValue() {
        return input1.getText().toString().trim()
                + input2.getText().toString().trim()
                + input3.getText().toString().trim()
                + input4.getText().toString().trim();
    }

    /**
     * Each setText fires the TextWatcher, so the listener is notified four times, the last time
     * with "" and isFull false; no focus moves, since the new text is empty.
     */
    public void clearText(){
        input1.setText("");
        input2.setText("");
        input3.setText("");
        input4.setText("");
    }

    private OnTouchListener onClickListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (input1.getText().toString().trim().isEmpty()) {
                input1.requestFocus();
                input1.findFocus();
            } else if (input2.getText().toString().trim().isEmpty()) {
                input2.requestFocus();
                input2.findFocus();
            } else if (input3.getText().toString().trim().isEmpty()) {
                input3.requestFocus();
                input3.findFocus();
            } else {
                input4.requestFocus();
                input4.findFocus();
            }

            switch (v.getId()) {
            }
            return false;
        }
    };

    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus matters. Requesting focus on another box here fires this listener
            // again for that box, so focus can hop several boxes at once: focusing box 1 while
            // boxes 1 and 2 are filled lands on box 3.
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.et_input_1:
                        if (!input1.getText().toString().trim().isEmpty()) {
                            input2.requestFocus();
                            input2.findFocus();
                        }
                        break;
                    case R.id.et_input_2:
                        if (!input2.getText().toString().trim().isEmpty()) {
                            input3.requestFocus();
                            input3.findFocus();
                        } else {
                            // An empty box whose predecessor is also empty sends focus back one
                            // box; that box's own check may move it further back.
                            if (input1.getText().toString().trim().isEmpty()) {
                                input1.requestFocus();
                                input1.findFocus();
                            }
                        }
                        break;
                    case R.id.et_input_3:
                        if (!input3.getText().toString().trim().isEmpty()) {
                            input4.requestFocus();
                            input4.findFocus();
                        } else {
                            if (input2.getText().toString().trim().isEmpty()) {
                                input2.requestFocus();
                                input2.findFocus();
                            }
                        }
                        break;
                    case R.id.et_input_4:
                        // The last box has no successor, so only the backward rule applies.
                        if (input3.getText().toString().trim().isEmpty()) {
                            input3.requestFocus();
                            input3.findFocus();
                        }
                        break;
                }
            }
        }
    };

    private OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on the key-down of delete, so one press is handled once rather than on
            // both down and up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) { //判断是否是“DEL”键

                // Box 4 still holding its character: only its background is reset, and returning
                // false lets the EditText delete the character itself.
                if (input4.hasFocus() && input4.length() == 1) {
                    input4.setBackgroundResource(BG_EMPTY);
                } else if (input4.hasFocus() && input4.length() == 0) {
                    input3.setFocusableInTouchMode(true);
                    input3.setBackgroundResource(BG_EMPTY);
                    input3.setText("");
                    input3.requestFocus();
                } else if (input3.hasFocus() && input3.length() == 0) {
                    input2.setFocusableInTouchMode(true);
                    input2.setBackgroundResource(BG_EMPTY);
                    input2.setText("");
                    input2.requestFocus();
                } else if (input2.hasFocus() && input2.length() == 0) {
                    input1.setFocusableInTouchMode(true);
                    input1.setBackgroundResource(BG_EMPTY);
                    input1.setText("");
                    input1.requestFocus();
                }
            }
            // Never consumes the key, so the EditText's own delete handling still runs.
            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a box that now holds exactly one character advances; a change down to length 0
            // falls through without moving focus. The watcher is not told which box changed, so
            // the focused box is taken as that box.
            if (s.toString().length() == 1) {
                if (input1.hasFocus()) {
                    input1.setBackgroundResource(BG_NOT_EMPTY);
                    input2.requestFocus();
                } else if (input2.hasFocus()) {
                    input2.setBackgroundResource(BG_NOT_EMPTY);
                    input3.requestFocus();
                } else if (input3.hasFocus()) {
                    input3.setBackgroundResource(BG_NOT_EMPTY);
                    input4.requestFocus();
                } else if (input4.hasFocus()) {
                    // Box 4 has no successor, so focus stays on it.
                    input4.setBackgroundResource(BG_NOT_EMPTY);
                }
            }
            // Notified on every change, including clears. isFull is true when the joined trimmed
            // value has exactly four characters, for example "1234".
            if (mListener != null) {
                mListener.autoCommit(getInputValue(), getInputValue().length() == 4);
            }
        }
    };

    public VerifyCodeView setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Package-private, so only classes in this package can implement it; the dialog here uses it
     * to toggle its commit button.
     */
    interface Listener {
        void autoCommit(String inputText, boolean isFull);
    }
}
