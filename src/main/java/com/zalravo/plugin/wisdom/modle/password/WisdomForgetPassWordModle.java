/*
 * Sets a password in the forgot-password flow: showLoading before execute, hideLoading in both
 * callbacks, then setValue with onSetPassWordSuccess or onSetPassWordError.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.req.password.ReqSetPwd;

public class WisdomForgetPassWordModle extends BaseViewModel {

    public void setPassWord(ReqSetPwd reqSetPwd) {
        showLoading(false);
        execute(reqSetPwd, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                hideLoading();
                if (baseRsp.success()) {
                    setValue("onSetPassWordSuccess", baseRsp.getMsg());
                } else {
                    // Business failures and failed calls share the error key, each carrying its
                    // message, so the view handles both in one place.
                    setValue("onSetPassWordError", baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                setValue("onSetPassWordError", e.getMsg());
            }
        });
    }

}
