/*
 * A paged waybill-list request whose fields form the query body. A single instance can be reused
 * for many pages, because each setter overwrites its field. pageSize defaults to 10 and
 * querySource to "2".
 */
package com.zalravo.zczy_hz_minsys.order.model;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.zczy_hz_minsys.order.entity.EWaybill;

/**
 * 查询运单列表
 */
public class ReqWaybill extends BaseNewRequest<BaseRsp<PageList<EWaybill>>> {
    //货主主体id
    String consignorSubsidiaryId;
    /**
     * The value stays "2" unless setQuerySource is called.
     */
    String querySource = "2";
    String title;
    //查询预挂单时为 "1"
    String presetFlagSelect;
    //当前页码
    int currentPage;
    //每页数量
    int pageSize = 10;
    String queryType;

    public ReqWaybill() {
        super("oms-app/display/seniorConsignorOrderList");
    }

    public void setConsignorSubsidiaryId(String consignorSubsidiaryId) {
        this.consignorSubsidiaryId = consignorSubsidiaryId;
    }

    public void setQuerySource(String querySource) {
        this.querySource = querySource;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setTitle(String title) {
        this.title = title;
        // A title of exactly "预挂单" is a filter switch rather than a title: the title is sent empty
        // and presetFlagSelect becomes "1". Any other title, null included, is sent as given with
        // presetFlagSelect "". Example: "预挂单" gives title "" and flag "1".
        if(TextUtils.equals("预挂单",title)){
            this.title = "";
            presetFlagSelect = "1";
        }else {
            presetFlagSelect = "";
        }
    }
}
