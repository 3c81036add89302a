/*
 * A dialog that collects cargo length, width and height as text, checks each one, and then passes
 * the three trimmed strings to a callback set by the caller before it closes. Callers chain
 * setData and setListener before showing it. bindView fills the three inputs from the stored
 * values once, so values set later do not reach the visible fields. Clear only empties the inputs,
 * Cancel dismisses without calling back, and OK runs the checks.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.sfh.lib.utils.UtilTool
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.R

class DeliverAddOrderGuiGeDialog : BaseDialog() {

    /**
     * Defaults to a no-op, so confirming without setListener just closes the dialog.
     */
    private var listener: (length: String, width: String, height: String) -> Unit = { _, _, _ -> }

    /**
     * These hold initial values only: initView reads them once, and user input never updates them.
     */
    private var cargoLength: String = ""
    private var cargoWidth: String = ""
    private var cargoHeight: String = ""

    override fun getDialogTag() = "DeliverAddOrderGuiGeDialog"

    override fun getDialogLayout() = R.layout.deliver_add_order_huowu_guige_dialog

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        reAdjustView(20, 0)
        initView(view)
    }

    private fun initView(view: View) {
        //设置输入框限制
        UtilTool.setEditTextInputSize(getView()!!.findViewById<EditText>(R.id.ed_chang), 2)
        UtilTool.setEditTextInputSize(getView()!!.findViewById<EditText>(R.id.ed_kuan), 2)
        UtilTool.setEditTextInputSize(getView()!!.findViewById<EditText>(R.id.ed_gao), 2)

        //设置默认值
        getView()!!.findViewById<EditText>(R.id.ed_chang).setText(cargoLength)
        getView()!!.findViewById<EditText>(R.id.ed_kuan).setText(cargoWidth)
        getView()!!.findViewById<EditText>(R.id.ed_gao).setText(cargoHeight)
        //清空
        getView()!!.findViewById<TextView>(com.zalravo.zczy_hz_minsys.deliver.R.id.btn_clear).setOnClickListener {
            getView()!!.findViewById<EditText>(R.id.ed_chang).setText("")
            getView()!!.findViewById<EditText>(R.id.ed_kuan).setText("")
            getView()!!.findViewById<EditText>(R.id.ed_gao).setText("")
        }
        //取消
        getView()!!.findViewById<TextView>(com.zalravo.zczy_hz_minsys.deliver.R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        //确定
        getView()!!.findViewById<TextView>(com.zalravo.zczy_hz_minsys.deliver.R.id.tv_ok).setOnClickListener {
            val changeStr = getView()!!.findViewById<EditText>(R.id.ed_chang).text.toString().trim()
            val kuanStr = getView()!!.findViewById<EditText>(R.id.ed_kuan).text.toString().trim()
            val gaoStr = getView()!!.findViewById<EditText>(R.id.ed_gao).text.toString().trim()
            // Checks run in the order length, width, height. The first failure shows a toast and
            // returns, so the dialog stays open.
            if (changeStr.isEmpty()) {
                Toast.makeText(context, "请输入长", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val changeDouble = StringUtil.toDoubleRoundDown(changeStr)
            // Both bounds are inclusive: 0.01 and 99.99 pass, and a parsed value of 0 or 100 is
            // rejected.
            if (changeDouble > 99.99 || changeDouble < 0.01) {
                Toast.makeText(context, "请输入0.01-99.99内的数值", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (kuanStr.isEmpty()) {
                Toast.makeText(context, "请输入宽", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val kuanDouble = StringUtil.toDoubleRoundDown(kuanStr)
            if (kuanDouble > 99.99 || kuanDouble < 0.01) {
                Toast.makeText(context, "请输入0.01-99.99内的数值", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (gaoStr.isEmpty()) {
                Toast.makeText(context, "请输入高", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val gaoDouble = StringUtil.toDoubleRoundDown(gaoStr)
            if (gaoDouble > 99.99 || gaoDouble < 0.01) {
                Toast.makeText(context, "请输入0.01-99.99内的数值", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The callback gets the trimmed text as typed, not the parsed numbers, so "5.0" is
            // passed on as "5.0".
            listener.invoke(changeStr, kuanStr, gaoStr)
            dismiss()
        }
    }

    /**
     * Returns this so the call can be chained with setData.
     */
    fun setListener(listener: (length: String, width: String, height: String) -> Unit): DeliverAddOrderGuiGeDialog {
        this.listener = listener
        return this
    }

    /**
     * Must be called before the dialog's view is bound, because the values are copied into the
     * inputs only in initView.
     */
    fun setData(
        cargoLength: String,
        cargoWidth: String,
        cargoHeight: String
    ): DeliverAddOrderGuiGeDialog {
        this.cargoLength = cargoLength
        this.cargoWidth = cargoWidth
        this.cargoHeight = cargoHeight
        return this
    }
}
