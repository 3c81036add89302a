/*
 * A compound view that shows an order's start and end addresses and reports taps on either half to
 * a listener. Each constructor inflates the same layout into itself and then wires the click
 * handlers. The caller pushes data in through setAddress, which formats an OrderAddressInfo with
 * its extension functions, and marks a missing side through setStartWarning or setEndWarning. The
 * view keeps no copy of the address; each call rewrites the child views directly.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatEndAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatEndCompanyName
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatEndNamePhone
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatStartAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatStartCompanyName
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatStartNamePhone

class AddOrderAddressView : ConstraintLayout {

    /**
     * Read each time a half is tapped, not when the handlers are set, so it can be assigned or
     * replaced after construction; while null, taps do nothing.
     */
    var listener: Listener? = null

    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById lookups in the other methods rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.deliver_add_order_address_view, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.deliver_add_order_address_view, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.deliver_add_order_address_view, this)
        initView()
    }

    private fun initView() {
        // The whole start block is the tap target, not only its text, so a tap anywhere in that
        // area calls onClickStart.
        findViewById<ConstraintLayout>(R.id.input_address_start).setOnClickListener {
            listener?.onClickStart()
        }
        findViewById<ConstraintLayout>(R.id.input_address_end).setOnClickListener {
            listener?.onClickEnd()
        }
    }

    /**
     * Each call overwrites all six text rows, so the view always shows the latest address. The
     * first row of each side is always set; the name/phone and company rows are shown only when
     * their formatted string is non-empty.
     */
    fun setAddress(address: OrderAddressInfo) {
        findViewById<TextView>(R.id.tv_start_content).text = address.formatStartAddress()
        val namePhoneStart = address.formatStartNamePhone()
        val companyNameStart = address.formatStartCompanyName()
        // Hiding the row, rather than leaving it blank, keeps an empty line out of the layout. For
        // example, if only the company is known, row 2 is hidden and row 3 is shown.
        if (namePhoneStart.isEmpty()) {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_start_content_2),
                false
            )
        } else {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_start_content_2),
                true
            )
            // Set only on the visible branch, so a hidden row keeps its old text until a later
            // call fills it again.
            findViewById<TextView>(R.id.tv_start_content_2).text = namePhoneStart
        }
        if (companyNameStart.isEmpty()) {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_start_content_3),
                false
            )
        } else {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_start_content_3),
                true
            )
            findViewById<TextView>(R.id.tv_start_content_3).text = companyNameStart
        }
        // The end side repeats the start-side rules, using the same row layout and the same empty
        // checks.
        findViewById<TextView>(R.id.tv_end_content).text = address.formatEndAddress()
        val namePhoneEnd = address.formatEndNamePhone()
        val companyNameEnd = address.formatEndCompanyName()
        if (namePhoneEnd.isEmpty()) {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_end_content_2),
                false
            )
        } else {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_end_content_2),
                true
            )
            findViewById<TextView>(R.id.tv_end_content_2).text = namePhoneEnd
        }
        if (companyNameEnd.isEmpty()) {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_end_content_3),
                false
            )
        } else {
            ViewUtil.setVisible(
                findViewById<TextView>(R.id.tv_end_content_3),
                true
            )
            findViewById<TextView>(R.id.tv_end_content_3).text = companyNameEnd
        }
    }

    /**
     * Turns the warning icon and the red background for the start block on or off together, so
     * they never disagree. Passing false restores the white background.
     */
    fun setStartWarning(warning: Boolean) {
        ViewUtil.setVisible(
            findViewById<ImageView>(R.id.img_start_warning),
            warning
        )
        if (warning) {
            findViewById<ConstraintLayout>(R.id.input_address_start).setBackgroundResource(R.color.red_warning)
        } else {
            findViewById<ConstraintLayout>(R.id.input_address_start).setBackgroundResource(R.color.white)
        }
    }


    /**
     * Works the same way as setStartWarning, but acts on the end block.
     */
    fun setEndWarning(warning: Boolean) {
        ViewUtil.setVisible(
            findViewById<ImageView>(R.id.img_end_warning),
            warning
        )
        if (warning) {
            findViewById<ConstraintLayout>(R.id.input_address_end).setBackgroundResource(R.color.red_warning)
        } else {
            findViewById<ConstraintLayout>(R.id.input_address_end).setBackgroundResource(R.color.white)
        }
    }


    /**
     * Tells the owner which half was tapped; the view does not react to the tap itself.
     */
    interface Listener {
        fun onClickStart()

        fun onClickEnd()
    }

}
