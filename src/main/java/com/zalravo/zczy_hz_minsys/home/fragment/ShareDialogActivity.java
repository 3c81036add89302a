/*
 * Builds a ShareInfo from the intent extras, hands it to ZShare, and finishes as soon as the user
 * picks a share target or cancels. The three static starters differ only in their extras: a link
 * share with the SMS item, a link share without it, or a local image share. Friend and moments
 * scenes are always offered. The SMS item is added only when showMsg is true, which only
 * startContentUI sets, and tapping it opens the SMS composer with the title and link.
 */
package com.zalravo.zczy_hz_minsys.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalravo.lib_zshare.ZShare;
import com.zalravo.lib_zshare.listener.OnItemClickListener;
import com.zalravo.lib_zshare.share.OtherItem;
import com.zalravo.lib_zshare.share.ShareConstants;
import com.zalravo.lib_zshare.share.ShareInfo;
import com.zalravo.zczy_hz_minsys.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 分享页面（透明）：微信好友、朋友圈，可带短信分享
 */
public class ShareDialogActivity extends Activity implements OnItemClickListener {

    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String IMAGE = "image";
    private static final String SHOW_MSG = "showMsg";

    /** 分享链接（微信、朋友圈、短信） */
    public static void startContentUI(Context context, String title, String url) {
        start(context, new Intent().putExtra(TITLE, title).putExtra(URL, url).putExtra(SHOW_MSG, true));
    }

    /** 分享链接，隐藏短信分享 */
    public static void startContentUIHideMsg(Context context, String title, String url) {
        start(context, new Intent().putExtra(TITLE, title).putExtra(URL, url));
    }

    /** 分享本地图片，隐藏短信分享 */
    public static void startContentUIHideMsgImage(Context context, String title, String imagePath) {
        start(context, new Intent().putExtra(TITLE, title).putExtra(IMAGE, imagePath));
    }

    private static void start(Context context, Intent intent) {
        // setClass fixes the target, so each starter only has to fill in extras.
        context.startActivity(intent.setClass(context, ShareDialogActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ShareInfo info = new ShareInfo();
        info.title = intent.getStringExtra(TITLE);
        // Only a title is passed in, so it also serves as the share content.
        info.content = info.title;
        // The list is copied into an ArrayList because the SMS scene may be appended below, and
        // the fixed-size list from Arrays.asList would reject add.
        info.shareSenceItems = new ArrayList<>(Arrays.asList(ShareConstants.SHARE_SENCE_FRIEND, ShareConstants.SHARE_SENCE_FRIEND_CIRCLE));
        // The presence of the image extra alone picks image mode; in that mode webUrl is never
        // set.
        if (intent.hasExtra(IMAGE)) {
            info.shareType = ShareConstants.SHARE_WXMSG_TYPE_IMAG;
            info.shareImagePathAlong = intent.getStringExtra(IMAGE);
        } else {
            info.webUrl = intent.getStringExtra(URL);
        }
        if (intent.getBooleanExtra(SHOW_MSG, false)) {
            info.shareSenceItems.add(ShareConstants.SHARE_SENCE_OTHER);
            info.otherItem = new OtherItem();
            info.otherItem.itemText = "短信";
            info.otherItem.itemImageRes = R.drawable.home_share_sms;
        }
        ZShare.share(this, info, this, item -> {
            // 短信分享：标题 + 链接
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", TextUtils.isEmpty(info.title) ? info.webUrl : info.title + " " + info.webUrl));
            finish();
        });
    }

    @Override
    public void itemClick(String shareSence) {
        // Choosing any share scene closes this screen, so only the share panel is ever seen.
        finish();
    }

    @Override
    public void cancleClick() {
        finish();
    }
}
