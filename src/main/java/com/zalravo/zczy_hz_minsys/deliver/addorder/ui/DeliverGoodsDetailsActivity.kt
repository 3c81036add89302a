/*
 * Lets the user edit a list of cargo detail rows that a fragment passes in as JSON, and returns
 * the edited list through the activity result. `start` serializes the rows into the intent.
 * `initData` parses them into `mData`, which the adapter displays, and also into `mOldData`.
 * Delete mode collects row positions in `mDeleteData` until they are removed or cleared. Saving
 * runs `checkAll`, writes the JSON and the `checkOnlyWeightChange` flag back into the launching
 * intent, and finishes. Package types are fetched through the view model, cached in
 * `mPackTypeList` and shown in a choice dialog for one row.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.dialog.ChooseDialogV1
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverGoodsDetailsModel
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData
import com.zalravo.zczy_hz_minsys.deliver.bean.RspDeliverBeanInfo

/**
 * Screen backed by `DeliverGoodsDetailsModel`; its row adapter is an inner class so it can read
 * `isDeleteModel`, `mDeleteData` and `eBatchModel` directly.
 */
class DeliverGoodsDetailsActivity : BaseActivity<DeliverGoodsDetailsModel>() {

    companion object {

        /**
         * `EXTRA_DATA` carries the row JSON both into the screen and back out in the result
         * intent.
         */
        private const val EXTRA_DATA = "extra_data"
        /**
         * Holds the `batchModel` argument; it is read back into `eBatchModel`.
         */
        private const val EXTRA_SINGLE = "extra_single"
        private const val EXTRA_MAX_NORMAL_ORDER_WEIGHT = "extra_max_normal_order_weight"
        private const val EXTRA_MAX_NORMAL_ORDER_VOLUME = "extra_max_normal_order_volume"

        /**
         * `onActivityResult` acts only on results that carry this request code.
         */
        private const val REQUEST_GOODS_NAME = 65

        /**
         * The limits travel as strings. The lazy fields parse them, and those fields fall back to
         * the same 200 and 400 when a string is missing or not numeric.
         */
        fun start(
                fragment: Fragment,
                data: List<DeliverCargoDetailsData>,
                requestCode: Int,
                maxNormalOrderWeight: String = "200",
                maxNormalOrderVolume: String = "400",
                batchModel: Boolean = false
        ) {
            val intent = Intent(fragment.context, DeliverGoodsDetailsActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            intent.putExtra(EXTRA_SINGLE, batchModel)
            intent.putExtra(EXTRA_MAX_NORMAL_ORDER_WEIGHT, maxNormalOrderWeight)
            intent.putExtra(EXTRA_MAX_NORMAL_ORDER_VOLUME, maxNormalOrderVolume)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Returns an empty list when the intent is null, the extra is absent, or
         * `JsonUtil.toJsonArray` yields null. It serves both the incoming intent in `initData` and
         * the caller reading the result.
         */
        fun obtainData(intent: Intent?): List<DeliverCargoDetailsData> {
            intent?.run {
                val data = getStringExtra(EXTRA_DATA)
                if (data != null) {
                    return JsonUtil.toJsonArray(data, DeliverCargoDetailsData::class.java) ?: emptyList()
                }
            }
            return emptyList()
        }

        /**
         * Reads the flag that the save button writes; it is false when the intent is null or the
         * flag was never set.
         */
        fun obtainF(intent: Intent?): Boolean {
            intent?.run {
                return getBooleanExtra("checkOnlyWeightChange", false)
            }
            return false
        }

    }


    /**
     * Read by the adapter's `convert` to show or hide each row's delete checkbox, so it must
     * change together with a full adapter refresh.
     */
    internal var isDeleteModel = false

    private val mAdapter = DeliverGoodsDetailsAdapter()

    /**
     * The adapter receives this list through `setNewData`. Later additions and removals change
     * this list in place and then call a `notify` method.
     */
    private val mData = mutableListOf<DeliverCargoDetailsData>()
    /**
     * Holds the items as received at start, in order, for the comparison in
     * `checkOnlyWeightChange`.
     */
    private val mOldData = mutableListOf<DeliverCargoDetailsData>()
    /**
     * Adapter positions currently marked for deletion; each click on a row's delete button toggles
     * that position.
     */
    private val mDeleteData = mutableListOf<Int>()

    private val eBatchModel by lazy {
        intent.getBooleanExtra(EXTRA_SINGLE, false)
    }

    /**
     * Falls back to 200.0 when the extra is missing or unparsable, e.g. "abc" gives 200.0.
     */
    private val eMaxNormalOrderWeight by lazy {
        intent.getStringExtra(EXTRA_MAX_NORMAL_ORDER_WEIGHT)?.toDoubleOrNull() ?: 200.0
    }
    private val eMaxNormalOrderVolume by lazy {
        intent.getStringExtra(EXTRA_MAX_NORMAL_ORDER_VOLUME)?.toDoubleOrNull() ?: 400.0
    }

    private val mPackTypeList = mutableListOf<RspDeliverBeanInfo>()

    override fun getLayout(): Int = R.layout.deliver_goods_detail_activity

    /**
     * The toolbar's right button enters delete mode, and the close button hides the hint panel.
     * The four bottom buttons route to `onSingleClick`.
     */
    override fun bindView(bundle: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).run {
            setRightOnClickListener(View.OnClickListener {
                changeDeleteModel(true)
            })
        }
        findViewById<ImageView>(R.id.btn_close).run {
            setOnClickListener(View.OnClickListener {
                ViewUtil.setVisible(this@DeliverGoodsDetailsActivity.findViewById<LinearLayout>(R.id.view_hint), false)
            })
        }

        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(7.0f)))
            // Row child clicks, such as the delete checkbox, reach `onItemClickListener` through
            // this touch listener.
            addOnItemTouchListener(onItemClickListener)
            mAdapter.bindToRecyclerView(this)
            adapter = mAdapter
        }
        bindClickEvent(findViewById(R.id.btn_new))
        bindClickEvent(findViewById(R.id.btn_save))
        bindClickEvent(findViewById(R.id.btn_delete_cancel))
        bindClickEvent(findViewById(R.id.btn_delete_sure))
    }

    /**
     * Batch mode hides the toolbar's right button and the new button, so rows can be neither added
     * nor deleted there.
     */
    override fun initData() {
        if (eBatchModel) {
            ViewUtil.setVisible(findViewById<AppToolber>(R.id.toolbar).tvRight, false)
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_new), false)
        }
        obtainData(intent).run {
            mData.addAll(this)
            mOldData.addAll(this)
        }
        // Keeps at least one editable row; later code such as `checkAll` reads `mData[0]`.
        if (mData.isEmpty()) {
            mData.add(DeliverCargoDetailsData())
        }
        mAdapter.setNewData(mData)
        // Passing `true` means the success callback only fills the cache and opens no dialog.
        viewModel?.queryPackTypeList(true)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_new -> {
                // Appends a blank row and scrolls to it so the user sees the new form.
                mData.add(DeliverCargoDetailsData())
                mAdapter.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recycler_view).run {
                    scrollToPosition(mData.size - 1)
                }
            }
            R.id.btn_save -> {
                if (checkAll()) {
                    // Overwrites the input JSON in the activity's own intent and returns that
                    // intent as the result.
                    intent.putExtra(EXTRA_DATA, JsonUtil.toJson(mData))
                    val checkOnlyWeightChange = checkOnlyWeightChange()
                    intent.putExtra("checkOnlyWeightChange", checkOnlyWeightChange)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            R.id.btn_delete_cancel -> {
                changeDeleteModel(false)
            }
            R.id.btn_delete_sure -> {
                // Removing in descending order keeps the remaining indices valid. For marks [1,
                // 3], index 3 is removed and then index 1; ascending order would shift the old row
                // 3 to index 2 after the first removal.
                mDeleteData.sort()
                mDeleteData.reverse()
                mDeleteData.forEach {
                    UtilLog.e("DeliverGoodsDetailsActivity", "remove at $it")
                    mData.removeAt(it)
                }
                // Deleting every row leaves one blank row, keeping `mData` non-empty.
                if (mData.isEmpty()) {
                    mData.add(DeliverCargoDetailsData())
                }
                mAdapter.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recycler_view).run {
                    scrollToPosition(0)
                }

                // Leaving delete mode also clears `mDeleteData`, so stale positions do not carry
                // over.
                changeDeleteModel(false)

            }
        }
    }

    // true when the items differ from the original ones in nothing but the total
    private fun checkOnlyWeightChange(): Boolean {
        // A change in row count is never treated as a total-only change.
        if (mData.size != mOldData.size) {
            return false
        }
        (mData.indices).forEach {
            // Blanking `total` on both copies lets data-class equality compare every other
            // property. For example, rows that differ only in total "5" vs "8" compare equal.
            val data = mData[it].copy(total = "")
            val oldData = mOldData[it].copy(total = "")
            if (data != oldData) {
                return false
            }
        }
        return true
    }

    /**
     * An index of -1 from the name screen means no row to update; otherwise the row's `cargoName`
     * is replaced and only that row is redrawn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GOODS_NAME) {
            val index = DeliverGoodsNameActivity.obtainIndex(data)
            if (index != -1) {
                val goodsName = DeliverGoodsNameActivity.obtainData(data)
                mData[index].cargoName = goodsName
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Checks the rows in order. At the first row that fails, it shows a message, scrolls to that
     * row and returns false. Outside batch mode it then checks the summed totals against the
     * limit.
     */
    private fun checkAll(): Boolean {
        val cargoCategory = if (mData.isEmpty()) {
            ""
        } else {
            mData[0].cargoCategory
        }

        for (index in mData.indices) {
            val empty = with(mData[index]) {
                // Every row must share the first row's `cargoCategory`; a mismatch shows a dialog
                // instead of a toast.
                if (cargoCategory != this.cargoCategory) {
                    showDialog(
                            DialogBuilder()
                                    .setTitle("提示")
                                    .setMessage("多货物的货物类型必须一致：全部重货或全部泡货！")
                                    .setGravity(Gravity.CENTER)
                                    .setOkListener(DeliverGoodsDetailsActivityCheckAllEmptyDialogBuilderClosure1x1)
                    )
                    true
                } else if (this.cargoName.baseName.isEmpty()) {
                    showDialogToast("请选择货物品名")
                    true
                } else if (total.isEmpty()) {
                    showDialogToast("请输入货物总量")
                    true
                } else {
                    // A total that does not parse counts as 0.0, so "abc" fails the `<= 0` check
                    // with the same message as "0".
                    val totalNum = total.toDoubleOrNull() ?: 0.0
                    if (totalNum <= 0) {
                        showDialogToast("请输入正确的货物总量")
                        true
                    } else if (eBatchModel && cargoCategory == "1" && (mData[index].total.toDoubleOrNull()
                                    ?: 0.0) > 99999.999) {
                        showDialogToast("货物总量不能大于5位数，请检查后再输入")
                        true
                    } else if (eBatchModel && cargoCategory == "2" && (mData[index].total.toDoubleOrNull()
                                    ?: 0.0) > 999999999.999) {
                        showDialogToast("货物总量不能大于9位数，请检查后再输入")
                        true
                    } else {
                        false
                    }
                }
            }
            if (empty) {
                findViewById<RecyclerView>(R.id.recycler_view).run {
                    scrollToPosition(index)
                }
                return false
            }
        }

        if (!eBatchModel) {
            // 检测总重量单量是否超过限制
            var allWeight = 0.0
            mData.forEach {
                val weightSum = NumUtil.sum(allWeight, StringUtil.toDoubleRoundDown(it.total, 3))
                allWeight = weightSum
            }
            // The first row's category picks the limit, and `mData` is never empty here. With
            // defaults, category "1" rows of 120 and 90 sum to 210 > 200, which shows the toast
            // and returns false.
            val max = if (mData[0].cargoCategory == "1") {
                eMaxNormalOrderWeight
            } else {
                eMaxNormalOrderVolume
            }

            if (allWeight > max) {
                showDialogToast("填写货物明细超过${max}吨/方限制，请重新输入")
            }

            return allWeight <= max
        }
        return true
    }

    /**
     * Switches between the save panel and the delete panel. The full `notifyDataSetChanged` makes
     * `convert` run again for every row, so the checkboxes follow `isDeleteModel`.
     */
    private fun changeDeleteModel(isDelete: Boolean) {
        isDeleteModel = isDelete
        if (isDeleteModel) {
            findViewById<AppToolber>(R.id.toolbar).tvRight?.run {
                visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.view_save).run {
                visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.view_delete).run {
                visibility = View.VISIBLE
            }
            mAdapter.notifyDataSetChanged()
        } else {
            mDeleteData.clear()
            findViewById<AppToolber>(R.id.toolbar).tvRight?.run {
                visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.view_save).run {
                visibility = View.VISIBLE
            }
            findViewById<LinearLayout>(R.id.view_delete).run {
                visibility = View.GONE
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Uses the cached list when it has entries. Otherwise it queries with `init = false` so the
     * success callback opens the dialog for this row. An empty result leaves the cache empty, and
     * the next call queries again.
     */
    fun checkQueryPackTypeList(index: Int) {
        if (mPackTypeList.isNotEmpty()) {
            showPackTypeListDialog(index)
        } else {
            viewModel?.queryPackTypeList(init = false, index = index)
        }
    }

    /**
     * Works only when the row's view is currently bound and its tag holds a
     * `DeliverCargoDetailsData`; otherwise it returns without showing anything. The field's
     * current text is passed as the preselected choice.
     */
    private fun showPackTypeListDialog(index: Int) {
        (mAdapter.getViewByPosition(index, R.id.input_click_packing) as? InputViewClick)?.run {
            val typeBean = tag as? DeliverCargoDetailsData ?: return@run
            ChooseDialogV1.instance(mPackTypeList.map { it.value })
                    .setTitle("请选择货物包装")
                    .setChoose(content)
                    .setClick(DeliverGoodsDetailsActivityShowPackTypeListDialogClosure2(typeBean, this))
                    .show(this@DeliverGoodsDetailsActivity)
        }
    }

    @LiveDataMatch
    fun queryPackTypeListSuccess(init: Boolean, index: Int, data: List<RspDeliverBeanInfo>?) {
        mPackTypeList.clear()
        mPackTypeList.addAll(data ?: emptyList())
        if (!init) {
            showPackTypeListDialog(index)
        }
    }


    private val onItemClickListener = object : OnItemClickListener() {
        // Plain row clicks do nothing; editing happens through the row's own input views.
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val data = adapter.getItem(position)
            if (data is DeliverCargoDetailsData) {
                when (view.id) {
                    R.id.btn_delete -> {
                        // `remove` here removes the value `position`, not an index. A false result
                        // means it was not marked, so it is added; this toggles the mark.
                        if (!mDeleteData.remove(position)) {
                            mDeleteData.add(position)
                        }
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Binds each row to a `DeliverCargoDetailsData`. Each field's `tag` is set to the bound item
     * so the shared listeners can reach the current row.
     */
    inner class DeliverGoodsDetailsAdapter :
            BaseQuickAdapter<DeliverCargoDetailsData, BaseViewHolder>(R.layout.deliver_goods_detail_item) {

        /**
         * Listeners are created once per view holder, not per bind; `convert` updates the tags
         * when a holder is reused for another item.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType).also {
                val onGoodsClickListener = DeliverGoodsDetailsActivityDeliverGoodsDetailsAdapterOnCreateViewHolderInlinedApplyLambda1(it, it.getView(R.id.input_edit_total), it.getView(R.id.tv_goods_detail_unit), it.getView(R.id.input_click_guige), this)
                val onEditListener = DeliverGoodsDetailsActivityDeliverGoodsDetailsAdapterOnCreateViewHolderEditListenerClosure1x1()
                it.getView<InputViewClick>(R.id.input_click_name).setListener(onGoodsClickListener)
                it.getView<InputViewEdit>(R.id.input_edit_model).run {
                    // Limits the model text to 30 characters.
                    setMaxLength(30)
                    setListener(onEditListener)
                }
                it.getView<InputViewClick>(R.id.input_click_guige).setListener(onGoodsClickListener)
                it.getView<InputViewClick>(R.id.input_click_category).setListener(onGoodsClickListener)
                it.getView<InputViewEdit>(R.id.input_edit_total).run {
                    CommUtils.setEditTextInputType(editText, 3)
                    setTypeNum()
                    setListener(onEditListener)
                }
                it.getView<InputViewClick>(R.id.input_click_packing).setListener(onGoodsClickListener)
                it.getView<InputViewEdit>(R.id.input_wh_name).setListener(onEditListener)
                it.getView<InputViewEdit>(R.id.input_wh_local).setListener(onEditListener)
            }
        }

        override fun convert(helper: BaseViewHolder, item: DeliverCargoDetailsData) {
            // The checkbox is shown only in delete mode, and its icon shows whether this position
            // is in `mDeleteData`.
            helper.setGone(R.id.btn_delete, isDeleteModel)
            helper.addOnClickListener(R.id.btn_delete)
            if (mDeleteData.contains(helper.adapterPosition)) {
                helper.setImageResource(R.id.btn_delete, R.drawable.base_check_select)
            } else {
                helper.setImageResource(R.id.btn_delete, R.drawable.base_check_unselect)
            }
            if (eBatchModel) {
                helper.setText(R.id.tv_title_num, "货物名称")
            } else {
                // Row titles are numbered from 1 outside batch mode, e.g. position 0 shows "(1)".
                helper.setText(R.id.tv_title_num, "货物名称(${helper.adapterPosition + 1})")
            }
            helper.getView<InputViewClick>(R.id.input_click_name).run {
                tag = item
                content = item.cargoName.baseName
            }
            helper.getView<InputViewEdit>(R.id.input_edit_model).run {
                tag = item
                content = item.cargoVersion
            }
            helper.getView<InputViewClick>(R.id.input_click_guige).run {
                tag = item

                // Joins the non-empty length, width and height with "/". For example, length "2",
                // empty width and height "1" give "2/1".
                val spec = StringBuilder()
                if (item.cargoLength.isNotEmpty()) {
                    spec.append(item.cargoLength)
                }
                if (item.cargoWidth.isNotEmpty()) {
                    if (spec.isNotEmpty()) {
                        spec.append("/")
                    }
                    spec.append(item.cargoWidth)
                }
                if (item.cargoHeight.isNotEmpty()) {
                    if (spec.isNotEmpty()) {
                        spec.append("/")
                    }
                    spec.append(item.cargoHeight)
                }
                content = spec.toString()
            }
            helper.getView<InputViewClick>(R.id.input_click_category).run {
                tag = item
                // Any category other than "1", including an empty one, shows the second label.
                content = if (item.cargoCategory == "1") "重货" else "泡货"
            }
            helper.getView<InputViewEdit>(R.id.input_edit_total).run {
                val tvGoodsDetailUnit = helper.getView<TextView>(R.id.tv_goods_detail_unit)
                tag = item
                // Only categories "1" and "2" set the title and unit; other values leave whatever
                // text the view already had.
                when (item.cargoCategory) {
                    "1" -> {
                        setTitle("货物总量")
                        tvGoodsDetailUnit.text = "吨"
                    }
                    "2" -> {
                        setTitle("货物总量")
                        tvGoodsDetailUnit.text = "方"
                    }
                }
                content = item.total
            }
            helper.getView<InputViewClick>(R.id.input_click_packing).run {
                tag = item
                content = item.pack
            }
            helper.getView<InputViewEdit>(R.id.input_wh_name).run {
                tag = item
                content = item.warehouseName
            }
            helper.getView<InputViewEdit>(R.id.input_wh_local).run {
                tag = item
                content = item.warehouseLocation
            }
        }
    }
}
