/*
 * Shows the settlement items about to be paid and adds up their amounts, then runs a two-step
 * confirmation. Items come from the intent extras for a batch selection, or, when the ALL flag is
 * set, from one query result; both paths fill the adapter, the running total and detailIds.
 * Tapping confirm shows the total in a dialog, and OK sends a balance check for the comma-joined
 * detail IDs. The @LiveDataMatch methods handle the replies: onMoneyUnEnough shows the message,
 * while onMoneyEnough submits the confirmation. confirmSettlementApplicationSuccess opens the
 * success page, returns RESULT_OK and closes this screen.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.widget.Button
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.adapter.ConfirmSettlementAdapter
import com.zalravo.zczy_hz_minsys.order.settlement.bean.ConfirmSettlementApplicationReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.FindSettleAccountMoneyIsEnoughReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.QuerySettlementApplicationByTypeReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationItemBean

/**
 * @describe:  确认结款页面
 */
class ConfirmSettlementActivity : BaseActivity<SettlementApplicationModel>() {

    /**
     * Set either by the batch branch of initData or by querySettlementApplicationByType; reading
     * it before either runs throws UninitializedPropertyAccessException.
     */
    private lateinit var settlementArrayList: ArrayList<SettlementApplicationItemBean>
    /**
     * Sum of consignorCheckMoney plus hzAdvanceMoney over every item, each parsed as Float with
     * unparseable text counted as 0, e.g. "12.5" and "3" give 15.5. It is never reset, so each
     * further list that arrives adds on top.
     */
    private var totalConsignorCheckMoney: Double = 0.0
    private val confirmSettlementAdapter = ConfirmSettlementAdapter()
    /**
     * Holds the items' detail IDs in list order; both requests send them joined with commas, and a
     * null ID is kept and joined as "null".
     */
    private val detailIds = mutableListOf<String?>()
    /**
     * Sent only with the final confirmation request, not with the balance check.
     */
    private var consignorSubSelect: String = "" //选择的支付方式

    companion object{
        /**
         * Intent extra keys: ALL holds the whole-order flag and BATCH_SETTLEMENT_APPLICATION holds
         * the parcelable item list.
         */
        const val ALL = "all"
        const val BATCH_SETTLEMENT_APPLICATION = "batch_settlement_application"
    }

    override fun getLayout(): Int {
        return R.layout.order_settlement_confirm_activity
    }

    override fun bindView(state: Bundle?) {
        findViewById<RecyclerView>(R.id.settlementRecycler).run {
            layoutManager = LinearLayoutManager(this@ConfirmSettlementActivity)
            adapter = confirmSettlementAdapter
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(7f)))
        }
        val userId = CommServer.getUserServer().login.userId
        val userName = CommServer.getUserServer().login.userName
        val childId = CommServer.getUserServer().login.childId
        findViewById<Button>(R.id.btnConfirmSettlementApplication).setOnClickListener {
            // The total is formatted into the order_total_consignor_check_money resource and then
            // parsed as HTML, so markup in that resource styles the dialog text.
            val totalConsignorCheckMoneyTips =
                String.format(resources.getString(R.string.order_total_consignor_check_money), totalConsignorCheckMoney)
            val message: Spanned = Html.fromHtml(totalConsignorCheckMoneyTips)
            showDialog(
                DialogBuilder()
                    .setTitle("提示")
                    .setMessage(message)
                    .setGravity(Gravity.CENTER)
                    .setOKTextColor("确定", R.color.text_blue)
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        // Uses the IDs collected so far, so tapping before the query result
                        // arrives sends an empty list.
                        val detailIdsStr = detailIds.joinToString(",")
                        viewModel?.findSettleAccountMoneyIsEnoughReq(
                            FindSettleAccountMoneyIsEnoughReq(
                                detailIdsStr,
                                CommServer.getUserServer().login.userId
                            )
                        )
                    }
            )
        }
    }

    override fun initData() {
        val userId = CommServer.getUserServer().login.userId
        val userName = CommServer.getUserServer().login.userName
        val childId = CommServer.getUserServer().login.childId
        // True means the whole order is paid: the items are fetched instead of being read from the
        // extras.
        val isAll = intent.getBooleanExtra(ALL, false) //是否是整单支付
        if (isAll) {
            consignorSubSelect = intent.getStringExtra("consignorSubSelect") ?: "" //支付方式
            // A single page with pageSize 1000 is requested, so the list, the total and detailIds
            // cover at most 1000 items.
            viewModel?.querySettlementApplicationByType(
                QuerySettlementApplicationByTypeReq(
                    userId,
                    userName,
                    childId,
                    1,
                    0,
                    pageSize = 1000,
                    consignorSubSelect = consignorSubSelect
                )
            )
        } else {
            // If the intent has no extras this block is skipped, and the list, total and IDs stay
            // unset.
            intent?.extras?.run {
                // The !! throws a NullPointerException when the extra is missing.
                settlementArrayList = getParcelableArrayList(BATCH_SETTLEMENT_APPLICATION)!!
                confirmSettlementAdapter.setNewData(settlementArrayList)
                // The Float amounts are widened into the Double total, so Float rounding carries
                // into the displayed sum.
                settlementArrayList.forEach {
                    if (!it.consignorCheckMoney.isNullOrEmpty() && it.consignorCheckMoney!!.isNotEmpty()) {
                        val money = it.consignorCheckMoney!!.toFloatOrNull() ?: 0F
                        totalConsignorCheckMoney += money
                    }
                    if (!it.hzAdvanceMoney.isNullOrEmpty() && it.hzAdvanceMoney!!.isNotEmpty()) {
                        val money = it.hzAdvanceMoney!!.toFloatOrNull() ?: 0F
                        totalConsignorCheckMoney += money
                    }
                }
                settlementArrayList.forEach {
                    detailIds.add(it.detailId)
                }
                // Read from the same extras as the list; a missing value becomes "".
                consignorSubSelect = getString("consignorSubSelect") ?: ""
            }
        }
    }

    @LiveDataMatch
    fun querySettlementApplicationByType(pageList: PageList<SettlementApplicationItemBean>) {
        // The cast throws if rootArray is not an ArrayList.
        settlementArrayList = pageList.rootArray as ArrayList<SettlementApplicationItemBean>
        // Same totalling as the batch branch of initData, so both entry paths show the same kind
        // of sum.
        settlementArrayList.forEach {
            if (!it.consignorCheckMoney.isNullOrEmpty() && it.consignorCheckMoney!!.isNotEmpty()) {
                val money = it.consignorCheckMoney!!.toFloatOrNull() ?: 0F
                totalConsignorCheckMoney += money
            }
            if (!it.hzAdvanceMoney.isNullOrEmpty() && it.hzAdvanceMoney!!.isNotEmpty()) {
                val money = it.hzAdvanceMoney!!.toFloatOrNull() ?: 0F
                totalConsignorCheckMoney += money
            }
        }
        settlementArrayList.forEach {
            detailIds.add(it.detailId)
        }
        // The adapter is filled after the totals and IDs, replacing whatever it showed before.
        confirmSettlementAdapter.setNewData(settlementArrayList)
    }

    @LiveDataMatch
    fun confirmSettlementApplicationSuccess() {
        // The success page is started before this screen finishes, and the caller receives
        // RESULT_OK.
        ConfirmSettlementSuccessActivity.start(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun onMoneyUnEnough(msg: String?) {
        // Only shows the message; detailIds and the total are kept, so the user can confirm again.
        showDialogToast(msg)
    }

    @LiveDataMatch
    fun onMoneyEnough() {
        val userId = CommServer.getUserServer().login.userId
        val userName = CommServer.getUserServer().login.userName
        val childId = CommServer.getUserServer().login.childId
        // Sends the same joined IDs as the balance check, together with the login fields and the
        // chosen payment method.
        val detailIdsStr = detailIds.joinToString(",")
        viewModel?.confirmSettlementApplication(
            ConfirmSettlementApplicationReq(
                detailIdsStr,
                userId,
                childId,
                userName,
                consignorSubSelect = consignorSubSelect
            )
        )
    }


}
