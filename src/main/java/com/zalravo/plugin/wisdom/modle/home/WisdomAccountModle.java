/*
 * Requests one page of settlement records for the given page number. It posts the data as
 * onQuerySuccess, or a bare onQueryError when the server rejects the request.
 */
package com.zalravo.plugin.wisdom.modle.home;

import com.sfh.lib.mvvm.service.BaseViewModel;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.ReqAccount;

public class WisdomAccountModle extends BaseViewModel {

    public void querySettle(int pageNo) {
        execute(new ReqAccount(pageNo),rspBaseRsp -> {
            if(rspBaseRsp.success()){
                setValue("onQuerySuccess",rspBaseRsp.getData());
            }else{
                setValue("onQueryError");
            }
        });
    }
}
