/*
 * Links the SMS-code hooks inherited from WisdomSMSCodeModel to the view by forwarding each result
 * through setValue under the hook's own name, and forwards an event-bus message from the password
 * page the same way.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.sfh.lib.event.RxBusEvent;
import com.zalravo.plugin.wisdom.postdata.RxCloseMessageActivity;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;

public class WisdomSendMessageModle extends WisdomSMSCodeModel {

    @Override
    public void onShowImageVerifyCode(ReqSendCodeWisdom req) {
        setValue("onShowImageVerifyCode",req.getType());
    }

    @Override
    public void onCheckSuccess(RspMessageToken rspMessageToken) {
        setValue("onCheckSuccess",rspMessageToken);
    }

    @Override
    public void onSendCode(boolean isSendSuccess, String messageType) {
        // Both the success flag and the message type are forwarded, so the view can tell which
        // kind of code the result belongs to.
        setValue("onSendCode", isSendSuccess, messageType);
    }

    @RxBusEvent(from = "密码设置页面")
    public  void onRxPwdSuccess(RxCloseMessageActivity data){
        setValue("onRxPwdSuccess", data);
    }


    @Override
    public boolean eventOnOff() {
        return true;
    }
}
