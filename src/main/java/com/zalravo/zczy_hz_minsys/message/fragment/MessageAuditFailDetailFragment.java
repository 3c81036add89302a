/*
 * Shows a message detail whose title and body come from a JSON string in the "data" argument, and
 * always shows an option button for re-certification. When the JSON is empty, the text views keep
 * their layout defaults. The button opens the certification flow through CertificationUtils in
 * either case.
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

import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.message.rsp.RspTipsDetail;
import com.zalravo.zczy_hz_minsys.user.certification.CertificationUtils;

/**
 * 消息详情-会员认证不通过，去重新认证
 */
public class MessageAuditFailDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_message_detail_look_fragment, container, false);
        String json = getArguments().getString("data");
        if (!TextUtils.isEmpty(json)) {
            // The JSON is parsed into RspTipsDetail, and only its app title and content are shown.
            RspTipsDetail detail = JsonUtil.toJsonObject(json, RspTipsDetail.class);
            ((TextView) view.findViewById(R.id.tv_title)).setText(detail.getInformAppTitle());
            ((TextView) view.findViewById(R.id.tv_message)).setText(detail.getInformAppContent());
        }
        TextView tvOption = view.findViewById(R.id.tv_option);
        // The option view is made visible in code.
        tvOption.setVisibility(View.VISIBLE);
        tvOption.setText("重新认证");
        tvOption.setOnClickListener(v -> CertificationUtils.hzCertification(getContext()));
        return view;
    }
}
