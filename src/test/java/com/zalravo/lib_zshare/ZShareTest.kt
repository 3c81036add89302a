/*
 * Drives the share panel opened by ZShare.share and checks three things: which items it lists,
 * which listener each tap reaches, and whether the panel closes. Each test builds a ShareInfo and
 * opens the panel. It then reads the latest dialog's ll_share_items children through items().
 * Robolectric's shadow dialog and toast state is what the assertions observe.
 */
package com.zalravo.lib_zshare

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.lib_zshare.listener.OnItemClickListener
import com.zalravo.lib_zshare.listener.OnOtherItemClickListener
import com.zalravo.lib_zshare.share.OtherItem
import com.zalravo.lib_zshare.share.ShareConstants
import com.zalravo.lib_zshare.share.ShareInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testkit.tapView

/** 分享面板：微信好友 / 朋友圈 / 自定义项；本机没装微信时提示 */
@RunWith(RobolectricTestRunner::class)
class ZShareTest {

    /**
     * One activity per test instance, taken to resumed by setup() so the panel dialog has a window
     * to show on.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Re-reads the latest dialog on every call, so after a second share() it returns the new
     * panel's items. Every child of ll_share_items is cast to TextView, and any other view type
     * makes the cast throw.
     */
    private fun items(): List<TextView> {
        val dialog = ShadowDialog.getLatestDialog()
        val ll = dialog.findViewById<LinearLayout>(R.id.ll_share_items)
        return (0 until ll.childCount).map { ll.getChildAt(it) as TextView }
    }

    @Test
    fun sharingAUrlToWeChatFriendsWithoutWeChatInstalledTellsTheUser() {
        // Records scene strings and "cancel" in call order, so the equality check proves that
        // exactly one itemClick and no cancel happened.
        val clicked = ArrayList<String>()
        val info = ShareInfo().apply {
            shareType = ShareConstants.SHARE_WXMSG_TYPE_URL
            webUrl = "https://h5.example/invite"
            title = "邀请好友"
            content = "一起来发货"
        }
        ZShare.share(activity, info, object : OnItemClickListener {
            override fun itemClick(shareSence: String) {
                clicked.add(shareSence)
            }

            override fun cancleClick() {
                clicked.add("cancel")
            }
        })
        // 未指定项目时默认：微信、朋友圈
        assertEquals(listOf("微信", "朋友圈"), items().map { it.text.toString() })

        // Tapping the first item reports SHARE_SENCE_FRIEND to the listener. Then, because WeChat
        // is not installed on the Robolectric device, the panel shows the not-installed toast and
        // dismisses itself.
        tapView(items()[0])
        assertEquals(listOf(ShareConstants.SHARE_SENCE_FRIEND), clicked)
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** 外置项只交给外置监听，不走微信；取消关闭面板 */
    @Test
    fun otherItemGoesToItsOwnListenerAndCancelCloses() {
        val other = ArrayList<String>()
        val info = ShareInfo().apply {
            shareType = ShareConstants.SHARE_WXMSG_TYPE_TEXT
            shareTextAlong = "文本"
            shareSenceItems = listOf(ShareConstants.SHARE_SENCE_FRIEND_CIRCLE, ShareConstants.SHARE_SENCE_OTHER)
            otherItem = OtherItem().apply { itemText = "保存图片"; itemImageRes = R.mipmap.icon_wechat_friend }
        }
        // OnOtherItemClickListener takes a lambda here and only collects the scene passed to it.
        ZShare.share(activity, info, OnOtherItemClickListener { other.add(it) })
        // shareSenceItems sets both which items appear and their order, and the SHARE_SENCE_OTHER
        // entry shows otherItem's itemText.
        assertEquals(listOf("朋友圈", "保存图片"), items().map { it.text.toString() })

        tapView(items()[1])
        assertEquals(listOf(ShareConstants.SHARE_SENCE_OTHER), other)
        // No toast at all shows that the other item skipped the WeChat-installed check that
        // produced the toast in the first test.
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        // Opens a fresh panel for the cancel check; items() and getLatestDialog() now refer to
        // this new dialog.
        ZShare.share(activity, info, OnOtherItemClickListener { other.add(it) })
        tapView(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_cancel))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Cancel adds nothing to other, so the count stays at the single tap from above.
        assertEquals(1, other.size)
    }
}
