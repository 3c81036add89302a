/*
 * Shows the returned orders picked for batch confirmation and submits them, including any amounts
 * or tonnage the user edited. initData reads the selected ids and a JSON map of last-update times
 * from the intent, then asks the view model for the rows. batchConfirmReturnedOrderListSuccess
 * sets up the RecyclerView and fills the shared adapter. Tapping the confirm button opens a
 * dialog; its OK builds one MoneyNew per adapter row and sends the batch request, so before the
 * list loads the request carries an empty list. batchConfirmReturnedOrderSuccess opens the success
 * screen, sets RESULT_OK and closes this screen.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.BatchConfirmReturnedOrderAdapter
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchConfirmPageList
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchConfirmReturnedOrderListReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.MoneyNew
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderBatchConfirmReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderBatchConfirmRes

class BatchConfirmReturnedOrderActivity : BaseActivity<ReturnedOrderConfirmModel>() {

    // 选中的回单id
    private var detailIds: String = ""

    // 回单最后更新时间，按detailId的hashCode索引
    private var lastUptTimeList: SparseArray<String>? = null

    /**
     * One adapter instance serves both sides: the list callback fills it, and the confirm dialog
     * reads its rows back out, including their local and input fields.
     */
    private val batchConfirmReturnedOrderAdapter by lazy {
        BatchConfirmReturnedOrderAdapter()
    }

    override fun getLayout(): Int = R.layout.order_returned_batch_confirm_activity

    override fun bindView(savedInstanceState: Bundle?) {
        this.findViewById<TextView>(R.id.tvBatchConfirmReturnOrder)
            .setOnClickListener {
                confirmReturnedOrder()
            }
    }

    override fun initData() {
        // Assigned to a non-null String, so the starting intent is expected to carry DETAIL_IDS;
        // the same ids go to the list query and later to the success screen.
        detailIds = intent.getStringExtra(DETAIL_IDS)
        val lastUptTimeListJson = intent.getStringExtra(LAST_UPT_TIME_LIST)
        val listType1 = object : TypeToken<SparseArray<String>>() {}.type
        // Parsing runs only for a non-empty string; the TypeToken above gives Gson the generic
        // SparseArray<String> type to build.
        if (!lastUptTimeListJson.isNullOrEmpty()) {
            lastUptTimeList = Gson().fromJson(lastUptTimeListJson, listType1)
        }
        // 页面数据查询
        viewModel?.batchConfirmReturnedOrderList(BatchConfirmReturnedOrderListReq(detailIds))
    }

    private fun confirmReturnedOrder() {
        val dialogBuilder = DialogBuilder()
            .setMessage("确定要回单确认吗？")
            .setOkListener { dialog, _ ->
                dialog.dismiss()
                val moneyNewList = ArrayList<MoneyNew>()
                // Each adapter row adds one MoneyNew to moneyNewList inside the lambda, with null
                // fields sent as "". The update time is looked up by detailId.hashCode(), the same
                // key the map uses, and is null when there is no entry.
                batchConfirmReturnedOrderAdapter.data.mapTo(arrayListOf()) {
                    val moneyNew = MoneyNew(
                        it.detailId ?: "",
                        it.consignorRateMoney ?: "",
                        it.consignorNoRateMoney ?: "",
                        it.slipLoad ?: "",
                        lastUptTimeList?.get(it.detailId.hashCode())
                    )
                    // A non-empty user value replaces the server value; e.g. slipLoad "20" with
                    // localTonnage "18.5" is sent as "18.5", while an empty localTonnage keeps
                    // "20".
                    if (!it.localTonnage.isNullOrEmpty()) moneyNew.slipLoad = it.localTonnage!!
                    if (!it.inputIncludeTaxMoney.isNullOrEmpty()) moneyNew.consignorRateMoney =
                        it.inputIncludeTaxMoney!!
                    if (!it.inputNotIncludeTaxMoney.isNullOrEmpty()) moneyNew.consignorNoRateMoney =
                        it.inputNotIncludeTaxMoney!!
                    moneyNewList.add(moneyNew)
                }
                val reqData = ReturnedOrderBatchConfirmReq(moneyNewList)
                viewModel?.batchConfirmReturnedOrder(reqData)
            }
        showDialog(dialogBuilder)
    }

    @LiveDataMatch
    fun batchConfirmReturnedOrderSuccess(res: BaseRsp<ReturnedOrderBatchConfirmRes>) {
        // successCount and showAutoSettle fall back to empty strings when the response lacks them.
        ReturnedOrderConfirmSuccessActivity.start(
            this,
            detailIds,
            successCount=res.data?.data?.successCount ?: "",
            showAutoSettle = res.data?.showAutoSettle ?: "",
            isBatch = true
        )
        // RESULT_OK is set before finish() so an activity that started this one for a result
        // receives it.
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun batchConfirmReturnedOrderListSuccess(data: BaseRsp<BatchConfirmPageList?>?) {
        // A null response or a null page shows the response message as a toast and leaves the list
        // untouched.
        data?.data?.let {
            findViewById<RecyclerView>(R.id.batchConfirmReturnedOrderRecycler).apply {
                layoutManager = LinearLayoutManager(
                    this@BatchConfirmReturnedOrderActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                adapter = batchConfirmReturnedOrderAdapter
                addItemDecoration(SpaceItemDecoration(15))
            }

            // setNewData replaces the adapter's rows with rootArray, and these become the rows the
            // confirm dialog later submits.
            batchConfirmReturnedOrderAdapter.setNewData(it.rootArray)
        } ?: showToast(data?.msg)
    }

    companion object {
        const val DETAIL_IDS = "detailIds"
        const val LAST_UPT_TIME_LIST = "lastUptTimeList"
    }
}
