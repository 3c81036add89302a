/*
 * Lets the user edit a free-text comment of up to 50 characters and returns it to the calling
 * fragment. start puts the current text in an intent extra and launches for a result, and initData
 * fills the field and counter from it. The toolbar's right button or btn_sure writes the trimmed
 * text back under the same key and finishes with RESULT_OK. Cancel and back both ask for
 * confirmation first.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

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

class DeliverAddOrderZDYBHActivityV2 : BaseActivity<DeliverGoodsNameModel>() {

    /**
     * Read once, on first use, from the launching intent; a missing extra gives an empty string,
     * never null.
     */
    private val mSelfComment by lazy { obtainSelfComment(intent) }

    override fun getLayout() = R.layout.deliver_new_goods_zdybh_activity_v2

    override fun bindView(savedInstanceState: Bundle?) {
        // Same save path as btn_sure, but it also hides the keyboard before finishing.
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The result reuses the incoming intent and overwrites the original extra;
                // whitespace-only input comes back as an empty string.
                intent.putExtra(EXTRA_SELF_COMMENT_STRING, findViewById<EditText>(R.id.edit_code).text.toString().trim())
                setResult(Activity.RESULT_OK, intent)
                KeyboardUtil.hideKeyboard(this@DeliverAddOrderZDYBHActivityV2)
                finish()
            }
        })
        // Both buttons go through bindClickEvent to onSingleClick.
        bindClickEvent(findViewById(R.id.btn_cancel))
        bindClickEvent(findViewById(R.id.btn_sure))
        // The filter cuts typed or pasted text at 50 characters, the same limit the counter shows.
        findViewById<EditText>(R.id.edit_code).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                if (editable.length > 50)
                    return
                // For example, 12 characters shows "12/50".
                findViewById<TextView>(R.id.tv_code_size).text = editable.length.toString() + "/" + 50
            }
        })
    }

    override fun initData() {
        findViewById<EditText>(R.id.edit_code).setText(mSelfComment)
        // The counter is written here directly rather than left to the text watcher.
        findViewById<TextView>(R.id.tv_code_size).text = mSelfComment.length.toString() + "/" + 50
    }

    override fun onBackPressed() {
        // The screen closes only when the user confirms; without the OK action it stays open and
        // no result is set.
        showDialog(DialogBuilder().setMessage("确认取消吗？").setGravity(Gravity.CENTER).setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                dialog.dismiss()
                // Calls the base back handling, so this override's dialog is not shown again.
                super@DeliverAddOrderZDYBHActivityV2.onBackPressed()
            }
        }))
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            // Finishes without setResult, so the caller gets the default cancelled result and no
            // text.
            R.id.btn_cancel -> showDialog(DialogBuilder().setMessage("确认取消吗？").setGravity(Gravity.CENTER).setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                    dialog.dismiss()
                    this@DeliverAddOrderZDYBHActivityV2.finish()
                }
            }))
            R.id.btn_sure -> {
                intent.putExtra(EXTRA_SELF_COMMENT_STRING, findViewById<EditText>(R.id.edit_code).text.toString().trim())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    companion object {

        private const val EXTRA_SELF_COMMENT_STRING = "extra_self_comment_string"

        @JvmStatic
        fun start(fragment: Fragment, selfComment: String, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverAddOrderZDYBHActivityV2::class.java)
            intent.putExtra(EXTRA_SELF_COMMENT_STRING, selfComment)
            fragment.startActivityForResult(intent, requestCode)
        }


        /**
         * Saving writes under the same key, so this also reads the returned text from a result
         * intent.
         */
        fun obtainSelfComment(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_SELF_COMMENT_STRING) ?: ""
        }

    }

}
