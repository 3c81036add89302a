package com.zalravo.zczy_hz_minsys.user.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.user.city.ELocationCity;
import com.zalravo.zczy_hz_minsys.user.city.UserCityActivity;
import com.zalravo.zczy_hz_minsys.user.info.model.ReqUpdateUseInfo;
import com.zalravo.zczy_hz_minsys.user.info.model.UserInfoModel;
import com.zalravo.zczy_hz_minsys.user.invitation.MyInvitationActivity;

import java.util.List;

/**
 * 个人资料：头像、姓名、手机号、所在城市、我的邀请
 */
public class UserInfoActivity extends BaseActivity<UserInfoModel> {

    private static final int REQUEST_HEAD = 0x11;
    private static final int REQUEST_CITY = 0x12;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCity;

    @Override
    protected int getLayout() {
        return R.layout.user_info_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvCity = findViewById(R.id.tv_city);
        ivHead.setOnClickListener(v -> ImageSelector.open(this, 1, true, REQUEST_HEAD));
        tvCity.setOnClickListener(v -> UserCityActivity.start(this, REQUEST_CITY));
        findViewById(R.id.tv_invitation).setOnClickListener(v -> MyInvitationActivity.start(this));
    }

    @Override
    protected void initData() {
        getViewModel().queryInfo();
    }

    @LiveDataMatch(tag = "用户信息")
    public void onUserInfoSuccess(EUser user) {
        ImgUtil.loadUrlCircle(ivHead, HttpConfig.getUrlImage(user.getUserHeadPic()));
        tvName.setText(user.getMemberName());
        tvPhone.setText(user.getMobile());
        tvCity.setText(user.getCity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_HEAD) {
            List<String> paths = ImageSelector.obtainPathResult(data);
            if (!paths.isEmpty()) getViewModel().saveHead(paths.get(0));
        } else if (requestCode == REQUEST_CITY) {
            ELocationCity city = JsonUtil.toJsonObject(data.getStringExtra("City"), ELocationCity.class);
            ReqUpdateUseInfo req = new ReqUpdateUseInfo();
            req.setCityCode(city.getProCode(), city.getCityCode(), city.getAreaCode());
            req.setCityName(city.getProNm(), city.getCityNm(), city.getAreaNm());
            getViewModel().saveCity(req);
        }
    }
}
