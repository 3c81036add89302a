/*
 * Hosts an editing screen for up to three add or deduct money items and returns the adjusted
 * prices to the caller as an activity result. start launches it with the original taxed and
 * pre-tax prices, a tax rate and any earlier items. bindView builds one AddAndDeductMoneyView per
 * item, and each view's callback recomputes the net adjustment from all item views and redraws
 * both price labels through calc. The two bottom buttons switch between an add/confirm mode and a
 * delete mode, keyed on their labels. confirm checks the items and packs the result with the same
 * extra keys used for input.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.roundTo2DecimalPlaces
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.widget.AddAndDeductMoneyView
import java.util.ArrayList
import kotlin.math.abs

class AddAndDeductMoneyActivity : BaseActivity<ReturnedOrderConfirmModel>() {

    companion object {

        // 价格含税
        const val PRICE_INCLUDING_TAX = "价格含税"

        // 价格不含税
        const val PRICE_DOES_NOT_INCLUDE_TAX = "价格不含税"

        // 税率
        const val RATE = "税率"

        // 增加扣款项，界面最多添加3项
        const val MAX_VIEWS = 2

        // 添加的加扣款项集合
        const val ADD_AND_DEDUCT_MONEY_LIST: String = "ADD_AND_DEDUCT_MONEY_LIST"

        // 加扣款项类型
        const val ADD_AND_DEDUCT_MONEY_TYPE: String = "ADD_AND_DEDUCT_MONEY_TYPE"

        // 加扣款金额
        const val INPUT_TOTAL_AMOUNT: String = "INPUT_TOTAL_AMOUNT"

        /**
         * Extra keys are shared by input and result, so the caller reads the prices back under the
         * same names in onActivityResult, with req as the request code. Nothing is started when
         * context is null.
         */
        @JvmStatic
        fun start(
            context: Activity?,
            priceIncludingTax: String,
            priceDoesNotIncludeTax: String,
            rate: String,
            addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean>?,
            req: Int
        ) {
            val intent = Intent(context, AddAndDeductMoneyActivity::class.java).apply {
                putExtra(PRICE_INCLUDING_TAX, priceIncludingTax)
                putExtra(PRICE_DOES_NOT_INCLUDE_TAX, priceDoesNotIncludeTax)
                putExtra(ADD_AND_DEDUCT_MONEY_LIST, addAndDeductMoneyList)
                putExtra(RATE, rate)
            }
            context?.startActivityForResult(intent, req)
        }
    }

    /**
     * Number of item views currently added. It is the insert position and the next display number,
     * so it must match the item view count: addAndDeductMoneyView raises it and delSelectedView
     * lowers it.
     */
    private var index = 0 // 循环体索引

    // 原含税价格（页面内多次增加及修改加扣款项不改变这个值）
    private var priceIncludingTax = ""

    // 原不含税价格
    private var priceDoesNotIncludeTax = ""

    // 税率
    private var rate = ""

    override fun getLayout(): Int {
        return R.layout.order_activity_add_and_deduct_money
    }

    override fun initData() {

    }

    override fun bindView(bundle: Bundle?) {
        // Missing extras become empty strings. An empty pre-tax price makes calc and confirm skip
        // their price arithmetic.
        priceIncludingTax = intent.getStringExtra(PRICE_INCLUDING_TAX) ?: ""
        priceDoesNotIncludeTax = intent.getStringExtra(PRICE_DOES_NOT_INCLUDE_TAX) ?: ""
        rate = intent.getStringExtra(RATE) ?: ""

        val addAndDeductMoneyList =
            intent.getParcelableArrayListExtra<AddAndDeductMoneyBean>(ADD_AND_DEDUCT_MONEY_LIST)

        resetPriceText()

        // A non-null list gives one prefilled view per bean, and any beyond three are refused with
        // a toast. A null list gives one blank view. An empty list gives no views.
        addAndDeductMoneyList?.forEach { addAndDeductMoneyView(it) } ?: addAndDeductMoneyView()

        // 顶端删除按钮
        findViewById<AppToolber>(R.id.appToolbar)
            .setRightOnClickListener(
                object : View.OnClickListener {
                    // Enters delete mode: every item shows its delete checkbox, and the bottom
                    // buttons become cancel and delete.
                    override fun onClick(v: View?) {
                        // show删除按钮
                        showDelBtn(true)
                        // 删除文字设置为空
                        setToolbarRightText("")
                        // 底部两个按钮变为取消和删除
                        setBottomBtnText("取消", "删除")
                        // Re-enables the left button, which may be greyed out at the item limit,
                        // so that "取消" can still be pressed.
                        setLeftBottomBtnBgLight(true)
                    }
                }
            )

        // 继续添加按钮 & 取消按钮
        findViewById<Button>(R.id.btnContinueAdd).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The button label serves as the mode flag. These literals must match exactly
                    // what setBottomBtnText writes.
                    when (findViewById<Button>(R.id.btnContinueAdd).text) {
                        "取消" -> {
                            showDelBtn(false) // 取消删除按钮
                            setToolbarRightText("删除") // 显示最上面的删除按钮
                            setBottomBtnText("继续添加", "确定") // 底部按钮变回初始状态
                            // Leaving delete mode with a child count of 4 is treated as the full
                            // state, so the add button is greyed out again.
                            if (findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).childCount == 4) { // 子布局数量已达上限
                                setLeftBottomBtnBgLight(false) // 继续添加按钮背景变灰
                            }
                        }
                        "继续添加" -> {
                            addAndDeductMoneyView()
                        }
                    }
                }
            }
        )

        // 确定按钮 & 删除按钮
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (findViewById<Button>(R.id.btnConfirm).text) {
                        "确定" -> {
                            confirm()
                        }
                        "删除" -> {
                            delSelectedView(findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney))
                            // Renumbers the remaining items 1..n after removal so the labels have
                            // no gaps.
                            setAddAndDeductMoneyViewIndex()
                        }
                    }
                }
            }
        )
    }

    /**
     * 确定（将所有加扣款项给上一个界面赋值展示）
     */
    private fun confirm() {
        // 遍历所有AddAndDeductMoneyView
        val childCount = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).childCount

        val addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean> = ArrayList()
        var addAndDeductMoneyType: String // 加扣款项类型
        var addAndDeductMoneyReason: String // 加扣款原因
        // Starts empty so the first item never matches. Any failed check returns before setResult,
        // which leaves the screen open with no result.
        var lastAddAndDeductMoneyReason = ""
        for (i in 0 until childCount) {
            val currentChild = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).getChildAt(i)
            if (currentChild is AddAndDeductMoneyView) {
                addAndDeductMoneyType = currentChild.getAddAndDeductMoneyType()
                addAndDeductMoneyReason = currentChild.getAddAndDeductMoneyReason()
                val inputAmount = currentChild.getInputAmount() // 一条加扣款的金额
                // "0" is the reason value meaning nothing was selected.
                if (addAndDeductMoneyReason == "0") { // 加扣款项原因没选择
                    showToast("请选择加扣款项原因")
                    return // 结束方法
                }
                // A reason that already appears in the collected list is rejected, so each reason
                // appears at most once.
                if (addAndDeductMoneyReason == lastAddAndDeductMoneyReason || addAndDeductMoneyList.any { it.reason == addAndDeductMoneyReason }) {
                    showToast("加扣款项原因重复")
                    return
                }
                // The amount is kept as the view's raw string. The bean fields follow the order
                // type, money, reason read back in addAndDeductMoneyView.
                addAndDeductMoneyList.add(AddAndDeductMoneyBean(addAndDeductMoneyType, inputAmount, addAndDeductMoneyReason))
                lastAddAndDeductMoneyReason = addAndDeductMoneyReason
            }
        }

        if (addAndDeductMoneyList.isNotEmpty()) {
            // The same rule calc applies: a net deduction larger than the original pre-tax price
            // is refused. For example, -1200 against 1000 is blocked.
            if (priceDoesNotIncludeTax.isNotEmpty() && getChildViewAmount() < 0 &&
                abs(getChildViewAmount()) > priceDoesNotIncludeTax.toDouble()
            ) {
                showToast("输入金额有误，请重新输入")
                return
            }
            // 确定并返回信息到上一个界面
            val intent = Intent().apply {
                putParcelableArrayListExtra(ADD_AND_DEDUCT_MONEY_LIST, addAndDeductMoneyList)
                // The sign of the net amount sets the result type. For example, +100 and -30 give
                // net 70, so "1". A net of exactly 0 gives "0".
                addAndDeductMoneyType = when (Math.signum(getChildViewAmount())) { // 获取金额的符号
                    1.0 -> "1" // 加款
                    -1.0 -> "2" // 扣款
                    else -> "0"
                }
                // The prices come from the labels, that is, the values calc last drew rather than
                // being computed again here.
                putExtra(PRICE_INCLUDING_TAX, findViewById<TextView>(R.id.tvTaxIncludedPrice).text)
                putExtra(PRICE_DOES_NOT_INCLUDE_TAX, findViewById<TextView>(R.id.tvTaxNotIncludedPrice).text)
                putExtra(ADD_AND_DEDUCT_MONEY_TYPE, addAndDeductMoneyType)
                // Only the magnitude is sent. The direction travels in ADD_AND_DEDUCT_MONEY_TYPE.
                putExtra(INPUT_TOTAL_AMOUNT, abs(getChildViewAmount()))
            }
            setResult(Activity.RESULT_OK, intent)
        } else {
            // 没有加扣款项时返回原价格
            val intent = Intent().apply {
                // With no item views the original prices come back unchanged, with type "0" and an
                // amount of 0.0.
                putParcelableArrayListExtra(ADD_AND_DEDUCT_MONEY_LIST, addAndDeductMoneyList)
                putExtra(PRICE_INCLUDING_TAX, priceIncludingTax)
                putExtra(PRICE_DOES_NOT_INCLUDE_TAX, priceDoesNotIncludeTax)
                putExtra(ADD_AND_DEDUCT_MONEY_TYPE, "0")
                putExtra(INPUT_TOTAL_AMOUNT, abs(getChildViewAmount()))
            }
            setResult(Activity.RESULT_OK, intent)
        }

        finish()
    }

    /**
     * Uses the child position plus one as the number. This relies on item views sitting at
     * positions 0..n-1, which holds because addAndDeductMoneyView inserts them at index.
     */
    private fun setAddAndDeductMoneyViewIndex() {
        val childCount = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).childCount
        for (i in 0 until childCount) {
            val currentChild = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).getChildAt(i)
            if (currentChild is AddAndDeductMoneyView) {
                currentChild.setIndex(i + 1)
            }
        }
    }

    /**
     * 移除选中状态的AddAndDeductMoneyView并计算总加扣款金额
     */
    private fun delSelectedView(v: ViewGroup) {
        // Removing a child shifts the later positions, so after each removal the inner scan breaks
        // and restarts from 0. A full pass that finds no checked item (i == childCount) ends the
        // loop and restores the bottom buttons. Prices are recomputed after every single removal.
        var doBreak = false
        while (!doBreak) {
            val childCount = v.childCount
            var i = 0
            while (i < childCount) {
                val currentChild = v.getChildAt(i)
                if (currentChild is AddAndDeductMoneyView) {

                    if (currentChild.isCheckedDelBtn()) {
                        v.removeView(currentChild)
                        calc(getChildViewAmount(), priceDoesNotIncludeTax, rate)
                        // 减少索引
                        index--
                        break
                    }
                }
                ++i
            }
            if (i == childCount) {
                // 底部两个按钮变回初始状态
                setBottomBtnText("继续添加", "确定")
                doBreak = true // 跳出循环
            }
        }
    }

    /**
     * 继续添加按钮加灰以及可点击性
     */
    private fun setLeftBottomBtnBgLight(isLight: Boolean) {
        (findViewById<Button>(R.id.btnContinueAdd)).isClickable = isLight
        // Clickable and enabled are both switched so the button is fully off when greyed.
        findViewById<Button>(R.id.btnContinueAdd).isEnabled = isLight
    }

    /**
     * 设置toolbar删除或者空文字
     */
    private fun setToolbarRightText(menu: String) {
        (findViewById<AppToolber>(R.id.appToolbar)).tvRight.text = menu
    }

    /**
     * 设置底部按钮文字（两个按钮的文字成套变化）
     */
    private fun setBottomBtnText(leftBtnText: String, rightBtnText: String) {
        // The left and right labels change as a pair. The click handlers dispatch on these exact
        // texts.
        findViewById<Button>(R.id.btnContinueAdd).text = leftBtnText
        findViewById<Button>(R.id.btnConfirm).text = rightBtnText
    }

    /**
     * 布局添加加扣款项
     */
    private fun addAndDeductMoneyView(addAndDeductMoneyBean: AddAndDeductMoneyBean? = null) {
        // Refuses a fourth item: once index is 3, the check 3 > 2 shows the toast and greys the
        // add button.
        if (index > MAX_VIEWS) {
            showToast("加扣款项最多添加${MAX_VIEWS + 1}条")
            setLeftBottomBtnBgLight(false)
            return
        }
        val addAndDeductMoneyView = AddAndDeductMoneyView(this).apply {
            // The display number is one-based, so the first item added at index 0 shows 1.
            setIndex(index + 1)
            setDelBtnVisibility(false) // delBtn默认隐藏
            callback = addAndDeductMoneyViewCallback
        }
        // 位置可以多次增加
        findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).addView(addAndDeductMoneyView, index)
        // Prefill happens only for beans passed from the caller. A blank item keeps the view's
        // defaults.
        addAndDeductMoneyBean?.let {
            addAndDeductMoneyView.setAddAndDeductMoneyType(it.type)
            addAndDeductMoneyView.setInputAmount(it.money)
            addAndDeductMoneyView.setAddAndDeductMoneyReason(it.reason)
        }
        // 索引要递增
        index++
        setToolbarRightText("删除")
    }

    /**
     * 遍历布局中存在的所有AddAndDeductMoneyView，设置是否显示删除键
     */
    private fun showDelBtn(isShow: Boolean) {
        // Toggles the delete control on every item view at once, and other children are skipped.
        val childCount = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).childCount
        for (i in 0 until childCount) {
            val childAt = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).getChildAt(i)
            if (childAt is AddAndDeductMoneyView) {
                childAt.setDelBtnVisibility(isShow)
            }
        }
    }

    /**
     * 获取布局内所有加扣款项金额综合加减正负值
     *
     * @return 综合价格
     */
    private fun getChildViewAmount(): Double {
        // Net adjustment across all items. Type "1" adds, "2" subtracts, and "0" or any other type
        // is ignored. An empty amount counts as 0. For example, "1" with 100 and "2" with 30 gives
        // 70.
        val childCount = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).childCount
        var totalAmount = 0.0
        for (i in 0 until childCount) {
            val currentChild = findViewById<LinearLayout>(R.id.layoutAddAndDeductMoney).getChildAt(i)
            if (currentChild is AddAndDeductMoneyView) {
                val sCurrentChildAmount = currentChild.getInputAmount()
                val dCurrentChildAmount = if (sCurrentChildAmount.isEmpty()) {
                    0.0
                } else {
                    sCurrentChildAmount.toDouble()
                }
                when (currentChild.getAddAndDeductMoneyType()) {
                    "0" -> {}
                    "1" -> totalAmount += dCurrentChildAmount
                    "2" -> totalAmount -= dCurrentChildAmount
                }
            }
        }
        return totalAmount
    }

    /**
     * 计算
     *
     * 含税金额 = 不含税金额 + 不含税金额 * 税率
     *
     * 不含税金额 = 原不含税金额 + 调整金额
     *
     * @return 无，更新tvTaxNotIncludedPrice.text和tvTaxIncludedPrice.text
     */
    private fun calc(
        inputTotalAmount: Double, // 调整金额（正负值）
        priceDoesNotIncludeTax: String, // 原不含税金额
        rate: String // 综合税率
    ) {
        // 当原不含税不存在或调整金额为0时，则还是显示默认的值，都不参与计算
        if (priceDoesNotIncludeTax.isNotEmpty() && inputTotalAmount != 0.0) {
            // 加款扣款修改的是不含税价格
            val settleRated = rate.toDouble()
            // The rate is used as a fraction in 1 + rate, so "0.09" means 9% and gives a factor of
            // 1.09.
            val priceDoesNotIncludeTaxDouble = priceDoesNotIncludeTax.toDouble()
            if (inputTotalAmount > 0) {
                val s7 = NumUtil.sumEgnorNull(priceDoesNotIncludeTaxDouble, inputTotalAmount) // 不含税运费 + 调整金额
                // 1.1 更新不含税价格
                findViewById<TextView>(R.id.tvTaxNotIncludedPrice).text =
                    roundTo2DecimalPlaces(s7).toString()

                val s6 = 1 + settleRated // 1 + 税率

                // 1.2 更新含税价格
                findViewById<TextView>(R.id.tvTaxIncludedPrice).text =
                    roundTo2DecimalPlaces(
                        NumUtil.mulEgnorNull(s7, s6)
                    ).toString()
            } else if (inputTotalAmount < 0) { // 调整金额为负数
                // A deduction larger than the original pre-tax price is refused with a toast, and
                // the labels revert to the originals.
                if (abs(inputTotalAmount) > priceDoesNotIncludeTaxDouble) {
                    Toast.makeText(this@AddAndDeductMoneyActivity, "输入金额有误，请重新输入", Toast.LENGTH_SHORT).show()
                    resetPriceText()
                    return
                }
                // Example: original 1000, net -200 gives 800, and the taxed label shows
                // mulEgnorNull(800, 1.09) rounded to two places.
                val s7 = priceDoesNotIncludeTaxDouble - abs(inputTotalAmount) // 不含税运费 - 调整金额
                // 1.1 更新不含税价格
                findViewById<TextView>(R.id.tvTaxNotIncludedPrice).text =
                    roundTo2DecimalPlaces(s7).toString()

                val s6 = 1 + settleRated // 1 + 税率
                // 1.2 更新含税价格
                findViewById<TextView>(R.id.tvTaxIncludedPrice).text =
                    roundTo2DecimalPlaces(
                        NumUtil.mulEgnorNull(s7, s6)
                    ).toString()
            }
        } else { // 没有添加加扣款
            // Reached when there is no original pre-tax price or the net is exactly 0, for example
            // +50 and -50. The original prices are shown.
            resetPriceText()
        }
    }

    /**
     * Restores both labels to the prices received at start, which no edit ever changes.
     */
    private fun resetPriceText() {
        // 1.1 显示含税价格是原来的含税价格
        findViewById<TextView>(R.id.tvTaxIncludedPrice).text = priceIncludingTax
        // 1.2 显示不含税价格是原来的不含税价格
        findViewById<TextView>(R.id.tvTaxNotIncludedPrice).text = priceDoesNotIncludeTax
    }

    /**
     * 接口实现
     */
    private val addAndDeductMoneyViewCallback =
        object : AddAndDeductMoneyView.Callback {

            // 加扣款金额变动回调
            override fun addAndDeductMoneyAmountChanged(amount: String) {
                // The amount passed in is ignored. The whole net is recomputed from every item so
                // that all items count.
                calc(getChildViewAmount(), priceDoesNotIncludeTax, rate)
            }

            // 类型变动回调
            override fun addAndDeductMoneyTypeChanged(deductionType: String) {
                // A type change flips an item between adding and subtracting, so the net and
                // prices are recomputed the same way.
                calc(getChildViewAmount(), priceDoesNotIncludeTax, rate)
            }
        }
}
