/*
 * Shows a waybill exception message. The JSON in the "data" argument becomes an RspTipsDetail that
 * fills the title, content and waybill number views. The option view is hidden first and shown
 * only for template "147" (first submission of proof material) or "153" (resubmission), each with
 * its own label. Tapping it opens the waybill exception screen. The handler does not look at the
 * template, so the view's visibility alone decides when a tap is possible.
 */
package com.zalravo.zczy_hz_minsys.message.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.rx.ui.UtilRxView;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.message.rsp.RspTipsDetail;
import com.zalravo.zczy_hz_minsys.user.exception.WaybillExceptionActivity;

import io.reactivex.disposables.Disposable;

public class MessageOrderExceptionDetailFragment extends Fragment implements IResultSuccess<Object> {
    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvMessage;
    private TextView mTvOption;
    private Disposable disposable;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_order_exception_fragment, container, false);
        initView(view);
        return view;
    }
    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvOrder = view.findViewById(R.id.tv_order);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvOption = view.findViewById(R.id.tv_option);
        // If there are no arguments, this line throws. If the JSON is empty, the option keeps its
        // layout state.
        String json = getArguments().getString("data");
        if (!TextUtils.isEmpty(json)) {
            // Kept local here, because the click handler needs none of its fields.
            RspTipsDetail detail = JsonUtil.toJsonObject(json, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());
            mTvOrder.setText("运单号：" + detail.getBusinessId());
            // Hiding the option first means any other template, including a missing id, leaves it
            // unavailable.
            mTvOption.setVisibility(View.GONE);
            if (TextUtils.equals("147", detail.getInformTemplateId())) {
                mTvOption.setText("提交证明材料");
                mTvOption.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("153", detail.getInformTemplateId())) {
                mTvOption.setText("重新提交证明材料");
                mTvOption.setVisibility(View.VISIBLE);
            }
        }
        // Stored in a field so onDestroyView can dispose it.
        disposable = UtilRxView.clicks(mTvOption, 1000,this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable!=null){
            disposable.dispose();
        }
    }

    @Override
    public void onSuccess(Object o) throws Exception {
        // Opens the same screen for both templates; only the label shown differs.
        WaybillExceptionActivity.startUI(getContext());
    }
}
