/*
 * Builds a fixed notice once, at construction. The notice has an optional hint icon at the start,
 * a message that the goods are not covered by cargo protection, a tappable phone number that
 * starts a call through PhoneUtil, and a closing sentence. Every constructor calls initView, so
 * the content is the same however the view is created.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.widget.span.MyImageSpan
import com.zalravo.zczy_hz_minsys.deliver.R

class AddOrderPolicyHintView : TextView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        setBackgroundColor(Color.rgb(0xFE, 0xF6, 0xD9))
        setLineSpacing(0f, 1.2f)

        val ssb = SpannableStringBuilder()
        try {
            // If loading the drawable throws, the catch only logs it and the text is built without
            // the icon. The bounds are set before wrapping because a drawable with empty bounds
            // draws nothing.
            resources.getDrawable(R.drawable.base_hint_black)?.run {
                setBounds(0, 0, minimumWidth, minimumHeight)
                // A one-character placeholder carries the image span, from index 0 to 1, so the
                // icon is drawn in place of the '#'.
                ssb.append(SpannableString("#").apply { setSpan(MyImageSpan(this@run, 1), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) })
                ssb.append("  ")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ssb.append("由于您的货物属于平台新增的货物品类，货物保障服务暂不支持，此单货损责任需要您自行承担，如有疑问请联系平台客服")

        // The span runs from 0 to length, so a tap on any digit calls the same number.
        SpannableString("400-123-4567").run {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PhoneUtil.callPhone(this@AddOrderPolicyHintView.context, "400-123-4567")
                }
            }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(this)
        }

        ssb.append("或业务人员，给您带来不便，敬请谅解！")
        text = ssb
        // Without LinkMovementMethod, the ClickableSpan in the text would not receive taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}
