/*
 * Collects a cargo name from one text field and submits it through the view model when the
 * toolbar's right action is tapped. A blank or whitespace-only entry shows a prompt and sends
 * nothing. Otherwise a loading indicator is shown before the request. When the view model reports
 * success through addCargoNameSuccess, the field is read again and an AddCargoName event is posted
 * on the RxBus so listening lists can reload. A short toast follows, and then the screen closes.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.AddCargoName
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.model.CargoNameManagementModel

/**
 * 新增货物名称页面
 */
class AddCargoNameActivity : BaseActivity<CargoNameManagementModel>() {

    override fun getLayout(): Int = R.layout.deliver_add_cargo_name_activity

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            // Trimming first means an entry of only spaces counts as empty and is rejected below.
            val name = findViewById<EditText>(R.id.edit_cargo_name).text.toString().trim()
            if (name.isEmpty()) {
                showDialogToast("请输入货物名称")
                return@setRightOnClickListener
            }
            showLoading(false)
            viewModel?.addCargoName(name)
        }
    }

    override fun initData() = Unit

    @LiveDataMatch
    fun addCargoNameSuccess() {
        val name = findViewById<EditText>(R.id.edit_cargo_name).text.toString().trim()
        // CargoNameFragment subscribes to this event type and reloads its list when it arrives.
        RxBusEventManager.postEvent(AddCargoName(name))
        showToast("添加成功，请等待审核")
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context is ignored, so nothing starts and no error is raised.
            if (context != null) {
                context.startActivity(Intent(context, AddCargoNameActivity::class.java))
            }
        }
    }
}
