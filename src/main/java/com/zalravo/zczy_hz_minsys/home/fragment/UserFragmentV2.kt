/*
 * Builds the "My" home tab: the user header, the wallet panel with balance, bank-card count and
 * transfer buttons, and a three-column menu grid. On every resume it asks UserCenterModelV2 for
 * the user, the home account and the bank-card count, and the @LiveDataMatch callbacks below fill
 * in the views. subsidiaryId, businessType, transactionType and depositMoney are shared state.
 * onQueryHomeSuccess or the account-switch RxBus event writes them, and the balance,
 * switch-account and withdrawal launches read them. Transfer-out is a chain of callbacks:
 * permission gate, cash-state check, device check, then an optional SMS code check, and only then
 * WisdomCashActivity.
 */
package com.zalravo.zczy_hz_minsys.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.data.role.ViewStatus
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity
import com.zalravo.plugin.wisdom.budget.WisdomBudgetListActivity
import com.zalravo.plugin.wisdom.cash.WisdomCashActivity
import com.zalravo.plugin.wisdom.moreaccount.WisdomCutAccountActivity
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomCutAccount
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.WisdomAuthenticationDialog
import com.zalravo.plugin.wisdom.scancash.req.ReqWisdomAuthenticaton
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptMainActivity
import com.zalravo.zczy_hz_minsys.deliver.batch.DeliverBatchManageActivity
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.CargoNameManagementActivity
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsMainActivity
import com.zalravo.zczy_hz_minsys.home.mode.UserCenterModelV2
import com.zalravo.zczy_hz_minsys.home.view.HomeUserInfoView
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.message.entity.RxBusUserInfo
import com.zalravo.zczy_hz_minsys.order.change.OrderChangeMainActivity
import com.zalravo.zczy_hz_minsys.order.consignor.OrderConsignorConfirmMainActivity
import com.zalravo.zczy_hz_minsys.order.express.OrderExpressMainActivity
import com.zalravo.zczy_hz_minsys.order.overdue.OrderOverdueMainActivity
import com.zalravo.zczy_hz_minsys.order.pledge.PledgeMainActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmListActivity
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateMainActivity
import com.zalravo.zczy_hz_minsys.tickling.UserTicklingActivity
import com.zalravo.zczy_hz_minsys.user.ItemMenuAdapter
import com.zalravo.zczy_hz_minsys.user.UserManager
import com.zalravo.zczy_hz_minsys.user.assure.AssureListActivity
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateManagerActivity
import com.zalravo.zczy_hz_minsys.user.exception.WaybillExceptionActivity
import com.zalravo.zczy_hz_minsys.user.integral.UserIntegralActivity
import com.zalravo.zczy_hz_minsys.user.questionnaire.QuestionnaireSurveyActivity
import com.zalravo.zczy_hz_minsys.user.satisfaction.SatisfactionEvaluationActivity

/**
 * 主页-我的 v2
 */
class UserFragmentV2 :
    BaseFragment<UserCenterModelV2>(),
    BaseQuickAdapter.OnItemClickListener {
    override fun getLayout(): Int {
        return R.layout.home_user_fragment
    }

    private var userInfo: HomeUserInfoView? = null
    private var rlBank: RelativeLayout? = null
    private var tv_wallet_account: TextView? = null
    private var tvBank: TextView? = null
    /**
     * Latest bank-count response, stored as received, including null.
     */
    private var rspHomeBankNum: RspHomeBankNum? = null
    //受保护-代理子公司所传入账户id
    private var subsidiaryId: String? = null

    //受保护-代理子公司所传入业务模块
    private var businessType: String? = null

    //受保护-交易类型
    private var transactionType: String? = null

    //是否已切换账户
    private var cutOver = false

    //提现参数金额
    private var depositMoney: String = "0.00"

    /**
     * Request code passed to WisdomCutAccountActivity when the switch-account screen is started.
     */
    private val MULTI_ACCOUNT_REQUEST_CODE = 18


    override fun bindView(view: View, bundle: Bundle?) {

        userInfo = view.findViewById(R.id.userInfo)
        // Inside run, this is the HomeUserInfoView, so each click closure is built with the header
        // view itself, not the fragment.
        userInfo?.run {
            userAuthenticationView.setOnClickListener(
                UserFragmentV2BindViewClosure1x1(
                    this
                )
            )
            tvSetting.setOnClickListener(
                UserFragmentV2BindViewClosure1x2(
                    this
                )
            )
            ivUserHead.setOnClickListener(UserFragmentV2BindViewClosure1x3(this))
        }

        tvBank = view.findViewById(R.id.tv_bank)
        rlBank = view.findViewById(R.id.rl_add_bank)
        tv_wallet_account = view.findViewById(R.id.tv_wallet_account)
        //银行列表
        tvBank?.setOnClickListener {
            WisdomBankListActivity.startContentUI(activity)
        }
        //转出
        view.findViewById<View>(R.id.tv_transport_out).setOnClickListener {
            // Sub-accounts may start the cash check only when their ipayGetCash flag equals "1";
            // any other value, null included, shows the no-permission toast. Main accounts go
            // straight to the check.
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
        //转入
        view.findViewById<View>(R.id.tv_transport_in).setOnClickListener {
            // Transfer-in is informational only: the dialog hides Cancel, so the single OK button
            // is the only way out.
            showDialog(
                DialogBuilder()
                    .setTitle("提示")
                    .setMessage("请前往电脑页端(www.platform.example)\n对运通智达进行线上对公付款")
                    .setHideCancel(true)
                    .setOkListener(UserFragmentV2BindViewDialogBuilderClosure2x3x1)
            )
        }
        //余额
        view.findViewById<View>(R.id.tv_balance).setOnClickListener {
            // Passes the cached account ids, which stay null until the first home-account response
            // or switch event sets them.
            WisdomBudgetListActivity.startContentUI(activity, subsidiaryId, businessType)
        }
        view.findViewById<TextView>(R.id.tv_switch_account).setOnClickListener {
            // activity is null once the fragment is detached, and then nothing is launched.
            activity?.let {
                WisdomCutAccountActivity.startContentUI(
                    it,
                    subsidiaryId,
                    businessType,
                    MULTI_ACCOUNT_REQUEST_CODE
                )
            }
        }

        // Menu taps come back to this fragment's onItemClick, which routes them by the item's
        // name.
        userMenuView = view.findViewById(R.id.userMenuView)
        userMenuView?.layoutManager = GridLayoutManager(context, 3)
        adapter = ItemMenuAdapter()
        adapter?.onItemClickListener = this
        userMenuView?.adapter = adapter
    }

    private var adapter: ItemMenuAdapter? = null
    private var userMenuView: RecyclerView? = null

    override fun initData() {
    }

    /**
     * Everything is re-queried on each resume. getHomeAccount reuses the cached ids, so an account
     * picked on the switch screen stays selected after returning. cutOver is cleared after the
     * requests are sent.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.queryUser()
        viewModel?.getHomeAccount(subsidiaryId, businessType)
        viewModel?.getBankNum()
        cutOver = false
    }

    /**
     * Routing compares element.name with fixed labels, so renaming a label in ItemMenuAdapter
     * silently disables its entry here. Names that match nothing fall into the empty else branch.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val data = adapter.data
        // Guards against taps arriving while the list is empty.
        if (data.isEmpty()) {
            return
        }
        // The safe cast turns any element that is not ItemData into null, and that tap is ignored.
        val element = data[position] as? ItemMenuAdapter.ItemData
        if (element == null) {
            return
        }
        when (element.name) {
            "发货地址管理" -> {
                // The same activity serves both address lists; 1 opens the shipping-address list
                // and 2 the receiving-address list.
                DeliverAddressMainActivity.start(this, 1)
            }
            "收货地址管理" -> {
                DeliverAddressMainActivity.start(this, 2)
            }
            "收件人管理" -> {
                DeliverReceiptMainActivity.start(this, null)
            }
            "逾期运单处理" -> {
                OrderOverdueMainActivity.start(context)
            }
            "货物名称管理"->{
                CargoNameManagementActivity.start(context)
            }
            "保障服务" -> {
                AssureListActivity.start(activity)
            }
            "运单异常管理" -> {
                WaybillExceptionActivity.startUI(context)
            }
            "变更管理" -> {
                OrderChangeMainActivity.start(this)
            }
            "我的草稿箱" -> {
                DeliverDraftsMainActivity.start(context)
            }
            "回单签收" -> {
                context?.run {
                    OrderExpressMainActivity.start(this, 0, "")
                }
            }
            "我的培训" -> {
                // Appending System.currentTimeMillis() as _t gives every open a different query
                // string. The part after # is a client-side route, so it must stay after the
                // query.
                X5WebActivity.startNoTitleContentUI(
                    context,
                    HttpConfig.getWebUrl()
                            + "/form_h5/h5_mobile/index.html?_t="
                            + System.currentTimeMillis() + "#/consignor"
                )
            }
            "押金管理" -> {
                context?.run {
                    PledgeMainActivity.start(this)
                }
            }
            "积分管理" -> {
                context?.run {
                    UserIntegralActivity.start(this)
                }
            }
            "评价管理" -> {
                EvaluateManagerActivity.start(activity)
            }
            "问题反馈" -> {
                UserTicklingActivity.start(this)
            }
            "问卷调查" -> {
                QuestionnaireSurveyActivity.start(context)
            }
            "客服满意度评价" -> {
                context?.run {
                    SatisfactionEvaluationActivity.start(this)
                }
            }
            "批量货管理" -> DeliverBatchManageActivity.start(context)
            "发货确认" -> OrderConsignorConfirmMainActivity.start(context)
            "违约管理" -> OrderViolateMainActivity.start(this)
            "回单确认" -> ReturnedOrderConfirmListActivity.start(context)
            else -> {
            }
        }
    }

    @LiveDataMatch
    fun onQueryBankSuccess(data: RspHomeBankNum?) {
        // The response is cached before the view update, even when it is null.
        this.rspHomeBankNum = data
        //数字
        if (data == null) {
            tvBank?.text = "去添加"
        } else {
            // cardCount "3" shows "3张". Null, empty or "0" falls back to the "去添加" prompt, as a
            // null response does.
            if (!TextUtils.isEmpty(data.cardCount) && !TextUtils.equals(data.cardCount, "0")) {
                tvBank?.text = "${data.cardCount}张"
            } else {
                tvBank?.text = "去添加"
            }
        }
    }

    //默认获取首页账户信息
    @LiveDataMatch
    @SuppressLint("SetTextI18n")
    fun onQueryHomeSuccess(data: RspHomeAccount) {
        // Server values overwrite the cached ids, including any set by an earlier account switch.
        subsidiaryId = data.subsidiaryId
        businessType = data.businessType
        transactionType = data.transactionType
        depositMoney = data.depositMoney
        // When haveCreditMoney is "1" the label shows accountCredit. depositMoney is still cached
        // and is what the withdrawal screen receives, so the shown and withdrawable amounts can
        // differ.
        if (TextUtils.equals("1", data.haveCreditMoney)) {
            tv_wallet_account?.text = data.accountCredit
        } else {
            tv_wallet_account?.text = depositMoney
        }
    }

    @RxBusEvent(from = "切换账户页面")
    fun onRxCutAccountSuccess(data: RspWisdomCutAccount) {
        // Only the ids come from the switch event. transactionType and depositMoney are refreshed
        // when the getHomeAccount request below returns through onQueryHomeSuccess.
        cutOver = true
        subsidiaryId = data.subsidiaryId
        businessType = data.businessType
        viewModel?.getHomeAccount(subsidiaryId, businessType)
        viewModel?.getBankNum()
    }

    @LiveDataMatch(tag = "用户信息")
    fun onUserInfoSuccess(user: EUser?) {
        userInfo?.onUserInfoSuccess(user)
    }

    @LiveDataMatch(tag = "认证状态")
    fun onAuthentShow(status: ViewStatus?) {
        userInfo?.onAuthentShow(status)
    }

    @RxBusEvent(from = "推送 用户信息")
    fun onRxUserInfoSuccess(user: RxBusUserInfo?) {
        // The pushed payload is ignored; the user is always re-queried from the model.
        viewModel?.queryUser()
    }


    /***-------------转出转入begin--------------*/
    @LiveDataMatch
    fun onCheckCashOptEnableSuccess(data: RspHomeCashState) {
        // Each code is compared with a distinct constant, so at most one branch runs. Codes other
        // than "0", "1", "4" and "5" produce no dialog and nothing further.
        val checkState = data.checkState
        //检测是否可进行转出转入提现的权限
        if (TextUtils.equals("0", checkState)) {
            // "0" means transfer is allowed, and the flow moves on to the device check, whose
            // result arrives in onCheckAuthenticationMacSuccess or onCheckAuthenticationMacError.
            viewModel?.checkAuthenticationMac()
        }
        //未设置资金密码
        if (TextUtils.equals("1", checkState)) {
            showDialog(DialogBuilder()
                .setTitle("提示")
                .setOKTextColor("去设置", R.color.color_5086fc)
                .setMessage("为保护您的账户安全请设置资金密码!")
                .setCancelTextColor("取消", R.color.color_5086fc)
                .setOkListener(DialogBuilder.DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // The dialog is dismissed before the mobile-check screen opens, so it is not
                    // left on top when the user returns.
                    WisdomCheckMobileActivity.startContentUI(activity, "1")
                })
            )
        }
        //没有绑卡
        if (TextUtils.equals("4", checkState)) {
            showDialog(DialogBuilder()
                .setTitle("提示")
                .setOKTextColor("去绑卡", R.color.color_5086fc)
                .setMessage("绑卡后可用于金额的转出和结算!")
                .setCancelTextColor("取消", R.color.color_5086fc)
                .setOkListener(DialogBuilder.DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    WisdomAddBankUtil.addBank(activity)
                })
            )
        }
        //未开通转出
        if (TextUtils.equals("5", checkState)) {
            // This dialog has no OK listener; it only informs and ends the flow.
            showDialog(DialogBuilder()
                .setTitle("提示")
                .setOKTextColor("确定", R.color.color_5086fc)
                .setHideCancel(true)
                .setMessage("暂未开通转出资金权限，如有疑问可拨打客服电话咨询!")
            )
        }
    }

    @LiveDataMatch
    fun onCheckAuthenticationMacSuccess() {
        // The device passed the check, so the cached amount and account fields go straight to the
        // withdrawal screen. context is null when detached, and then nothing opens.
        context?.run {
            //状态正常直接去提现
            WisdomCashActivity.startContentUI(
                this,
                depositMoney,
                subsidiaryId,
                businessType,
                transactionType
            )
        }
    }

    @LiveDataMatch
    fun onCheckAuthenticationMacError() {
        // A logged-out user gets no SMS; the flow stops silently.
        if (!UserManager.isLogin()) {
            return
        }
        // The block runs only when a plugin server exists. Its body does not use that server; the
        // login comes from CommServer's user server and is passed to the SMS request.
        AMainServer.getPluginServer()?.run {
            val login = CommServer.getUserServer().login
            viewModel?.sendAuthenticationSMS(login)
        }
    }

    /**
     * One dialog instance serves every SMS round. Each success callback replaces its listener and
     * login instead of creating a new dialog.
     */
    private var wisdomAuthenticationDialog = WisdomAuthenticationDialog()

    //取验证码成功弹窗
    @LiveDataMatch(tag = "新设备认证短信发送成功")
    fun onSendAuthenticationCodeSuccess(login: ELogin) {
        wisdomAuthenticationDialog.setListener(object : WisdomAuthenticationDialog.Listener {
            override fun onReSendCode(data: ELogin) {
                // Resend goes through the same model call, so a successful resend returns here and
                // refreshes the login on the open dialog.
                viewModel?.sendAuthenticationSMS(data)
            }

            override fun onCommit(data: ELogin, code: String) {
                val reqWisdomAuthenticaton = ReqWisdomAuthenticaton()
                reqWisdomAuthenticaton.verifyCode = code
                // moduleType and verifyCodeType are fixed values for this flow; only the typed
                // code and the login's mobile vary per submission.
                reqWisdomAuthenticaton.moduleType = "13"
                reqWisdomAuthenticaton.verifyCodeType = "1"
                reqWisdomAuthenticaton.mobile = data.mobile
                viewModel?.checkAuthenticationCode(reqWisdomAuthenticaton)
            }

            override fun onClose() {
                wisdomAuthenticationDialog.dismiss()
            }

        })
        wisdomAuthenticationDialog.setLogin(login)
        // isVisible stops a resend from calling showDialog on a dialog that is already displayed.
        if (!wisdomAuthenticationDialog.isVisible) {
            wisdomAuthenticationDialog.showDialog(this)
        }
    }

    //验证设备验证码成功
    @LiveDataMatch(tag = "验证设备验证码成功")
    fun onCheckAuthenticationCodeSuccess() {
        // The dialog is closed before the withdrawal screen opens. The launch uses the same cached
        // arguments as the direct path in onCheckAuthenticationMacSuccess.
        wisdomAuthenticationDialog.dismiss()
        context?.run {
            WisdomCashActivity.startContentUI(
                this,
                depositMoney,
                subsidiaryId,
                businessType,
                transactionType
            )
        }
    }
    /***-------------转出转入end--------------*/
}
