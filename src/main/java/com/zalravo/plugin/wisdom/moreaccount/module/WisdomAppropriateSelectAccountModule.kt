/*
 * Loads subsidiaries with their accounts and flattens them into one list for
 * WisdomAppropriateSelectAccountAdapter. Each subsidiary becomes a header bean marked
 * booleanParent, followed directly by its own accounts, so list order keeps each group together.
 * When a subsidiary has a single account, that account is marked as not transferable.
 */
package com.zalravo.plugin.wisdom.moreaccount.module

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.moreaccount.req.PageArrayList
import com.zalravo.plugin.wisdom.moreaccount.req.ReqWisdomAppropriateSelectAccount
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateSelectAccount1
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateSelectAccount2

/**
 * 余额划拨  选择划拨主体
 */
class WisdomAppropriateSelectAccountModule : BaseViewModel() {
    /**
     *
     * 查询划拨主体及其账户
     */
    fun queryData() {
        execute(true, ReqWisdomAppropriateSelectAccount(), object : IResultSuccess<BaseRsp<PageArrayList<RspWisdomAppropriateSelectAccount1>>> {
            override fun onSuccess(it: BaseRsp<PageArrayList<RspWisdomAppropriateSelectAccount1>>) {
                hideLoading()
                if (it.success()) {
                    val arrayList = ArrayList<RspWisdomAppropriateSelectAccount2>()
                    val subsidiaryList = it.data?.arrayList
                    // A missing or empty subsidiary list posts nothing, so the screen keeps what
                    // it showed before.
                    if (subsidiaryList != null && subsidiaryList.isNotEmpty()) {
                        subsidiaryList.forEach {
                            // The header reuses the account row type but fills only shortTagName
                            // and subsidiaryTagId, which the adapter reads when booleanParent is
                            // set.
                            val bean= RspWisdomAppropriateSelectAccount2()
                            bean.shortTagName=it.shortName
                            bean.subsidiaryTagId=it.subsidiaryId
                            bean.booleanParent=true
                            arrayList.add(bean)

                            val accountList = it.accountList
                            // A lone account is changed in place to booleanApproriate=false, so
                            // the adapter disables its transfer button. An empty accountList adds
                            // only the header. Example: subsidiaries with 1 and 3 accounts give 2
                            // headers plus 4 accounts, which makes 6 rows, and only the second
                            // group keeps its server flags.
                            if (accountList.size==1){
                                val rsp = accountList[0]
                                rsp.booleanApproriate=false
                                arrayList.add(rsp)
                            }else if (accountList.size>1){
                                arrayList.addAll(accountList)
                            }

                        }
                        setValue("onSuccess", arrayList)
                    }
                }
            }
        })

    }

}
