/*
 * Fetches the accounts the user can switch to for a given subsidiaryId and businessType, and on
 * success passes the page to setValue under onCutAccountSuccess.
 */
package com.zalravo.plugin.wisdom.moreaccount.module

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.moreaccount.req.PageArrayList
import com.zalravo.plugin.wisdom.moreaccount.req.ReqWisdomCutAccount
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomCutAccount

class WisdomCutAccountModule : BaseViewModel() {
    /**
     *
     * 查询可切换账户列表
     */
    fun queryData(subsidiaryId: String, businessType: String) {
        execute(true, ReqWisdomCutAccount(subsidiaryId, businessType), object : IResultSuccess<BaseRsp<PageArrayList<RspWisdomCutAccount>>> {
            override fun onSuccess(it: BaseRsp<PageArrayList<RspWisdomCutAccount>>) {
                hideLoading()
                // A failed response only hides loading; no message or value is posted.
                if (it.success()) {
                    setValue("onCutAccountSuccess", it.data)
                }
            }
        })

    }
}
