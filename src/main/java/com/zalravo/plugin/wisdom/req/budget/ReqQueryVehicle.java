/*
 * Requests a page of vehicle plate numbers for the income and expense detail screen, calling the
 * account endpoint path given to the base class. The response type is
 * BaseRsp<PageList<RspBudgetVehilcle>>.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

/**
 * 收支明细 车辆列表
 */
public class ReqQueryVehicle extends BaseWisdomRequest<BaseRsp<PageList<RspBudgetVehilcle>>> {

    /**
     * Pages start at 1, with ten items per page unless the setters change this.
     */
    private int nowPage = 1;
    private int pageSize = 10;

    public ReqQueryVehicle() {
        super("pps-cal-platform/pps-app/account/queryPlateNumberList");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
