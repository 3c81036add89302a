/*
 * The view model behind the waybill list. It pages waybills, checks an order before the breach
 * flow, cancels and deletes orders, and loads the business entities used for filtering. Each
 * method sends one request, or a chain of them, through the base class's execute. Each publishes
 * its outcome under a named key for the view to observe. The list query reuses one shared request
 * object whose fields are overwritten on every call. Cancellation is delegated to
 * CancelConsignorOrderAction, which reports back through this same model.
 */
package com.zalravo.zczy_hz_minsys.order.model;

import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.zczy_hz_minsys.order.entity.EBusinessEntity;
import com.zalravo.zczy_hz_minsys.order.entity.EWaybill;
import com.zalravo.zczy_hz_minsys.order.violate.req.ReqQueryAllBreachApply;

import io.reactivex.functions.Function;

public class WaybillModel extends BaseViewModel {

    /**
     * Shared by every queryPageWaybill call; pageSize and querySource keep their defaults because
     * nothing here sets them.
     */
    ReqWaybill req = new ReqWaybill();

    /**
     * nowPage goes straight into currentPage. "onWaybillPageList" is published in every outcome,
     * with the page data only when the response succeeds.
     */
    public void queryPageWaybill(String queryType, int nowPage, String title, String entity) {
        req.setCurrentPage(nowPage);
        req.setQueryType(queryType);
        req.setConsignorSubsidiaryId(entity);
        req.setTitle(title);
        req.setConsignorSubsidiaryId(entity);
        // The mapping step hands on the same response object it receives, so the callback below
        // sees that instance.
        execute(req.getTask().map(new Function<BaseRsp<PageList<EWaybill>>, BaseRsp<PageList<EWaybill>>>() {
            @Override
            public BaseRsp<PageList<EWaybill>> apply(BaseRsp<PageList<EWaybill>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success() && pageListBaseRsp.getData() != null) {
                    for (EWaybill waybill : pageListBaseRsp.getData().getRootArray()) {
                        String displayMoney = waybill.getDisplayMoney();
                        if (!TextUtils.isEmpty(displayMoney)) {
                            if (displayMoney.matches("^[-\\+]?[.\\d]*$"))
                                waybill.setDisplayMoney(displayMoney);
                        }
                        if (waybill.orderPresetFlag()) {
                            if (TextUtils.equals("1", waybill.getFreightType())) {
                                String pbConsignorPresetDisplayUnitMoney = waybill.getPbConsignorPresetDisplayUnitMoney();
                                if (!TextUtils.isEmpty(pbConsignorPresetDisplayUnitMoney)) {
                                    if (pbConsignorPresetDisplayUnitMoney.matches("^[-\\+]?[.\\d]*$"))
                                        waybill.setPbConsignorPresetDisplayUnitMoney(pbConsignorPresetDisplayUnitMoney);
                                }
                                String pbConsignorDisplayUnitMoneyRecords = waybill.getPbConsignorDisplayUnitMoneyRecords();
                                if (!TextUtils.isEmpty(pbConsignorDisplayUnitMoneyRecords)) {
                                    if (pbConsignorDisplayUnitMoneyRecords.matches("^[-\\+]?[.\\d]*$"))
                                        waybill.setPbConsignorDisplayUnitMoneyRecords(pbConsignorDisplayUnitMoneyRecords);
                                }
                            } else {
                                String pbConsignorPresetDisplayMoney = waybill.getPbConsignorPresetDisplayMoney();
                                if (!TextUtils.isEmpty(pbConsignorPresetDisplayMoney)) {
                                    if (pbConsignorPresetDisplayMoney.matches("^[-\\+]?[.\\d]*$"))
                                        waybill.setPbConsignorPresetDisplayMoney(pbConsignorPresetDisplayMoney);
                                }
                                String pbConsignorDisplayMoneyRecords = waybill.getPbConsignorDisplayMoneyRecords();
                                if (!TextUtils.isEmpty(pbConsignorDisplayMoneyRecords)) {
                                    if (pbConsignorDisplayMoneyRecords.matches("^[-\\+]?[.\\d]*$"))
                                        waybill.setPbConsignorDisplayMoneyRecords(pbConsignorDisplayMoneyRecords);
                                }
                            }
                        }
                    }
                }
                return pageListBaseRsp;
            }
        }), new IResult<BaseRsp<PageList<EWaybill>>>() {
            @Override
            public void onFail(HandleException e) {
                // A request failure publishes the key with no data, the same as an unsuccessful
                // response.
                setValue("onWaybillPageList");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<EWaybill>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onWaybillPageList", pageListBaseRsp.getData());
                } else {
                    setValue("onWaybillPageList");
                }
            }
        });
    }

    /**
     * Runs the breach check first. On success it loads page 1, with 10 rows, of breach
     * applications for the order. It then publishes whether any exist, together with the waybill.
     * Codes "3111" and "3112" show a dialog offering a customer-service call. Any other failure
     * shows the message.
     */
    public void checkNospecify(EWaybill data) {
        execute(true, new ReqCheckNospecify(data.getOrderId()), resultDataBaseRsp -> {
            if (resultDataBaseRsp.success()) {
                // This request is sent only from inside the check's success branch, so it never
                // runs for an order that failed the check.
                execute(new ReqQueryAllBreachApply(1, 10, data.getOrderId()), pageListBaseRsp -> {
                    if (pageListBaseRsp.success()) {
                        // The flag is true only when the data and its root array are both non-null
                        // and the array is non-empty. For example, null data or an empty list both
                        // give false.
                        boolean isExitSize = false;
                        if (pageListBaseRsp.getData() != null)
                            if (pageListBaseRsp.getData().getRootArray() != null)
                                if (!pageListBaseRsp.getData().getRootArray().isEmpty())
                                    isExitSize = true;
                        setValue("onViolateSuccess", isExitSize, data);
                    } else {
                        showDialogToast(pageListBaseRsp.getMsg());
                    }
                });
            } else
                if (TextUtils.equals("3111", resultDataBaseRsp.getCode()) || TextUtils.equals("3112", resultDataBaseRsp.getCode())) {
                    DialogBuilder dialogBuilder = new DialogBuilder();
                    dialogBuilder.setMessage(resultDataBaseRsp.getMsg());
                    dialogBuilder.setTitle("提示");
                    // Only the OK button gets a listener here; it closes the dialog and then dials
                    // the customer service number via PhoneUtil.
                    dialogBuilder.setOKText("呼叫客服").setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        PhoneUtil.callPhone(AppCacheManager.getApplication(), "400-000-0000");
                    });
                    showDialog(dialogBuilder);
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
        });

    }

    /**
     * Results from the delegated flow arrive on this model under "onCancelConsignorOrder" or
     * "onCancelViolateSuccess", because the action calls this model's own methods.
     */
    public void cancelConsignorOrder(String orderId) {
        new CancelConsignorOrderAction().cancel(this, orderId);
    }

    /**
     * Only a success callback is given. A successful response shows a toast and publishes
     * "onDeleteSuccess" with no payload; an unsuccessful one shows the server message.
     */
    public void deleteConsignorOrder(String orderId) {
        execute(false, new Req2DeleteConsignorOrder(orderId), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    showToast("删除成功");
                    setValue("onDeleteSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    public void queryEntity() {
        execute(true, new ReqBusinessEntity(), new IResultSuccess<BaseRsp<PageList<EBusinessEntity>>>() {
            @Override
            public void onSuccess(BaseRsp<PageList<EBusinessEntity>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    // The list inside the page, not the page wrapper, is published, so observers
                    // of "showBusinessEntity" receive the entities directly.
                    setValue("showBusinessEntity", pageListBaseRsp.getData().getRootArray());
                } else {
                    showDialogToast(pageListBaseRsp.getMsg());
                }
            }
        });
    }
}
