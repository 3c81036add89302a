/*
 * Shows one month of user messages of a single type, where the user can accept or reject friend
 * requests, pick another month and mark the month as read. The chosen month is kept only as the
 * text of tv_month, as "year-month". initData seeds it with the previous month, and every load
 * parses it back into a year and month for the view model's paged tipsHistoryInfo call. Results
 * come back through the @LiveDataMatch methods: a loaded page fills the list and decides whether
 * the all-read button shows, a successful mark-all-read reloads, and a handled request is patched
 * into the adapter in place.
 */
package com.zalravo.zczy_hz_minsys.message

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.message.adapter.UserMessageListAdapterV3
import com.zalravo.zczy_hz_minsys.message.adapter.UserMessageListListenerV3
import com.zalravo.zczy_hz_minsys.message.model.UserMessageHistoryModelV3
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType
import com.zalravo.zczy_hz_minsys.message.req.ReqHandleInform
import com.zalravo.zczy_hz_minsys.message.req.RspTipsInfoNew
import java.util.Calendar

class UserMessageHistoryActivityV3 : BaseActivity<UserMessageHistoryModelV3>() {
    private val img_back: ImageView by lazy { findViewById(R.id.img_back) }
    private val view_month: View by lazy { findViewById(R.id.view_month) }
    private val tv_month: TextView by lazy { findViewById(R.id.tv_month) }
    private val tv_all_read: TextView by lazy { findViewById(R.id.tv_all_read) }
    private val swipe_refresh_message_history: SwipeRefreshMoreLayout by lazy {
        findViewById(
            R.id.swipe_refresh_message_history
        )
    }

    /**
     * Read lazily, on first use, because the activity's intent is not yet attached when field
     * initializers run. A missing extra falls back to the 系统消息 type.
     */
    private val type: UserMessageType by lazy {
        val typeInt = intent.getIntExtra(EXTRA_MESSAGE_TYPE_INT, UserMessageType.系统消息.type)
        UserMessageType.get(typeInt)
    }

    private val adapter = UserMessageListAdapterV3()

    override fun getLayout() = R.layout.user_message_history_activity_v3

    override fun bindView(savedInstanceState: Bundle?) {
        bindClickEvent(img_back)
        bindClickEvent(view_month)
        bindClickEvent(tv_all_read)
        // hidden until the list has data
        ViewUtil.setVisible(tv_all_read, false)
        initList()
    }

    override fun initData() {
        // Steps back one month from now, and the year rolls back too: from January it lands on
        // December of the previous year. MONTH is zero-based, so the +1 gives the calendar month
        // shown, without zero padding.
        val cal = Calendar.getInstance()
        cal.add(Calendar.MONTH, -1)
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1
        tv_month.text = "${year}-${month}"
        swipe_refresh_message_history.onAutoRefresh()
    }

    private fun initList() {
        swipe_refresh_message_history.run {
            setAdapter(adapter, true)
            addItemDecorationSize(ResUtil.dp2px(8F))
            setEmptyView(CommEmptyView.creatorDef(this@UserMessageHistoryActivityV3))
            // isAuditPass chooses the dealState sent: true accepts with "1", false rejects with
            // "2", and both use operateType "0". Nothing is sent until the dialog's OK is pressed.
            addOnItemListener(UserMessageListListenerV3 { item, isAuditPass ->
                if (isAuditPass) {
                    //允许邀请
                    showDialog(DialogBuilder().run {
                        setMessage("确认接受该用户的好友请求吗？")
                        setOkListener { p0, p1 ->
                            p0.dismiss()
                            val req = ReqHandleInform(
                                item.messageId,
                                "1",
                                operateType = "0"
                            )
                            viewModel?.handleInform(req)
                        }
                        return@run this
                    })
                } else {
                    //拒绝邀请
                    showDialog(DialogBuilder().run {
                        setMessage("确认拒绝该用户的好友请求吗？")
                        setOkListener { p0, p1 ->
                            p0.dismiss()
                            val req = ReqHandleInform(
                                item.messageId,
                                "2",
                                operateType = "0"
                            )
                            viewModel?.handleInform(req)
                        }
                        return@run this
                    })
                }
            })
            setOnLoadListener2 {
                // Turns the displayed month back into a Calendar. If parsing yields null, it uses
                // the previous month, the same default initData shows.
                var date = StringUtil.toCalendar(tv_month.text.toString(), "yyyy-MM")
                if (date == null) {
                    date = Calendar.getInstance().apply {
                        add(Calendar.MONTH, -1)
                    }
                }
                val y = date!!.get(Calendar.YEAR)
                val m = date!!.get(Calendar.MONTH) + 1
                // it is the page number supplied by the refresh layout, so refresh and load-more
                // both go through this call with the same type and month.
                viewModel?.tipsHistoryInfo(it, type, y.toString(), m.toString())

            }
        }

    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.tv_all_read -> {
                showDialog(DialogBuilder().run {
                    setMessage("确认标记全部消息为已读吗？")
                    setOkListener { p0, p1 ->
                        p0.dismiss()
                        // Uses the same month derivation as the list load, so mark-all-read
                        // applies to the month currently shown.
                        var date = StringUtil.toCalendar(tv_month.text.toString(), "yyyy-MM")
                        if (date == null) {
                            date = Calendar.getInstance().apply {
                                add(Calendar.MONTH, -1)
                            }
                        }
                        val y = date!!.get(Calendar.YEAR)
                        val m = date!!.get(Calendar.MONTH) + 1
                        viewModel?.readTipsByType(type, y.toString(), m.toString())
                    }
                    return@run this
                })
            }
            R.id.view_month -> {
                var date = StringUtil.toCalendar(tv_month.text.toString(),"yyyy-MM")
                if (date == null) {
                    date = Calendar.getInstance().apply {
                        add(Calendar.MONTH, -1)
                    }
                }
                // The picker opens at the current filter month. Choosing one rewrites tv_month and
                // reloads the list from the refresh state.
                TimePickerUtil.showMonth(this, "筛选信息时间", date!!.timeInMillis) { year, month ->
                    tv_month.text = "${year}-${month}"
                    swipe_refresh_message_history.onAutoRefresh()
                }

            }
        }
    }

    @LiveDataMatch
    fun onTipsHistoryInfo(page: PageList<RspTipsInfoNew>?) {
        swipe_refresh_message_history.onRefreshCompale(page)
        // Checked after the page is applied, so the all-read button shows only while the adapter
        // holds at least one item.
        ViewUtil.setVisible(tv_all_read, adapter.data.isNotEmpty())
    }

    @LiveDataMatch
    fun onReadTipsByTypeSuccess() {
        // RESULT_OK reaches only a caller that launched this screen for a result; start() uses
        // plain startActivity.
        setResult(Activity.RESULT_OK)
        swipe_refresh_message_history.onAutoRefresh()
    }

    @LiveDataMatch
    fun onHandleInformSuccess(req: ReqHandleInform) {
        // Finds the row whose messageId equals the request's informId, marks it "1" and copies the
        // sent dealState into reviewStatus. If no row matches, nothing changes, but the list is
        // still redrawn.
        adapter.data.find { it.messageId == req.informId }?.apply {
            messageStatus = "1"
            reviewStatus = req.dealState
        }
        adapter.notifyDataSetChanged()
    }

    companion object {

        private const val EXTRA_MESSAGE_TYPE_INT = "extra_message_type_int"

        @JvmStatic
        fun start(activity: Activity?, type: UserMessageType) {
            activity?.run {
                var intent = Intent(this, UserMessageHistoryActivityV3::class.java)
                intent.putExtra(EXTRA_MESSAGE_TYPE_INT, type.type)
                startActivity(intent)
            }
        }
    }
}
