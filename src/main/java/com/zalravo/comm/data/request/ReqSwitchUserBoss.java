/*
 * Request that switches the logged-in session to the account given by bossId and caches the
 * returned ELogin as the current login. A device identifier, mac, is resolved before the
 * parameters are built. It is resolved again after a successful response when the server returns
 * none, so the cached login takes one from the old login or the device sources.
 */
package com.zalravo.comm.data.request;

import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.utils.UtilTool;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

import java.io.Reader;
import java.lang.reflect.Type;

public class ReqSwitchUserBoss extends BaseNewRequest<BaseRsp<ELogin>> {
    String bossId;
    String mac;

    public ReqSwitchUserBoss(String carrierBossId) {
        super("mms-app/mms/login/switchUser");
        this.bossId = carrierBossId;
    }

    @Override
    public Object buildParam() {
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            mac = login.getMac();
        }
        // Fallback order is the cached login's mac, then the "deviceId" cache entry, then an ID
        // read through UtilTool. Each step runs only when the one before left mac empty. This all
        // happens before super.buildParam(), so the value is already set when the base builds the
        // parameters.
        if (TextUtils.isEmpty(mac)) {
            mac = AppCacheManager.getCache("deviceId", String.class);
        }

        if (TextUtils.isEmpty(mac)) {
            mac = UtilTool.getMacDeviceId(AppCacheManager.getApplication());
        }
        return super.buildParam();
    }

    @Override
    public BaseRsp<ELogin> parseResult(Reader reader, Type type) {
        BaseRsp<ELogin> rsp = super.parseResult(reader, type);
        if (rsp.success()) {
            ELogin login = rsp.getData();
            // When the new login has no mac, this repeats the buildParam fallback chain, starting
            // from the login stored before this switch. The login is cached through putCache only
            // on success; failed responses are returned as they are.
            if (TextUtils.isEmpty(login.getMac())) {
                ELogin oldLogin = CommServer.getUserServer().getLogin();
                String mac = oldLogin.getMac();
                if (TextUtils.isEmpty(mac)) {
                    mac = AppCacheManager.getCache("deviceId", String.class);
                    if (TextUtils.isEmpty(mac)) {
                        mac = UtilTool.getMacDeviceId(AppCacheManager.getApplication());
                    }
                }
                login.setMac(mac);
            }
            CommServer.getUserServer().putCache(login);
        }
        return rsp;
    }
}
