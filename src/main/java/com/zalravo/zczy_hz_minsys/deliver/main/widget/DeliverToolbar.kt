/*
 * Builds a two-tab header whose state lives in the isSelected flags of btn_left and btn_right.
 * Each constructor inflates the layout into this view, attaches the click listeners, then applies
 * the left-tab default. Tapping the unselected tab swaps the flags, moves the bold typeface and
 * the visible underline view, shows the search icon only for the left tab, and reports 0 or 1
 * through onChoose. Search icon taps go to onClickSearch.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.widget

import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.zczy_hz_minsys.deliver.R
import kotlinx.android.synthetic.main.deliver_main_toolbar_view.view.*

class DeliverToolbar : ConstraintLayout {
    // Receives 0 for the left tab and 1 for the right tab; the default lambda does nothing, so
    // callers assign it after construction.
    var onChoose: (position : Int) -> Unit = {}
    var onClickSearch : () -> Unit = {}

    constructor(context: Context) : super(context) {
        // Inflation must come first because initView and initData reach the synthetic child views,
        // which only exist once the layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.deliver_main_toolbar_view, this)
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.deliver_main_toolbar_view, this)
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.deliver_main_toolbar_view, this)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.btn_left).setOnClickListener {
            // isSelected acts as the guard, so tapping the tab that is already active neither
            // re-styles nor calls onChoose again.
            if (!btn_left.isSelected){
                btn_left.isSelected = true
                btn_right.isSelected = false

                btn_left.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                btn_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                v_left.visibility = View.VISIBLE
                v_right.visibility = View.GONE

                img_search.setVisible(true)

                onChoose.invoke(0)
            }
        }

        findViewById<TextView>(R.id.btn_right).setOnClickListener {
            if (!btn_right.isSelected){
                btn_right.isSelected = true
                btn_left.isSelected = false

                btn_left.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                btn_right.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                v_left.visibility = View.GONE
                v_right.visibility = View.VISIBLE

                img_search.setVisible(false)

                onChoose.invoke(1)
            }
        }

        findViewById<ImageView>(R.id.img_search).setOnClickListener {
            onClickSearch.invoke()
        }
    }

    private fun initData() {
        // The initial left-tab state is applied silently: onChoose is not invoked, so listeners
        // get no callback for the default.
        btn_left.isSelected = true
        btn_right.isSelected = false

        btn_left.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        btn_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        v_left.visibility = View.VISIBLE
        v_right.visibility = View.GONE

        img_search.setVisible(true)
    }

    // Forces the left tab from outside with the same state as initData; like initData it does not
    // invoke onChoose, even when the right tab was active.
    fun setSelectLeft() {
        btn_left.isSelected = true
        btn_right.isSelected = false

        btn_left.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        btn_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        v_left.visibility = View.VISIBLE
        v_right.visibility = View.GONE

        img_search.setVisible(true)

    }
}
