/*
 * Asks the server for the launch advert and sends the last stored update time and picture flag
 * along with the request. After a successful reply that has a picture URL, sendRequest stores the
 * reply's values under the same two cache keys. The next request then carries them.
 */
package com.zalravo.zczy_hz_minsys.splash;

import com.sfh.lib.AppCacheManager;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqQueryAppStartHome extends BaseNewRequest<BaseRsp<EStartAdvert>> {

    String updateTime;
    String picFlag;

    public ReqQueryAppStartHome() {
        super("mms-app/mms/appStart/queryAppStartHome");
        // Both values are read when the request is built, so each new instance picks up whatever
        // the previous successful reply stored.
        updateTime = AppCacheManager.getCache("Advert_UpdateTime", String.class);
        picFlag = AppCacheManager.getCache("Advert_PicFlag", String.class);
    }

    @Override
    public BaseRsp<EStartAdvert> sendRequest() throws Exception {

        BaseRsp<EStartAdvert> rsp = super.sendRequest();
        if (rsp.success() && rsp.getData().isNotEmptyData()) {
            //表示成功请求到数据，
            AppCacheManager.putCache("Advert_UpdateTime", rsp.getData().getLastUpdTime(), true);
            // The getters give "" for empty fields, so an empty value can be cached here.
            AppCacheManager.putCache("Advert_PicFlag", rsp.getData().getPicFlag(), true);
        }
        return rsp;
    }
}
