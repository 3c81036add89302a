/*
 * Request with no fields for the child-account settlement permission path, expecting
 * ChildAccountSettlementPermissionRes wrapped in BaseRsp.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ChildAccountSettlementPermissionReq:
    BaseNewRequest<BaseRsp<ChildAccountSettlementPermissionRes>>("oms-app/settle/apply/consignor/queryConfBfList")
