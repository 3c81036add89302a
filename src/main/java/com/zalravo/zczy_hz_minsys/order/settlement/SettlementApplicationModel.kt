/*
 * Sends settlement requests and posts their results under string keys that the screens' matching
 * methods receive. A reply counts as successful only when BaseRsp.success() is true, and a null
 * reply counts as a failure. Both list queries post to the same key and also post null on failure,
 * so their observer gets a value for every outcome. The badge, platform and permission queries
 * post only on success and ignore failures silently. The confirm and balance calls report failures
 * with a toast only.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.settlement.bean.ChildAccountSettlementPermissionReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.ChildAccountSettlementPermissionRes
import com.zalravo.zczy_hz_minsys.order.settlement.bean.ConfirmSettlementApplicationReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.FindSettleAccountMoneyIsEnoughReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.FindSettleAccountMoneyIsEnoughRsp
import com.zalravo.zczy_hz_minsys.order.settlement.bean.GetNotConfirmCountReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.QuerySettlementApplicationByTypeReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.setSettleApply
import com.zalravo.zczy_hz_minsys.order.settlement.bean.setSettleApply1
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationItemBean
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationPageList
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementCountBean
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementPlatformReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementPlatformRes

class SettlementApplicationModel : BaseViewModel() {

    /**
     * Calls setSettleApply on the request before sending; the detail variant below calls
     * setSettleApply1 instead and posts to the same key, so the observer cannot tell which call
     * produced a page.
     */
    fun querySettlementApplicationByType(req: QuerySettlementApplicationByTypeReq) {
        req.setSettleApply()
        req.sendRequest(object :
            IResult<BaseRsp<SettlementApplicationPageList<SettlementApplicationItemBean>>> {
            override fun onSuccess(t: BaseRsp<SettlementApplicationPageList<SettlementApplicationItemBean>>?) {

                if (t?.success() == true) {
                    setValue(
                        "querySettlementApplicationByType",
                        t.data
                    )
                } else {
                    // An unsuccessful reply posts null and then shows the server message.
                    setValue(
                        "querySettlementApplicationByType",
                        null
                    )
                    showToast(t?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
                // A transport failure also posts null after the toast, matching the
                // unsuccessful-reply path.
                setValue("querySettlementApplicationByType", null)
            }

        })
    }

    /**
     * Same flow as querySettlementApplicationByType, except setSettleApply1 prepares the request.
     */
    fun querySettlementApplicationByTypeDetail(req: QuerySettlementApplicationByTypeReq) {
        req.setSettleApply1()
        req.sendRequest(object :
            IResult<BaseRsp<SettlementApplicationPageList<SettlementApplicationItemBean>>> {
            override fun onSuccess(t: BaseRsp<SettlementApplicationPageList<SettlementApplicationItemBean>>?) {

                if (t?.success() == true) {
                    setValue(
                        "querySettlementApplicationByType",
                        t.data
                    )
                } else {
                    setValue(
                        "querySettlementApplicationByType",
                        null
                    )
                    showToast(t?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
                setValue("querySettlementApplicationByType", null)
            }

        })
    }

    fun confirmSettlementApplication(req: ConfirmSettlementApplicationReq) {
        // Posts confirmSettlementApplicationSuccess with no data, and only on success; every other
        // outcome only shows a toast.
        execute(true,req, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>?) {
                if (t?.success() == true) {
                    setValue("confirmSettlementApplicationSuccess")
                } else {
                    showToast(t?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * 查询账户余额是否足够
     */
    fun findSettleAccountMoneyIsEnoughReq(req: FindSettleAccountMoneyIsEnoughReq) {
        execute(
            true,
            req,
            object : IResult<BaseRsp<FindSettleAccountMoneyIsEnoughRsp>> {
                override fun onSuccess(t: BaseRsp<FindSettleAccountMoneyIsEnoughRsp>?) {
                    if (t?.success() == true) {
                        // The flag is read through StringUtil.isTrue; a missing data object or
                        // flag counts as not enough.
                        val moneyEnoughFlag = t.data?.moneyEnoughFlag
                        if (StringUtil.isTrue(moneyEnoughFlag)) {
                            setValue("onMoneyEnough")
                        } else {
                            // Passes rechargeMongyMsg along, which can be null when data is
                            // missing.
                            setValue("onMoneyUnEnough", t.data?.rechargeMongyMsg)
                        }
                    } else {
                        showToast(t?.msg)
                    }
                }

                override fun onFail(e: HandleException?) {
                    showToast(e?.msg)
                }

            })
    }

    /**
     * Nothing is posted on an unsuccessful reply or a failure, so the badges keep whatever they
     * last showed.
     */
    fun getNotConfirmAndRejectedNum(req: GetNotConfirmCountReq) {
        execute(
            true,
            req,
            object : IResult<BaseRsp<SettlementCountBean>> {
                override fun onSuccess(t: BaseRsp<SettlementCountBean>?) {
                    if (t?.success() == true) {
                        setValue("getNotConfirmAndRejectedNumSuccess", t.data)
                    }
                }

                override fun onFail(e: HandleException?) {
                }

            }
        )
    }

    /**
     * If this query fails or is unsuccessful, nothing is posted, so querySettlementPlatformSuccess
     * never runs and the list activity builds no tabs.
     */
    fun querySettlementPlatform(childId: String) {
        execute(
            SettlementPlatformReq(childId),
            object : IResult<BaseRsp<SettlementPlatformRes>> {
                override fun onSuccess(t: BaseRsp<SettlementPlatformRes>?) {
                    if (t?.success() == true) {
                        setValue("querySettlementPlatformSuccess", t.data)
                    }
                }

                override fun onFail(e: HandleException?) {
                }
            }
        )
    }

    /**
     * Builds the request with no arguments and posts queryChildSettlementPermissionSuccess only on
     * success.
     */
    fun queryChildSettlementPermission() {
        execute(
            ChildAccountSettlementPermissionReq(),
            object : IResult<BaseRsp<ChildAccountSettlementPermissionRes>> {
                override fun onSuccess(t: BaseRsp<ChildAccountSettlementPermissionRes>?) {
                    if (t?.success() == true) {
                        setValue("queryChildSettlementPermissionSuccess", t.data)
                    }
                }

                override fun onFail(e: HandleException?) {

                }
            }
        )
    }

}
