/*
 * Fetches cash-back information for the view, wrapping the request in a loading indicator that
 * each callback clears before anything else.
 */
package com.zalravo.plugin.wisdom.modle.huecallback;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.huecallback.ReqHueCallBack;
import com.zalravo.plugin.wisdom.rsp.huecallback.RspHueCallBack;

public class WisdomHueCallBackModle extends BaseViewModel {


    public void getCashBackInfo(ReqHueCallBack reqHueCallBack) {
        showLoading(false);
        execute(reqHueCallBack, new IResult<BaseRsp<RspHueCallBack>>() {
            @Override
            public void onSuccess(BaseRsp<RspHueCallBack> baseRsp) throws Exception {
                hideLoading();

                // A reply that arrives but reports failure is toasted the same way onFail toasts
                // its exception message; only success passes data on, under onCashBackInfoSuccess.
                if(baseRsp.success()){
                    setValue("onCashBackInfoSuccess",baseRsp.getData());
                }else {
                    showDialogToast(baseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                // hideLoading comes first here too, so a failed call does not leave the indicator
                // showing.
                hideLoading();
                showDialogToast(e.getMsg());
            }
        });
    }

}
