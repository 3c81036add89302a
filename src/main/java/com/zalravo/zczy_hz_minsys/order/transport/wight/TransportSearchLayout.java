/*
 * Builds a search bar as a compound view: it inflates its layout into itself, wires the edit field
 * and two buttons, and forwards events to one SeachContentListener. Each text change toggles
 * between the search icon and the clear button, adjusts padding and reports the new text. The IME
 * search key reports a search; the cancel text and the clear button report a cancel. Every
 * callback checks the listener for null, so it may be set at any time.
 */
package com.zalravo.zczy_hz_minsys.order.transport.wight;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.zczy_hz_minsys.order.R;

public class TransportSearchLayout extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Pixel sizes are computed once per instance: left padding is 33dp while the search icon shows
     * and 10dp once it hides, and right padding stays 40dp in both states.
     */
    int dp33 = ResUtil.dp2px(33);
    int dp40 = ResUtil.dp2px(40);
    int dp10 = ResUtil.dp2px(10);
    private EditText searchEt;
    private TextView searchTv;
    private ImageView searchIv, imgClear;
    SeachContentListener seachContentListener;

    public interface SeachContentListener {
        public void onTextChanged(String keyword);

        public void doSearchListener(String keyword);

        public void doCancel();

    }

    public TransportSearchLayout(Context context) {
        super(context);
        init();
    }

    public TransportSearchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TransportSearchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSearchListener(SeachContentListener searchListener) {
        seachContentListener = searchListener;
    }

    @Override
    public void onClick(View view) {
        // The cancel text only notifies the listener; the typed text is kept.
        if (view.getId() == R.id.search_tv) {
            if (seachContentListener != null) {
                seachContentListener.doCancel();
            }
        } else if (view.getId() == R.id.img_clear) {
            // setText("") fires afterTextChanged at once, so the listener receives
            // onTextChanged("") before doCancel.
            searchEt.setText("");
            if (seachContentListener != null) {
                seachContentListener.doCancel();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // isEmpty is true for both null and zero length, so clearing the field restores the search
        // icon.
        if (TextUtils.isEmpty(editable)) {
            searchIv.setVisibility(VISIBLE);
            imgClear.setVisibility(GONE);
            searchEt.setPadding(dp33, 0, dp40, 0);
        } else {
            searchIv.setVisibility(GONE);
            imgClear.setVisibility(VISIBLE);
            searchEt.setPadding(dp10, 0, dp40, 0);
        }
        if (seachContentListener != null) {
            // Sends the full current text, so a listener can filter on each keystroke.
            seachContentListener.onTextChanged(searchEt.getText().toString());
        }
    }

    private void init() {
        // Inflating with this as the root attaches the children directly, and the $ lookups below
        // need that to have happened.
        inflate(getContext(), R.layout.order_transport_search_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        searchIv = $(R.id.search_iv);
        searchEt = $(R.id.search_et);
        searchTv = $(R.id.search_tv);
        imgClear = $(R.id.img_clear);
        // The watcher is added only after all four views are found, because afterTextChanged
        // touches searchIv and imgClear.
        searchEt.addTextChangedListener(this);
        searchTv.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (seachContentListener != null) {
                        seachContentListener.doSearchListener(searchEt.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The result type is inferred from the assignment, so a wrong view type shows up as a
     * ClassCastException there.
     */
    private <T extends View> T $(@IdRes int id) {
        return super.findViewById(id);
    }

    public void setSearchEtHintText(String text) {
        if (searchEt == null) {
            return;
        }
        searchEt.setHint(text);
    }

    public void setSearchEtContent(String text) {
        if (searchEt == null) {
            return;
        }
        // Setting text goes through afterTextChanged, so the icon, the padding and the listener
        // update as if the user had typed it.
        searchEt.setText(text);
    }

    public boolean hideKeyboard(View v) {
        if (v == null) {
            return false;
        }
        InputMethodManager inputManager = (InputMethodManager) v.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token and returns whether the keyboard was hidden;
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly in place.
        return inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
