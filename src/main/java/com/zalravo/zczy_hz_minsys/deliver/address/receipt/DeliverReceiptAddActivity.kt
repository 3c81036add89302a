/*
 * Collects a receipt recipient's label, name, phone, region and detailed address in a form, checks
 * that none is empty and sends them to the view model. Three pickers (contacts, region and map
 * location) are opened with startActivityForResult, and their answers come back through
 * onActivityResult by request code, filling the same input views. The chosen ECityAddress is kept
 * in the region view's tag and read again when opening the location picker and when building the
 * request. When the model reports success through onAddSuccess, the request is written as JSON
 * into the result Intent, which callers read back with obtainData.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.formatString
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.inputv2.InputViewSwitch
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.DeliverChooseAreaActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.model.DeliverAddReceiptModel
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.req.ReqAddReceipt
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.libcomm.utils.getPhoneContacts

class DeliverReceiptAddActivity : BaseActivity<DeliverAddReceiptModel>() {
    companion object {
        /**
         * Request codes that onActivityResult uses to tell the three pickers apart; they must stay
         * distinct.
         */
        private const val REQUEST_CHOOSE_AREA = 0x41
        private const val REQUEST_PHONE = 0x42
        private const val REQUEST_LOCATION = 0x43
        /**
         * Key under which onAddSuccess stores the saved request as JSON and obtainData reads it.
         */
        private const val EXTRA_DATA_JSON = "extra_data_json"

        /**
         * Decodes the JSON stored by onAddSuccess into DeliverReceiptData. It returns a blank
         * DeliverReceiptData when the intent or extra is null or JsonUtil gives null, so callers
         * never receive null.
         */
        @JvmStatic
        fun obtainData(intent: Intent?): DeliverReceiptData {
            val dataJson = intent?.getStringExtra(EXTRA_DATA_JSON)
            return JsonUtil.toJsonObject(dataJson, DeliverReceiptData::class.java) ?: DeliverReceiptData()
        }

        /**
         * With the default request code of -1, the caller gets no onActivityResult callback,
         * because Android only returns results for non-negative request codes.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, requestCode: Int = -1) {
            val intent = Intent(activity, DeliverReceiptAddActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayout(): Int = R.layout.deliver_receipt_add_activity

    override fun bindView(bundle: Bundle?) {
        initToolBar()
        initInput()
    }

    override fun initData() = Unit

    /**
     * Only RESULT_OK is handled. A cancelled picker leaves every field as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CHOOSE_AREA -> {
                    val result = DeliverChooseAreaActivity.obtainResult(data)
                    if (result.isNotEmpty()) {
                        // The tag keeps the chosen ECityAddress for the location picker and doReq.
                        // Only the first element of the picker's result is used.
                        findViewById<InputViewClick>(R.id.click_area).tag = result[0]
                        findViewById<InputViewClick>(R.id.click_area).content = result[0].formatString()
                        // The detailed address is cleared because it belonged to the previously
                        // chosen region.
                        findViewById<InputViewEdit>(R.id.input_address).content = ""
                    }
                }
                REQUEST_PHONE -> {
                    if (data != null) {
                        val uri = data.data
                        // Index 0 of the list becomes the recipient name and index 1 the formatted
                        // phone. A null list or a null URI shows the failure toast only when the
                        // list is null.
                        val list = uri?.getPhoneContacts(this)
                        if (null != list) {
                            val mUserName = list[0]
                            val mUserPhone: String = StringUtil.formatPhoneNum(list[1])
                            findViewById<InputViewEdit>(R.id.input_people).content = mUserName
                            findViewById<InputViewEdit>(R.id.input_phone_1).content = mUserPhone
                        } else {
                            showDialogToast("获取联系人信息失败！")
                        }
                    }
                }
                REQUEST_LOCATION -> {
                    // The picked location's address replaces whatever was typed in the detailed
                    // address field.
                    val locationData = DeliverReceiptLocationActivity.obtainData(data)
                    findViewById<InputViewEdit>(R.id.input_address).content = locationData.address
                }
                else -> {}
            }
        }
    }

    private fun initToolBar() {
        // Saving is triggered from the toolbar's right button. The keyboard is hidden first so it
        // does not cover the validation toasts.
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            KeyboardUtil.hideKeyboard(this@DeliverReceiptAddActivity)
            doSave()
        }
    }

    private fun initInput() {
        findViewById<InputViewEdit>(R.id.input_people).also { input ->
            input.setRightImg(R.drawable.base_mail_blue)
            input.setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(id: Int, v: InputViewEdit, text: String) = Unit

                override fun onClickRightImg(id: Int, v: InputViewEdit) {
                    super.onClickRightImg(id, v)
                    // The contact picker opens only from the granted-permission callback. If
                    // permission is denied, nothing happens here.
                    PermissionUtil.contacts(this@DeliverReceiptAddActivity, object : PermissionCallBack() {
                        override fun onHasPermission() {
                            // ACTION_PICK on the phone content URI returns a URI for the chosen
                            // phone row, which onActivityResult resolves with getPhoneContacts.
                            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            startActivityForResult(intent, REQUEST_PHONE)
                        }
                    })
                }
            })
        }

        findViewById<InputViewEdit>(R.id.input_phone_1).also { input ->
            input.setInputType(InputType.TYPE_CLASS_PHONE)
        }

        findViewById<InputViewClick>(R.id.click_area).also { input ->
            input.setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, v: InputViewClick, content: String) {
                    // The current selection is passed so the picker can start from it. When no
                    // region has been chosen yet, the list stays empty.
                    val list = ArrayList<ECityAddress>()
                    val address = v.tag
                    if (address is ECityAddress) {
                        list.add(address)
                    }
                    DeliverChooseAreaActivity.start(this@DeliverReceiptAddActivity, "请选择收件区域", REQUEST_CHOOSE_AREA, list)
                }
            })
        }

        findViewById<InputViewEdit>(R.id.input_address).also { input ->
            input.setRightImg(R.drawable.base_address_blue)
            input.setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(id: Int, v: InputViewEdit, text: String) = Unit

                override fun onClickRightImg(id: Int, v: InputViewEdit) {
                    super.onClickRightImg(id, v)
                    val addressClick = findViewById<InputViewClick>(R.id.click_area)
                    // The location picker needs a region first. An empty region shows a toast
                    // naming the region field's title and stops.
                    if (addressClick.content.isEmpty()) {
                        ViewUtil.showToast(input, "请选择" + addressClick.title)
                        return
                    }

                    val eCity = addressClick.tag as? ECityAddress
                    // "市辖区" districts and Zhongshan are located by city, others by district
                    val localAdd = if (eCity?.area?.areaName.equals("市辖区")) {
                        DeliverAddressLocationData(
                            area = eCity?.city?.areaName.orEmpty(),
                            areaCode = eCity?.city?.areaCode.orEmpty(),
                            address = findViewById<InputViewEdit>(R.id.input_address).content,
                        )
                    } else if (eCity?.city?.areaName.equals("中山市")) {
                        DeliverAddressLocationData(
                            area = eCity?.city?.areaName.orEmpty(),
                            areaCode = eCity?.city?.areaCode.orEmpty(),
                            address = findViewById<InputViewEdit>(R.id.input_address).content,
                        )
                    } else {
                        DeliverAddressLocationData(
                            area = eCity?.area?.areaName.orEmpty(),
                            areaCode = eCity?.area?.areaCode.orEmpty(),
                            address = findViewById<InputViewEdit>(R.id.input_address).content,
                        )
                    }
                    // The text already typed in the detailed address is passed as the starting
                    // point for the map search.
                    DeliverReceiptLocationActivity.start(this@DeliverReceiptAddActivity, localAdd, REQUEST_LOCATION)
                }
            })
        }
    }

    private fun doSave() {
        if (doCheck()) {
            doReq()
        }
    }

    /**
     * Fields are checked in a fixed order: label, recipient, phone, region, detailed address. Only
     * the first empty one produces a toast. Only emptiness is checked, not the format.
     */
    private fun doCheck(): Boolean {
        var isCheck = true
        val title = findViewById<InputViewEdit>(R.id.input_title).content
        if (title.isEmpty()) {
            showDialogToast("请输入回单标签")
            isCheck = false
        } else {
            val people = findViewById<InputViewEdit>(R.id.input_people).content
            if (people.isEmpty()) {
                showDialogToast("请输入收件人")
                isCheck = false
            } else {
                val phone = findViewById<InputViewEdit>(R.id.input_phone_1).content
                if (phone.isEmpty()) {
                    showDialogToast("请输入联系电话")
                    isCheck = false
                } else {
                    val addressClick = findViewById<InputViewClick>(R.id.click_area)
                    if (addressClick.content.isEmpty()) {
                        showDialogToast("请输入收件区域")
                        isCheck = false
                    } else {
                        val detailed = findViewById<InputViewEdit>(R.id.input_address).content
                        if (detailed.isEmpty()) {
                            showDialogToast("请输入详细地址")
                            isCheck = false
                        }
                    }
                }
            }
        }
        return isCheck
    }

    private fun doReq() {

        // doCheck has already required a non-empty region, so the tag normally holds the picked
        // ECityAddress. A missing part of it becomes an empty string.
        val eCity = findViewById<InputViewClick>(R.id.click_area).tag as? ECityAddress
        val reqAddReceipt = ReqAddReceipt(
            subUserId = SubUserAuthUtils.getSubUserId(),
            recipientName = findViewById<InputViewEdit>(R.id.input_people).content,
            recipientPhone = findViewById<InputViewEdit>(R.id.input_phone_1).content,
            recipientPro = eCity?.pro?.areaName.orEmpty(),
            recipientCity = eCity?.city?.areaName.orEmpty(),
            recipientRegion = eCity?.area?.areaName.orEmpty(),
            recipientAddress = findViewById<InputViewEdit>(R.id.input_address).content,
            defaultReceiptType = if (findViewById<InputViewSwitch>(R.id.switch_def).isChecked()) "1" else "2",
            receiptName = findViewById<InputViewEdit>(R.id.input_title).content
        )
        // The view model is nullable, so nothing is sent when it is absent. A success comes back
        // through onAddSuccess.
        viewModel?.addReceipt(reqAddReceipt)
    }

    /**
     * Marked for the MVVM library's LiveData dispatch. It writes the submitted request as JSON
     * into this activity's own intent, returns it as the OK result for obtainData to read, and
     * closes the screen.
     */
    @LiveDataMatch
    fun onAddSuccess(data: ReqAddReceipt) {
        intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(data))
        setResult(RESULT_OK, intent)
        finish()
    }
}
