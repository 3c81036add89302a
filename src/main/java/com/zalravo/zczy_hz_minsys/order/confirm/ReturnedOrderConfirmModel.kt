/*
 * View model behind the returned-order confirmation screens. Each public method sends one request
 * bean, either through the bean's own sendRequest or through the base class's execute. It then
 * turns the response into a keyed setValue for the observing view, or into a toast or dialog.
 * Success is judged only by BaseRsp.success(), and the model keeps no fields of its own. Calls
 * that open a loading indicator close it in their callbacks, and the upload methods hand their
 * Disposable to putDisposable.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AutoApplySettlementReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AutoApplySettlementRes
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchConfirmPageList
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchConfirmReturnedOrderListReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.QueryReturnedOrderByTypeReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderBatchConfirmReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderBatchConfirmRes
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDeniedReasonReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderItemBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderPageList
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderUpdatePhotoReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxAdjust
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmMsgReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmMsgRes
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.TagListBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.TagReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.UploadReturnedOrderPhotoReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.WaitingProcessingReq
import com.zalravo.zczy_hz_minsys.order.model.ReqDeductionDeploy
import com.zalravo.zczy_hz_minsys.order.model.ReqExceptionTypeByOrderId
import com.zalravo.zczy_hz_minsys.order.model.RspDeductionDeploy
import com.zalravo.zczy_hz_minsys.order.model.RspExceptionTypeByOrderId

import io.reactivex.disposables.Disposable

import java.io.File

/**
 * Each request method is independent; callers may fire them in any order, and results come back
 * only through the string keys passed to setValue.
 */
class ReturnedOrderConfirmModel : BaseViewModel() {

    /**
     * Loads one page of returned orders. The key is signalled on every outcome (with the page on
     * success, empty on business or transport failure), so the observer hears back once per call.
     */
    fun queryReturnedOrderByType(req: QueryReturnedOrderByTypeReq) {
        req.sendRequest(object :
            IResult<BaseRsp<ReturnedOrderPageList<ReturnedOrderItemBean>>> {
            override fun onSuccess(data: BaseRsp<ReturnedOrderPageList<ReturnedOrderItemBean>>?) {
                if (data?.success() == true) {
                    setValue("onReturnedOrderConfirmPageList", data.data)
                } else {
                    // Emitted without a payload so the observer can tell a failed load apart from
                    // a loaded page.
                    setValue("onReturnedOrderConfirmPageList")
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
                setValue("onReturnedOrderConfirmPageList")
            }
        })
    }
    /**
     * Sends the same request type as the list query but reports under its own key, so badge
     * results never reach the list observer. Unlike the list query, a transport failure here only
     * toasts and does not signal queryBadgeSuccess.
     */
    fun queryBadge(req: QueryReturnedOrderByTypeReq) {
        req.sendRequest(object :
            IResult<BaseRsp<ReturnedOrderPageList<ReturnedOrderItemBean>>> {
            override fun onSuccess(data: BaseRsp<ReturnedOrderPageList<ReturnedOrderItemBean>>?) {
                if (data?.success() == true) {
                    setValue("queryBadgeSuccess", data.data)
                } else {
                    setValue("queryBadgeSuccess")
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * On success this toasts the server message, posts an RxAdjust event for other subscribers,
     * then signals the key, in that order; on any failure only a toast is shown.
     */
    fun returnedOrderDeniedReason(deniedReasonReq: ReturnedOrderDeniedReasonReq) {
        deniedReasonReq.sendRequest(object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(data: BaseRsp<ResultData>?) {
                if (data?.success() == true) {
                    showToast(data.msg)
                    postEvent(RxAdjust())
                    setValue("returnedOrderDeniedReasonSuccess")
                } else
                    showToast(data?.msg)
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * Uses execute with the flag true instead of sendRequest; on failure the key is not signalled,
     * so an observer waiting for the detail gets nothing back.
     */
    fun returnedOrderDetail(req: ReturnedOrderDetailReq) {
        execute(true, req, object :IResult<BaseRsp<ReturnedOrderDetailBean?>>{
            override fun onSuccess(data: BaseRsp<ReturnedOrderDetailBean?>?) {
                if (data?.success() == true) {
                    setValue("returnedOrderDetailSuccess", data.data)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }


    /**
     * The whole BaseRsp is emitted rather than its data. On failure the toast reads resultMsg from
     * the payload, not the response msg, so a failed response without data gives a toast built
     * from null.
     */
    fun batchConfirmReturnedOrderList(req: BatchConfirmReturnedOrderListReq) {
        execute(true, req, object : IResult<BaseRsp<BatchConfirmPageList>> {
            override fun onSuccess(data: BaseRsp<BatchConfirmPageList>?) {
                if (data?.success() == true) {
                    setValue("batchConfirmReturnedOrderListSuccess", data)
                } else {
                    showToast(data?.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * showLoading comes before the request, and both callbacks call hideLoading first, so the
     * indicator is closed on every path that returns a callback.
     */
    fun batchConfirmReturnedOrder(req: ReturnedOrderBatchConfirmReq) {
        showLoading(false)
        req.sendRequest(object : IResult<BaseRsp<ReturnedOrderBatchConfirmRes>> {
            override fun onSuccess(data: BaseRsp<ReturnedOrderBatchConfirmRes>?) {
                hideLoading()
                if (data?.success() == true) {
                    setValue("batchConfirmReturnedOrderSuccess", data)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                hideLoading()
                showToast(e?.msg)
            }
        })
    }


    /**
     * Reports to the same key as the batch confirm, so an observer cannot tell single from batch
     * results by the key alone.
     */
    fun singleConfirmReturnedOrder(req: SingleReturnedOrderConfirmReq) {
        showLoading(false)
        req.sendRequest(object : IResult<BaseRsp<ReturnedOrderBatchConfirmRes>> {
            override fun onSuccess(data: BaseRsp<ReturnedOrderBatchConfirmRes>?) {
                hideLoading()
                if (data?.success() == true) {
                    setValue("batchConfirmReturnedOrderSuccess", data)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                hideLoading()
                showToast(e?.msg)
            }
        })
    }


    /**
     * Emits only the adjustment detail; on failure the key stays silent and the server msg is
     * toasted.
     */
    fun agreeAdjustDetail(req: AgreeAdjustDetailReq) {
        req.sendRequest(object : IResult<BaseRsp<AgreeAdjustDetailBean>> {
            override fun onSuccess(data: BaseRsp<AgreeAdjustDetailBean>?) {
                if (data?.success() == true) {
                    setValue("agreeAdjustDetailSuccess", data?.data)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * The payload is the response's msg string, not its data object.
     */
    fun agreeAdjust(req: AgreeAdjustReq) {
        req.sendRequest(object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(data: BaseRsp<ResultData>?) {
                if (data?.success() == true) {
                    setValue("agreeAdjustSuccess", data.msg)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * ruleName comes from the caller and is stamped onto the response before it is emitted. For
     * example, selectCalcDeploy(req, "A") with a successful response emits data whose ruleName is
     * "A". The key is signalled with null on business failure and on transport failure.
     */
    fun selectCalcDeploy(req: ReqDeductionDeploy, ruleName: String) {

        req.sendRequest(object : IResult<BaseRsp<RspDeductionDeploy>> {
            override fun onSuccess(data: BaseRsp<RspDeductionDeploy>?) {
                if (data?.success() == true) {
                    // If the response carries no data, nothing is stamped and null is emitted on
                    // the success path as well.
                    data.data?.ruleName = ruleName
                    setValue("calcDeploySuccess", data.data)
                } else {
                    setValue("calcDeploySuccess", null)
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
                setValue("calcDeploySuccess", null)
            }
        })
    }


    /**
     * As in agreeAdjust, success emits the server msg rather than data.
     */
    fun uploadReturnedOrderPhoto(req: UploadReturnedOrderPhotoReq) {
        req.sendRequest(object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(data: BaseRsp<ResultData>?) {
                if (data?.success() == true) {
                    setValue("uploadReturnedOrderPhotoSuccess", data.msg)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }


    /**
     * A business failure toasts resultMsg from the payload; a transport failure toasts the
     * exception message.
     */
    fun getSingleReturnedOrderMsg(msgReq: SingleReturnedOrderConfirmMsgReq) {
        msgReq.sendRequest(object : IResult<BaseRsp<SingleReturnedOrderConfirmMsgRes>> {
            override fun onSuccess(data: BaseRsp<SingleReturnedOrderConfirmMsgRes>?) {
                if (data?.success() == true) {
                    setValue("getSingleReturnedOrderMsgSuccess", data.data)
                } else {
                    showToast(data?.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * 上传图片列表
     * @param file 文件路径
     */
    fun upFile(file: List<String>) {
        // Starts one independent upload per path, with no ordering between them and no combined
        // result. An empty list starts nothing.
        for (s in file) {
            upFile(s)
        }
    }


    /**
     * 上传图片
     * @param file 文件路径
     */
    fun upFile(file: String) {
        // Unlike upLoadPic, this does not check that the file exists and opens no loading
        // indicator.
        var disposable: Disposable = CommServer.getFileServer().update(
            File(file),
            object : IFileServer.OnFileUploaderListener {
                override fun onSuccess(tag: File, url: String) {
                    // The File passed back as tag lets the observer match each URL to its source
                    // path when several uploads run at once.
                    setValue("onFileSuccess", tag, url)
                }

                override fun onFailure(tag: File, error: String) {
                    showToast(error)
                    // A failure both toasts and signals its own key with the same File tag, so the
                    // observer can mark that one entry as failed.
                    setValue("onFileFailure", tag, error)
                }
            })
        // Registered with the model so the upload is tied to the model's lifecycle through
        // putDisposable.
        putDisposable(disposable)
    }

    fun queryTag() {

        // TagReq is built with no arguments; success emits the tag list and failure toasts
        // resultMsg from the payload.
        TagReq().sendRequest(object :IResult<BaseRsp<TagListBean>>{
            override fun onSuccess(data: BaseRsp<TagListBean>?) {
                if(data?.success() == true)
                    setValue("queryTagListSuccess", data.data)
                else {
                    showToast(data?.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }




    /**
     * 上传图片
     *
     * @param file 文件路径
     */
    fun upLoadPic(file: String) {
        // Stays null when the file is missing, and in that case no upload starts and nothing is
        // registered.
        var disposable: Disposable? = null
        // Called with true here, while the confirm and submit methods pass false.
        showLoading(true);
        val fileServer = CommServer.getFileServer()
        val old = File(file)
        if (old.exists()) {
            // Same file server as upFile, with an extra trailing true argument.
            disposable = fileServer.update(
                old,
                object : IFileServer.OnFileUploaderListener {
                    override fun onSuccess(old: File?, url: String?) {
                        hideLoading()
                        // Success emits the source File and the URL together under
                        // upLoadPicSuccess, a key separate from onFileSuccess.
                        setValue("upLoadPicSuccess", old, url)
                    }

                    override fun onFailure(old: File?, msg: String) {
                        hideLoading()
                        showToast(msg)
                    }
                }, true
            )
        }
        // Guards the case where the file did not exist and no Disposable was created.
        if (disposable != null)
            putDisposable(disposable)
    }


    /**
     * The indicator is closed in both callbacks. Success signals the key without a payload, and a
     * business failure toasts resultMsg from the payload.
     */
    fun submitWaitingProcessing(waitingProcessingReq: WaitingProcessingReq) {
        showLoading(false);
        waitingProcessingReq.sendRequest(object :IResult<BaseRsp<ResultData>>{
            override fun onSuccess(data: BaseRsp<ResultData>?) {
                hideLoading();
                if (data?.success() == true) {
                    setValue("submitWaitingProcessingSuccess")
                } else {
                    showToast(data?.data?.resultMsg)
                }
            }
            override fun onFail(e: HandleException?) {
                hideLoading();
                showToast(e?.msg)
            }
        })
    }

    /**
     * The indicator is closed on every callback path.
     */
    fun autoApplySettlement(autoApplySettlementReq : AutoApplySettlementReq) {
        showLoading(false)

        autoApplySettlementReq.sendRequest(object : IResult<BaseRsp<AutoApplySettlementRes>> {
            override fun onSuccess(data: BaseRsp<AutoApplySettlementRes>?) {
                if(data?.success() == true) {
                    // Only a successful response emits the result data.
                    setValue("autoApplySettlementSuccess", data?.data)
                }
                hideLoading()
                // Runs on both success and business failure, so the user always sees resultMsg; a
                // null payload gives a toast built from null.
                showToast(data?.data?.resultMsg)
            }

            override fun onFail(e: HandleException?) {
                hideLoading()
                showToast(e?.msg)
            }

        })
    }

    fun queryExceptionOrderExamineInfoByOrderId(req: ReqExceptionTypeByOrderId) {
        // Registers only a success callback through IResultSuccess, so failures are left to
        // execute's own handling; data is non-null here.
        execute(req, object : IResultSuccess<BaseRsp<RspExceptionTypeByOrderId>> {
            override fun onSuccess(data: BaseRsp<RspExceptionTypeByOrderId>) {
                if (data.success()) {
                    setValue("exceptionOrderExamineInfoSuccess", data.data)
                } else {
                    // Business failures are shown as a dialog toast instead of a plain toast.
                    showDialogToast(data.msg)
                }
            }
        })
    }

    fun updatePhoto(req: ReturnedOrderUpdatePhotoReq) {
        // Uses execute with false and closes the loading indicator in both callbacks. Success
        // signals updatePhotoSuccess without a payload, and errors appear as dialog toasts.
        execute(false, req, object : IResult<BaseRsp<ResultData?>>{
            override fun onSuccess(data: BaseRsp<ResultData?>) {
                hideLoading()
                if (data.success()) {
                    setValue("updatePhotoSuccess")
                } else {
                    showDialogToast(data.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

        })
    }

    /**
     * Same request and handling as returnedOrderDetail and returnedOrderDetailHzPic; only the key
     * differs, so each screen observes its own detail result.
     */
    fun returnedOrderDetailHzPicV1(req: ReturnedOrderDetailReq) {
        execute(true, req, object :IResult<BaseRsp<ReturnedOrderDetailBean?>>{
            override fun onSuccess(data: BaseRsp<ReturnedOrderDetailBean?>?) {
                if (data?.success() == true) {
                    setValue("returnedOrderDetailHzPicSuccessV1", data.data)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }

    /**
     * Reports under returnedOrderDetailHzPicSuccess; a failure toasts without signalling the key.
     */
    fun returnedOrderDetailHzPic(req: ReturnedOrderDetailReq) {
        execute(true, req, object :IResult<BaseRsp<ReturnedOrderDetailBean?>>{
            override fun onSuccess(data: BaseRsp<ReturnedOrderDetailBean?>?) {
                if (data?.success() == true) {
                    setValue("returnedOrderDetailHzPicSuccess", data.data)
                } else {
                    showToast(data?.msg)
                }
            }

            override fun onFail(e: HandleException?) {
                showToast(e?.msg)
            }
        })
    }
}
