/*
 * Listener for the detailed-address input on the add-address screen: editing clears the located
 * point, and tapping the right image builds a DeliverAddressLocationData from the region chosen in
 * click_area plus the typed address, then opens DeliverAddressLocationActivity for a result.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData

class DeliverAddressAddActivityInitInputInlinedApplyLambda2(
    private val editView: InputViewEdit, private val activity: DeliverAddressAddActivity
) : InputViewEdit.Listener() {
    override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
        // A point located earlier is dropped as soon as the text changes.
        activity.mLatLonPoint = null
    }

    override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
        super.onClickRightImg(viewId, view)
        // With no region chosen, a toast names the field by its title and nothing opens.
        if (activity.findViewById<InputViewClick>(R.id.click_area).content.isEmpty()) {
            ViewUtil.showToast(
                editView,
                "请选择${activity.findViewById<InputViewClick>(R.id.click_area).title}"
            )
            return
        }

        // A missing tag, or one of another type, gives null, and each field below then falls back
        // to an empty string.
        val eCityAddress = activity.findViewById<InputViewClick>(R.id.click_area).tag as? ECityAddress
        // When the district is 市辖区 or the city is 中山市, the city's name and code are sent instead
        // of the district's.
        val data = if (eCityAddress?.area?.areaName == "市辖区") {
            DeliverAddressLocationData(
                area = eCityAddress.city?.areaName ?: "",
                areaCode = eCityAddress.city?.areaCode ?: "",
                address = activity.findViewById<InputViewEdit>(R.id.input_address).content
            )
        } else if (eCityAddress?.city?.areaName == "中山市") {
            DeliverAddressLocationData(
                area = eCityAddress.city?.areaName ?: "",
                areaCode = eCityAddress.city?.areaCode ?: "",
                address = activity.findViewById<InputViewEdit>(R.id.input_address).content
            )
        } else {
            DeliverAddressLocationData(
                area = eCityAddress?.area?.areaName ?: "",
                areaCode = eCityAddress?.area?.areaCode ?: "",
                address = activity.findViewById<InputViewEdit>(R.id.input_address).content
            )
        }

        DeliverAddressLocationActivity.start(activity, data, DeliverAddressAddActivity.REQUEST_LOCATION)
    }
}
