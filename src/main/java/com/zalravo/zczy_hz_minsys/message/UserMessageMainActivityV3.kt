package com.zalravo.zczy_hz_minsys.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.message.adapter.UserMessageMainAdapterV3
import com.zalravo.zczy_hz_minsys.message.entity.EventRefreshMessageList
import com.zalravo.zczy_hz_minsys.message.entity.MessageMenuItem
import com.zalravo.zczy_hz_minsys.message.model.UserMessageMainModelV3

class UserMessageMainActivityV3 : BaseActivity<UserMessageMainModelV3>() {

    override fun getLayout(): Int {
        return R.layout.user_message_main_activity_v3
    }

    override fun bindView(savedInstanceState: Bundle?) {
        initToolBar()
        initRecycler()
    }

    override fun initData() {
        mAdapter.setNewData(viewModel?.listData)
        swipeToLoadLayout.isRefreshing = true
    }

    private val appToolber: AppToolber by lazy {
        findViewById<AppToolber>(R.id.appToolber)
    }

    private fun initToolBar() {
        appToolber.setRightOnClickListener {
            showDialog(DialogBuilder().apply {
                setMessage("确认标记全部消息为已读吗？")
                setOkListener { dialog, _ ->
                    dialog.dismiss()
                    viewModel?.readTipsByType()
                }
            })
        }
    }

    private val mAdapter: UserMessageMainAdapterV3 by lazy {
        UserMessageMainAdapterV3()
    }
    private val recyclerMessageMain: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.swipe_target)
    }
    private val swipeToLoadLayout: SwipeToLoadLayout by lazy {
        findViewById<SwipeToLoadLayout>(R.id.swipe_to_load_layout)
    }

    private fun initRecycler() {
        swipeToLoadLayout.setOnRefreshListener {
            viewModel?.getAllMsgCount()
        }
        recyclerMessageMain.apply {
            layoutManager = GridLayoutManager(this@UserMessageMainActivityV3, 4)
            addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    val item = adapter.getItem(position)
                    if (item is MessageMenuItem) {
                        UserMessageListActivityV3.start(this@UserMessageMainActivityV3, item.name, item.informType)
                    }
                }
            })
        }
        mAdapter.apply {
            spanSizeLookup = object : BaseQuickAdapter.SpanSizeLookup {
                // items of a non-zero view type take the whole row
                override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
                    return if (getItemViewType(position) != 0) {
                        4
                    } else {
                        1
                    }
                }
            }
        }
        recyclerMessageMain.adapter = mAdapter
    }

    @LiveDataMatch
    fun onGetAllMsgCountSuccess() {
        swipeToLoadLayout.isRefreshing = false
        mAdapter.notifyDataSetChanged()
    }

    @RxBusEvent(from = "刷新 消息 主页面 数据啊")
    fun onEventRefreshMessageList(event: EventRefreshMessageList) {
        swipeToLoadLayout.isRefreshing = true
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context?.startActivity(Intent(context, UserMessageMainActivityV3::class.java))
        }
    }

}
