/*
 * Screen for editing a remark on an order, started for a result from a fragment. The current
 * remark arrives in an intent extra and fills the input when the screen loads. Saving writes the
 * trimmed text back under the same extra key and returns RESULT_OK. Cancelling or pressing back
 * first asks for confirmation and then closes without setting a result.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverGoodsNameModel

import kotlin.jvm.JvmStatic

class DeliverAddOrderMarkActivityV2 : BaseActivity<DeliverGoodsNameModel>() {
    companion object {
        /**
         * The same key carries the remark both into this screen and back out in the result intent.
         */
        private const val EXTRA_ORDER_MARK_STRING = "extra_order_mark_string"

        @JvmStatic
        fun start(fragment: Fragment, selfComment: String, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverAddOrderMarkActivityV2::class.java)
            intent.putExtra(EXTRA_ORDER_MARK_STRING, selfComment)

            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns an empty string when the intent is null or has no remark extra. Because the key
         * is shared, it reads both the launch intent and the returned result intent.
         */
        fun obtainOrderMark(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_ORDER_MARK_STRING) ?: ""
        }
    }

    /**
     * Lazy, so the launch intent is read on first use in initData, not during construction.
     */
    private val orderMark: String by lazy { obtainOrderMark(intent) }


    override fun getLayout(): Int {
        return R.layout.deliver_new_goods_order_mark_activity_v2
    }

    override fun bindView(bundle: Bundle?) {
        // The toolbar's right button saves the same way btn_sure does, but it also hides the
        // keyboard before finishing.
        this.findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener(View.OnClickListener {
            // Reuses the launching intent as the result, overwriting its remark extra with the
            // edited, trimmed text.
            val intent = intent
            intent.putExtra(EXTRA_ORDER_MARK_STRING, findViewById<EditText>(R.id.edit_code).text.toString().trim())
            setResult(Activity.RESULT_OK, intent)
            KeyboardUtil.hideKeyboard(this@DeliverAddOrderMarkActivityV2)
            this@DeliverAddOrderMarkActivityV2.finish()
        })


        bindClickEvent(findViewById(R.id.btn_cancel))
        bindClickEvent(findViewById(R.id.btn_sure))
        // Input is capped at 50 characters, while the counter below counts toward 10.
        findViewById<EditText>(R.id.edit_code).filters = arrayOf(InputFilter.LengthFilter(50))
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // Beyond 10 characters the counter is left as it was. For example, typing an 11th
                // character leaves it reading 10/10.
                if (s.length > 10) {
                    return
                }
                findViewById<TextView>(R.id.tv_code_size).text = "${s.length}/10"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        findViewById<EditText>(R.id.edit_code).setText(orderMark)
        // Sets the counter from the initial remark, because setText on the line above may already
        // have updated it through the watcher.
        findViewById<TextView>(R.id.tv_code_size).text = "${orderMark.length}/10"
    }

    /**
     * Back navigation runs only after the user confirms. Dismissing the dialog keeps the screen
     * open.
     */
    override fun onBackPressed() {
        showDialog(
            DialogBuilder()
                .setMessage("确认取消吗？")
                .setGravity(Gravity.CENTER)
                .setOkListener(object :DialogBuilder.DialogInterface.OnClickListener{
                    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                        dialogInterface.dismiss()
                        super@DeliverAddOrderMarkActivityV2.onBackPressed()
                    }
                })
        )
    }
    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_cancel -> {
                showDialog(
                    DialogBuilder()
                        .setMessage("确认取消吗？")
                        .setGravity(Gravity.CENTER)
                        .setOkListener(object :DialogBuilder.DialogInterface.OnClickListener{
                            override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                                dialogInterface.dismiss()
                                // Finishes without calling setResult, so the caller receives
                                // Activity.RESULT_CANCELED and no remark.
                                finish()
                            }

                        })
                )
            }
            R.id.btn_sure -> {
                // Same result path as the toolbar save button, but the keyboard is not hidden
                // explicitly here.
                val intent = intent
                intent.putExtra(EXTRA_ORDER_MARK_STRING, findViewById<EditText>(R.id.edit_code).text.toString().trim())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
