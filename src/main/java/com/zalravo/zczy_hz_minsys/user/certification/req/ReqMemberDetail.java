/*
 * Parameterless request for the member-detail path, declaring a BaseRsp of MemberDetails as its
 * response.
 */
package com.zalravo.zczy_hz_minsys.user.certification.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.user.certification.bean.MemberDetails;

public class ReqMemberDetail extends BaseNewRequest<BaseRsp<MemberDetails>> {

    public ReqMemberDetail() {
        super("mms-app/mms/upgrade/getMemberDetail");
    }
}
