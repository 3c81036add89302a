/*
 * Loads the signed-in user and the questionnaire count for the account screen. The model is itself
 * the callback for the user query. A success posts the user, then derives a ViewStatus from that
 * same user and posts it too. A failed query of either kind posts nothing.
 */
package com.zalravo.zczy_hz_minsys.home.mode;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.ViewStatus;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqQuestionnaireCount;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class UserCenterModel extends BaseViewModel implements IResult<EUser> {

    /**
     * 查询用户信息
     */
    public void queryUser() {
        // Passes this as the result callback, so the reply lands in onSuccess or onFail below.
        Disposable disposable = CommServer.getUserServer().queryUserInfo(this);
        putDisposable(disposable);
    }


    /**
     * 查询用户 问卷调查 次数
     */
    public void queryQuestionnaireCount() {
        execute(new ReqQuestionnaireCount(), new IResultSuccessNoFail<BaseRsp<QuestionnaireCount>>() {

            @Override
            public void onSuccess(BaseRsp<QuestionnaireCount> rsp) throws Exception {
                // An unsuccessful response posts nothing, so observers keep whatever count they
                // already had.
                if (rsp.success()) {
                    setValue("onQueryQuestionnaireCountSuccess", rsp.getData());
                }
            }
        });
    }

    @Override
    public void onFail(HandleException ex) {

    }

    /**
     * Posts the user, then computes the authentication status from the same object.
     */
    @Override
    public void onSuccess(EUser eUser) throws Exception {
        setValue("onUserInfoSuccess", eUser);
        handAuthentication(eUser);
    }


    private void handAuthentication(EUser eUser) {
        // Wraps the user in a one-item Observable and maps it through AutoHelper.checkViewStatus,
        // so the check runs inside execute like the other requests; the result is posted under
        // "onAuthentShow".
        execute(Observable.just(eUser).map(eUser1 -> {
            return AutoHelper.checkViewStatus(eUser1);
        }), new IResultSuccessNoFail<ViewStatus>() {

            @Override
            public void onSuccess(ViewStatus viewStatus) throws Exception {
                setValue("onAuthentShow", viewStatus);
            }
        });
    }
}
