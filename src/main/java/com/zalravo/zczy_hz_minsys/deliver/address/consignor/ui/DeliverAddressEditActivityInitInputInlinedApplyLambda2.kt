/*
 * Listener for the detailed-address input on the edit-address screen: it clears the located point
 * when the text differs from the saved address, and its right image opens
 * DeliverAddressLocationActivity with region data read from activity.mData, not from click_area's
 * tag.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData

class DeliverAddressEditActivityInitInputInlinedApplyLambda2(private val input_city: InputViewEdit, private val activity: DeliverAddressEditActivity) : InputViewEdit.Listener() {
    /**
     * Typing the saved address back in does not restore a point that was already cleared.
     */
    override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
        // 详细地址与原地址不同时清空已定位的坐标
        if (s != activity.mData.consDetailAddr)
            activity.mLatLonPoint = null
    }

    override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
        super.onClickRightImg(viewId, view)

        // click_area is only checked for emptiness here, and the region values come from mData.
        if (activity.findViewById<InputViewClick>(R.id.click_area).content.isEmpty()) {
            ViewUtil.showToast(input_city, "请选择${activity.findViewById<InputViewClick>(R.id.click_area).title}")
            return
        }
        // For district 市辖区 or city 中山市 the city's name and code are sent, and otherwise the
        // district's name with consDisCode.
        val data = if (activity.mData.consArea == "市辖区") {
            DeliverAddressLocationData(
                area = activity.mData.consCity,
                areaCode = activity.mData.consCityCode,
                address = activity.findViewById<InputViewEdit>(R.id.input_address).content
            )
        }  else if (activity.mData.consCity == "中山市") {
            DeliverAddressLocationData(
                area = activity.mData.consCity,
                areaCode = activity.mData.consCityCode,
                address = activity.findViewById<InputViewEdit>(R.id.input_address).content
            )
        } else {
            DeliverAddressLocationData(
                area = activity.mData.consArea,
                areaCode = activity.mData.consDisCode,
                address = view.content
            )
        }

        // The result comes back under DeliverAddressEditActivity.REQUEST_LOCATION.
        DeliverAddressLocationActivity.start(activity, data, DeliverAddressEditActivity.REQUEST_LOCATION)
    }

}
