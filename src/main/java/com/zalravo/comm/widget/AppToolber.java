/*
 * Builds a toolbar row in code from three children in a FrameLayout: a left text view, a bold
 * centered title and a right text view, plus an optional one-pixel divider at the bottom. initView
 * creates and positions the children, then calls initStyle, which reads text, color, size and
 * icons from the XML attributes and sets showDivider; this has to happen before the divider check
 * that follows it. Callers reach the children through the getters and the click setters. By
 * default a tap on the left view finishes the hosting FragmentActivity.
 */
package com.zalravo.comm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AppToolber extends FrameLayout implements View.OnClickListener {

    /**
     * Assigned in initView during construction, so the getters and click setters can use them as
     * soon as the constructor returns.
     */
    TextView tvLeft, tvTitle, tvRight;
    /**
     * Only initStyle sets this, so it stays false when the view is built without attributes; when
     * attributes exist, its default is true.
     */
    private boolean showDivider;

    public AppToolber(@NonNull Context context) {
        this(context, null);
    }

    public AppToolber(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the children are built once per instance.
     */
    public AppToolber(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        tvLeft = new TextView(getContext());
        tvTitle = new TextView(getContext());
        tvRight = new TextView(getContext());

        FrameLayout.LayoutParams lp;

        // The left view fills the height, so the whole vertical strip at the left edge is
        // tappable; the padding and drawable gaps are raw pixels, not dp.
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        tvLeft.setGravity(Gravity.CENTER);
        tvLeft.setPadding(40, 0, 15, 0);
        tvLeft.setCompoundDrawablePadding(10);
        addView(tvLeft, lp);

        // The title wraps its content and is centered both ways, whatever width the side views
        // take.
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(10, 0, 10, 0);
        tvTitle.setCompoundDrawablePadding(10);
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addView(tvTitle, lp);

        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(10, 0, 40, 0);
        tvRight.setCompoundDrawablePadding(10);
        addView(tvRight, lp);

        // Only the left view gets this class's onClick as its default handler, and
        // setLeftOnClickListener replaces it.
        tvLeft.setOnClickListener(this);
        // initStyle must run before the check below, because it is the only place that sets
        // showDivider.
        initStyle(attrs);

        // The divider is added last, so it draws over the other children. A plain View measured
        // with WRAP_CONTENT takes the full available width, so this one-pixel line spans the bar.
        if (showDivider) {
            View view = new View(getContext());
            view.setBackgroundColor(Color.parseColor("#ffe3e3e3"));
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lp.height = 1;
            addView(view, lp);
        }
    }

    private void initStyle(@Nullable AttributeSet attrs) {
        // Without attributes, the text views keep empty text and default styling, and showDivider
        // stays false.
        if (attrs == null) {
            return;
        }
        TypedArray typeArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AppToolberStyle, 0, 0);
        String leftTxt;
        float leftSize;
        int leftColor;
        Drawable leftIcon;
        {
            // Each size falls back to 30 and is applied in raw pixels, because getDimension has
            // already converted XML units such as sp or dp into pixels.
            leftSize = typeArray.getDimension(R.styleable.AppToolberStyle_leftSize, 30);
            leftColor = typeArray.getColor(R.styleable.AppToolberStyle_leftColor, Color.BLACK);
            leftTxt = typeArray.getString(R.styleable.AppToolberStyle_leftTxt);
            leftIcon = typeArray.getDrawable(R.styleable.AppToolberStyle_leftIcon);
            tvLeft.setText(leftTxt);
            tvLeft.setTextColor(leftColor);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        }

        String rigthTxt;
        float rigthSize;
        int rigthColor;
        Drawable rigthToRighIcon, rigthToLeftIcon;
        {
            rigthSize = typeArray.getDimension(R.styleable.AppToolberStyle_rightSize, 30);
            rigthColor = typeArray.getColor(R.styleable.AppToolberStyle_rightColor, Color.BLACK);
            rigthTxt = typeArray.getString(R.styleable.AppToolberStyle_rightTxt);
            rigthToRighIcon = typeArray.getDrawable(R.styleable.AppToolberStyle_rightToRightIcon);
            rigthToLeftIcon = typeArray.getDrawable(R.styleable.AppToolberStyle_rightToLeftIcon);
            tvRight.setText(rigthTxt);
            tvRight.setTextColor(rigthColor);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rigthSize);
            // The right view can carry an icon on each side of its text: rightToLeftIcon goes
            // before the text and rightToRightIcon after it.
            tvRight.setCompoundDrawablesWithIntrinsicBounds(rigthToLeftIcon, null, rigthToRighIcon, null);
        }

        String titleTxt;
        float titleSize;
        int titleColor;
        Drawable titleToRighIcon, titleToLeftIcon;
        {
            titleSize = typeArray.getDimension(R.styleable.AppToolberStyle_titleSize, 30);
            titleColor = typeArray.getColor(R.styleable.AppToolberStyle_titleColor, Color.BLACK);
            titleTxt = typeArray.getString(R.styleable.AppToolberStyle_titleTxt);
            titleToRighIcon = typeArray.getDrawable(R.styleable.AppToolberStyle_titleToRightIcon);
            titleToLeftIcon = typeArray.getDrawable(R.styleable.AppToolberStyle_titleToLeftIcon);
            // This is read in the title block even though it is not about the title; it defaults
            // to true whenever attributes are present.
            showDivider = typeArray.getBoolean(R.styleable.AppToolberStyle_showDivider, true);
            tvTitle.setText(titleTxt);
            tvTitle.setTextColor(titleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(titleToLeftIcon, null, titleToRighIcon, null);
        }

        // Recycled after all reads are done, so the TypedArray must not be touched after this
        // line.
        typeArray.recycle();
    }

    /**
     * Puts a caller's view at the right edge, 40 px from the border, and hides tvRight with GONE
     * so the two do not overlap. tvRight stays in the layout and can be shown again through
     * getTvRight.
     */
    public void addRightCustomizeLayout(View view) {
        FrameLayout.LayoutParams lp;
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 40;
        addView(view, lp);
        if (tvRight != null) {
            tvRight.setVisibility(View.GONE);
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTitleOnClickListener(@Nullable OnClickListener l) {
        tvTitle.setOnClickListener(l);
    }

    public void setLeftOnClickListener(@Nullable OnClickListener l) {
        tvLeft.setOnClickListener(l);
    }

    public void setRightOnClickListener(@Nullable OnClickListener l) {
        tvRight.setOnClickListener(l);
    }

    /**
     * Returns the title view so the caller can keep styling it in the same expression.
     */
    public TextView setTitle(CharSequence title) {
        tvTitle.setText(title);
        return tvTitle;
    }

    /**
     * This is the left view's default action. It closes the screen when the context is a
     * FragmentActivity; with any other context, a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        Context context = getContext();
        if (context != null && context instanceof FragmentActivity) {
            ((FragmentActivity) context).finish();
        }
    }
}
