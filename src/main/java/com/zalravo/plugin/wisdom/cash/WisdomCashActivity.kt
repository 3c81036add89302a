/*
 * Runs a withdrawal: the user picks a card, enters an amount no larger than the balance passed in,
 * and enters the fund password. The request then goes through two rounds with the view model.
 * initData loads the cards and today's remaining count. commit validates the input, and its
 * password callback asks for system time with optionTimeType "1". onSysTimeSuccess on type "1"
 * sends the apply request and keeps times. onDepositNoHUESuccess writes the returned authToken
 * into that kept object, switches it to "2" and asks for time again. Type "2" sends the confirm
 * request, and onCashSuccess opens the result screen or shows the server's message.
 */
package com.zalravo.plugin.wisdom.cash

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity
import com.zalravo.plugin.wisdom.modle.cash.WisdomCashModle
import com.zalravo.plugin.wisdom.req.RspWisdomCashTime
import com.zalravo.plugin.wisdom.req.cash.ReqApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspCashCount
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.widget.InputPwdDialog

/**
 * 转出(提现)：选择银行卡、输入金额、输入资金密码 -> 申请出金 -> 确认出金
 */
class WisdomCashActivity : WisdomBaseActivity<WisdomCashModle>(), View.OnClickListener {

    companion object {
        /**
         * All four extras may be null. depositMoney is read in initData with a "0.00" fallback,
         * and the other three are read only when the apply request is built.
         */
        @JvmStatic
        fun startContentUI(context: Context, depositMoney: String?, subsidiaryId: String?, businessType: String?, transactionType: String?) {
            val intent = Intent(context, WisdomCashActivity::class.java)
            intent.putExtra("depositMoney", depositMoney)
            intent.putExtra("subsidiaryId", subsidiaryId)
            intent.putExtra("businessType", businessType)
            intent.putExtra("transactionType", transactionType)
            context.startActivity(intent)
        }
    }

    private lateinit var tvBankName: TextView
    private lateinit var tvUsableMoney: TextView
    private lateinit var tvCashCount: TextView
    private lateinit var etMoney: EditText
    private lateinit var tvCommit: TextView

    /** 可转出金额 */
    private var depositMoney = "0.00"
    private var bankList: List<RspBankList> = emptyList()
    /**
     * Stays null until a card list with at least one entry arrives, and commit refuses to continue
     * without it.
     */
    private var selectBank: RspBankList? = null

    override fun getLayout(): Int = R.layout.wisdom_cash_activity

    override fun bindView(bundle: Bundle?) {
        tvBankName = findViewById(R.id.tv_bank_name)
        tvUsableMoney = findViewById(R.id.tv_usable_money)
        tvCashCount = findViewById(R.id.tv_cash_count)
        etMoney = findViewById(R.id.et_money)
        tvCommit = findViewById(R.id.tv_commit)
        tvBankName.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        findViewById<View>(R.id.tv_all).setOnClickListener(this)
    }

    override fun initData() {
        depositMoney = intent.getStringExtra("depositMoney") ?: "0.00"
        tvUsableMoney.text = "可转出金额 $depositMoney 元"
        // The two queries are independent. Their results arrive in onQueryBankListSuccess and
        // onQueryCountSuccess, in whatever order they finish.
        viewModel?.getBankData()
        viewModel?.queryCashCount()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Copies the balance text unchanged, for example "100.00", so it always passes the
            // limit check in commit.
            R.id.tv_all -> etMoney.setText(depositMoney)
            R.id.tv_bank_name -> {
                // No picker opens before any cards have loaded.
                if (bankList.isEmpty()) return
                AlertDialog.Builder(this)
                        .setItems(bankList.map { bankText(it) }.toTypedArray()) { dialog, which ->
                            dialog.dismiss()
                            // which is the tapped row index, and it matches bankList because the
                            // labels were mapped in the same order.
                            showBank(bankList[which])
                        }.show()
            }
            R.id.tv_commit -> commit()
        }
    }

    private fun commit() {
        // Text that is not a number, such as "" or "1,000", becomes null and gets the same prompt
        // as zero or a negative amount.
        val money = etMoney.text.toString().trim().toDoubleOrNull()
        if (money == null || money <= 0) {
            showDialogToast("请输入转出金额")
            return
        }
        // Example: with a balance of "100.00", an input of "150" stops here, while "100" passes.
        if (money > (depositMoney.toDoubleOrNull() ?: 0.0)) {
            showDialogToast("转出金额不能大于可转出金额")
            return
        }
        val bank = selectBank
        if (bank == null) {
            showDialogToast("请选择转出银行卡")
            return
        }
        // The dialog is shown against tvCommit. Its callback only runs after a password has been
        // entered, and it starts the first time request.
        InputPwdDialog(this) { keyPwd ->
            val times = RspWisdomCashTime()
            times.optionTimeType = "1"
            // Only the Md5Util.mmd5 hash is kept. The confirm step later sends this same value as
            // depositPwd.
            times.optionPwd = Md5Util.mmd5(keyPwd)
            // The card id travels inside times, so the apply step reads cardId from times.cid and
            // not from selectBank.
            times.cid = bank.cid
            viewModel?.getSystemTime(times)
        }.show(tvCommit)
    }

    /**
     * Null parts become empty strings. For example, a name with a null number gives the name
     * followed by a single space.
     */
    private fun bankText(bank: RspBankList): String = "${bank.bankName ?: ""} ${bank.bankNo ?: ""}"

    private fun showBank(bank: RspBankList) {
        selectBank = bank
        tvBankName.text = bankText(bank)
    }

    @LiveDataMatch
    fun onQueryBankListSuccess(data: PageList<RspBankList>?) {
        // A null page or a null rootArray both become an empty list.
        bankList = data?.rootArray ?: emptyList()
        if (bankList.isEmpty()) {
            tvBankName.text = "暂无银行卡"
            return
        }
        // Prefers the first card whose isDefault is "1" and falls back to the first card in the
        // list.
        showBank(bankList.firstOrNull { TextUtils.equals("1", it.isDefault) } ?: bankList[0])
    }

    @LiveDataMatch
    fun onQueryCountSuccess(data: RspCashCount) {
        tvCashCount.text = "今日剩余转出次数：${data.cashCount}次"
    }

    @LiveDataMatch
    fun onSysTimeSuccess(times: RspWisdomCashTime) {
        // Only "1" starts the apply step. Any other value, including null, takes the confirm
        // branch.
        if (TextUtils.equals("1", times.optionTimeType)) {
            // 申请出金
            val req = ReqApplyDepositNoHUE()
            req.subsidiaryId = intent.getStringExtra("subsidiaryId")
            req.businessType = intent.getStringExtra("businessType")
            req.transactionType = intent.getStringExtra("transactionType")
            req.cardId = times.cid
            // The amount is read from the field again at this point, so whatever the field holds
            // now is what gets sent.
            req.depositMoney = etMoney.text.toString().trim()
            req.systemTime = times.currentTimeInterval
            viewModel?.applyDepositNoHUE(req)
            this.times = times
        } else {
            // 确认出金
            val req = ReqCashConfirmDeposit()
            // This branch depends on optionPwd and authToken still being present on the times
            // object it receives.
            req.depositPwd = times.optionPwd
            req.token = times.authToken
            req.systemTime = times.currentTimeInterval
            viewModel?.doCash(req)
        }
    }

    /**
     * Holds the time object between sending the apply request and receiving its success, so the
     * token can be attached to it.
     */
    private var times: RspWisdomCashTime? = null

    @LiveDataMatch
    fun onDepositNoHUESuccess(data: RspApplyDepositNoHUE) {
        // When no apply step is pending, the callback is ignored.
        val times = this.times ?: return
        times.authToken = data.authToken
        // Switching to "2" makes the next onSysTimeSuccess take the confirm branch.
        times.optionTimeType = "2"
        viewModel?.getSystemTime(times)
    }

    @LiveDataMatch
    fun onCashSuccess(data: BaseRsp<RspCashConfirmDeposit>) {
        if (data.success()) {
            // A null data payload is replaced by an empty RspCashConfirmDeposit, so the result
            // screen still opens.
            WisdomCashSuccessActivity.startContentUI(this, data.data ?: RspCashConfirmDeposit())
            finish()
        } else {
            val dialog = DialogBuilder()
            dialog.setTitle("提示")
            dialog.setMessage(data.msg)
            dialog.setHideCancel(true)
            dialog.setOKTextColor("知道了", R.color.color_5086fc)
            showDialog(dialog)
        }
    }
}
