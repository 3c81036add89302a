/*
 * Codes shared by the share module; ShareDialog matches the scene codes to pick each item's label
 * and icon.
 */
package com.zalravo.lib_zshare.share;

public class ShareConstants {

    /**
     * 微信分享到好友
     */
    public static final String SHARE_SENCE_FRIEND = "0";

    /**
     * 微信分享到朋友圈
     */
    public static final String SHARE_SENCE_FRIEND_CIRCLE = "1";

    /**
     * 自定义分享项目
     */
    public static final String SHARE_SENCE_OTHER = "OTHER";

    /**
     * Message type codes; ShareInfo.shareType starts as the URL type.
     */
    public static final String SHARE_WXMSG_TYPE_TEXT = "TYPE_TEXT";

    public static final String SHARE_WXMSG_TYPE_IMAG = "TYPE_IMAGE";

    public static final String SHARE_WXMSG_TYPE_URL = "TYPE_URL";

    /**
     * 微信APP_ID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


}
