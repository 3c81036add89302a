/*
 * Shows a two-tab delivery header that keeps the active tab in the string currentTab, "0" for left
 * and "1" for right. Constructors inflate the layout, attach listeners, then set "0". All styling
 * goes through setTabBg, which derives typefaces and underline visibility from currentTab alone. A
 * tab click acts only when the other tab is active: it updates currentTab, toggles the search
 * icon, calls onChoose with the new index, then restyles.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.widget

import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.zczy_hz_minsys.deliver.R
import kotlinx.android.synthetic.main.deliver_main_toolbar_v2_view.view.*

import java.util.ArrayList

/**
 * 发货  顶部导航
 */
class DeliverToolbarV2 : ConstraintLayout {

    var onChoose: (position: Int) -> Unit = {}

    var onClickSearch: () -> Unit = {}

    /**
     * 当前页面的index
     * 0：草稿箱  1：常用发货
     */
    var currentTab = ""

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.deliver_main_toolbar_v2_view, this)
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.deliver_main_toolbar_v2_view, this)
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.deliver_main_toolbar_v2_view, this)
        initView()
        initData()
    }


    private fun initView() {
        var list = ArrayList<String>().apply {
            add("草稿箱")
            add("常用发货")
        }


        btn_left.setOnClickListener {
            // A click while currentTab is already "0" hits the empty branch, so nothing fires; a
            // value other than "0" or "1" matches no branch at all.
            when(currentTab){
                "0" ->{

                }
                "1"->{
                    currentTab = "0"
                    img_search.setVisible(true)
                    // onChoose runs before setTabBg, so the callback already sees currentTab as
                    // "0" while the old typefaces and underline are still shown.
                    onChoose.invoke(0)
                    setTabBg()
                }

            }
        }

        btn_right.setOnClickListener {

            // Only a move from "0" to "1" acts; the search icon is hidden while the right tab is
            // active.
            when(currentTab){
                "0" ->{
                    currentTab = "1"
                    img_search.setVisible(false)
                    onChoose.invoke(1)
                    setTabBg()
                }
                "1"->{

                }


            }

        }

        img_search.setOnClickListener {
            onClickSearch.invoke()
        }


    }

    private fun initData() {
        // Starting at "0" makes the left tab active without calling onChoose for this initial
        // state.
        currentTab = "0"
        img_search.setVisible(true)
        setTabBg()

    }

    private fun setTabBg(){
        // With "0" the left label is bold and view_left shows; with "1" it is the reverse; any
        // other value leaves the styling unchanged.
        when(currentTab){
            "0" ->{
                btn_left.typeface = Typeface.DEFAULT_BOLD
                btn_right.typeface = Typeface.DEFAULT
                view_left.visibility = View.VISIBLE
                view_right.visibility = View.GONE


            }
            "1"->{
                btn_left.typeface = Typeface.DEFAULT
                btn_right.typeface = Typeface.DEFAULT_BOLD
                view_left.visibility = View.GONE
                view_right.visibility = View.VISIBLE



            }
        }
    }

    /**
     * Resets to the left tab from outside; unlike a click it does not invoke onChoose, even if the
     * right tab was active.
     */
    fun setSelectLeft() {
        currentTab="0"
        img_search.setVisible(true)
        setTabBg()
    }

}
