package com.zalravo.lib_zshare.share;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 分享实体类
 */

public class ShareInfo {

    /**
     * 微信好友分享类型，
     * 文本：TYPE_TEXT = "TYPE_TEXT";
     * 图片：TYPE_IMAGE = "TYPE_IMAGE";
     * 网络链接：TYPE_URL = "TYPE_URL";
     */
    public String shareType = ShareConstants.SHARE_WXMSG_TYPE_URL;

    /**
     * 微信好友分享到朋友圈中展示的文本
     */
    public String shareTextAlong;

    /**
     * 微信好友分享到朋友圈中展示的图片本地文件地址
     */
    public String shareImagePathAlong;

    /**
     * 微信好友分享到朋友圈中展示的图片bitmap
     */
    public Bitmap shareImageBitmapAlong;

    /**
     * 网页的 URL地址
     */
    public String webUrl;
    /**
     * 分享的标题
     */
    public String title;

    /**
     * 分享的内容
     */
    public String content;

    /**
     * 分享图片的缩略图
     */
    public Bitmap thumbnail;

    /**
     * 分享图片的缩略图网络链接
     */
    public String thumbnailUrl;

    //朋友分享列表内容，自定义

    /**
     * 分享项目，选择分享至哪个平台
     */
    public List<String> shareSenceItems;

    /**
     * 其他自定义项目的图片资源,文字内容
     */
    public OtherItem otherItem;

}
