/*
 * Opens the add-bank-card screen from an activity, and does nothing when the activity is null.
 */
package com.zalravo.plugin.wisdom.util;

import android.app.Activity;

import com.zalravo.plugin.wisdom.bank.WisdomAddBankActivity;

/**
 * 添加银行卡入口
 */
public class WisdomAddBankUtil {

    public static void addBank(Activity activity) {
        if (activity == null) {
            return;
        }
        WisdomAddBankActivity.startContentUI(activity);
    }
}
