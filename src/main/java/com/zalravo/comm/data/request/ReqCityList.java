/*
 * Parameterless request for the area tree list whose response is parsed as a PageList of ECity
 * inside BaseRsp.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.ECity;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class ReqCityList extends BaseNewRequest<BaseRsp<PageList<ECity>>> {
    public ReqCityList() {
        super("mms-app/area/getAreaTreeList");
    }
}
