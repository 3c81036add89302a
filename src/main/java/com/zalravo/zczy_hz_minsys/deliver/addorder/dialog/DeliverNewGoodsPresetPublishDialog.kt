/*
 * Shows a confirmation dialog built from a list of strings supplied through setData, together with
 * a callback to run on confirm. setData must be called before the dialog is shown, because
 * bindView reads the stored list and callback when the view is created. When the list has at least
 * seven entries, entries 0 and 1 become a message in which entry 1 and an info icon open the
 * preset-publish screen, and entries 2 to 6 fill the other text views. The right button closes the
 * dialog and then runs the callback, and the left button only closes it.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ResUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderPresetPublishActivity

/**
 * With fewer than seven strings, the message and value views keep whatever the layout gives them,
 * but both buttons are still wired.
 */
class DeliverNewGoodsPresetPublishDialog : BaseDialog() {

    private var data: List<String> = emptyList()
    /**
     * Defaults to a no-op, so confirming without a callback only dismisses the dialog.
     */
    private var commit: () -> Unit = { }

    override fun getDialogTag(): String {
        return "DeliverNewGoodsPresetPublishDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.deliver_new_goods_preset_publish_dialog
    }

    override fun bindView(view: View, bundle: Bundle?) {
        reAdjustView(35, 0)
        initView()
    }

    private fun initView() {
        // Entries 0 to 6 are read by position, so this check keeps shorter lists from throwing an
        // index error.
        if (data.size >= 7) {
            // Same click behaviour for the link text and the info icon, one span object each
            fun clickSpan() = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    DeliverAddOrderPresetPublishActivity.start(context)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            // For example, with entries "A" and "B" the text is "AB #", where "B" is blue and
            // clickable and the "#" at offset 1 of the appended piece is covered by the icon.
            val content = SpannableStringBuilder()
                .append(data[0])
                .append(SpannableString(data[1]).apply {
                    setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }.apply {
                    setSpan(clickSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
                .append(SpannableString(" #").apply {
                    // If the drawable cannot be loaded, the "#" stays as plain text but is still
                    // clickable.
                    ResUtil.getResDrawable(R.drawable.base_info)?.let { drawable ->
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                        setSpan(imageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }.apply {
                    setSpan(clickSpan(), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                })

            view!!.findViewById<TextView>(R.id.tv_message).text = content
            // Without LinkMovementMethod the TextView does not send touches to the ClickableSpans,
            // and the transparent highlight stops a tap from tinting the clicked span.
            view!!.findViewById<TextView>(R.id.tv_message).movementMethod = LinkMovementMethod.getInstance()
            view!!.findViewById<TextView>(R.id.tv_message).highlightColor = Color.TRANSPARENT

            view!!.findViewById<TextView>(R.id.tv_1_title).text = data[2]
            view!!.findViewById<TextView>(R.id.tv_1_value).text = data[3]
            // This assigns the paint flags rather than adding to them, which leaves the value
            // drawn with a strike-through.
            view!!.findViewById<TextView>(R.id.tv_1_value).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            view!!.findViewById<TextView>(R.id.tv_2_title).text = data[4]
            view!!.findViewById<TextView>(R.id.tv_2_value).text = data[5]
            view!!.findViewById<TextView>(R.id.tv_message_2).text = data[6]
        }

        view!!.findViewById<TextView>(R.id.btn_right)
            .setOnClickListener {
                // The dialog is dismissed before the callback runs, so anything the callback opens
                // is not stacked under this dialog.
                dismiss()
                commit()
            }
        view!!.findViewById<TextView>(R.id.btn_left)
            .setOnClickListener {
                dismiss()
            }
    }

    fun setData(data: List<String>?, commit: () -> Unit): DeliverNewGoodsPresetPublishDialog {
        // A null list is stored as an empty list, which skips the text setup in initView.
        this.data = data.orEmpty()
        this.commit = commit
        return this
    }
}
