/*
 * Shows the details of a scanned cash withdrawal and lets the user confirm it with a password or
 * cancel it. Every action first requests the server time through getSystemTime. onSysTimeSuccess
 * then branches on systemType: "1" gets the location and queries the withdrawal, "2" confirms it,
 * and "3" cancels it. Click and key handlers only set systemType, pwd and operationType before
 * that time request. onQuerySuccess stores the authToken that later confirm and cancel requests
 * send, and view-model results come back through the @LiveDataMatch methods.
 */
package com.zalravo.plugin.wisdom.scancash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocationListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ECommTime
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.utils.LocationUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity
import com.zalravo.plugin.wisdom.cash.WisdomCashSuccessActivity
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.WisdomAuthenticationDialog
import com.zalravo.plugin.wisdom.scancash.modle.ScanCashModle
import com.zalravo.plugin.wisdom.scancash.req.ReqCashCancleDeposit
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.ReqWisdomAuthenticaton
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashData
import com.zalravo.plugin.wisdom.util.Md5Util
import com.zalravo.plugin.wisdom.widget.InputPwdDialog

class WisdomScanCashActivity : WisdomBaseActivity<ScanCashModle>(), View.OnClickListener {
    companion object {
        /**
         * Puts cashQrcode and businessType into the intent. initData and getLocation read them
         * back by the same keys, so the keys must match.
         */
        fun startUI(context: Context, cashQrcode: String, businessType: String?) {
            val intent = Intent(context, WisdomScanCashActivity::class.java)
            intent.putExtra("cashQrcode", cashQrcode)
            intent.putExtra("businessType", businessType)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the intent in initData. It may be null and is passed unchanged to getCashData.
     */
    private var businessType: String? = null
    //新设备认证dialog
    private lateinit var  wisdomAuthenticationDialog: WisdomAuthenticationDialog

    /**
     * Each view is looked up on first access, so the first use must come after the layout from
     * getLayout is inflated.
     */
    private val tvCashMoney: TextView by lazy {
        findViewById<TextView>(com.zalravo.plugin.wisdom.R.id.tv_cash_money)
    }
    private val tvUserName: TextView by lazy {
        findViewById<TextView>(com.zalravo.plugin.wisdom.R.id.tv_user_name)
    }
    private val tvBankChanle: TextView by lazy {
        findViewById<TextView>(com.zalravo.plugin.wisdom.R.id.tv_bank_chanle)
    }
    private val tvBankNumber: TextView by lazy {
        findViewById<TextView>(com.zalravo.plugin.wisdom.R.id.tv_bank_number)
    }
    private val tvTime: TextView by lazy {
        findViewById<TextView>(com.zalravo.plugin.wisdom.R.id.tv_time)
    }

    private val tvRight: TextView by lazy {
        findViewById<TextView>(com.zalravo.plugin.wisdom.R.id.tv_right)
    }
    /**
     * Besides handling clicks, this view is the anchor each InputPwdDialog is shown against.
     */
    internal val tvLeft: TextView by lazy {
        findViewById<TextView>(com.zalravo.plugin.wisdom.R.id.tv_left)
    }

    private val view1: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(com.zalravo.plugin.wisdom.R.id.view1)
    }
    private val ivColse: ImageView by lazy {
        findViewById<ImageView>(com.zalravo.plugin.wisdom.R.id.ivColse)
    }
    /**
     * Until onQuerySuccess replaces this default instance, confirm and cancel requests read
     * authToken from it. That happens, for example, on a back press before the query returns.
     */
    private var rspCashData: RspCashData = RspCashData()
    /**
     * Picks which branch onSysTimeSuccess runs after the next time request, so it must be set
     * before getSystemTime is called. It starts at "1", so the request made in initData leads to
     * the location lookup and the query.
     */
    internal var systemType: String = "1"// 1 定位，  2扫码支付， 3 取消支付
    /**
     * Sent as the cancel reason: "1" from tv_left and "2" from the close icon or the back key. It
     * stays "0" only if no cancel was started.
     */
    private var operationType: String = "0"//1设备异常， 2 手动退出

    /**
     * Holds the MD5 of the entered password, not the plain text. It is set just before a branch
     * "2" time request.
     */
    internal var pwd = "";//提现密码
    /**
     * Left empty when the location result or its city is null.
     */
    private var city = ""//定位

    override fun getLayout(): Int = R.layout.scan_cash_activity

    /**
     * The authentication dialog is created here, before any LiveData callback can need it. The
     * time request then starts the query flow with systemType "1".
     */
    override fun initData() {
        businessType = intent.getStringExtra("businessType")
        wisdomAuthenticationDialog = WisdomAuthenticationDialog()
        viewModel?.getSystemTime()
    }

    override fun bindView(savedInstanceState: Bundle?) {
        tvRight.setOnClickListener(this)
        tvLeft.setOnClickListener(this)
        ivColse.setOnClickListener(this)
    }


    /**
     * No branch sends a request directly: each sets state and requests the time, and the real
     * request is built in onSysTimeSuccess.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.zalravo.plugin.wisdom.R.id.ivColse -> {//退出用户操作
                systemType = "3";
                operationType = "2"//2为退出
                viewModel?.getSystemTime()
            }

            com.zalravo.plugin.wisdom.R.id.tv_left -> {//设备异常
                systemType = "3";
                operationType = "1"
                viewModel?.getSystemTime()
            }
            com.zalravo.plugin.wisdom.R.id.tv_right -> {//扫码，提现
                // systemType and pwd change only when the dialog's callback runs with the entered
                // password.
                InputPwdDialog(this) { keyPwd ->
                    systemType = "2"//提现
                    pwd = Md5Util.mmd5(keyPwd)
                    viewModel?.getSystemTime()
                }.show(tvLeft)
            }
        }
    }

    /**
     * 获取定位
     */
    private fun getLocation(data: ECommTime) {
        // The query is sent from inside the location callback, so it waits for the location result
        // and carries the server time already fetched.
        LocationUtil.getSingleLocationClient(this, AMapLocationListener {
            city = it?.city ?: ""
            val cashQrcode = intent.getStringExtra("cashQrcode")
            viewModel?.getCashData(cashQrcode, data.time, businessType, city)
        })
    }

    /**
     * Returning true keeps the back key from closing the screen directly. Instead a cancel request
     * is sent, and the screen closes in onCancelDepositSuccess or onCancelDepositError.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                //取消支付进行退出
                systemType = "3";
                operationType = "2"//2为退出
                viewModel?.getSystemTime()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    @LiveDataMatch
    @SuppressLint("SetTextI18n")
    fun onQuerySuccess(data: RspCashData) {
        // Shows the details panel and stores the response, so later confirm and cancel requests
        // use its authToken.
        ViewUtil.setVisible(view1, true)
        rspCashData = data
        // For example, a depositMoney of 100.00 is shown as "转出100.00".
        tvCashMoney.text = "转出${data.depositMoney}"
        tvUserName.text = data.depositName
        tvBankChanle.text = data.depositBankName
        tvBankNumber.text = data.depositBankCardNumber
        tvTime.text = data.depositTime
    }

    @LiveDataMatch
    @SuppressLint("SetTextI18n")
    fun onQueryError(msg: String) {
        // Shows a single-button dialog; its OK closes the screen, so a failed query cannot be
        // retried here.
        ViewUtil.setVisible(view1, true)
        val dialog = DialogBuilder()
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        dialog.setHideCancel(true)
        dialog.setOKTextColor("知道了", R.color.color_5086fc)
        dialog.setOkListener { dialog, _ ->
            dialog.dismiss()
            finish()
        }
        showDialog(dialog)
    }

    /**
     * 已绑定一台设备
     */
    @LiveDataMatch
    fun onReplaceEquipment(msg: String) {
        // Hides the details panel. OK sends an authentication SMS for the currently logged-in
        // user, and cancel closes the screen.
        ViewUtil.setVisible(view1, false)
        val dialog = DialogBuilder()
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        dialog.setCancelTextColor("关闭", R.color.color_5086fc)
        dialog.setOKTextColor("立即绑定", R.color.color_5086fc)
        dialog.setOkListener { dialogInterface, _ ->
            dialogInterface.dismiss()
            // 立即绑定：给当前用户发设备认证短信，成功后弹出验证码框
            viewModel?.sendAuthenticationSMS(CommServer.getUserServer().login)
        }
        dialog.setCancelListener { dialog, _ ->
            dialog.dismiss()
            finish()
        }
        showDialog(dialog)
    }

    @LiveDataMatch
    fun onCashSuccess(data: BaseRsp<RspCashConfirmDeposit>) {
        // On success, opens the success screen with the returned data, or with a default instance
        // if data is null, and closes this one.
        if (data.success()) {
            var mData: RspCashConfirmDeposit = RspCashConfirmDeposit()
            data.data?.let {
                mData = it
            }
            WisdomCashSuccessActivity.startContentUI(this, mData)
            finish()
        } else {
            // Only result code "PA109" offers re-entry. OK reopens the password dialog and repeats
            // the time-then-confirm path with the same authToken, and cancel closes the screen.
            if (TextUtils.equals(data.data?.resultCode, "PA109")) {
                val dialog = DialogBuilder()
                dialog.setTitle("提示")
                dialog.setMessage(data.data?.resultMsg)
                dialog.setHideCancel(false)
                dialog.setOKTextColor("重新输入", R.color.color_5086fc)
                dialog.setCancelListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                // 重新输入提现密码
                dialog.setOkListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    InputPwdDialog(this) { keyPwd ->
                        systemType = "2"
                        pwd = Md5Util.mmd5(keyPwd)
                        viewModel?.getSystemTime()
                    }.show(tvLeft)
                }
                showDialog(dialog)

            } else {
                // Any other failure shows the response's msg, and OK closes the screen.
                val dialog = DialogBuilder()
                dialog.setTitle("提示")
                dialog.setMessage(data.msg)
                dialog.setHideCancel(true)
                dialog.setOKTextColor("知道了", R.color.color_5086fc)
                dialog.setOkListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                showDialog(dialog)
            }

        }
    }

    /**
     * 新设备认证，显示dialog
     */
    @LiveDataMatch(tag = "新设备认证短信发送成功")
    fun onSendAuthenticationCodeSuccess( login: ELogin){
        // The listener and login are set again on each successful SMS, including resends from
        // onReSendCode. The visibility check keeps a resend from showing a second dialog.
        wisdomAuthenticationDialog.setListener(object :WisdomAuthenticationDialog.Listener{
            override fun onCommit(login: ELogin, code: String) {
                val reqWisdomAuthenticaton = ReqWisdomAuthenticaton()
                reqWisdomAuthenticaton.verifyCode = code
                reqWisdomAuthenticaton.moduleType="13"
                reqWisdomAuthenticaton.verifyCodeType="1"
                reqWisdomAuthenticaton.mobile = login.mobile
                viewModel?.checkAuthenticationCode(reqWisdomAuthenticaton)
            }

            override fun onReSendCode(login: ELogin) {
                viewModel?.sendAuthenticationSMS(login)
            }

            override fun onClose() {
                finish()
            }
        })
        wisdomAuthenticationDialog.setLogin(login)
        // isVisible is false until the dialog is shown, so the first SMS success shows it and
        // later ones only update its login.
        if (!wisdomAuthenticationDialog.isVisible) {
            wisdomAuthenticationDialog.showDialog(this)
        }
    }


    /**
     * 验证设备验证码成功
     */
    @LiveDataMatch(tag = "验证设备验证码成功")
    fun onCheckAuthenticationCodeSuccess(){
        // After the code is verified, the dialog is dismissed and the screen closes; the
        // withdrawal is not retried here.
        wisdomAuthenticationDialog.dismiss()
        finish()
    }
    



    /**
     * The three checks are separate ifs, but systemType holds one value, so at most one runs; any
     * other value runs none. Each branch sends the server time from data.
     */
    @LiveDataMatch
    fun onSysTimeSuccess(data: ECommTime) {
        if (TextUtils.equals("1", systemType)) {
            getLocation(data)//定位后查询提现信息
        }
        // Sends the hashed pwd and the authToken stored by onQuerySuccess.
        if (TextUtils.equals("2", systemType)) {//扫码进行提现
            val reqCashConfirmDeposit = ReqCashConfirmDeposit()
            reqCashConfirmDeposit.depositPwd = pwd
            reqCashConfirmDeposit.token = rspCashData.authToken
            reqCashConfirmDeposit.systemTime = data.time
            viewModel?.doCash(reqCashConfirmDeposit)
        }
        // operationType travels as the reason, so the cancel server sees whether tv_left, the
        // close icon or the back key started it.
        if (TextUtils.equals("3", systemType)) {//取消
            val reqCancelDeposit = ReqCashCancleDeposit()
            reqCancelDeposit.token = rspCashData.authToken
            reqCancelDeposit.systemTime = data.time
            reqCancelDeposit.reason = operationType
            viewModel?.cancelDeposit(reqCancelDeposit)
        }

    }

    @LiveDataMatch
    fun onSysTimeError(msg: String) {
        val dialog = DialogBuilder()
        dialog.setTitle("提示")
        dialog.setMessage(msg)
        // A cancel button is shown here, but only OK is given a listener that closes the screen.
        dialog.setHideCancel(false)
        dialog.setOKTextColor("知道了", R.color.color_5086fc)
        dialog.setOkListener { dialog, _ ->
            dialog.dismiss()
            finish()
        }
        showDialog(dialog)
    }

    @LiveDataMatch
    fun onCancelDepositSuccess(msg: String) {
        // Success and error are handled the same way: a toast, then the screen closes.
        showToast(msg)
        finish()
    }

    @LiveDataMatch
    fun onCancelDepositError(msg: String) {
        showToast(msg)
        finish()
    }
}
