/*
 * Lets the user build a free-text note of up to 200 characters by typing or by tapping tags from a
 * list passed in by the calling fragment. start serializes the tag list to JSON and puts it in the
 * intent with the earlier text. allData and otherMessage lazily read both back, and initData puts
 * the text into the editor. The toolbar's right action writes the trimmed text back under the same
 * key and returns RESULT_OK, so the caller reads it with obtainOther. Pressing back asks for
 * confirmation, then finishes without setting a result here.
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
import android.widget.TextView

import com.example.library.AutoFlowLayout
import com.example.library.FlowAdapter
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverGoodsNameModel
import kotlinx.android.synthetic.main.deliver_new_goods_zxhyq_activity_v2.*

class DeliverAddOrderZXHYQActivityV2 : BaseActivity<DeliverGoodsNameModel>() {
    companion object{
        private const val EXTRA_ALL_DATA = "extra_all_data"
        private const val EXTRA_OTHER_DATA = "extra_other_data"
        @JvmStatic
        fun start(fragment: Fragment, allData: ArrayList<String>, other: String, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverAddOrderZXHYQActivityV2::class.java)
                .apply {
                    putExtra(EXTRA_ALL_DATA, JsonUtil.toJson(allData))
                    putExtra(EXTRA_OTHER_DATA, other)
                }
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns an empty string when the intent or the extra is null. It works on both the
         * launch intent and the result intent, because both use the same key.
         */
        fun obtainOther(intent: Intent?) = intent?.getStringExtra(EXTRA_OTHER_DATA) ?: ""
    }

    // Falls back to an empty list when the extra is missing, so the flow layout shows no tags.
    private val allData: List<String> by lazy {
        intent?.getStringExtra(EXTRA_ALL_DATA)?.let {
            JsonUtil.toJsonArray(it,
                String::class.java)
        } ?: listOf()
    }
    private val otherMessage: String by lazy { obtainOther(intent) }

    override fun getLayout() = R.layout.deliver_new_goods_zxhyq_activity_v2

    override fun bindView(bundle: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener(View.OnClickListener {
            // Reuses the launching intent as the result and overwrites the original text extra, so
            // obtainOther on the result returns the edited text.
            intent.putExtra(EXTRA_OTHER_DATA, edit_code.text.toString().trim())
            setResult(Activity.RESULT_OK, intent)
            KeyboardUtil.hideKeyboard(this@DeliverAddOrderZXHYQActivityV2)
            finish()
        })
        val flow_view = this.findViewById<AutoFlowLayout<String>>(R.id.flow_view)
        flow_view.setOnItemClickListener(object : AutoFlowLayout.OnItemClickListener {
            // Appends the tapped tag's text after a semicolon. For example, "A" plus tag "B"
            // becomes "A;B", and an empty editor becomes just "B". Tapping the same tag again adds
            // it again.
            override fun onItemClick(position: Int, view: View) {
                val tvTagError = view.findViewById<TextView>(R.id.tvTagError)
                val chk = tvTagError.text
                val editStr = edit_code.text.toString()
                if (editStr.isEmpty()){
                    this@DeliverAddOrderZXHYQActivityV2.edit_code.setText(chk)
                }else{
                    this@DeliverAddOrderZXHYQActivityV2.edit_code.setText("$editStr;$chk")
                }
                // Moves the cursor to the end after setText, so further typing continues after the
                // appended tag.
                edit_code.setSelection(edit_code.text.toString().length)
            }
        })
        flow_view.setAdapter(object : FlowAdapter<String>(allData) {
            override fun getView(position: Int): View {
                return getTextView(getItem(position))
            }
        })
        val checkedPos = flow_view.checkedViews
        tv_more.setOnClickListener(View.OnClickListener {
            flow_view.maxLines = 100000
            ViewUtil.setVisible(tv_more, false)
        })
        // Caps input at 200 characters, the same limit the counter below shows.
        edit_code.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        edit_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length > 200) return
                // Updates the counter after every edit, including the setText calls from initData
                // and tag taps.
                tv_code_size.text = "${s.length}/200"
            }
        })
    }

    // Inflates each tag view with no parent and sets its tvTagError text, which the click listener
    // reads back as the tag value.
    private fun getTextView(content: CharSequence): View =
        View.inflate(this, R.layout.deliver_add_order_zxhyq_item, null)
            .apply {
                findViewById<TextView>(R.id.tvTagError).text = content
            }

    override fun initData() {
        edit_code.setText(otherMessage)

    }

    override fun onBackPressed() {
        showDialog(DialogBuilder()
            .setMessage("确认取消吗？")
            .setGravity(Gravity.CENTER)
            .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                    dialogInterface.dismiss()
                    // Calls the Activity's own back handling directly, so this override and its
                    // dialog are not triggered a second time.
                    super@DeliverAddOrderZXHYQActivityV2.onBackPressed()
                }
            }))
    }
}
