/*
 * Shows one message detail screen. The JSON in the "data" argument is parsed into an
 * RspTipsDetail, whose title and content fill two text views. The option view is made visible for
 * template "150", or for "162" when a business id is present. Taps on it reach onSuccess through
 * UtilRxView, which checks the template id again to pick a destination: a questionnaire web page
 * for "150", or a web address carried inside the business id for "162". The parsed detail stays in
 * a field so the click handler can read it later.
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
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.message.rsp.RspTipsDetail;

import io.reactivex.disposables.Disposable;

public class MessageDetailLookFragment extends Fragment implements IResultSuccess<Object> {
    private TextView mTvTitle;
    private TextView mTvMessage;
    /**
     * Set only when the "data" argument is non-empty, and read by onSuccess.
     */
    private RspTipsDetail detail;
    /**
     * Subscription for option taps, disposed in onDestroyView so the handler stops when the view
     * is torn down.
     */
    private Disposable disposable;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_look_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMessage = view.findViewById(R.id.tv_message);
        TextView mTvOption = view.findViewById(R.id.tv_option);
        // A fragment created without arguments would throw here, because getString is called on
        // the result of getArguments().
        String json = getArguments().getString("data");
        if (!TextUtils.isEmpty(json)) {
            detail = JsonUtil.toJsonObject(json, RspTipsDetail.class);
            mTvTitle.setText(detail.getInformAppTitle());
            mTvMessage.setText(detail.getInformAppContent());
            // Mirrors the checks in onSuccess: "162" also needs a non-empty business id, because
            // its tap only acts on that id.
            if(TextUtils.equals("150",detail.getInformTemplateId())
                    ||(TextUtils.equals("162",detail.getInformTemplateId())&&!TextUtils.isEmpty(detail.getBusinessId()))){
                mTvOption.setVisibility(View.VISIBLE);
            }
        }
        // Registers this fragment as the click callback, with 1000 as UtilRxView's interval
        // argument.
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
        if(TextUtils.equals("150",detail.getInformTemplateId())){//问卷调查
            // The business id is used twice: as the content id, and as the questionId query value
            // appended to the configured web root.
            X5WebActivity.startContentUI(getActivity(),detail.getBusinessId(),HttpConfig.getWebUrl()+"mms-app/h5/questionAre?questionId="+detail.getBusinessId());
        }else if(TextUtils.equals("162",detail.getInformTemplateId())){
            if(TextUtils.isEmpty(detail.getBusinessId())){
                return;
            }
            // only "H5-" prefixed ids carry a web address to open
            if(!detail.getBusinessId().startsWith("HD-")
                    &&detail.getBusinessId().startsWith("H5-")){
                // Strips the three-character prefix, so a business id of "H5-abc" opens "abc".
                String http = detail.getBusinessId().substring("H5-".length());
                X5WebActivity.startContentUI(getActivity(),http);
            }
        }
    }
}
