/*
 * Sends text, image or web-page messages to WeChat through its open SDK. Each public method builds
 * a WXMediaMessage, adds a thumbnail from thumbData where it has a bitmap, and hands the message
 * to send. send checks that the client is installed, registers the app id, picks the timeline or a
 * chat session from senceItem and returns the SDK's send result.
 */
package com.zalravo.lib_zshare.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享管理：文本、图片、网页链接分享至好友(0)或朋友圈(1)
 */
public class ShareManager {

    /** 缩略图边长(像素)，微信限制缩略图不超过32K */
    private static final int THUMB_SIZE = 120;

    /**
     * 分享文本
     */
    public static boolean shareTextAlong(Context context, String appId, String senceItem, String text) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        return send(context, appId, senceItem, "text", msg);
    }

    /**
     * 分享图片：优先使用bitmap，否则使用本地文件地址
     */
    public static boolean shareImageAlong(Context context, String appId, String senceItem, Bitmap bitmap, String imagePath) {
        WXImageObject imageObject;
        if (bitmap != null) {
            imageObject = new WXImageObject(bitmap);
        } else {
            imageObject = new WXImageObject();
            imageObject.setImagePath(imagePath);
            // For a path, the file is decoded only to build the thumbnail; an empty path or a
            // failed decode leaves no thumbnail.
            bitmap = TextUtils.isEmpty(imagePath) ? null : BitmapFactory.decodeFile(imagePath);
        }
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        msg.thumbData = thumbData(bitmap);
        return send(context, appId, senceItem, "img", msg);
    }

    /**
     * 分享网页链接
     */
    public static boolean shareUrl(Context context, String appId, String senceItem, String webUrl, String title, String content, Bitmap thumbnail) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(webUrl));
        msg.title = title;
        msg.description = content;
        msg.thumbData = thumbData(thumbnail);
        return send(context, appId, senceItem, "webpage", msg);
    }

    private static boolean send(Context context, String appId, String senceItem, String type, WXMediaMessage msg) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // Without the client, a toast is shown and false returned before the app id is registered.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        api.registerApp(appId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the message type followed by the current millisecond count, such
        // as "webpage" plus the clock value.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only an exact match with the friend-circle constant selects the timeline; any other
        // value, null included, sends to a chat session.
        req.scene = TextUtils.equals(ShareConstants.SHARE_SENCE_FRIEND_CIRCLE, senceItem)
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    private static byte[] thumbData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The bitmap is scaled to 120x120 regardless of its aspect ratio, then encoded as JPEG at
        // quality 85.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
