/*
 * Request for the questionnaire count, replying with the QuestionnaireCount that
 * UserCenterModelV2.queryQuestionnaireCount publishes.
 */
package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.home.mode.QuestionnaireCount

class ReqQuestionnaireCount :
    BaseNewRequest<BaseRsp<QuestionnaireCount>>("mms-app/questionnaire/queryQuestionnaireCount")
