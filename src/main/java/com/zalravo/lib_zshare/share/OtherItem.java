/*
 * Icon resource and label that ShareDialog shows for the custom share entry.
 */
package com.zalravo.lib_zshare.share;

public class OtherItem {
    /**
     * 其他自定义项目的图片资源
     */
    public int itemImageRes;

    /**
     * 其他自定义项目的文本内容
     */
    public String itemText;
}
