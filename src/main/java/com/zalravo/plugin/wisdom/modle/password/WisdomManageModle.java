/*
 * Checks whether a cash operation may proceed by sending ReqCheckSetPassword; on success its data
 * goes to setValue under onCheckSetPassWordSuccess, otherwise the message appears as a dialog
 * toast.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.zalravo.plugin.wisdom.req.ReqCheckSetPassword;

public class WisdomManageModle extends BaseViewModel {

    public void checkCashOptEnable() {
        execute(true, new ReqCheckSetPassword(), baseRsp -> {
            hideLoading();
            if (baseRsp.success()) {
                setValue("onCheckSetPassWordSuccess", baseRsp.getData());
            } else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }


}
