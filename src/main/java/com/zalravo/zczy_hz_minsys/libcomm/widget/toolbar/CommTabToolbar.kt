/*
 * Builds a white segmented toolbar: a centred horizontal row of two or three selectable text tabs
 * split by thin dividers, with optional image buttons at the left and right edges. Callers chain
 * setLeftBtn, setRightBtn and setData, which each return the toolbar, and each edge button is
 * created only on its first call. A tab tap marks that child selected through setSelectIndex,
 * which drives both the text colour and the background selectors, then reports the tab position
 * and trimmed title to mListener. The edge buttons forward their clicks to the same listener's
 * onClickLeft and onClickRight.
 */
package com.zalravo.zczy_hz_minsys.libcomm.widget.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.zczy_hz_minsys.libcomm.R

class CommTabToolbar : RelativeLayout {

    constructor(context: Context) : super(context) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initData()
    }

    /**
     * These are lazy, so each dp conversion runs when initView or setData first reads it; dp50
     * converts 40 dp.
     */
    private val dp9  by lazy {ResUtil.dp2px(9f)}
    private val dp50 by lazy {ResUtil.dp2px(40f)}
    private val dp70 by lazy {ResUtil.dp2px(70f)}

    /**
     * Holds the tabs and dividers in alternating order; it is set once in initView and never
     * replaced.
     */
    private var linearLayout: LinearLayout? = null
    private var leftImage: ImageView? = null
    private var rightImage: ImageView? = null
    private var rightWord: TextView? = null
    /**
     * Receives tab choices and edge-button clicks; while it is null those events are dropped.
     */
    var mListener: CommTabToolbar.Listener? = null

    private fun initView() {
        setBackgroundColor(Color.WHITE)
        setPadding(0, dp9, 0, dp9)

        val lp = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // Keeps the tab row centred in the toolbar whether or not edge buttons exist.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT)
        linearLayout = LinearLayout(context)
        linearLayout?.layoutParams = lp
        linearLayout?.setBackgroundResource(R.drawable.base_bg_blue_05dp_stroke_shape)
        linearLayout?.gravity = Gravity.CENTER
        linearLayout?.orientation = LinearLayout.HORIZONTAL
        addView(linearLayout)
    }

    private fun initData() {}

    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The -1 fallback covers a view outside the row; only tabs carry this listener, so
            // dividers never reach here.
            val index = linearLayout?.indexOfChild(v) ?: -1
            if (index >= 0) {
                // Tapping the current tab does nothing, so onChoose fires only when the selection
                // changes.
                if (!v.isSelected) {
                    setSelectIndex(index)
                    // items and dividers alternate, so the item position is half the child index
                    mListener?.onChoose(index / 2, (v as? TextView)?.text?.toString()?.trim() ?: "")
                }
            }
        }
    }

    private fun makeItem(title: String, type: Int): TextView {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // ColorStateList takes the first matching entry, so the selected state must come before
        // the empty catch-all: selected tabs show white text and the others show text_blue.
        val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()
        )
        val colors = intArrayOf(ResUtil.getResColor(R.color.white), ResUtil.getResColor(R.color.text_blue))
        val csl = ColorStateList(states, colors)
        textView.setTextColor(csl)
        val lp = LinearLayout.LayoutParams(ResUtil.dp2px(100f), ResUtil.dp2px(36f))
        textView.layoutParams = lp
        textView.text = title
        // type picks the rounded-end or square selector; any other value leaves the TextView's
        // default background.
        when (type) {
            LEFT -> textView.setBackgroundResource(R.drawable.base_comm_tab_toolbar_left_bg_selector)
            MIDDLE -> textView.setBackgroundResource(R.drawable.base_comm_tab_toolbar_middle_bg_selector)
            RIGHT -> textView.setBackgroundResource(R.drawable.base_comm_tab_toolbar_right_bg_selector)
        }
        textView.setOnClickListener(onClickListener)

        return textView
    }

    /**
     * Only the first call builds the button; later calls, even with a different id, return without
     * changing the image.
     */
    fun setLeftBtn(@DrawableRes id: Int = R.drawable.base_back_black): CommTabToolbar {
        if (leftImage == null) {
            leftImage = ImageView(context)
            val lp = RelativeLayout.LayoutParams(ResUtil.dp2px(40f), ResUtil.dp2px(38f))
            val dp10 = ResUtil.dp2px(10f)
            val dp15 = ResUtil.dp2px(15f)
            leftImage?.setPadding(dp15, dp10, dp15, dp10)
            leftImage?.layoutParams = lp
            leftImage?.setImageResource(id)
            leftImage?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    mListener?.onClickLeft(it)
                }
            })
            addView(leftImage)
            // The label is given a copy of lp, so it takes the same 40 by 38 dp size as the image;
            // it has no click listener of its own.
            addView(TextView(context).apply { text = "返回"; gravity = Gravity.CENTER; layoutParams = RelativeLayout.LayoutParams(lp) })
        }
        return this
    }

    fun setRightBtn(@DrawableRes id: Int = R.drawable.base_search_black): CommTabToolbar {
        if (rightImage == null) {
            rightImage = ImageView(context)
            // Gives the right image a fixed id from the module's resources.
            rightImage?.id = R.id.RIGHT
            val lp = RelativeLayout.LayoutParams(ResUtil.dp2px(48f), ResUtil.dp2px(38f))
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            val dp10 = ResUtil.dp2px(10f)
            val dp15 = ResUtil.dp2px(15f)
            rightImage?.setPadding(dp15, dp10, dp15, dp10)
            rightImage?.layoutParams = lp
            rightImage?.setImageResource(id)
            rightImage?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    mListener?.onClickRight(it)
                }
            })
            addView(rightImage)
            // Unlike the left label, this one is kept in a field, so setRightBtnVisible can hide
            // it together with the image.
            rightWord = TextView(context).apply { text = "搜索"; gravity = Gravity.CENTER; layoutParams = RelativeLayout.LayoutParams(lp) }
            addView(rightWord)
        }
        return this
    }

    /**
     * Does nothing until setRightBtn has created these views.
     */
    fun setRightBtnVisible(isVisible: Boolean) {
        rightImage?.setVisible(isVisible)
        rightWord?.setVisible(isVisible)
    }

    fun setData(data: List<String>): CommTabToolbar {
        // Only two or three titles are accepted; any other count returns at once and leaves the
        // current tabs unchanged.
        when (data.size) {
            2 -> {
                val lp = linearLayout?.layoutParams as? FrameLayout.LayoutParams
                lp?.let {
                    it.leftMargin = dp70
                    it.rightMargin = dp70
                }
            }
            3 -> {
                val lp = linearLayout?.layoutParams as? FrameLayout.LayoutParams
                lp?.let {
                    it.leftMargin = dp50
                    it.rightMargin = dp50
                }
            }
            else -> return this
        }
        // Clearing first makes repeated calls rebuild the row instead of appending to it.
        linearLayout?.removeAllViews()
        data.forEachIndexed { i, s ->
            when (i) {
                0 -> linearLayout?.addView(makeItem(s, LEFT))
                data.size - 1 -> linearLayout?.addView(makeItem(s, RIGHT))
                else -> linearLayout?.addView(makeItem(s, MIDDLE))
            }
            // A divider follows every tab but the last, so three titles give tab, divider, tab,
            // divider, tab, and the third tab sits at child index 4.
            if (i != data.size - 1) {
                val div = View(context)
                val lp = LinearLayout.LayoutParams(ResUtil.dp2px(0.5f), MATCH_PARENT)
                div.layoutParams = lp
                div.setBackgroundColor(ResUtil.getResColor(R.color.theme_blue))
                linearLayout?.addView(div)
            }
        }
        // Selects the first tab without calling onChoose.
        setSelectIndex(0)
        return this
    }

    /**
     * index counts the row's children, dividers included, so tab n is selected by passing 2 * n;
     * every other child is deselected, and an out-of-range index clears every selection.
     */
    fun setSelectIndex(index: Int) {
        for (it in 0 until (linearLayout?.childCount ?: 0)) {
            linearLayout?.getChildAt(it)?.isSelected = (index == it)
        }
    }

    companion object {
        private const val LEFT   = 0
        private const val MIDDLE = 1
        private const val RIGHT  = 2
    }


    /**
     * Subclasses must implement onChoose; the two edge-button callbacks are optional and do
     * nothing by default.
     */
    abstract class Listener {
        open fun onClickLeft(v: View) {}
        open fun onClickRight(v: View) {}
        abstract fun onChoose(index: Int, title: String)
    }

}
