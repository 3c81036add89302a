/*
 * Request for a brief user record whose successful response is merged into the login cached under
 * "LOGIN_KEY". cacheResponse is the hook that starts the merge. isRelationType copies the member
 * name, examine type, user type and mobile from the EUser into the ELogin.
 */
package com.zalravo.comm.data.request;

import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqUserBriefInfo extends BaseNewRequest<BaseRsp<EUser>> {
    public ReqUserBriefInfo() {
        super("mms-app/mms/upgrade/queryUserBriefInfo");
    }

    @Override
    public void cacheResponse(BaseRsp<EUser> data) {
        if (data.success()) {
            isRelationType(data.getData());
        }
    }

    /**
     * 将最新的用户信息同步到缓存的登录信息中
     */
    private void isRelationType(EUser accountInfo) {
        // A null payload ends the merge with nothing written. A missing cached login does the
        // same.
        if (accountInfo == null)
            return;

        ELogin login = AppCacheManager.getCache("LOGIN_KEY", ELogin.class);
        if (login == null) {
            return;
        }

        // cache records whether any of the four fields differed. TextUtils.equals treats two nulls
        // as equal, so a field that is null on both sides causes no write. For example, a changed
        // mobile alone sets cache and leads to exactly one putCache call with the updated login.
        boolean cache = false;
        if (!TextUtils.equals(login.getMemberName(), accountInfo.getMemberName())) {
            cache = true;
            login.setMemberName(accountInfo.getMemberName());
        }

        if (!TextUtils.equals(login.getExamineType(), accountInfo.getExamineType())) {
            cache = true;
            login.setExamineType(accountInfo.getExamineType());
        }

        if (!TextUtils.equals(login.getUserType(), accountInfo.getUserType())) {
            cache = true;
            login.setUserType(accountInfo.getUserType());
        }

        if (!TextUtils.equals(login.getMobile(), accountInfo.getMobile())) {
            cache = true;
            login.setMobile(accountInfo.getMobile());
        }

        if (cache) {
            AppCacheManager.putCache("LOGIN_KEY", login, true);
        }
    }
}
