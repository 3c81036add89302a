/*
 * A request with no parameters to the account sub-config display path that expects a page list of
 * EBusinessEntity.
 */
package com.zalravo.zczy_hz_minsys.order.model;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.zczy_hz_minsys.order.entity.EBusinessEntity;

public class ReqBusinessEntity extends BaseNewRequest<BaseRsp<PageList<EBusinessEntity>>> {
    public ReqBusinessEntity() {
        super("oms-app/display/queryAllAcctSubConfig");
    }
}
