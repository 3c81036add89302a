/*
 * Dialog that collects a payment password through a custom on-screen keyboard. Each key press is
 * added to the pay field. When the field reports that input is finished, the dialog closes and
 * passes the entered digits to the callback. The layout is built in the init block: a title, the
 * field and the keyboard, stacked vertically.
 */
package com.zalravo.plugin.wisdom.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sfh.lib.utils.UtilSoftKeyboard
import com.zalravo.plugin.wisdom.home.view.WisdomKeyboard
import com.zalravo.plugin.wisdom.home.view.WisdomPayEditText

/**
 * 输入资金密码(6位)，输完回调明文密码
 */
class InputPwdDialog(context: Context, private val callback: (String) -> Unit) : Dialog(context),
        WisdomKeyboard.OnClickKeyboardListener, WisdomPayEditText.OnInputFinishedListener {

    private val payEditText = WisdomPayEditText(context)

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.WHITE)
        val title = TextView(context)
        title.text = "请输入资金密码"
        title.gravity = Gravity.CENTER
        content.addView(title)
        content.addView(payEditText)
        val keyboard = WisdomKeyboard(context)
        keyboard.setOnClickKeyboardListener(this)
        content.addView(keyboard)
        payEditText.setOnInputFinishedListener(this)
        setContentView(content)
    }

    /**
     * Hides the system keyboard for the given view first, then shows the dialog. The window
     * gravity is set to the bottom after show.
     */
    fun show(view: View) {
        UtilSoftKeyboard.hide(view)
        show()
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun onKeyClick(number: String) {
        payEditText.add(number)
    }

    /**
     * The delete key clears the whole input, not just the last digit.
     */
    override fun onKeyDeleteClick(inputType: String) {
        payEditText.removeAll()
    }

    override fun onInputFinished(inputNumber: String, inputType: String) {
        // The dialog is dismissed before the callback runs, so the callback can open another
        // dialog or screen.
        dismiss()
        callback(inputNumber)
    }
}
