/*
 * Parameterless request whose response is typed as BaseRsp<ECommPhone>; it only fixes its endpoint
 * string in the constructor.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.ECommPhone;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqCustomerServiceMobile extends BaseNewRequest<BaseRsp<ECommPhone>> {
    public ReqCustomerServiceMobile() {
        super("mms-app/mms/dict/queryCustomerServiceMobile");
    }
}
