/*
 * Shows one type of user message as a paged, pull-to-refresh list, with toolbar actions to mark
 * every message of that type as read and links to the history screen. The title and message type
 * come from the launching intent, built by the companion's buildIntent. Page loads, mark-all-read
 * and friend-request handling go to the view model, and its results come back through the three
 * LiveDataMatch methods, which refresh or patch the list held by the shared adapter.
 */
package com.zalravo.zczy_hz_minsys.message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.message.adapter.UserMessageListAdapterV3
import com.zalravo.zczy_hz_minsys.message.adapter.UserMessageListListenerV3
import com.zalravo.zczy_hz_minsys.message.entity.EventRefreshMessageList
import com.zalravo.zczy_hz_minsys.message.model.UserMessageListModelV3
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType
import com.zalravo.zczy_hz_minsys.message.req.ReqHandleInform
import com.zalravo.zczy_hz_minsys.message.req.RspTipsInfoNew

class UserMessageListActivityV3 : BaseActivity<UserMessageListModelV3>() {

    private val appToolbar: AppToolber by lazy {
        findViewById(R.id.appToolber)
    }

    private val swipeRefreshMoreLayout: SwipeRefreshMoreLayout by lazy {
        findViewById(R.id.swipe_refresh_more_layout)
    }

    private val btnHistory: View by lazy {
        findViewById(R.id.btn_history)
    }

    /**
     * The adapter's data list is what the result methods read to decide toolbar visibility and to
     * find the item a friend-request reply changed.
     */
    private val adapter = UserMessageListAdapterV3()

    private val titleText: String by lazy {
        intent.getStringExtra(EXTRA_TITLE_STRING) ?: "通知"
    }

    /**
     * The int extra is converted back to an enum here; when the extra is absent, the
     * system-message type's own int is used as the default.
     */
    private val type: UserMessageType by lazy {
        val intExtra = intent.getIntExtra(EXTRA_MESSAGE_TYPE_INT, UserMessageType.系统消息.type)
        UserMessageType.get(intExtra)
    }

    override fun getLayout(): Int = R.layout.user_message_list_activity

    override fun bindView(inState: Bundle?) {
        initToolBar()
        initList()
        btnHistory.setOnClickListener {
            UserMessageHistoryActivityV3.start(this, type)
        }
    }

    /**
     * Starts the first load; each page request reaches the view model through the onLoadUI
     * listener registered in initList.
     */
    override fun initData() {
        swipeRefreshMoreLayout.onAutoRefresh()
    }


    private fun initToolBar() {

        appToolbar.setTitle(titleText)

        // The right toolbar action asks for confirmation, then marks all messages of this screen's
        // type as read and reports the event through UmsAgent with the logged-in user id, which
        // may be null.
        appToolbar.setRightOnClickListener {


            val dialogBuilder = DialogBuilder()
            dialogBuilder.setMessage("确认标记全部消息为已读吗？")
            dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                override fun onClick(
                    dialog: DialogBuilder.DialogInterface,
                    which: Int,
                ) {
                    dialog.dismiss()
                    viewModel?.readTipsByType(type)
                    UmsAgent.onEvent(this@UserMessageListActivityV3, "message&allreaded", CommServer.getUserServer().login?.userId)
                }
            })
            this.showDialog(dialogBuilder)
        }

        // Both the mark-all-read action and the history button stay hidden until onTipsInfo sees a
        // non-empty list.
        ViewUtil.setVisible(appToolbar.tvRight, false)

        ViewUtil.setVisible(btnHistory, false)
    }

    private fun initList() {
        // Inflated with no parent, so layout params are set explicitly to make the empty view fill
        // the list area.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.message_recycler_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv_message)?.text = "近一个月没有相关消息"

        // The empty view carries its own history link because btnHistory is hidden whenever the
        // list is empty.
        emptyView.findViewById<TextView>(R.id.tv_history).setOnClickListener {
            UserMessageHistoryActivityV3.start(this@UserMessageListActivityV3, type)
        }


        swipeRefreshMoreLayout.apply {

            setAdapter(adapter, true)

            addItemDecorationSize(ResUtil.dp2px(8f))

            setEmptyView(emptyView)

            // The listener's second argument picks the reply: true builds a request with "1" after
            // the accept prompt, false builds one with "2" after the reject prompt; both pass the
            // item's messageId first.
            addOnItemListener(UserMessageListListenerV3 { item, allow ->

                if (allow) {
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("确认接受该用户的好友请求吗？")
                    dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(
                            dialog: DialogBuilder.DialogInterface,
                            which: Int,
                        ) {
                            dialog.dismiss()
                            val req = ReqHandleInform(
                                item.messageId,
                            "1",
                                "",
                                "",
                                "0"
                            )

                            viewModel?.handleInform(req)
                        }
                    })
                    this@UserMessageListActivityV3.showDialog(dialogBuilder)
                } else {
                    val dialogBuilder = DialogBuilder()
                    dialogBuilder.setMessage("确认拒绝该用户的好友请求吗？")
                    dialogBuilder.setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(
                            dialog: DialogBuilder.DialogInterface,
                            which: Int,
                        ) {
                            dialog.dismiss()
                            val req = ReqHandleInform(
                                item.messageId,
                                "2",
                                "",
                                "",
                                "0"
                            )

                            viewModel?.handleInform(req)
                        }
                    })
                    this@UserMessageListActivityV3.showDialog(dialogBuilder)
                }

            })

            setOnLoadListener2(object : OnLoadingListener2 {
                override fun onLoadUI(page: Int) {
                    viewModel?.tipsInfo(page, type)
                }
            })
        }
    }


    @LiveDataMatch
    fun onTipsInfo(data: PageList<RspTipsInfoNew>?) {

        // Hands the page to the refresh layout first, so the adapter data checked below already
        // includes it. Example: a first page with no items leaves both toolbar actions hidden.
        swipeRefreshMoreLayout.onRefreshCompale(data)

        ViewUtil.setVisible(appToolbar.tvRight, adapter.data.isNotEmpty())

        ViewUtil.setVisible(btnHistory, adapter.data.isNotEmpty())
    }


    @LiveDataMatch
    fun onReadTipsByTypeSuccess() {
        //全部已读发送消息通知提示界面刷新
        RxBusEventManager.postEvent(EventRefreshMessageList())

        // Reloads this screen as well, since the posted event is for other screens listening on
        // the bus.
        swipeRefreshMoreLayout.onAutoRefresh()
    }


    @LiveDataMatch
    fun onHandleInformSuccess(req: ReqHandleInform) {

        // Patches the loaded item in place instead of reloading the list: the first item whose
        // messageId equals the request's informId gets messageStatus "1" and the request's
        // dealState as reviewStatus; if none matches, only the redraw below happens.
        adapter.data.find {
            it.messageId == req.informId
        }?.apply {
            this.messageStatus = "1"
            this.reviewStatus = req.dealState
        }

        adapter.notifyDataSetChanged()
    }


    companion object {

        private const val EXTRA_TITLE_STRING = "extra_title_string"

        private const val EXTRA_MESSAGE_TYPE_INT = "extra_message_type_int"


        @JvmStatic
        fun buildIntent(context: Context, title: String, type: UserMessageType) =
            Intent(context, UserMessageListActivityV3::class.java).apply {
                putExtra(EXTRA_TITLE_STRING, title)
                // The type is stored as its int so the type property above can rebuild it through
                // UserMessageType.get.
                putExtra(EXTRA_MESSAGE_TYPE_INT, type.type)
            }

        @JvmStatic
        fun start(activity: Activity?, title: String, type: UserMessageType) {

            // Does nothing when activity is null.
            activity?.startActivity(buildIntent(activity, title, type))
        }
    }
}
