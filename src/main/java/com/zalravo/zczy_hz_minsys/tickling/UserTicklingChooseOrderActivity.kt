package com.zalravo.zczy_hz_minsys.tickling

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.tickling.adapter.UserTicklingChooseOrderAdapter
import com.zalravo.zczy_hz_minsys.tickling.model.UserTicklingChooseOrderModel
import com.zalravo.zczy_hz_minsys.tickling.req.RspQueryPromblemFeedbackOrderList

/**
 * Lists orders for the user to pick one. The caller passes the current selection as JSON under
 * EXTRA_DATA_JSON. The picked item is returned as RESULT_OK JSON under the same key.
 */
class UserTicklingChooseOrderActivity : BaseActivity<UserTicklingChooseOrderModel>() {

    private val swipeToLoadLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout) }
    private val rlViewSearch by lazy { findViewById<View>(R.id.rl_search_view) }
    private val tvBtnSearch by lazy { findViewById<TextView>(R.id.tv_search) }
    private val layoutSearch by lazy { findViewById<View>(R.id.layout_search) }
    /**
     * Resolves the same id as tvBtnSearch. This reference is used as the click target that opens
     * the search panel, while tvBtnSearch is used for its displayed text.
     */
    private val btnViewSearch by lazy { findViewById<View>(R.id.tv_search) }
    private val editSearch by lazy { findViewById<EditText>(R.id.edit_search) }
    private val btnClear by lazy { findViewById<View>(R.id.btn_clear) }
    private val btnCancel by lazy { findViewById<View>(R.id.btn_cancel) }
    /**
     * Decoded once, on first use, from the launching intent. Because obtainData falls back to an
     * empty instance, this is never null even when the caller passed no selection.
     */
    private val eData by lazy {
        obtainData(intent)
    }

    companion object {

        private const val EXTRA_DATA_JSON = "extra_data_json"

        @JvmStatic
        fun start(
            activity: Activity,
            selectData: RspQueryPromblemFeedbackOrderList?,
            requestCode: Int
        ) {
            // The caller gets the chosen order in onActivityResult with the same requestCode and
            // should decode it with obtainData, since the result uses the same extra key.
            activity.startActivityForResult(
                Intent(activity, UserTicklingChooseOrderActivity::class.java)
                    .apply {
                        putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(selectData))
                    },
                requestCode
            )
        }

        @JvmStatic
        fun obtainData(intent: Intent?): RspQueryPromblemFeedbackOrderList {
            // A null intent, a missing extra or a null decode all yield a new empty
            // RspQueryPromblemFeedbackOrderList, so callers never need a null check.
            return intent?.getStringExtra(EXTRA_DATA_JSON)
                ?.let { JsonUtil.toJsonObject(it, RspQueryPromblemFeedbackOrderList::class.java) }
                ?: RspQueryPromblemFeedbackOrderList()
        }
    }

    override fun getLayout(): Int {
        return R.layout.user_tickling_choose_order_activity
    }

    /**
     * initList must run before initData, because the auto refresh started there relies on the load
     * listener and adapter set up in initList.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        initList()
        initEdit()
        bindClickEvent(layoutSearch)
        bindClickEvent(btnViewSearch)
        bindClickEvent(btnClear)
        bindClickEvent(btnCancel)
    }

    override fun initData() {
        // Starts a refresh through the layout, which calls onLoadUI and so getNetInfo with only a
        // page number, loading the list without search text. showSearchView(false) reuses this to
        // reset the list.
        swipeToLoadLayout.onAutoRefresh()
    }

    override fun onSingleClick(view: View) {
        super.onSingleClick(view)
        when (view.id) {
            R.id.tv_search -> {
                showSearchView(true)
            }
            // Tapping outside the panel or cancelling clears the shown query before hiding the
            // panel, which also reloads the unfiltered list.
            R.id.layout_search, R.id.btn_cancel -> {
                tvBtnSearch.text = ""
                showSearchView(false)
            }
            R.id.btn_clear -> {
                editSearch.setText("")
            }
            else -> {
            }
        }
    }

    private fun initList() {
        // The adapter is given the decoded current selection before it is attached.
        val ticklingAdapter = UserTicklingChooseOrderAdapter().apply {
            selectData = eData
        }
        swipeToLoadLayout.setEmptyView(
            CommEmptyView.creatorDef(this)
        )
        swipeToLoadLayout.addItemDecorationSize(ResUtil.dp2px(7f))
        swipeToLoadLayout.setAdapter(
            ticklingAdapter,
            true
        )
        // Pull-to-refresh and load-more both arrive here and pass only the page number to the view
        // model.
        swipeToLoadLayout.setOnLoadListener2(object : OnLoadingListener2 {
            override fun onLoadUI(nowPage: Int) {
                viewModel?.getNetInfo(nowPage)
            }
        })
        swipeToLoadLayout.addOnItemListener(ticklingTouchListener)
    }

    private val ticklingTouchListener: OnItemClickListener =
        object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Items that are not RspQueryPromblemFeedbackOrderList are ignored, so the
                // activity stays open.
                val itemData = adapter.getItem(position)
                if (itemData is RspQueryPromblemFeedbackOrderList) {
                    // Reuses the activity's own launching intent as the result, replacing the
                    // incoming selection JSON with the tapped item.
                    intent.putExtra(
                        EXTRA_DATA_JSON,
                        JsonUtil.toJson(itemData)
                    )
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

    private fun initEdit() {
        // The clear button is shown only while the field has text. RxBinding emits the current
        // text on subscribe, so the button starts hidden for an empty field.
        putDisposable(
            RxTextView.textChanges(editSearch)
                .map {
                    it.toString()
                }
                .subscribe {
                    btnClear.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }
        )

        // Returning true consumes only the IME search action; other actions fall through to
        // default handling.
        editSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val currentSearchText = editSearch.text.toString().trim()

                // The text is trimmed first, so input of only spaces counts as empty and triggers
                // the prompt instead of a request.
                if (currentSearchText.isEmpty()) {
                    showDialogToast("请输入运单号")
                } else {
                    rlViewSearch.visibility = View.VISIBLE
                    layoutSearch.visibility = View.GONE
                    // The query was already captured in currentSearchText. Clearing the field here
                    // also hides the clear button through the textChanges subscription.
                    editSearch.setText("")
                    val imm =
                        editSearch.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        editSearch.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                    // The query moves to the collapsed search bar's label, so the user still sees
                    // which filter is active.
                    tvBtnSearch.text = currentSearchText
                    // A new search always starts from page 1 and passes the text explicitly,
                    // unlike the paged loads in onLoadUI.
                    viewModel?.getNetInfo(1, currentSearchText)
                }
                true
            } else {
                false
            }
        }
    }

    private fun showSearchView(isShowSearch: Boolean) {
        if (isShowSearch) { // 显示搜索界面
            layoutSearch.visibility = View.VISIBLE
            rlViewSearch.visibility = View.GONE

            editSearch.apply {
                val imm =
                    this.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                this.requestFocus()
                // Focus is requested before showSoftInput, since the input method attaches to the
                // focused view.
                imm.showSoftInput(this, 0)
            }
        } else { // 不显示搜索界面
            rlViewSearch.visibility = View.VISIBLE
            layoutSearch.visibility = View.GONE

            // 恢复默认状态
            editSearch.setText("")

            // 隐藏键盘
            editSearch.apply {
                val imm =
                    this.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    this.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }

            // 重置状态（查询默认的不带搜索条件的运单数据）
            initData()
        }
    }

    /**
     * Receives page results from the view model and passes them to the refresh layout, which ends
     * the refresh or load-more state.
     */
    @LiveDataMatch
    fun onGetNetInfoSuccess(data: PageList<RspQueryPromblemFeedbackOrderList>?) {
        swipeToLoadLayout.onRefreshCompale(data)
    }
}
