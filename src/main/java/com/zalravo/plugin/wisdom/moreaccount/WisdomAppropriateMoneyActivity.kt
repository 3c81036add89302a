/*
 * Screen for moving money from one sub-account to another account. It is launched with the source
 * account parcelled under the "data" extra. initData reads that account, shows its name and
 * available balance, and asks the view model for candidate target accounts, which arrive in
 * onAppropriateMoneySuccess and fill the adapter. Tapping a row passes its position to the
 * adapter. The commit button checks the amount and the target in turn, then sends a transfer
 * request; on success an RxBus event is posted and the screen closes.
 */
package com.zalravo.plugin.wisdom.moreaccount

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity
import com.zalravo.plugin.wisdom.moreaccount.adapter.WisdomAppropriateMoneyAdapter
import com.zalravo.plugin.wisdom.moreaccount.module.WisdomAppropriateMoneyModule
import com.zalravo.plugin.wisdom.moreaccount.req.PageArrayList
import com.zalravo.plugin.wisdom.moreaccount.req.ReqWisdomAppropriateMoneyTransfer
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateMoney
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateSelectAccount2

/**
 * 划拨款
 */

class WisdomAppropriateMoneyActivity : WisdomBaseActivity<WisdomAppropriateMoneyModule>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * The account travels as a Parcelable extra under "data". If it is null, initData does
         * nothing, so the header stays empty and no target list is queried.
         */
        fun  startContentUI(activity: Context, data: RspWisdomAppropriateSelectAccount2?) {
            val intent = Intent(activity, WisdomAppropriateMoneyActivity::class.java)
            intent.putExtra("data", data)
            activity.startActivity(intent)
        }
    }

    /**
     * Source account read from the intent. While it is null, the balance check is skipped and the
     * request's source fields stay unset.
     */
    private var rspWisdomAppropriateSelectAccount2: RspWisdomAppropriateSelectAccount2? = null

    private val appToolber: AppToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recycler_view)}
    private val etInputMoney: EditText by lazy { findViewById<EditText>(R.id.et_input_money) }
    private val tvAllMoney: TextView by lazy { findViewById<TextView>(R.id.tvAllMoney) }
    private val tvCommit: TextView by lazy { findViewById<TextView>(R.id.tv_commit) }
    private val tvShortName: TextView by lazy { findViewById<TextView>(R.id.tvShortName) }
    private val tvDepositMoney: TextView by lazy { findViewById<TextView>(R.id.tv_deposit_money) }
    private val ivCustomerService: ImageView by lazy { findViewById<ImageView>(R.id.iv_customer_service) }

    /**
     * Holds the target rows; the commit step reads the chosen target back from it with
     * getRspWisdomCutAccount.
     */
    private val mAdapter: WisdomAppropriateMoneyAdapter = WisdomAppropriateMoneyAdapter()

    override fun getLayout(): Int = R.layout.wisdom_appropriate_money_activity

    override fun bindView(bundle: Bundle?) {
        appToolber.tvRight.setOnClickListener {
            WisdomAppropriateMoneyExplainActivity.startContentUI(this)
        }
        tvAllMoney.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        ivCustomerService.setOnClickListener(this)
        mAdapter.run {
            bindToRecyclerView(recyclerView)
            setOnItemClickListener(this@WisdomAppropriateMoneyActivity)
        }
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@WisdomAppropriateMoneyActivity)
            adapter = mAdapter
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(12f)))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        rspWisdomAppropriateSelectAccount2 = intent?.getParcelableExtra("data")
        rspWisdomAppropriateSelectAccount2?.run {
            tvShortName.text = shortName
            // Shows the balance string exactly as received, with no formatting; for example,
            // depositMoney "100.50" reads 可用余额100.50元.
            tvDepositMoney.text = "可用余额$depositMoney"+"元"
            // Target accounts are queried with the source account's subsidiaryId and businessType.
            viewModel?.queryData(subsidiaryId, businessType)
        }
    }

    @LiveDataMatch
    fun onAppropriateMoneySuccess(data: PageArrayList<RspWisdomAppropriateMoney>) {
        mAdapter.setNewData(data.arrayList)

    }

    @LiveDataMatch
    fun onAppropriateMoneyTransferSuccess() {
        RxBusEventManager.postEvent("onAppropriateMoneyTransferSuccess")
        finish()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter decides what tapping a row at this position does to the selection.
        mAdapter.reFreshItem(position)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvAllMoney -> rspWisdomAppropriateSelectAccount2?.run {
                // Copies the full available balance text into the input; this does nothing when
                // there is no source account.
                etInputMoney.text = Editable.Factory.getInstance().newEditable(depositMoney)
            }
            R.id.iv_customer_service -> {
                // If getPluginServer returns null, the call is skipped.
                AMainServer.getPluginServer()?.showLineServerPhone(this)
            }
            R.id.tv_commit -> {
                val req = ReqWisdomAppropriateMoneyTransfer()
                val appropriateMoney = etInputMoney.text.toString().trim()
                if (TextUtils.isEmpty(appropriateMoney)) {
                    showDialogToast("请输入转出金额!")
                    return
                }

                // Input that is not a number, such as "abc" or "1.2.3", becomes 0.0, so it fails
                // the next check instead of throwing.
                val moneyValue = appropriateMoney.toDoubleOrNull() ?: 0.0

                if (moneyValue <= 0) {
                    showDialogToast("请输入正确转出金额!")
                    return
                } else if (rspWisdomAppropriateSelectAccount2 != null) {
                    // Only an amount strictly above the balance is rejected. With balance "100",
                    // an input of "150" is refused, while "100" passes.
                    if (moneyValue > rspWisdomAppropriateSelectAccount2!!.depositMoney.toDouble()) {
                        showDialogToast("转出金额超出可用余额!")
                        return
                    }
                }
                // The target is checked only after the amount passes. Each failed check shows a
                // toast and returns before anything is sent.
                val rspWisdomCutAccount = mAdapter.getRspWisdomCutAccount()
                if (TextUtils.isEmpty(rspWisdomCutAccount.subsidiaryId)) {
                    showDialogToast("请选择划拨至哪个账户!")
                    return
                }

                // The trimmed text is sent, not the parsed double; for example, " 50.0 " goes out
                // as "50.0".
                req.money = appropriateMoney
                rspWisdomAppropriateSelectAccount2?.run {
                    req.subsidiaryId = subsidiaryId
                    req.businessType = businessType
                    req.transactionType = transactionType
                }
                // The target supplies only its business and transaction types. Its subsidiaryId is
                // checked above but is not copied into the request.
                req.targetBusinessType = rspWisdomCutAccount.businessType
                req.targetTransactionType = rspWisdomCutAccount.transactionType

                // If viewModel is null, the safe call sends nothing and no message is shown.
                viewModel?.transferMoney(req)
            }
        }
    }
}
