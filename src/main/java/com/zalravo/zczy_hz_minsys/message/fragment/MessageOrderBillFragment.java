/*
 * Shows a back-order message with two action buttons, built on AbstractLifecycleFragment with
 * BossRelevanceCarrierModel as its view model. The JSON in the "data" argument becomes an
 * RspTipsDetail that fills the title, waybill number and content. If its deal state is "1", both
 * buttons start greyed and disabled. Each button tap builds a ReqUpdateConsignorBackOrderState
 * from the business id, the inform id and a state code, "2" for cancel or "1" for confirm, and
 * hands it to the view model. When the model reports success through onSuccess, both buttons are
 * greyed and disabled in the same way.
 */
package com.zalravo.zczy_hz_minsys.message.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.rx.ui.UtilRxView;
import com.sfh.lib.ui.AbstractLifecycleFragment;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.message.model.BossRelevanceCarrierModel;
import com.zalravo.zczy_hz_minsys.message.req.ReqUpdateConsignorBackOrderState;
import com.zalravo.zczy_hz_minsys.message.rsp.RspTipsDetail;

import io.reactivex.disposables.Disposable;

public class MessageOrderBillFragment extends AbstractLifecycleFragment<BossRelevanceCarrierModel> {
    private TextView mTvTitle;
    private TextView mTvOrder;
    private TextView mTvMessage;

    /**
     * Parsed message; onClickView reads its business id and inform id.
     */
    private RspTipsDetail detail;

    private TextView tv_cancle;
    private TextView tv_ok;

    @Override
    public int getLayout() {
        return R.layout.user_message_detail_order_bill_fragment;
    }

    @Override
    public void initData(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvOrder = view.findViewById(R.id.tv_order);
        mTvMessage = view.findViewById(R.id.tv_message);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_ok = view.findViewById(R.id.tv_ok);

        // If there are no arguments, this line throws. If the JSON is empty, the texts stay unset
        // and the buttons stay enabled.
        String json = getArguments().getString("data");
        if (!TextUtils.isEmpty(json)) {
            detail = JsonUtil.toJsonObject(json, RspTipsDetail.class);
            mTvOrder.setText("运单号：" + detail.getBusinessId());
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());
            // For deal state "1", both buttons start in the same locked look that onSuccess
            // applies after a successful reply.
            if (TextUtils.equals("1", detail.getDealState())) {
                tv_cancle.setEnabled(false);
                tv_ok.setEnabled(false);
                tv_cancle.setTextColor(Color.parseColor("#999999"));
                tv_ok.setTextColor(Color.parseColor("#999999"));
                tv_cancle.setBackgroundResource(R.drawable.base_ui_shape_cc_solid_6radius);
                tv_ok.setBackgroundResource(R.drawable.base_ui_shape_cc_solid_6radius);
            }
        }
        // Each subscription is passed to putDisposable, so the base class holds it rather than a
        // field here.
        Disposable disposable = UtilRxView.clicks(tv_cancle,1000, o -> onClickView(tv_cancle));
        putDisposable(disposable);

        Disposable disposable2 = UtilRxView.clicks(tv_ok,1000, o -> onClickView(tv_ok));
        putDisposable(disposable2);
    }

    private void onClickView(View v) {
        ReqUpdateConsignorBackOrderState req;
        // The buttons are told apart by view id: tv_cancle sends state "2", and any other view,
        // here tv_ok, sends "1".
        if (v.getId() == R.id.tv_cancle) {
            req = new ReqUpdateConsignorBackOrderState(detail.getBusinessId(), detail.getInformAppId(), "2");
        } else {
            req = new ReqUpdateConsignorBackOrderState(detail.getBusinessId(), detail.getInformAppId(), "1");
        }
        // The request goes to the model; onSuccess below is the LiveDataMatch-annotated method
        // that receives its result.
        getViewModel().handleInform(req);
    }

    @LiveDataMatch
    public void onSuccess() {
        // Locks both buttons after a successful update, so the same choice cannot be sent a second
        // time.
        tv_cancle.setTextColor(Color.parseColor("#999999"));
        tv_ok.setTextColor(Color.parseColor("#999999"));
        tv_cancle.setBackgroundResource(R.drawable.base_ui_shape_cc_solid_6radius);
        tv_ok.setBackgroundResource(R.drawable.base_ui_shape_cc_solid_6radius);
        tv_cancle.setEnabled(false);
        tv_ok.setEnabled(false);
    }
}
