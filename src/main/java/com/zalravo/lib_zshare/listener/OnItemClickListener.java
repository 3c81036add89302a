package com.zalravo.lib_zshare.listener;

/**
 * Callback for the share dialog: the dialog calls it first and then dismisses itself.
 */
public interface OnItemClickListener {
    /**
     * 每个 item 的点击事件
     *
     * @param shareSence 分享场景
     */
    void itemClick(String shareSence);

    /**
     * 点击 item 的取消事件
     */
    void cancleClick();
}
