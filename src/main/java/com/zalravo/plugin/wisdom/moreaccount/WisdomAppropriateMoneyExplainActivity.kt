/*
 * Shows a static note about transferring balances between sub-accounts and closes when the "know"
 * button is tapped. bindView joins two sentences into tv1 and colours only the second one.
 * initData is empty, so the page asks its BaseViewModel for nothing.
 */
package com.zalravo.plugin.wisdom.moreaccount

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity

/**
 * ClassName:WisdomAppropriateMoneyExplainActivity
 * 调拨资金说明页面
 */
class WisdomAppropriateMoneyExplainActivity : WisdomBaseActivity<BaseViewModel>(), View.OnClickListener {


    /**
     * The Intent carries no extras, so the page needs no input from its caller.
     */
    companion object {
        fun startContentUI(activity: Context) {
            val intent = Intent(activity, WisdomAppropriateMoneyExplainActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * findViewById runs only on first access, so these views must not be read before the layout
     * from getLayout is inflated.
     */
    private val tvKnow: TextView by lazy {
        findViewById<TextView>(R.id.tv_know)
    }

    private val tv1: TextView by lazy {
        findViewById<TextView>(R.id.tv1)
    }


    override fun getLayout(): Int = R.layout.wisdom_appropriate_money_explain_activity

    override fun initData() {

    }

    override fun bindView(bundle: Bundle?) {
        val sp1 = SpannableString("1、同一个签约公司名下的子账户余额可以相互划转，")
        val sp2 = SpannableString("不同签约公司名下资账户余额不可以直接划转；")
        // The span runs from 0 to sp2.length, so it covers the whole second sentence. Once
        // appended, its range shifts by sp1's length, so only that sentence is coloured.
        sp2.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF602E")), 0, sp2.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val ssb = SpannableStringBuilder()
        ssb.append(sp1)
        ssb.append(sp2)
        tv1.text = ssb
        tvKnow.setOnClickListener(this)
    }


    /**
     * Only tv_know is handled. Any other clicked id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_know -> finish()
            else -> {
            }
        }
    }
}
