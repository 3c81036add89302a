/*
 * Shows an info dialog with a title, an optional message, optional custom content, an optional
 * left button and a right button that is always shown. The setters only store values in fields and
 * return the dialog for chaining. bindView reads those fields when the dialog view is built, so
 * the setters must be called before that to affect it. Clicks on the close, left and right buttons
 * all go to onClick, which either dismisses or calls a NormalInfoDialogListener, and dismissal is
 * reported to the same listener.
 */
package com.zalravo.comm.widget.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.R
import kotlin.jvm.JvmOverloads

class NormalInfoDialog : BaseDialog(), View.OnClickListener {

    override fun getDialogTag(): String {
        return "NormalInfoDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.base_normal_info_dialog
    }

    override fun bindView(view: View, bundle: Bundle?) {
        reAdjustView(35, 0)
        initView(view)
    }

    /**
     * Title, content and buttons are filled in that order, each from fields the builder methods
     * set earlier.
     */
    private fun initView(view: View) {
        initTitle(view)
        initContent(view)
        initBtn(view)
    }

    /**
     * Takes priority over layoutId in initContent.
     */
    private var contentView: View? = null

    /**
     * Zero means no layout was chosen, so nothing is inflated.
     */
    @LayoutRes
    private var layoutId = 0

    private var hideCloseBtn = false

    private fun initContent(view: View) {
        val contentRoot = view.findViewById<ConstraintLayout>(R.id.view_content)
        // If both setContentView overloads were called, only the View is added and the layout id
        // is ignored.
        if (contentView != null) {
            contentRoot.addView(contentView)
        } else if (layoutId != 0) {
            // With attachToRoot set to true, the inflated views go straight into contentRoot and
            // need no separate addView.
            layoutInflater.inflate(layoutId, contentRoot, true)
        }
    }

    private var title: String = ""
    private var titleMessage: CharSequence = ""

    private fun initTitle(view: View) {
        view.findViewById<TextView>(R.id.tv_title).run {
            text = title
        }
        view.findViewById<TextView>(R.id.tv_title_message).run {
            // An empty message removes the line from the layout with GONE instead of showing a
            // blank line.
            if (TextUtils.isEmpty(titleMessage)) {
                visibility = View.GONE
            } else {
                text = titleMessage
            }
        }
        view.findViewById<ImageView>(R.id.btn_close).run {
            setOnClickListener(this@NormalInfoDialog)
            // Hiding the close button still leaves back press and outside touch as ways to cancel,
            // since both are enabled below.
            if (hideCloseBtn) {
                ViewUtil.setVisible(this, false)
            } else {
                setOnClickListener(this@NormalInfoDialog)
            }
        }
    }

    private var leftStr: String = ""
    private var leftBtnBg = R.drawable.base_btn_blue_stroke_5radius_selector
    private var leftBtnColor = R.color.text_blue


    private var defRightStr: String = "确定"
    private var defRightBtnBg = R.drawable.base_ui_shape_blue_solid_5radius
    private var defRightBtnColor = R.color.white

    private fun initBtn(view: View) {
        (view.findViewById<TextView>(R.id.btn_left)).run {
            // The default empty label hides the left button, so it appears only after setLeftBtn
            // is called with non-empty text.
            if (leftStr.isEmpty()) {
                visibility = View.GONE
            } else {
                setBackgroundResource(leftBtnBg)
                setTextColor(ResUtil.getResColor(leftBtnColor))
                text = leftStr
                setOnClickListener(this@NormalInfoDialog)
            }
        }
        (view.findViewById<TextView>(R.id.btn_right)).run {
            // The right button has no hidden state; without setDefRightBtn it shows the default
            // label and styling above.
            setBackgroundResource(defRightBtnBg)
            setTextColor(ResUtil.getResColor(defRightBtnColor))
            text = defRightStr
            setOnClickListener(this@NormalInfoDialog)
        }
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return true
    }

    override fun isCancelable(): Boolean {
        return true
    }

    var normalInfoDialogListener: NormalInfoDialogListener? = null

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_close -> dismiss()
            R.id.btn_left -> normalInfoDialogListener?.onClickLeftBtn(this)
            // With a listener set, the right button only calls onClickDefRightBtn and leaves
            // dismissing to the listener; with no listener it simply dismisses. The left button
            // does nothing when no listener is set.
            R.id.btn_right -> normalInfoDialogListener?.run { onClickDefRightBtn(this@NormalInfoDialog) }
                    ?: run { dismiss() }
        }
    }

    /**
     * The listener is told after the base class has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        normalInfoDialogListener?.onDismiss(this)
    }

    fun setTitle(title: String): NormalInfoDialog {
        this.title = title
        return this
    }

    fun setTitleMessage(titleMessage: CharSequence): NormalInfoDialog {
        this.titleMessage = titleMessage
        return this
    }

    fun setContentView(view: View): NormalInfoDialog {
        this.contentView = view
        return this
    }

    fun setContentView(@LayoutRes layoutId: Int): NormalInfoDialog {
        this.layoutId = layoutId
        return this
    }

    @JvmOverloads
    fun setLeftBtn(leftStr: String,
                   @DrawableRes leftBtnBg: Int = R.drawable.base_btn_blue_stroke_5radius_selector,
                   @ColorRes leftBtnColor: Int = R.color.text_blue): NormalInfoDialog {
        this.leftStr = leftStr
        this.leftBtnBg = leftBtnBg
        this.leftBtnColor = leftBtnColor
        return this
    }

    @JvmOverloads
    fun setDefRightBtn(defRightStr: String,
                       @DrawableRes defRightBtnBg: Int = R.drawable.base_ui_shape_blue_solid_5radius,
                       @ColorRes defRightBtnColor: Int = R.color.white): NormalInfoDialog {
        this.defRightStr = defRightStr
        this.defRightBtnBg = defRightBtnBg
        this.defRightBtnColor = defRightBtnColor
        return this
    }

    fun setListener(listener: NormalInfoDialogListener): NormalInfoDialog {
        normalInfoDialogListener = listener
        return this
    }

    fun hideClose(): NormalInfoDialog {
        this.hideCloseBtn = true
        return this
    }


    /**
     * Only the right-button callback must be implemented; the left-click and dismiss callbacks do
     * nothing by default.
     */
    abstract class NormalInfoDialogListener {
        open fun onClickLeftBtn(dialog: NormalInfoDialog) {

        }

        abstract fun onClickDefRightBtn(dialog: NormalInfoDialog)

        open fun onDismiss(dialog: NormalInfoDialog) {

        }
    }
}
