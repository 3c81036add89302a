/*
 * Holds the despatch (sender) fields of an order change: company, contact person, mobile, area and
 * detailed address. Edits in the input widgets are copied into the shared `mData` object by
 * listeners set in `bindView`. The area and address pickers are opened through
 * `DeliverProvider.deliver`, and their answers come back through `onActivityResult`, told apart by
 * request code. `mLatLonPoint` holds the address coordinates: it is set by the location picker or
 * by `setData`, and cleared when the area changes or the address text changes. Every method reads
 * widgets through `requireView()`, so callers must wait until the fragment's view exists.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View

import com.amap.api.services.core.LatLonPoint
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.formatString
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.libcomm.DeliverProvider
import com.zalravo.zczy_hz_minsys.libcomm.TDeliverLocationData
import com.zalravo.zczy_hz_minsys.libcomm.utils.getPhoneContacts
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean.OrderChangeDespatchData
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.RspQueryNeedChangeWaybillInfo

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class OrderChangeDespatchFView : BaseFragment<BaseViewModel>() {


    /**
     * These request codes are how `onActivityResult` tells the contact, area and address picker
     * results apart.
     */
    companion object {
        private const val REQUEST_DESPATCH_PEOPLE = 528
        private const val REQUEST_DESPATCH_AREA = 529
        private const val REQUEST_DESPATCH_ADDRESS = 530
    }


    override fun getLayout() = R.layout.order_change_info_despatch_fragment


    override fun initData() {
    }

    /**
     * Each text listener writes straight into `mData`, so `getData()` always reflects the latest
     * typed values without a separate collect step.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        requireView().findViewById<InputViewEdit>(R.id.input_despatch_unit).setListener(object : InputViewEdit.Listener() {
            override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                mData.despatchCompanyName = s
            }
        })
        requireView().findViewById<InputViewEdit>(R.id.input_despatch_people).apply {
            setRightImg(R.drawable.base_mail_blue)
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    mData.despatchName = s
                }

                // The contact picker opens only after the contacts permission is granted; if it is
                // refused, nothing opens.
                override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
                    super.onClickRightImg(viewId, view)
                    PermissionUtil.contacts(context, object : PermissionCallBack() {
                        override fun onHasPermission() {
                            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            // The call is made on the fragment (`this@OrderChangeDespatchFView`),
                            // so the result is delivered to this fragment's `onActivityResult` and
                            // not only to the host activity.
                            this@OrderChangeDespatchFView.startActivityForResult(intent, REQUEST_DESPATCH_PEOPLE)
                        }
                    })
                }
            })
        }
        requireView().findViewById<InputViewEdit>(R.id.input_despatch_mobile).apply {
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    mData.despatchMobile = s
                }
            })
        }
        requireView().findViewById<InputViewClick>(R.id.input_despatch_area).setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // The area currently stored in the widget's tag is passed as the starting
                // selection, or an empty `ECityAddress` when no area has been chosen yet.
                DeliverProvider.deliver?.openDeliverChooseAreaActivity(this@OrderChangeDespatchFView, "发货区域",
                        requireView().findViewById<InputViewClick>(R.id.input_despatch_area).getTag() as? ECityAddress
                                ?: ECityAddress(), REQUEST_DESPATCH_AREA)
            }
        })
        requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).apply {
            setRightImg(R.drawable.base_address_blue)
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    // The comparison runs before the assignment, so it checks against the previous
                    // text. Any real change drops the stored coordinates, because they no longer
                    // match the address; setting the same text again keeps them.
                    if (s != mData.despatchPlace) mLatLonPoint = null
                    mData.despatchPlace = s
                }

                override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
                    super.onClickRightImg(viewId, view)
                    gotoLocationActivity()
                }
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picker results are ignored, so the fields keep their earlier values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_DESPATCH_PEOPLE -> {
                    if (data == null) return
                    // The code reads index 0 of the contact result as the name and index 1 as the
                    // number. A null URI or a failed lookup gives null and shows the error toast.
                    val contact = data.data?.getPhoneContacts(context)
                    if (contact != null) {
                        val name = contact[0]
                        val number = StringUtil.formatPhoneNum(contact[1])
                        requireView().findViewById<InputViewEdit>(R.id.input_despatch_people).setContent(name)
                        requireView().findViewById<InputViewEdit>(R.id.input_despatch_mobile).setContent(number)
                    } else {
                        showDialogToast("获取联系人信息失败！")
                    }
                }
                REQUEST_DESPATCH_AREA -> {
                    // If the provider is absent or returns an empty list, nothing changes. Only
                    // the first area in the list is used.
                    val areas = DeliverProvider.deliver?.obtainResultDeliverChooseAreaActivity(data) ?: emptyList()
                    if (areas.isNotEmpty()) {
                        val areaAddress = areas[0]
                        requireView().findViewById<InputViewClick>(R.id.input_despatch_area).setTag(areaAddress)
                        requireView().findViewById<InputViewClick>(R.id.input_despatch_area).setContent(areas[0].formatString())
                        // The detailed address belonged to the old area, so it is cleared along
                        // with the coordinates. The user must locate the address again.
                        requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).setContent("")
                        mData.despatchArea = areaAddress
                        mLatLonPoint = null
                    }
                }
                REQUEST_DESPATCH_ADDRESS -> {
                    val tDeliverLocationData = DeliverProvider.deliver?.obtainDataDeliverAddressLocationActivity(data)
                    // A missing location result clears both the address text and the coordinates,
                    // so the two are never left out of step.
                    if (tDeliverLocationData == null) {
                        requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).setContent("")
                        mLatLonPoint = null
                    } else {
                        requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).setContent(tDeliverLocationData.address)
                        mLatLonPoint = LatLonPoint(tDeliverLocationData.latitude, tDeliverLocationData.longitude)
                    }
                }
            }
        }
    }

    /**
     * This is null whenever the address has not been located, or was edited after it was located.
     */
    var mLatLonPoint: LatLonPoint? = null

    /**
     * This method needs an area to be chosen first; otherwise it shows a toast naming the area
     * field and returns. It sends the picker the current address text and the district's name and
     * code from the tag, with 0.0 for both coordinates, not the stored `mLatLonPoint`.
     */
    private fun gotoLocationActivity() {
        val strAddress = requireView().findViewById<InputViewClick>(R.id.input_despatch_area).getContent()
        if (strAddress.isEmpty()) {
            showToast("请选择" + requireView().findViewById<InputViewClick>(R.id.input_despatch_area).getTitle())
            return
        }
        val eCityAddress = requireView().findViewById<InputViewClick>(R.id.input_despatch_area).getTag() as? ECityAddress
        val areaName = eCityAddress?.area?.areaName ?: ""
        val areaCode = eCityAddress?.area?.areaCode ?: ""
        val tLocationData = TDeliverLocationData(0.0, 0.0,
                requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).getContent(),
                areaName, areaCode)
        DeliverProvider.deliver?.openDeliverAddressLocationActivity(this, tLocationData, REQUEST_DESPATCH_ADDRESS)
    }

    /**
     * This is the one shared instance mutated by the listeners and `onActivityResult`. `getData()`
     * hands out this same object.
     */
    var mData = OrderChangeDespatchData()
    fun getData() = mData

    /**
     * A null response does nothing. The area is built level by level, and a level whose name is
     * empty is left null in the `ECityAddress`.
     */
    fun setData(rspQuery: RspQueryNeedChangeWaybillInfo?) {
        rspQuery?.let {
            requireView().findViewById<InputViewEdit>(R.id.input_despatch_unit).setContent(it.despatchCompanyName)
            requireView().findViewById<InputViewEdit>(R.id.input_despatch_people).setContent(it.despatchName)
            requireView().findViewById<InputViewEdit>(R.id.input_despatch_mobile).setContent(it.despatchMobile)

            val eCityAddress = ECityAddress()
            if (it.despatchPro.isNotEmpty()) {
                val eCity = ECity()
                eCity.areaName = it.despatchPro
                eCity.areaCode = it.despatchProCode
                eCityAddress.pro = eCity
            }
            // A city name equal to this fixed string is left out of the address, so only the
            // province and district appear for it.
            if (it.despatchCity.isNotEmpty() && it.despatchCity != "市辖区") {
                val eCity = ECity()
                eCity.areaName = it.despatchCity
                eCity.areaCode = it.despatchCityCode
                eCityAddress.city = eCity
            }
            if (it.despatchDis.isNotEmpty()) {
                val eCity = ECity()
                eCity.areaName = it.despatchDis
                eCity.areaCode = it.despatchDisCode
                eCityAddress.area = eCity
            }
            // The area goes into `mData` directly, in addition to being stored as the widget's
            // tag, so the area picker later starts from this value.
            mData.despatchArea = eCityAddress

            requireView().findViewById<InputViewClick>(R.id.input_despatch_area).setTag(eCityAddress)
            requireView().findViewById<InputViewClick>(R.id.input_despatch_area).setContent(eCityAddress.formatString())
            requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).setContent(it.despatchPlace)
            // If either coordinate fails to parse, `mLatLonPoint` keeps its previous value instead
            // of being cleared. For example, X "120.1" and Y "30.2" give `LatLonPoint(30.2,
            // 120.1)`.
            val x = it.despatchCoordinateX.toDoubleOrNull()
            val y = it.despatchCoordinateY.toDoubleOrNull()
            if (x != null && y != null) {
                // y is the latitude, x the longitude
                mLatLonPoint = LatLonPoint(y, x)
            }
        }
    }

    /**
     * This returns the message for the first empty field, in the fixed order unit, person, mobile,
     * area, address. It returns an empty string when every field has content, so callers treat ""
     * as passing.
     */
    fun check(): String {
        if (requireView().findViewById<InputViewEdit>(R.id.input_despatch_unit).getContent().isEmpty()) return "请输入发货单位"
        if (requireView().findViewById<InputViewEdit>(R.id.input_despatch_people).getContent().isEmpty()) return "请输入发货人"
        if (requireView().findViewById<InputViewEdit>(R.id.input_despatch_mobile).getContent().isEmpty()) return "请输入发货人电话"
        if (requireView().findViewById<InputViewClick>(R.id.input_despatch_area).getContent().isEmpty()) return "请输入发货区域"
        if (requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).getContent().isEmpty()) return "请输入发货详细地址"
        return ""
    }

    /**
     * The message shows the area text followed by the detailed address, then a hint line coloured
     * blue across its whole length. Confirming closes the dialog and reopens the location picker
     * through `gotoLocationActivity`, which again requires an area to be selected.
     */
    internal fun locationAlert() {
        val address = requireView().findViewById<InputViewClick>(R.id.input_despatch_area).getContent() + requireView().findViewById<InputViewEdit>(R.id.input_despatch_address).getContent()
        val strContent = SpannableStringBuilder("详细地址：$address").apply {
            append("\n")
            val span = SpannableString("未定位到地址，如地址有误请手动定位").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#3C75ED")), 0, length, SpannableString.SPAN_INCLUSIVE_INCLUSIVE)
            }
            append(span)
        }
        showDialog(DialogBuilder()
                .setTitle("提示")
                .setMessage(strContent)
                .setGravity(Gravity.CENTER)
                .setOKTextColor("手动定位", R.color.text_blue)
                .setCancelText("修改地址")
                .setOkListener { dialog, _ ->
                    dialog.dismiss()
                    gotoLocationActivity()
                })
    }

    /**
     * The check itself is done by `OrderChangeDespatchFViewCheckLocationClosure`, which receives
     * this fragment. Its work is subscribed on the IO scheduler, so the caller must switch threads
     * before touching views in the result.
     */
    fun checkLocation(): Observable<Boolean> = Observable.create<Boolean>(OrderChangeDespatchFViewCheckLocationClosure(this)).subscribeOn(Schedulers.io())


}
