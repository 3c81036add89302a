/*
 * Edits or deletes one receipt address and returns the outcome to the screen that opened it. The
 * address arrives as JSON in the launch intent and is used to fill the form once. The chosen
 * region is kept as an ECityAddress in click_area.tag, which the area picker, the map button and
 * the save request all read. Save checks the fields and sends ReqEditReceipt through the view
 * model; delete asks for confirmation and sends ReqDelReceipt. Success callbacks write JSON and a
 * flag into the same intent, set RESULT_OK and finish, and the caller reads them back with
 * obtainData and obtainFlag.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.formatString
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.DeliverChooseAreaActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.model.DeliverEditReceiptModel
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.req.ReqDelReceipt
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.req.ReqEditReceipt
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.req.toDeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.libcomm.utils.getPhoneContacts
import kotlinx.android.synthetic.main.deliver_receipt_edit_activity.*

//-------------------领取地址编辑---------------------
/**
 * 领取地址编辑
 */
class DeliverReceiptEditActivity :
    BaseActivity<DeliverEditReceiptModel>() {
    companion object {
        private const val EXTRA_DATA_JSON = "extra_data_json" // 数据（DeliverReceiptData）
        private const val EXTRA_FLAG = "extra_flag"

        /**
         * Result flags the caller reads with obtainFlag to tell whether the returned address was
         * changed or removed.
         */
        const val FLAG_EDIT = 0x01 // 修改
        const val FLAG_DELETE = 0x02 // 删除

        @JvmStatic
        fun obtainData(intent: Intent?):
                DeliverReceiptData {
            // Missing extras or JSON that parses to null both give an empty DeliverReceiptData, so
            // callers never receive null.
            return JsonUtil.toJsonObject(
                intent?.getStringExtra(EXTRA_DATA_JSON),
                DeliverReceiptData::class.java
            ) ?: DeliverReceiptData()
        }

        /**
         * Returns 0 when the intent or the extra is missing, and 0 matches neither FLAG_EDIT nor
         * FLAG_DELETE.
         */
        @JvmStatic
        fun obtainFlag(intent: Intent?) = intent?.getIntExtra(EXTRA_FLAG, 0) ?: 0

        /**
         * 启动
         * @param requestCode < 0: 没有返回值
         */
        @JvmOverloads
        @JvmStatic
        fun start(activity: Activity, data: DeliverReceiptData,
                  requestCode: Int = -1) {
            val intent = Intent(activity, DeliverReceiptEditActivity::class.java)
            intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(data))
            // With the default requestCode of -1, Android starts the screen without delivering a
            // result back to the caller.
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Local request codes that route results from the area picker, the contact picker and the
         * location screen in onActivityResult.
         */
        private const val REQUEST_CHOOSE_AREA = 0x41
        private const val REQUEST_PHONE = 0x42
        private const val REQUEST_LOCATION = 0x43
    }

    override fun getLayout(): Int {
        return R.layout.deliver_receipt_edit_activity
    }

    //-----------------数据----------------------
    // 地址数据
    private val mData: DeliverReceiptData by lazy {
        // Parsed from the launch intent on first access and then cached, so extras written later
        // by the success callbacks do not change it.
        obtainData(intent)
    }

    override fun bindView(savedInstanceState: Bundle?) {
        initToolBar()
        initInput()
        // 删除
        bindClickEvent(btn_delete)
    }

    override fun initData() {
        // 标题
        input_title.setContent(mData.receiptTitle)
        // 联系人
        input_people.setContent(mData.receiptName)
        // 联系电话
        input_phone_1.setContent(mData.receiptMobile)
        // 地区
        val eCityAddress = ECityAddress()
        // Only non-empty names are wrapped in ECity, so a blank city leaves eCityAddress.city
        // null. doReq then sends an empty string for it.
        if (mData.receiptProvince.isNotEmpty()) {
            eCityAddress.pro = ECity().apply {
                areaName = mData.receiptProvince
            }
        }
        if (mData.receiptCity.isNotEmpty()) {
            eCityAddress.city = ECity().apply {
                areaName = mData.receiptCity
            }
        }
        if (mData.receiptArea.isNotEmpty()) {
            eCityAddress.area = ECity().apply {
                areaName = mData.receiptArea
            }
        }
        // The tag holds the current region for the rest of the screen, so it must be set before
        // the area picker or the map button is used.
        click_area.tag = eCityAddress
        click_area.setContent(eCityAddress.formatString())
        // 地址
        input_address.setContent(mData.receiptDetailAddr)
        // 开关
        switch_def.isChecked = StringUtil.isTrue(mData.defaultType)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_delete -> {
                val dialog = DialogBuilder()
                    .setTitle("提示")
                    .setMessage("确认删除该地址信息吗？")
                    .setGravity(Gravity.CENTER)
                    .setOKTextColor(
                        "确认",
                        R.color.text_red
                    )
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        // The record to delete is identified only by mData.id. The reply arrives
                        // in onDelSuccess.
                        val req = ReqDelReceipt(
                            mData.id
                        )
                        viewModel?.delReceipt(req)
                    }
                showDialog(dialog)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CHOOSE_AREA -> {
                val resultList = DeliverChooseAreaActivity.obtainResult(data)
                // Only the first returned region is used. An empty list keeps the previous region
                // and address.
                if (resultList.isNotEmpty()) {
                    click_area.tag = resultList[0]
                    click_area.setContent(resultList[0].formatString())
                    // The detail address is cleared because it belonged to the region that was
                    // just replaced.
                    input_address.setContent("")
                }
            }
            REQUEST_PHONE -> {
                data?.let {
                    val obtain = it.data
                    val phoneContacts = obtain.getPhoneContacts(this)
                    if (null != phoneContacts) {
                        // getPhoneContacts is read as a pair: index 0 is the name and index 1 is
                        // the number, which is formatted before display. A null result shows a
                        // failure toast instead.
                        val name = phoneContacts[0]
                        val phone = StringUtil.formatPhoneNum(phoneContacts[1])
                        input_people.setContent(name)
                        input_phone_1.setContent(phone)
                    } else {
                        showDialogToast("获取联系人信息失败！")
                    }
                }
            }
            REQUEST_LOCATION -> {
                // Only the detail address text is taken from the location result. The region in
                // click_area.tag stays as it was.
                val obtainData = DeliverReceiptLocationActivity.obtainData(data)
                mData.run {
                    input_address.setContent(obtainData.address)
                }
            }
        }
    }

    private fun initToolBar() {
        toolbar.setRightOnClickListener(View.OnClickListener {
            // Hides the keyboard before validation so that any error toast is not covered.
            KeyboardUtil.hideKeyboard(this)
            doSave()
        })
    }

    private fun initInput() {
        input_people.run {
            setRightImg(R.drawable.base_mail_blue)
            setListener(DeliverReceiptEditActivityInitInputInlinedApplyLambda1(this@DeliverReceiptEditActivity))
        }
        input_phone_1.run {
            setInputType(InputType.TYPE_CLASS_PHONE)
        }
        click_area.run {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(
                    viewId: Int,
                    view: InputViewClick,
                    content: String
                ) {
                    // Passes the current region, or an empty list if none is set, so the picker
                    // can start from the existing choice.
                    val list = arrayListOf<ECityAddress>().apply {
                        (view.tag as? ECityAddress)?.let {
                            add(it)
                        }
                    }
                    DeliverChooseAreaActivity.start(
                        this@DeliverReceiptEditActivity,
                        "请选择收件区域", REQUEST_CHOOSE_AREA, list
                    )
                }
            })
        }
        input_address.run {
            setRightImg(R.drawable.base_address_blue)
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(
                    viewId: Int,
                    view: InputViewEdit,
                    s: String
                ) {
                    if (s == mData.receiptDetailAddr) {
                        return
                    }
                }

                override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
                    super.onClickRightImg(viewId, view)
                    // The map screen needs a region first, so an empty area field stops here with
                    // a prompt that uses the field's own title.
                    val contentArea = click_area.getContent()
                    if (contentArea.isEmpty()) {
                        showDialogToast("请选择${click_area.getTitle()}")
                        return
                    }
                    val chosenAddress = click_area.tag as? ECityAddress
                    val chosenCity = chosenAddress?.city?.areaName ?: ""
                    val chosenArea = chosenAddress?.area?.areaName ?: ""
                    // For a "市辖区" district, or for the city "中山市", the city name is sent as the
                    // search area. For example, city "中山市" with district "X" sends "中山市". Any
                    // other choice sends the district name.
                    if (chosenArea == "市辖区") {
                        DeliverReceiptLocationActivity.start(
                            this@DeliverReceiptEditActivity,
                            DeliverAddressLocationData(
                                address = view.getContent(),
                                area = chosenCity
                            ),
                            REQUEST_LOCATION
                        )
                    }else if (chosenCity == "中山市"){
                        DeliverReceiptLocationActivity.start(
                            this@DeliverReceiptEditActivity,
                            DeliverAddressLocationData(
                                address = view.getContent(),
                                area = chosenCity
                            ),
                            REQUEST_LOCATION
                        )
                    }else{
                        // Also reached when no district is set, in which case chosenArea is "" and
                        // an empty area is sent.
                        DeliverReceiptLocationActivity.start(
                            this@DeliverReceiptEditActivity,
                            DeliverAddressLocationData(
                                address = view.getContent(),
                                area = chosenArea
                            ),
                            REQUEST_LOCATION
                        )
                    }

                }
            })
        }
    }

    //-------------------------------------保存-------------------------------------
    private fun doSave() {
        // The request is sent only when every required field passes doCheck.
        if (doCheck()) {
            doReq()
        }
    }

    private fun doCheck(): Boolean {
        // The checks run in form order, and the first empty field shows its message and stops the
        // rest. A value made only of spaces is not empty, so it passes.
        if (input_title.getContent().isEmpty()) {
            showDialogToast("请输入回单标签")
            return false
        }
        if (input_people.getContent().isEmpty()) {
            showDialogToast("请输入收件人")
            return false
        }
        if (input_phone_1.getContent().isEmpty()) {
            showDialogToast("请输入联系电话")
            return false
        }
        if (click_area.getContent().isEmpty()) {
            showDialogToast("请输入收件区域")
            return false
        }
        if (input_address.getContent().isEmpty()) {
            showDialogToast("请输入详细地址")
            return false
        }
        return true
    }

    private fun doReq() {
        // Missing region parts become empty strings in the request. The default switch is sent as
        // "1" when on and "2" when off, and title comes last after default.
        val eCityAddress = click_area.tag
                as? ECityAddress?
        val req = ReqEditReceipt(
            SubUserAuthUtils.getSubUserId(),
            mData.id,
            input_people.getContent(),
            input_phone_1.getContent(),
            eCityAddress?.pro?.areaName ?: "",
            eCityAddress?.city?.areaName ?: "",
            eCityAddress?.area?.areaName ?: "",
            input_address.getContent(),
            if (switch_def.isChecked) "1" else "2",
            input_title.getContent()
        )
        // If the view model is null, nothing is sent and the screen stays open.
        viewModel?.editReceipt(req)
    }

    //-----------------------------------网络事件------------------------------------
    @LiveDataMatch
    fun onEditSuccess(req: ReqEditReceipt) {
        // The launching intent is reused as the result, so the caller reads the saved data through
        // obtainData. That data is rebuilt from the request, not from a server reply.
        intent.putExtra(
            EXTRA_DATA_JSON, JsonUtil.toJson(
                req.toDeliverReceiptData()
            )
        )
        intent.putExtra(
            EXTRA_FLAG, FLAG_EDIT
        )
        // RESULT_OK only reaches a caller that started this screen with a non-negative
        // requestCode.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @LiveDataMatch
    fun onDelSuccess() {
        // A deletion returns only the title, read from the form. Every other field keeps the
        // default of DeliverReceiptData.
        intent.putExtra(
            EXTRA_DATA_JSON, JsonUtil.toJson(
                DeliverReceiptData(
                    receiptTitle = input_title.getContent()
                )
            )
        )
        intent.putExtra(EXTRA_FLAG, FLAG_DELETE)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
