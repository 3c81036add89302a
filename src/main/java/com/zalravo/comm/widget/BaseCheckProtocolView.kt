/*
 * A compound view that inflates a layout holding a selectable image that acts as a checkbox, plus
 * a title and a content text, configured from XML attributes. The checked and enabled flags are
 * mirrored onto the image's selected and enabled states. Tapping the image toggles the flag and
 * notifies OnCheckListener, while tapping the title goes to OnClickCheckListener. The setters
 * touch the lateinit views, so they rely on initView having run, which every constructor does.
 */
package com.zalravo.comm.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class BaseCheckProtocolView : LinearLayout, View.OnClickListener {

    private lateinit var checkBox: ImageView
    private var enable: Boolean = true
    private var checked: Boolean = false
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView

    private var listener: OnClickCheckListener? = null
    private var checkListener: OnCheckListener? = null

    interface OnCheckListener {
        fun onChcekListener(cheked:Boolean)
    }

    interface OnClickCheckListener {
        fun onClickContent()
    }

    constructor(context: Context) : super(context) {

        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        initView(attrs)
    }



    private fun initView(attrs: AttributeSet?) {

        var title = ""
        // -1 marks a colour as unset when no attributes are given. Opaque white is also -1 as an
        // int, so a white colour set in XML also ends up black below.
        var titleColor = -1
        var content = ""
        var contentColor = -1
        if (null != attrs) {

            // Reads the title, the content, their colours and the starting checked and enabled
            // flags. Missing strings become empty, and missing colours default to black and blue.
            val obtain = context.obtainStyledAttributes(attrs, R.styleable.baseCheckProtocolView)

            title = obtain.getString(R.styleable.baseCheckProtocolView_check_title) ?: ""
            titleColor = obtain.getColor(R.styleable.baseCheckProtocolView_check_title_color, Color.BLACK)

            content = obtain.getString(R.styleable.baseCheckProtocolView_check_content) ?: ""
            contentColor = obtain.getColor(R.styleable.baseCheckProtocolView_check_content_color, Color.BLUE)

            checked = obtain.getBoolean(R.styleable.baseCheckProtocolView_check_checked, false)
            enable = obtain.getBoolean(R.styleable.baseCheckProtocolView_check_enable, true)

            obtain.recycle()
        }

        // Inflating attaches the layout to this view, so the findViewById lookups below resolve
        // inside it.
        inflate(context, R.layout.base_check_protocol_view, this)
        tvTitle = findViewById(R.id.tv_title) as TextView
        tvContent = findViewById(R.id.tv_content) as TextView
        checkBox = findViewById(R.id.img_rb_2) as ImageView
        checkBox.isEnabled = enable
        checkBox.isSelected = checked

        if (titleColor != -1) {
            tvTitle.setTextColor(titleColor)
        } else {
            tvTitle.setTextColor(Color.BLACK)
        }

        if (title.length == 0) {
            title = ""
        }
        tvTitle.text = title

        if (contentColor != -1) {
            tvContent.setTextColor(contentColor)
        } else {
            tvContent.setTextColor(Color.BLACK)
        }

        if (content.length == 0) {
            content = ""
        }
        tvContent.text = content

        tvTitle.setOnClickListener(this)
        checkBox.setOnClickListener(this)
    }

    /**
     * Toggles from the stored flag rather than the image's state, then reports the new value. The
     * content text gets no click listener, so only the title fires onClickContent.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.img_rb_2 -> {
                checkBox.isSelected = !checked
                checked = !checked
                if (checkListener != null) {
                    checkListener!!.onChcekListener(getCheck())
                }
            }
            R.id.tv_title -> if (listener != null) {
                listener!!.onClickContent()
            }
        }
    }



    fun setOnCheckListener(listener: OnCheckListener) {

        checkListener = listener
    }

    fun setOnClickContentListener(listener: OnClickCheckListener) {

        this.listener = listener
    }


    fun getCheck(): Boolean {

        return checked
    }

    /**
     * A programmatic change: unlike a tap, it does not call the check listener.
     */
    fun setChecked(checked: Boolean) {

        this.checked = checked
        checkBox.isSelected = checked
    }

    fun setCheckEnable(enable: Boolean) {

        this.enable = enable
        checkBox.isEnabled = enable
    }
}
