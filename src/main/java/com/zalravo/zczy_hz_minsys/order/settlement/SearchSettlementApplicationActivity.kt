/*
 * Shows a search screen for settlement applications. The user types a keyword, and a
 * pull-to-refresh list pages through results fetched by the view model. The list's refresh and
 * load-more callbacks both read the keyword from the search field. They build the same request
 * from the logged-in user's ids, the page number and the consignorSubSelect value passed in by
 * start. Results come back through querySettlementApplicationByType and go to the list layout, and
 * tapping an item opens a confirmation or detail screen depending on its state.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.adapter.SettlementApplicationAdapter
import com.zalravo.zczy_hz_minsys.order.settlement.bean.QuerySettlementApplicationByTypeReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationItemBean

/**
 * 结算申请搜索页面
 */
class SearchSettlementApplicationActivity : BaseActivity<SettlementApplicationModel>() {

    override fun getLayout(): Int = R.layout.order_settlement_application_search_activity

    companion object {

        /**
         * Request codes checked in onActivityResult; OPERATION_REQ is the one passed when an item
         * tap opens ConfirmSettlementActivity.
         */
        private const val OPERATION_REQ: Int = 6177

        private const val REQUEST_COMMIT: Int = 50

        private const val REQUEST_REJECT: Int = 51

        /**
         * Puts consignorSubSelect in the intent under the same key that bindView reads back; a
         * null context makes it return without starting anything.
         */
        @JvmStatic
        fun start(context: Context?, consignorSubSelect: String) {
            if (context == null) {
                return
            }
            val intent = Intent(context, SearchSettlementApplicationActivity::class.java)
            intent.putExtra("consignorSubSelect", consignorSubSelect)
            context.startActivity(intent)
        }
    }

    //货主标识
    private var consignorSubSelect: String = ""

    /**
     * Built with false and handed to the list layout below; item taps read their rows back through
     * the listener's adapter argument.
     */
    private val settlementApplicationAdapter = SettlementApplicationAdapter(false)


    /**
     * Read once from the login when the activity object is created, so every request from this
     * screen carries the same user id, name and child id.
     */
    private val userId: String = CommServer.getUserServer().login.userId

    private val userName: String = CommServer.getUserServer().login.userName

    private val childId: String = CommServer.getUserServer().login.childId

    /**
     * Sets up the list with an empty view, 7 dp spacing between items, the item listener and the
     * paging callbacks. Then it sets up the search field and the two buttons whose clicks are
     * routed to onSingleClick.
     */
    override fun bindView(bundle: Bundle?) {
        consignorSubSelect = intent.getStringExtra("consignorSubSelect")
        CommEmptyView.creatorDef(this).let {
            findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore).apply {
                setAdapter(settlementApplicationAdapter, false)
                setEmptyView(it)
                addItemDecorationSize(ResUtil.dp2px(7f))
                addOnItemListener(onItemClickListener)
                setOnLoadListener(object : OnLoadingListener {
                    override fun onRefreshUI(nowPage: Int) {
                        // The keyword is trimmed, so "  abc " is sent as "abc". If it is empty, a
                        // prompt built from the field's hint is shown, and the request below is
                        // still sent.
                        val etSearch = this@SearchSettlementApplicationActivity.findViewById<EditText>(R.id.editSearchSettlement).text.toString().trim()
                        if (etSearch.isEmpty()) {
                            showDialogToast("请输入${this@SearchSettlementApplicationActivity.findViewById<EditText>(R.id.editSearchSettlement).hint}")
                        }
                        viewModel?.querySettlementApplicationByType(
                                QuerySettlementApplicationByTypeReq(
                                        userId, userName, childId,
                                        nowPage,
                                        -1,
                                        etSearch,
                                        consignorSubSelect = consignorSubSelect
                                )
                        )
                    }

                    // Builds the same request as onRefreshUI; only the page number supplied by the
                    // layout differs.
                    override fun onLoadMoreUI(nowPage: Int) {
                        val etSearch = this@SearchSettlementApplicationActivity.findViewById<EditText>(R.id.editSearchSettlement).text.toString().trim()
                        if (etSearch.isEmpty()) {
                            showDialogToast("请输入${this@SearchSettlementApplicationActivity.findViewById<EditText>(R.id.editSearchSettlement).hint}")
                        }
                        viewModel?.querySettlementApplicationByType(
                                QuerySettlementApplicationByTypeReq(
                                        userId, userName, childId,
                                        nowPage,
                                        -1,
                                        etSearch,
                                        consignorSubSelect = consignorSubSelect
                                )
                        )
                    }


                })
            }
        }
        initEdit()
        bindClickEvent(findViewById(R.id.btnSearchSettlementClear))
        bindClickEvent(findViewById(R.id.btnSearchSettlementCancel))
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btnSearchSettlementClear -> {
                //清空搜索框
                findViewById<EditText>(R.id.editSearchSettlement).setText("")
            }
            R.id.btnSearchSettlementCancel -> {
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored. For the three request codes, the list layout
        // is asked to refresh so that changes made on the launched screen show up.
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        if (REQUEST_COMMIT == requestCode || REQUEST_REJECT == requestCode || OPERATION_REQ == requestCode) {
            findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore).onAutoRefresh()
        }
    }

    private fun initEdit() {
        // Each text value, including the current text that RxBinding's textChanges emits on
        // subscribe, sets the clear button to GONE for empty text and VISIBLE otherwise. The
        // subscription is handed to putDisposable.
        RxTextView.textChanges(findViewById<EditText>(R.id.editSearchSettlement))
                .map {
                    it.toString()
                }
                .subscribe {
                    findViewById<ImageView>(R.id.btnSearchSettlementClear).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }.let {
                    putDisposable(it)
                }

        findViewById<EditText>(R.id.editSearchSettlement).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Only the IME search action is consumed (returns true); other actions return false,
            // so default handling continues. Unlike the paging callbacks, an empty keyword here
            // only prompts and does not refresh.
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    KeyboardUtil.hideKeyboard(findViewById<EditText>(R.id.editSearchSettlement))
                    //关键字为空时提示输入，否则刷新列表
                    val etSearch = findViewById<EditText>(R.id.editSearchSettlement).text.toString().trim()
                    if (etSearch.isEmpty()) {
                        showDialogToast("请输入${findViewById<EditText>(R.id.editSearchSettlement).hint}")
                    } else {
                        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore).onAutoRefresh()
                    }
                    return true
                }
                return false
            }
        })

    }


    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            // The row is cast to a nullable bean. With state "0", a one-element list goes under
            // batch_settlement_application to ConfirmSettlementActivity with code OPERATION_REQ,
            // so an OK result there refreshes this list. Any other state, including a null bean,
            // opens the detail screen with the row's orderId.
            val settlementApplicationBean = adapter.data[position] as SettlementApplicationItemBean?
            if ("0" == settlementApplicationBean?.settleApplyState) {
                val batchConfirmBundle = Bundle()
                batchConfirmBundle.putParcelableArrayList("batch_settlement_application", arrayListOf<SettlementApplicationItemBean?>(settlementApplicationBean))
                batchConfirmBundle.putString("consignorSubSelect", consignorSubSelect)
                startActivityForResult(Intent(this@SearchSettlementApplicationActivity, ConfirmSettlementActivity::class.java).apply {
                    putExtras(batchConfirmBundle)
                }, OPERATION_REQ)
            } else {
                SettlementApplicationDetailActivity.start(this@SearchSettlementApplicationActivity, settlementApplicationBean?.orderId, consignorSubSelect)

            }
        }
    }


    /**
     * Named like the view model call and marked LiveDataMatch. It takes the page result, which may
     * be null, and passes it to the list layout's onRefreshCompale to end the refresh or
     * load-more.
     */
    @LiveDataMatch
    fun querySettlementApplicationByType(data: PageList<SettlementApplicationItemBean>?) {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore).onRefreshCompale(data)
    }


}
