/*
 * Shows a horizontal row of a checkbox and a text line made of a fixed consent prefix followed by
 * one bracketed title for each visible agreement. Agreements live in a SparseArray keyed by
 * position. Every mutator changes that array and then rebuilds the whole text through showUI.
 * Tapping the prefix toggles the checkbox, and tapping a title opens its url in X5WebActivity.
 */
package com.zalravo.zczy_hz_minsys.user.login.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.R;

public class AgreementView extends LinearLayout {

    CheckBox checkBox;
    TextView tvAgreement;
    /**
     * Keys are positions chosen by the caller, and SparseArray keeps keys sorted, so the key
     * rather than the insertion order decides where a title appears.
     */
    SparseArray<AgreementTxt> agreementTxts;
    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(getContext());
        checkBox.setButtonDrawable(R.drawable.base_ui_selector_check_blue);
        tvAgreement = new TextView(getContext());
        tvAgreement.setTextSize(12);
        tvAgreement.setTextColor(Color.parseColor("#999999"));
        // Padding is in pixels and separates the text from the checkbox; text size 12 is in sp.
        tvAgreement.setPadding(10, 0, 0, 0);
        addView(checkBox);
        addView(tvAgreement);
    }

    /**
     * Replaces the whole set; a null argument becomes an empty array, which leaves only the prefix
     * shown.
     */
    public void newData(SparseArray<AgreementTxt> data){
        agreementTxts = data;
        if(agreementTxts == null){
            agreementTxts = new SparseArray<>(0);
        }
        showUI(agreementTxts);
    }


    /**
     * Hides the entry without removing it, so it keeps its position and showAgreement can bring it
     * back; an unknown position is ignored and triggers no redraw.
     */
    public void hiderAgreement(int position){
        if(agreementTxts != null){
            AgreementTxt agreementTxt = agreementTxts.get(position);
            if(agreementTxt != null){
                agreementTxt.user = false;
                this.showUI(agreementTxts);
            }
        }
    }

    public void showAgreement(int position){
        if(agreementTxts != null){
            AgreementTxt agreementTxt = agreementTxts.get(position);
            if(agreementTxt != null){
                agreementTxt.user = true;
                this.showUI(agreementTxts);
            }
        }
    }

    /**
     * Adds or replaces the entry at the position and then redraws. Example: putting B at 2 and
     * then A at 1 shows A before B.
     */
    public void putAgreement(int position, AgreementTxt agreementTxt){
        if(agreementTxts == null){
            agreementTxts = new SparseArray<>();
        }
        agreementTxts.put(position, agreementTxt);
        this.showUI(agreementTxts);
    }

    /**
     * Unlike hiderAgreement, this removes the entry, so showAgreement can no longer restore it.
     */
    public void moveAgreement(int position){
        if(agreementTxts != null){
            AgreementTxt agreementTxt = agreementTxts.get(position);
            if(agreementTxt != null){
                agreementTxts.delete(position);
                this.showUI(agreementTxts);
            }
        }
    }

    public SparseArray<AgreementTxt> getData(){
        return agreementTxts;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void notifyAgreementView(){
        if(agreementTxts == null){
            agreementTxts = new SparseArray<>(0);
        }
        showUI(agreementTxts);
    }

    private void showUI(SparseArray<AgreementTxt> showData){
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String check = "我已阅读并同意";
        SpannableString spannableStringCheck = new SpannableString(check);
        spannableStringCheck.setSpan(new TextCheckClick(), 0, check.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(spannableStringCheck);

        int size = showData.size();
        // valueAt walks the entries in ascending key order; null or hidden entries add nothing to
        // the text.
        for (int i = 0; i < size; i++){
            AgreementTxt txt = showData.valueAt(i);
            if(txt == null || !txt.user){
                continue;
            }
            String message = "《" + txt.title + "》";
            SpannableString spannableString = new SpannableString(message);
            // The span is created once and cached in the entry, so it keeps the title and url it
            // was built with even if those fields change later.
            if(txt.click == null){
                txt.click = new TextClick(getContext(), txt.title, txt.url);
            }
            spannableString.setSpan(txt.click, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannableString);
        }
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(stringBuilder);
    }

    public static class AgreementTxt{
        public AgreementTxt(String title, String url) {
            this.title = title;
            this.url = url;
        }
        public String title;
        public String url;
        public boolean user = true;
        public TextClick click;
    }

    public static class TextClick extends ClickableSpan{
        String url;
        String title;
        Context context;
        public TextClick(Context context, String title, String url) {
            this.url = url;
            this.context = context;
            this.title = title;
        }

        @Override
        public void onClick(View widget) {
            X5WebActivity.startContentUI(context, title, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Link colour without underline. TextCheckClick uses the grey of the plain text
            // instead, so the prefix does not look like a link.
            ds.setColor(Color.parseColor("#5086FC"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * This class is inner rather than static so that it can reach this view's checkBox.
     */
    public class TextCheckClick extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            checkBox.setChecked(!checkBox.isChecked());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#999999"));
            ds.setUnderlineText(false);
        }
    }

}
