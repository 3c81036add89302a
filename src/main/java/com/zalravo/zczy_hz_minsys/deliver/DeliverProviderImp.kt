/*
 * Implements IDeliverProvider so other modules can open the deliver screens and read their results
 * without depending on these activity classes. Data mostly crosses the boundary as JSON strings or
 * shared libcomm types, and JsonUtil turns them into the types each activity expects. When parsing
 * yields null, an empty default instance is used instead, so the target screen always receives a
 * non-null object. The obtain methods read results back from the Intent returned to the caller's
 * onActivityResult.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.content.Intent
import android.support.v4.app.Fragment
import android.widget.Toast

import com.sfh.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverGoodsNameActivity
import com.zalravo.zczy_hz_minsys.deliver.address.DeliverChooseAreaActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.bean.DeliverAddressLocationData
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.DeliverAddressLocationActivity
import com.zalravo.zczy_hz_minsys.deliver.batch.DeliverBatchChooseActivity
import com.zalravo.zczy_hz_minsys.deliver.batch.DeliverBatchEditActivity
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsEditActivity
import com.zalravo.zczy_hz_minsys.deliver.main.ui.DeliverNormalChooseActivity
import com.zalravo.zczy_hz_minsys.libcomm.IDeliverProvider
import com.zalravo.zczy_hz_minsys.libcomm.TDeliverLocationData
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.OrderCargo

class DeliverProviderImp  : IDeliverProvider {

    override fun openDeliverDraftsEditActivity(fragment: Fragment?, pOrderId: String, pSpecifyFlag: String, requestCode: Int) {
        // A child account without the moCommonOrder permission is stopped here and the editor
        // never opens.
        if (SubUserAuthUtils.isChild() && !StringUtil.isTrue(SubUserAuthUtils.get().moCommonOrder)) {
            // Lifecycle fragments show their own dialog toast; any other fragment falls back to a
            // platform Toast, whose context is null when the fragment is null.
            if (fragment is AbstractLifecycleFragment<*>) { fragment.showDialogToast("暂无权限使用该功能") } else Toast.makeText(fragment?.context, "暂无权限使用该功能", Toast.LENGTH_SHORT).show()
            return
        }
        // Opens the drafts editor in the 重新发布 page state for the given order.
        val data = JumpNewGoodsData(pOrderId, pSpecifyFlag, JumpNewGoodsData.PageState.重新发布, "0")
        DeliverDraftsEditActivity.start(fragment, data, "编辑货源", requestCode)
    }

    /**
     * If the JSON does not parse, the batch editor gets an empty RspBatchGoodsOrderItem rather
     * than null.
     */
    override fun openDeliverBatchEditActivity(fragment: Fragment?, data: String, requestCode: Int) = DeliverBatchEditActivity.start(fragment, JsonUtil.toJsonObject(data, RspBatchGoodsOrderItem::class.java)?:RspBatchGoodsOrderItem(),requestCode)

    override fun openDeliverNormalChooseActivity(fragment: Fragment, data: String, requestCode: Int)   =DeliverNormalChooseActivity.start(fragment,JsonUtil.toJsonObject(data, DeliverMyOrderListData::class.java)?:DeliverMyOrderListData(),requestCode)

    override fun openDeliverBatchChooseActivity(fragment: Fragment, data: String, requestCode: Int)   =DeliverBatchChooseActivity.start(fragment,JsonUtil.toJsonObject(data, RspBatchGoodsOrderItem::class.java)?:RspBatchGoodsOrderItem(),requestCode)

    /**
     * Serializing and then parsing converts DeliverAddressLocationData into TDeliverLocationData,
     * keeping only the fields whose JSON names match.
     */
    override fun obtainDataDeliverAddressLocationActivity(intent: Intent?): TDeliverLocationData  = JsonUtil.toJsonObject(JsonUtil.toJson(DeliverAddressLocationActivity.obtainData(intent)),TDeliverLocationData::class.java)?:TDeliverLocationData()

    override fun openDeliverAddressLocationActivity(fragment: Fragment, data: TDeliverLocationData, requestCode: Int)  {
        // Same JSON round trip in the other direction, from the shared libcomm type to the
        // activity's own bean.
        DeliverAddressLocationActivity.start(fragment,JsonUtil.toJsonObject(JsonUtil.toJson(data),DeliverAddressLocationData::class.java)?:DeliverAddressLocationData(),requestCode)
    }

    override fun obtainResultDeliverChooseAreaActivity(intent: Intent?): MutableList<ECityAddress> {
        // Copies the area result into a new mutable list for the caller.
        return DeliverChooseAreaActivity.obtainResult(intent).toMutableList()
    }

    override fun openDeliverChooseAreaActivity(fragment: Fragment, title: String, data: ECityAddress, requestCode: Int) = DeliverChooseAreaActivity.start(fragment,title,data,requestCode)

    /**
     * Only baseName and id of the chosen goods name are kept, returned as OrderCargo JSON.
     */
    override fun obtainDataDeliverGoodsNameActivity(intent: Intent?): String = DeliverGoodsNameActivity.obtainData(intent).let{
        JsonUtil.toJson(OrderCargo(it.baseName,it.id))
    }

    override fun openDeliverGoodsNameActivity(fragment: Fragment, state: Boolean, requestCode: Int)  = DeliverGoodsNameActivity.start(fragment,state,requestCode)
}
