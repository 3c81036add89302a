/*
 * Collects an explanation and proof images for one exception waybill and submits them. initData
 * fetches the waybill details by the monitorId extra, and onWaybillDetailsSuccess stores the order
 * id and shows it with its message. Picked images are uploaded through the view model, and each
 * upload callback appends its URL to fileUrls. Submit sends monitorId, the stored order id, the
 * message and the comma-joined URLs; on success the screen returns RESULT_OK to its caller and
 * closes.
 */
package com.zalravo.zczy_hz_minsys.user.exception;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.user.exception.bean.WaybillDetails;
import com.zalravo.zczy_hz_minsys.user.exception.model.ExceptionModel;
import com.zalravo.zczy_hz_minsys.user.exception.req.ReqWayDetails;
import com.zalravo.zczy_hz_minsys.user.exception.req.ReqWaybillSubmit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 运输证明材料提交：异常说明 + 证明图片
 */
public class WaybillProveInfoSubmitActivity extends BaseActivity<ExceptionModel> {

    /**
     * Request code that marks the image picker's result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x31;

    public static void startUI(Activity activity, String monitorId, int requestCode) {
        Intent intent = new Intent(activity, WaybillProveInfoSubmitActivity.class);
        intent.putExtra("monitorId", monitorId);
        activity.startActivityForResult(intent, requestCode);
    }

    private TextView tvOrder;
    private TextView tvImage;
    private EditText etMessage;
    /**
     * Empty until the details load, so a submit before then sends an empty order id.
     */
    private String orderId = "";
    /**
     * Grows with every upload callback and is not cleared between picks, so images from several
     * picks add up.
     */
    private final List<String> fileUrls = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.user_waybill_prove_submit_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        tvOrder = findViewById(R.id.tv_order);
        tvImage = findViewById(R.id.tv_image);
        etMessage = findViewById(R.id.et_message);
        tvImage.setOnClickListener(v -> ImageSelector.open(this, 3, true, REQUEST_IMAGE));
        // Everything is read at click time, e.g. URLs a and b become "a,b", and with no uploads
        // fileUrl is "".
        findViewById(R.id.bt_submit).setOnClickListener(v -> getViewModel().exceptionOrderSubmit(new ReqWaybillSubmit(
                getIntent().getStringExtra("monitorId"), orderId, etMessage.getText().toString(), TextUtils.join(",", fileUrls))));
    }

    @Override
    protected void initData() {
        ReqWayDetails req = new ReqWayDetails();
        req.setId(getIntent().getStringExtra("monitorId"));
        getViewModel().queryWaybillDeatils(req);
    }

    @LiveDataMatch(tag = "异常运单详情")
    public void onWaybillDetailsSuccess(BaseRsp<WaybillDetails> rsp) {
        // A failed response and a successful one without an order both fall to the dialog showing
        // the response message.
        if (rsp.success() && rsp.getData().getOrder() != null) {
            WaybillDetails.OrderBean order = rsp.getData().getOrder();
            orderId = order.getOrderId();
            tvOrder.setText("运单号：" + orderId + "\n" + order.getMessage());
        } else {
            showDialogToast(rsp.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Upload starts right after picking; the count label changes only as each upload
            // reports success.
            getViewModel().uploadFiles(ImageSelector.obtainPathResult(data));
        }
    }

    @LiveDataMatch(tag = "图片上传成功")
    public void upLoadPicSuccess(File file, String url) {
        fileUrls.add(url);
        // e.g. after two uploads the label reads 已上传 2 张.
        tvImage.setText("已上传 " + fileUrls.size() + " 张");
    }

    @LiveDataMatch(tag = "提交成功")
    public void submitSuccess(BaseRsp<ResultData> rsp) {
        showToast("提交成功");
        // RESULT_OK is what makes WaybillExceptionActivity reload its list.
        setResult(RESULT_OK);
        finish();
    }
}
