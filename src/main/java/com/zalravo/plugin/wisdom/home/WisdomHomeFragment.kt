/*
 * Drives the home screen of the wallet plugin: it asks the view model for the account summary and
 * the bank card count, and the @LiveDataMatch callbacks fill the views and store subsidiaryId,
 * businessType and transactionType for later navigation. The withdraw button starts a chain of
 * calls: a permission check, then a device check, and, if the device check fails, an SMS code
 * dialog; both successful paths open the cash screen. An account switch arrives as an RxBus event,
 * which reloads the data and sets cutOver so the next onResume skips one reload. Guide overlays
 * for the multi-account views are shown at most once each, tracked by two cache keys.
 */
package com.zalravo.plugin.wisdom.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jaeger.library.StatusBarUtil
import com.sfh.lib.AppCacheManager
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity
import com.zalravo.plugin.wisdom.budget.WisdomBudgetListActivity
import com.zalravo.plugin.wisdom.cash.WisdomCashActivity
import com.zalravo.plugin.wisdom.home.view.WisdomHomeToolbar
import com.zalravo.plugin.wisdom.modle.home.WisdomHomeModle
import com.zalravo.plugin.wisdom.moreaccount.WisdomAppropriateSelectAccountActivity
import com.zalravo.plugin.wisdom.moreaccount.WisdomCutAccountActivity
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomCutAccount
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState
import com.zalravo.plugin.wisdom.rsp.home.RspUnReceiveMoney
import com.zalravo.plugin.wisdom.scancash.WisdomScanActivity
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.WisdomAuthenticationDialog
import com.zalravo.plugin.wisdom.scancash.req.ReqWisdomAuthenticaton
import com.zalravo.plugin.wisdom.settle.WisdomSettleBondActivity
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil
import com.zalravo.zczy_hz_minsys.lead.EnumLocation
import com.zalravo.zczy_hz_minsys.lead.ILeadDialog
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

/**
 * 首页
 */
class WisdomHomeFragment : BaseFragment<WisdomHomeModle>(), View.OnClickListener {
    /**
     * 子公司Id
     */
    private var subsidiaryId: String? = null
    /**
     * 业务平台
     */
    private var businessType: String? = null

    /**
     * Set only from the home account response and passed to the cash and recharge screens; the
     * account switch event does not change it until the reload response arrives.
     */
    private var transactionType: String? = null

    // 是否切换过账户
    private var cutOver = false

    /**
     * Toolbar whose left action opens the scan screen with the current businessType, whose right
     * action opens the manage screen, and whose customer service button asks the plugin server to
     * show the service line.
     */
    private var wisdomMainToolBar: WisdomHomeToolbar? = null

    private var tvQuestionMark: ImageView? = null

    //账户详情
    private var llLookDetail: TextView? = null

    // 账户余额
    private var tvMoney: TextView? = null

    // 充值
    private var tvCharge: View? = null

    // 提现
    private var tvCash: View? = null

    //银行卡提示
    private var llBankAlert: FrameLayout? = null
    /**
     * Hides the bank alert only until the next bank query that reports no cards, which makes it
     * visible again.
     */
    private var ivBankAlertDelete: ImageView? = null


    /**
     * Shows the card count such as "2张", or "去添加" when there is no response or the count is empty
     * or "0".
     */
    private var tvBank: TextView? = null

    private var rlBank: RelativeLayout? = null

    /**
     * Shown and hidden together with the bank alert, following the same card count rule.
     */
    private var tvPoint: TextView? = null

    /**
     * Made visible on every successful home query; a tap opens the settle bond screen for the
     * current subsidiary and business type.
     */
    private var rlBondMoney: RelativeLayout? = null

    private var tvBondMoney: TextView? = null

    // 建行支付入口
    private var rlCcb: RelativeLayout? = null

    // 最近收入
    private var tvZjsrValue: TextView? = null
    // 最近支出
    private var tvZjzcValue: TextView? = null

    // 还款
    private var tvRepayment: TextView? = null

    // 余额不足
    private var tvMoneyUnenough: TextView? = null

    /**
     * Shown only when the home response sets multiAccountFlag, together with view6.
     */
    private var clMultiple: ConstraintLayout? = null

    /**
     * Visible only when the account has multiple sub-accounts and transferFlag is "1"; a tap opens
     * the account selection screen.
     */
    private var tvAppropriateMoney: TextView? = null

    /**
     * A tap opens the account switch screen for a result, using MULTI_ACCOUNT_REQUEST_CODE.
     */
    private var view6: ConstraintLayout? = null

    /**
     * Shows totalMoney from the home response, only in the multi-account layout.
     */
    private var tvTotalMoney: TextView? = null

    private var tvShortName: TextView? = null

    /**
     * Last bank count response, or null if none has arrived or the server returned null; the bank
     * row click reads it to choose between the card list and adding a card.
     */
    private var rspHomeBankNum: RspHomeBankNum? = null

    /**
     * llEmpty and llWisdom are always toggled as a pair, so exactly one of them is visible after
     * any home query result.
     */
    private var llEmpty: LinearLayout? = null

    private var llWisdom: LinearLayout? = null

    private var tvCustomer: TextView? = null

    /**
     * Starts as "0.00" until a home query succeeds; it is passed to the cash screen and compared
     * with the unpaid amount.
     */
    private var depositMoney = "0.00"

    /**
     * Request code used when opening the account switch screen; the switch result itself is
     * handled in onRxCutAccountSuccess.
     */
    private val MULTI_ACCOUNT_REQUEST_CODE = 18

    override fun getLayout() = R.layout.wisdom_home_fragment

    /**
     * On the first load subsidiaryId and businessType are still null, so the first home request is
     * sent with nulls and its response fills them in.
     */
    override fun initData() {
        viewModel?.getHomeAccount(subsidiaryId, businessType)
        viewModel?.getBankNum()
    }

    /**
     * Views must be looked up before listeners are attached, because initListener uses the fields
     * with safe calls and would silently skip any that are still null.
     */
    override fun bindView(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initListener()
    }

    private fun initListener() {
        tvCash?.setOnClickListener(this)
        tvCharge?.setOnClickListener(this)
        ivBankAlertDelete?.setOnClickListener(this)
        tvQuestionMark?.setOnClickListener(this)
        rlBondMoney?.setOnClickListener(this)
        rlBank?.setOnClickListener(this)
        llLookDetail?.setOnClickListener(this)
        tvRepayment?.setOnClickListener(this)
        tvAppropriateMoney?.setOnClickListener(this)
        view6?.setOnClickListener(this)
    }

    /**
     * Reloads only while the fragment is visible to the user and no account switch has just
     * happened, because the switch handler has already sent the same two requests. cutOver is
     * cleared on every resume, so only one reload is skipped: a switch sets it, returning from the
     * switch screen skips the reload and resets it.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            if (!cutOver) {
                viewModel?.getHomeAccount(subsidiaryId, businessType)
                viewModel?.getBankNum()
            }
        }
        cutOver = false
    }

    /**
     * Binds all views, wires the toolbar callbacks and builds the clickable customer service text.
     */
    private fun initView(parentView: View) {
        wisdomMainToolBar = parentView.findViewById(R.id.wisdom_main_tool_bar)
        //客服电话
        wisdomMainToolBar?.showCustomerService()
        wisdomMainToolBar?.toolBarClickListener = object : WisdomHomeToolbar.ToolBarClickListener {

            override fun onLeftClickListner() {
                context?.apply {
                    WisdomScanActivity.startUI(this, businessType)
                }
            }

            override fun onRightClickListner() {
                WisdomManageActivity.startContentUI(activity)
            }

            override fun onClickCustomerService() {
                //拨打电话
                var amainServer = AMainServer.getPluginServer()
                amainServer?.showLineServerPhone(activity)
            }
        }

        tvQuestionMark = parentView.findViewById(R.id.tv_question_mark)
        llLookDetail = parentView.findViewById(R.id.ll_look_detail)
        tvMoney = parentView.findViewById(R.id.tv_money)
        tvCharge = parentView.findViewById(R.id.tv_charge)
        tvCash = parentView.findViewById(R.id.tv_cash)
        llBankAlert = parentView.findViewById(R.id.ll_bank_alert)
        ivBankAlertDelete = parentView.findViewById(R.id.iv_bank_alert_delete)
        tvBank = parentView.findViewById(R.id.tv_bank)
        rlBank = parentView.findViewById(R.id.rl_add_bank)
        tvPoint = parentView.findViewById(R.id.tv_point)
        rlBondMoney = parentView.findViewById(R.id.rl_bond_money)
        tvBondMoney = parentView.findViewById(R.id.tv_bond_money)
        rlCcb = parentView.findViewById(R.id.rl_ccb)
        // The CCB payment entry is always hidden here and is not shown anywhere else in this
        // class.
        rlCcb?.visibility = View.GONE
        tvZjsrValue = parentView.findViewById(R.id.tv_zjsr_value)
        tvZjzcValue = parentView.findViewById(R.id.tv_zjzc_value)
        tvRepayment = parentView.findViewById(R.id.tv_repayment)
        tvMoneyUnenough = parentView.findViewById(R.id.tv_money_unenough)
        clMultiple = parentView.findViewById(R.id.clMultiple)
        tvAppropriateMoney = parentView.findViewById(R.id.tvAppropriateMoney)
        view6 = parentView.findViewById(R.id.view6)
        tvTotalMoney = parentView.findViewById(R.id.tvTotalMoney)
        tvShortName = parentView.findViewById(R.id.tvShortName)
        llEmpty = parentView.findViewById(R.id.ll_empty)
        llWisdom = parentView.findViewById(R.id.ll_wisdom)
        tvCustomer = parentView.findViewById(R.id.tv_customer)

        // The span covers only the phone part: it starts at prefix.length and ends at
        // prefix.length plus phone.length. With the five-character prefix and the twelve-character
        // number this is the range 5 to 17.
        val ssb = SpannableStringBuilder()
        val prefix = "请联系客服"
        val phone = "400-000-0000"
        val suffix = "完成主体配置后开通智运宝"
        ssb.append(prefix).append(phone).append(suffix)
        // 客服电话可点击拨打
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PhoneUtil.callPhone(context, "400-000-0000")

            }

            // Overrides the default link style so the number is drawn in the app's blue with no
            // underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#5086FC")
                ds.isUnderlineText = false
            }
        }, prefix.length, prefix.length + phone.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvCustomer?.text = ssb
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
        tvCustomer?.movementMethod = LinkMovementMethod.getInstance()
        // Makes the status bar transparent and offsets the toolbar so it sits below it.
        StatusBarUtil.setTransparentForImageViewInFragment(activity, wisdomMainToolBar);
    }

    /**
     * Each branch compares the view id on its own, and the ids differ, so a click runs at most one
     * branch.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tv_cash) {
            // A sub-account may withdraw only when its ipayGetCash permission is "1"; otherwise a
            // toast is shown. A main account goes straight to the withdraw check.
            if (SubUserAuthUtils.isChild()) {
                if (TextUtils.equals("1", SubUserAuthUtils.get().ipayGetCash)) {
                    viewModel?.checkCashOptEnable()
                } else {
                    showDialogToast("子账号暂无权限!")
                }
            } else {
                viewModel?.checkCashOptEnable()
            }
        }
        if (v.id == R.id.iv_bank_alert_delete) {
            llBankAlert?.visibility = View.GONE
        }
        if (v.id == R.id.tv_question_mark) {
            viewModel?.accountMoneyAlert()
        }
        if (v.id == R.id.tv_charge) {
            // Top-up is not done in the app; this only shows an information dialog with no cancel
            // button.
            val dialogBuilder = DialogBuilder()
                    .setTitle("提示")
                    .setMessage("请前往电脑页端(www.platform.example)对\n示例平台进行线上对公付款")
                    .setHideCancel(true)
                    .setOkListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
            showDialog(dialogBuilder)
        }
        if (v.id == R.id.rl_add_bank) {
            // Opens the card list only when cardCount is non-empty and not "0". For example "2"
            // opens the list, while "0", an empty count or a null response opens the add card
            // flow.
            if (rspHomeBankNum == null) {
                WisdomAddBankUtil.addBank(activity)
            } else {
                if (!TextUtils.isEmpty(rspHomeBankNum?.cardCount) && !TextUtils.equals(rspHomeBankNum?.cardCount, "0")) {
                    WisdomBankListActivity.startContentUI(activity)
                } else {
                    WisdomAddBankUtil.addBank(activity)
                }
            }
        }
        if (v.id == R.id.ll_look_detail) {
            WisdomBudgetListActivity.startContentUI(activity, subsidiaryId, businessType)
        }
        if (v.id == R.id.rl_bond_money) {
            activity?.apply {
                WisdomSettleBondActivity.startContentUI(this, subsidiaryId, businessType)
            }
        }
        if (v.id == R.id.tv_repayment) {
            // The recharge screen opens only after this config query succeeds, in
            // onQueryRechageConfigSuccess.
            viewModel?.queryRechargeConfig()
        }
        if (v.id == R.id.tvAppropriateMoney) {
            context?.apply {
                WisdomAppropriateSelectAccountActivity.startContentUI(this)
            }
        }
        // A switch made on that screen is reported back through onRxCutAccountSuccess.
        if (v.id == R.id.view6) {
            activity?.apply {
                WisdomCutAccountActivity.startContentUI(this, subsidiaryId, businessType, MULTI_ACCOUNT_REQUEST_CODE)
            }
        }
    }

    /**
     * Maps checkState to the next step: "0" goes on to the device check, "1" offers to set a fund
     * password, "4" offers to bind a card, and "5" shows a notice that outgoing transfers are not
     * enabled. Any other value shows nothing.
     */
    @LiveDataMatch
    fun onCheckCashOptEnableSuccess(data: RspHomeCashState) {
        val checkState = data.checkState
        //0 校验设备后提现
        if (TextUtils.equals(checkState, "0")) {
            viewModel?.checkAuthenticationMac()
        }
        //1 未设置资金密码
        if (TextUtils.equals(checkState, "1")) {
            val dialogBuilder = DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去设置", R.color.color_5086fc)
                    .setMessage("为保护您的账户安全请设置资金密码!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        WisdomCheckMobileActivity.startContentUI(activity, "1")
                    }
            showDialog(dialogBuilder)
        }
        //4 未绑定银行卡
        if (TextUtils.equals(checkState, "4")) {
            val dialogBuilder = DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去绑卡", R.color.color_5086fc)
                    .setMessage("绑卡后可用于金额的转出和结算!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        WisdomAddBankUtil.addBank(activity)
                    }
            showDialog(dialogBuilder)
        }
        //5 未开通转出资金权限
        if (TextUtils.equals(checkState, "5")) {
            val dialogBuilder = DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("确定", R.color.color_5086fc)
                    .setHideCancel(true)
                    .setMessage("暂未开通转出资金权限，如有疑问可拨打客服电话咨询!")
            showDialog(dialogBuilder)
        }
    }

    /**
     * The device is already known, so this opens the cash screen with the current depositMoney and
     * account identifiers.
     */
    @LiveDataMatch
    fun onCheckAuthenticationMacSuccess() {
        context?.apply {
            WisdomCashActivity.startContentUI(this, depositMoney, subsidiaryId, businessType, transactionType)
        }
    }

    /**
     * The device is not recognized, so an SMS code is sent to the logged-in user. This happens
     * only inside isLogin and only when the plugin server is available.
     */
    @LiveDataMatch
    fun onCheckAuthenticationMacError() {
        isLogin {
            AMainServer.getPluginServer()?.apply {
                val login = CommServer.getUserServer().login
                viewModel?.sendAuthenticationSMS(login)
            }
        }
    }

    /**
     * One dialog instance is reused for every send; each successful send replaces its listener and
     * login, and showDialog is called only when it is not already visible, so a resend updates the
     * open dialog instead of opening a second one.
     */
    private var wisdomAuthenticationDialog: WisdomAuthenticationDialog = WisdomAuthenticationDialog()
    @LiveDataMatch(tag = "新设备认证短信发送成功")
    fun onSendAuthenticationCodeSuccess(login: ELogin) {
        wisdomAuthenticationDialog.setListener(object : WisdomAuthenticationDialog.Listener {
            override fun onReSendCode(data: ELogin) {
                viewModel?.sendAuthenticationSMS(data)
            }

            // Builds the check request from the entered code, the module type "13" from the
            // companion object, verify code type "1" and the mobile number of the login.
            override fun onCommit(data: ELogin, code: String) {
                val reqWisdomAuthenticaton = ReqWisdomAuthenticaton()
                reqWisdomAuthenticaton.verifyCode = code
                reqWisdomAuthenticaton.moduleType = MODULE_TYPE_M
                reqWisdomAuthenticaton.verifyCodeType = "1"
                reqWisdomAuthenticaton.mobile = data.mobile
                viewModel?.checkAuthenticationCode(reqWisdomAuthenticaton)
            }

            override fun onClose() {
                wisdomAuthenticationDialog.dismiss()
            }

        })
        wisdomAuthenticationDialog.setLogin(login)
        if (!wisdomAuthenticationDialog.isVisible) {
            wisdomAuthenticationDialog.showDialog(this)
        }
    }

    /**
     * Closes the code dialog and then opens the cash screen, the same way a recognized device
     * does.
     */
    @LiveDataMatch(tag = "验证设备验证码成功")
    fun onCheckAuthenticationCodeSuccess() {
        wisdomAuthenticationDialog.dismiss()
        context?.apply {
            WisdomCashActivity.startContentUI(this, depositMoney, subsidiaryId, businessType, transactionType)
        }
    }

    /**
     * Shows the empty state when the result code is empty or "PBI902"; for any other code the
     * visible views stay as they are.
     */
    @LiveDataMatch
    fun onQueryAccountError(resultCode: String?) {
        if (TextUtils.isEmpty(resultCode)) {
            llEmpty?.visibility = View.VISIBLE
            llWisdom?.visibility = View.GONE
        } else if (TextUtils.equals(resultCode, "PBI902")) {
            llEmpty?.visibility = View.VISIBLE
            llWisdom?.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    @LiveDataMatch
    fun onQueryHomeSuccess(data: RspHomeAccount) {
        if (TextUtils.isEmpty(data.subsidiaryId)) {
            llEmpty?.visibility = View.VISIBLE
            llWisdom?.visibility = View.GONE
        } else {
            llEmpty?.visibility = View.GONE
            llWisdom?.visibility = View.VISIBLE
        }
        subsidiaryId = data.subsidiaryId
        businessType = data.businessType
        transactionType = data.transactionType
        // In the multi-account layout, transferFlag "1" shows the transfer button and guide type
        // "2", which covers both views; any other value hides it and uses guide type "1", which
        // covers only view6.
        if (data.multiAccountFlag) {
            clMultiple?.visibility = View.VISIBLE
            view6?.visibility = View.VISIBLE
            tvTotalMoney?.text = data.totalMoney
            if (TextUtils.equals("1", data.transferFlag)) {
                tvAppropriateMoney?.visibility = View.VISIBLE
                leadDialog("2")
            } else {
                tvAppropriateMoney?.visibility = View.GONE
                leadDialog("1")
            }
        } else {
            clMultiple?.visibility = View.GONE
            view6?.visibility = View.GONE
        }
        tvShortName?.text = data.shortName
        viewModel?.queryAppUnReceiveMoney(data.subsidiaryId)

        depositMoney = data.depositMoney
        // haveCreditMoney "1" shows the credit amount and the repayment button; otherwise the
        // balance shows depositMoney.
        if (TextUtils.equals("1", data.haveCreditMoney)) {
            tvRepayment?.visibility = View.VISIBLE
            tvMoney?.text = data.accountCredit
        } else {
            tvRepayment?.visibility = View.GONE
            tvMoney?.text = depositMoney
        }
        // Empty income or outcome values are shown as "0.00".
        var lastIncome = data.lastIncome
        tvZjsrValue?.text = if (TextUtils.isEmpty(lastIncome)) "0.00" else lastIncome
        var lastOutcome = data.lastOutcome
        tvZjzcValue?.text = if (TextUtils.isEmpty(lastOutcome)) "0.00" else lastOutcome
        rlBondMoney?.visibility = View.VISIBLE
        tvBondMoney?.text = "冻结金额：" + data.accountFreeze
    }

    @LiveDataMatch
    fun onQueryUnReceiveMoneySuccess(data: RspUnReceiveMoney) {
        var needPayMoney = data.needPayMoney
        if (TextUtils.isEmpty(needPayMoney)) {
            return
        }
        if (needPayMoney.toDouble() > (depositMoney.toDoubleOrNull() ?: 0.0)) {
            tvMoneyUnenough?.visibility = View.VISIBLE
        } else {
            tvMoneyUnenough?.visibility = View.GONE
        }
    }

    @LiveDataMatch
    fun onQueryBankSuccess(data: RspHomeBankNum?) {
        rspHomeBankNum = data
        if (data == null) {
            tvBank?.text = "去添加"
            tvPoint?.visibility = View.VISIBLE
            llBankAlert?.visibility = View.VISIBLE
        } else {
            if (!TextUtils.isEmpty(data.cardCount) && !TextUtils.equals(data.cardCount, "0")) {
                tvBank?.text = "${data.cardCount}张"
                tvPoint?.visibility = View.GONE
                llBankAlert?.visibility = View.GONE
            } else {
                tvBank?.text = "去添加"
                tvPoint?.visibility = View.VISIBLE
                llBankAlert?.visibility = View.VISIBLE
            }
        }
    }

    @LiveDataMatch
    fun onQueryRechageConfigSuccess() {
        WisdomRechargeActivity.startContentUI(activity, subsidiaryId, businessType, transactionType)
    }

    @RxBusEvent(from = "切换账户页面")
    fun onRxCutAccountSuccess(data: RspWisdomCutAccount) {
        cutOver = true
        subsidiaryId = data.subsidiaryId
        businessType = data.businessType
        viewModel?.getHomeAccount(subsidiaryId, businessType)
        viewModel?.getBankNum()
    }

    /**
     * Each guide is recorded in the cache before it is shown, so it appears only once even if the
     * user closes it early. Type "1" shows the view6 guide unless "Lead_wid2" is set. Type "2"
     * shows nothing if both keys are set, both guides in one sequence if neither is set, and
     * otherwise only the missing one. For example, after a type "1" guide has set "Lead_wid2", a
     * later type "2" shows only the transfer button guide.
     */
    private fun leadDialog(leadType: String) {
        var iLeadDialog = ILeadDialog.Builder.build(context)
        if (TextUtils.equals("1", leadType)) {
            if (!TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid2", String::class.java))) {
                return
            }
            AppCacheManager.putCache("Lead_wid2", "Lead_wid2", true)
            iLeadDialog
                    .setData(ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.RIGHT_TOP, view6, ILeadDialog.addViewListener { _, _, _, _ -> }))
                    .showLead()
        }
        if (TextUtils.equals("2", leadType)) {
            if (!TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid1", String::class.java))
                    && !TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid2", String::class.java))) {
                return
            }
            if (TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid1", String::class.java))
                    && TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid2", String::class.java))) {
                AppCacheManager.putCache("Lead_wid1", "Lead_wid1", true)
                AppCacheManager.putCache("Lead_wid2", "Lead_wid2", true)
                iLeadDialog
                        .setData(ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.RIGHT_TOP, tvAppropriateMoney, ILeadDialog.addViewListener { _, _, _, _ -> }))
                        .setData(ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.RIGHT_TOP, view6, ILeadDialog.addViewListener { _, _, _, _ -> }))
                        .showLead()
            } else if (TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid1", String::class.java))) {
                AppCacheManager.putCache("Lead_wid1", "Lead_wid1", true)
                iLeadDialog
                        .setData(ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.RIGHT_TOP, tvAppropriateMoney, ILeadDialog.addViewListener { _, _, _, _ -> }))
                        .showLead()
            } else if (TextUtils.isEmpty(AppCacheManager.getCache("Lead_wid2", String::class.java))) {
                AppCacheManager.putCache("Lead_wid2", "Lead_wid2", true)
                iLeadDialog.setData(ILeadDialog.DataItem(R.layout.lead_wid_view, R.id.iv_next, EnumLocation.RIGHT_TOP, view6, ILeadDialog.addViewListener { _, _, _, _ -> }))
                        .showLead()
            }
        }
    }

    /**
     * newInstance returns a plain instance with no arguments, and MODULE_TYPE_M is the module type
     * sent with the device code check.
     */
    companion object {
        fun newInstance(): WisdomHomeFragment {
            return WisdomHomeFragment()
        }

        val MODULE_TYPE_M = "13"

    }
}
