/*
 * Shows an order-related message. The JSON in the "data" argument becomes an RspTipsDetail, and
 * its title, content and business id (labelled as the waybill number) fill three text views. A tap
 * on the option view routes by template id: "127" opens the returned-order confirmation list, and
 * every other template opens the waybill detail screen for the business id. The click subscription
 * is created along with the view and disposed with it.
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
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmListActivity;
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity;

import io.reactivex.disposables.Disposable;

public class MessageDetailOrderInfoFragment extends Fragment implements IResultSuccess<Object> {
    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvMessage;
    private Disposable disposable;
    /**
     * Parsed message, kept so onSuccess can route on its template id and business id.
     */
    private RspTipsDetail detail;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_order_info_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvOrder = view.findViewById(R.id.tv_order);
        mTvMessage = view.findViewById(R.id.tv_message);
        TextView mTvOption = view.findViewById(R.id.tv_option);
        // If there are no arguments, this line throws. If the JSON is empty, the texts stay unset
        // and detail stays null.
        String json = getArguments().getString("data");
        if (!TextUtils.isEmpty(json)) {
            detail = JsonUtil.toJsonObject(json, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvOrder.setText("运单号：" + detail.getBusinessId());
            mTvMessage.setText(detail.getInformAppContent());
        }
        disposable = UtilRxView.clicks(mTvOption, 1000, this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops taps from reaching onSuccess once the view is gone.
        if(disposable!=null){
            disposable.dispose();
        }
    }

    @Override
    public void onSuccess(Object o) throws Exception {
        // The second argument, 1, is passed unchanged to the list screen, and its meaning is
        // defined by that activity.
        if (TextUtils.equals(detail.getInformTemplateId(), "127")) {
            ReturnedOrderConfirmListActivity.start(getActivity(), 1);
        } else {
            // Any template other than "127", including a missing one, falls through to the waybill
            // detail for the business id.
            WaybillDetailStatueActivity.start(getContext(), detail.getBusinessId());
        }
    }

}
