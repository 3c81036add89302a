/*
 * Shows a dialog where the user types a verification code for a given ELogin and can ask for a new
 * SMS code once a countdown ends. The caller sets login and a listener, then calls showDialog,
 * which clears old input and starts the countdown. bindView wires the close, resend and commit
 * clicks. Resend and commit pass login to the listener, and one disposable holds the running
 * countdown so that restarting or dismissing can stop it.
 */
package com.zalravo.plugin.wisdom.scancash.authenticationdialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.wisdom.R

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class WisdomAuthenticationDialog : BaseDialog() {

    /**
     * lateinit, so setLogin must run before resend or commit is clicked, or reading login throws.
     */
    private lateinit var login: ELogin
    private var disposable: Disposable? = null
    private var tvCountTime: TextView? = null
    private var verifyCodeView: VerifyCodeView? = null
    /**
     * The lookup goes through view!!, so first use must come after the dialog view exists;
     * initView is the first user.
     */
    private val btnCommit: TextView by lazy {
        view!!.findViewById(R.id.btn_commit) as TextView
    }

    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            //发送验证码
            R.id.tv_msg_code -> {
                mListener?.onReSendCode(login)
                //清空输入框，获取当前验证码
                verifyCodeView?.clearText()
                // Restarting the countdown disables this same view again until the countdown
                // finishes.
                countTime()
            }
            //关闭
            R.id.img_close -> {
                dismiss()
            }
            //提交
            R.id.btn_commit -> {
                // Nothing is sent without a listener; the commit button is only enabled once the
                // code view reports a full code.
                if (mListener != null) verifyCodeView?.apply {
                    mListener?.onCommit(login, inputValue)
                }
            }
        }
    }

    override fun bindView(v: View, savedInstanceState: Bundle?) {
        initView(v)
    }

    override fun getDialogTag(): String {
        return "WisdomAuthenticationDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.wisdom_authentication_dialog
    }

    fun setLogin(login: ELogin) {
        this.login = login
    }

    override fun dismiss() {
        super.dismiss()
        try {
            // Stops the countdown so its callbacks no longer touch the views after the dialog
            // closes.
            if (disposable != null && disposable?.isDisposed == false) {
                disposable!!.dispose()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDialog(activity: FragmentActivity) {
        show(activity)
        // Clears a code left from an earlier showing; the ?. calls do nothing while verifyCodeView
        // is still null.
        if(!TextUtils.isEmpty(verifyCodeView?.inputValue)){
            verifyCodeView?.clearText()
        }
        countTime()
    }

    fun showDialog(activity: Fragment) {
        show(activity)
        if(!TextUtils.isEmpty(verifyCodeView?.inputValue)){
            verifyCodeView?.clearText()
        }
        countTime()
    }

    private fun countTime() {
        // Drops any running countdown first so two timers never write to tvCountTime at once.
        disposable?.dispose()
        // With COUNT_TIME 120, interval ticks 0,1,2,… map to 120,119,…; take(121) stops after 0,
        // and then onComplete re-enables the resend text. Results are observed on the main thread
        // because they change views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> COUNT_TIME - t!!.toInt() }
                .take(COUNT_TIME + 1.toLong())
                .subscribe(object : Observer<Int> {

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        tvCountTime?.text = "重新获取短信验证码"
                        tvCountTime?.isEnabled = true
                        tvCountTime?.setTextColor(Color.parseColor("#3C75ED"))
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onSubscribe(d: Disposable) {
                        // Keeps the handle so dismiss or a restart can stop this run.
                        disposable = d
                        tvCountTime?.text = "$COUNT_TIME" + "秒后重新获取短信验证码"
                        tvCountTime?.isEnabled = false
                        tvCountTime?.setTextColor(Color.parseColor("#999999"))
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onNext(integer: Int) {
                        tvCountTime?.text = "(" + integer + "s)后重新获取短信验证码"
                    }
                })
    }

    private fun initView(v: View) {
        view!!.findViewById<ImageView>(R.id.img_close).setOnClickListener(onClickListener)
        verifyCodeView = v.findViewById(R.id.verify_code_view)
        tvCountTime = v.findViewById<TextView>(R.id.tv_msg_code)
        verifyCodeView?.setListener(object : VerifyCodeView.Listener {
            override fun autoCommit(code: String?, isFull: Boolean) {
                // Commit stays disabled until the code view reports every digit filled.
                btnCommit.isEnabled = isFull
            }

        })
        btnCommit.setOnClickListener(onClickListener)
        btnCommit.isEnabled = false
        tvCountTime?.setOnClickListener(onClickListener)
    }

    private var mListener: WisdomAuthenticationDialog.Listener?= null

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setListener(listener: WisdomAuthenticationDialog.Listener) :WisdomAuthenticationDialog{
        mListener = listener
        return this
    }

    interface Listener {
        fun onCommit(login: ELogin, code: String)
        fun onReSendCode(login: ELogin)
        fun onClose()
    }

    companion object {
        /**
         * Countdown length in seconds, shared by every dialog instance because it sits in the
         * companion object.
         */
        var COUNT_TIME = 120
    }
}
