/*
 * Request for the notice list, answered as BaseRsp<EInform>. The three page fields are write-only
 * strings with no defaults, so any field whose setter is not called stays null and the caller
 * decides which ones are filled.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.EInform;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqQueryNoticeList extends BaseNewRequest<BaseRsp<EInform>> {

    String homePage;
    String orderPage;
    String cargoPage;

    public ReqQueryNoticeList() {
        super("mms-app/notice/queryNoticeList");
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setOrderPage(String orderPage) {
        this.orderPage = orderPage;
    }

    public void setCargoPage(String cargoPage) {
        this.cargoPage = cargoPage;
    }
}
