/*
 * A white, full-size search bar view that inflates its layout into itself and wires its back,
 * search and clear buttons and the keyboard's search key to callbacks the caller sets. A search
 * from the button or the search key trims the text. Empty input shows the hint as a toast;
 * otherwise the keyboard is hidden and the text goes to onSearchBlock. A text-change subscription
 * shows the clear button and sets the right padding, and it is disposed when the view leaves the
 * window.
 */
package com.zalravo.zczy_hz_minsys.deliver.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.deliver_search_bar_view.view.*

class DeliverSearchBar: android.support.constraint.ConstraintLayout {

    private  var disposable: Disposable? = null

    var onSearchBlock: (content: String)->Unit = {}
    var onClearBlock: ()->Unit = {}
    // Returning true lets the back button hide the keyboard and finish the host, but only when the
    // context is an Activity; returning false leaves that to the caller.
    var onBackBlock: ()->Boolean = {true}

    constructor(context: Context) : super(context){
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?,defStyleAttr: Int) : super(context, attrs,defStyleAttr){
        initView()
        initData()
    }

    private fun initView() {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(Color.WHITE)
        // Inflating with this as root attaches the children, so the synthetic view references used
        // in initData resolve only after initView has run.
        LayoutInflater.from(context)
            .inflate(R.layout.deliver_search_bar_view, this)
    }

    private  fun initData() {

        img_back.setOnClickListener {
            if(onBackBlock()) {
                (context as? Activity)?.let {
                    KeyboardUtil.hideKeyboard(search_title)
                    it.finish()
                }
            }
        }

        btn_search.setOnClickListener {
            onSearch()
        }

        btn_clear.setOnClickListener {
            // Clearing the text fires the text-change subscriber at once, which hides the clear
            // button and resets the padding before onClearBlock runs.
            search_title.setText("")
            onClearBlock()
        }

        // Widen the right padding while text is present to make room for the clear button
        disposable = RxTextView.textChanges(search_title)
            .map { it.toString() }
            .subscribe {
                // The subscription also gets the current text on subscribe, so the padding and
                // clear button are set up at construction.
                val hasText = it.isNotEmpty()
                if (hasText) {
                    // The right padding is 35dp while text is present and 5dp when empty.
                    search_title.setPadding(ResUtil.dp2px(30f), 0, ResUtil.dp2px(35f), 0)
                } else {
                    search_title.setPadding(ResUtil.dp2px(30f), 0, ResUtil.dp2px(5f), 0)
                }
                btn_clear.setVisible(hasText)
            }
        search_title.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                onSearch()
                // True consumes the search action; any other action returns false and keeps its
                // default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun  onSearch(){
        // Trimming turns "  abc " into "abc", so whitespace-only input counts as empty.
        val content = search_title.text.toString().trim()
        if(content.isEmpty()){
            Toast.makeText(context, search_title.hint, Toast.LENGTH_LONG).show()
        }else {
            KeyboardUtil.hideKeyboard(search_title)
            onSearchBlock(content)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

    fun setHint(hint: String){
        search_title.hint = hint
    }

}
