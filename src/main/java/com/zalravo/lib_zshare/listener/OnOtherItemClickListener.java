package com.zalravo.lib_zshare.listener;

/**
 * Single-method callback that carries one item string per click.
 */
public interface OnOtherItemClickListener {
    /**
     * 每个 item 的点击事件
     */
    void itemClick(String item);
}
