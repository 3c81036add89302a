/*
 * An object, not an Activity: start resolves the questionnaire page through HttpConfig.getWebUrl
 * and opens it in QuestionnaireX5WebActivity, and a null context does nothing.
 */
package com.zalravo.zczy_hz_minsys.user.questionnaire

import android.content.Context
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

/**
 * 问卷调查：问卷列表 H5，在 QuestionnaireX5WebActivity 中打开
 */
object QuestionnaireSurveyActivity {
    @JvmStatic
    fun start(context: Context?) {
        context?.let { QuestionnaireX5WebActivity.start(it, HttpConfig.getWebUrl("/form_h5/h5_mobile/index.html#/questionnaire")) }
    }
}
