/*
 * Shows and edits the user's profile. initData and a successful phone change call
 * UserInfoModel.queryInfo, and onUserInfoSuccess fills head picture, name, phone and city. The
 * head picker, city picker and web-login scanner are started for a result, and onActivityResult
 * routes each by request code to saveHead, saveCity or webLogin. Phone change is a separate chain
 * on UserEditPhoneModel: image check then SMS to the old phone, verify it, reveal the new-phone
 * section, SMS to the new phone, then save both together.
 */
package com.zalravo.zczy_hz_minsys.user.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.utils.imgloader.ImgUtil;
import com.zalravo.comm.widget.ImageCodeDialog;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.order.express.scan.HWScanActivity;
import com.zalravo.zczy_hz_minsys.user.city.ELocationCity;
import com.zalravo.zczy_hz_minsys.user.city.UserCityActivity;
import com.zalravo.zczy_hz_minsys.user.info.model.ReqUpdateUseInfo;
import com.zalravo.zczy_hz_minsys.user.info.model.UserEditPhoneModel;
import com.zalravo.zczy_hz_minsys.user.info.model.UserInfoModel;
import com.zalravo.zczy_hz_minsys.user.invitation.MyInvitationActivity;

import java.util.List;

/**
 * 个人资料：头像、姓名、手机号（可修改）、所在城市、我的邀请、扫码登录网页版
 */
public class UserInfoActivity extends BaseActivity<UserInfoModel> {

    /**
     * The three request codes only need to differ; onActivityResult dispatches on them.
     */
    private static final int REQUEST_HEAD = 0x11;
    private static final int REQUEST_CITY = 0x12;
    private static final int REQUEST_SCAN = 0X2710;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCity;
    private EditText etOldCode;
    private EditText etNewPhone;
    private EditText etNewCode;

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
        // 修改手机号：先验证原手机号，再验证新手机号后保存
        etOldCode = findViewById(R.id.et_old_code);
        etNewPhone = findViewById(R.id.et_new_phone);
        etNewCode = findViewById(R.id.et_new_code);
        // Reveals the phone edit section; the new-phone inputs are shown later by onCheckSuccess.
        findViewById(R.id.tv_edit_phone).setOnClickListener(v -> findViewById(R.id.ll_edit_phone).setVisibility(View.VISIBLE));
        // The current phone is read from tvPhone, so it relies on onUserInfoSuccess having filled
        // it; onShowImageVerifyCode then collects an image code before sendVerifyCode runs.
        findViewById(R.id.tv_old_code).setOnClickListener(v -> editPhone().showImageVerifyCode(sendReq(tvPhone.getText().toString())));
        // Checks the old phone's SMS code; when it passes, onCheckSuccess reveals the new-phone
        // inputs.
        findViewById(R.id.tv_check_old).setOnClickListener(v -> editPhone().checkVerifyCode(checkReq(tvPhone.getText().toString(), etOldCode)));
        findViewById(R.id.tv_new_code).setOnClickListener(v -> editPhone().showImageVerifyCode(sendReq(etNewPhone.getText().toString())));
        // Sends both checks in one call, the old phone and its code as plain strings and the new
        // phone's code as a ReqCheckCode; on success onEditSuccess hides the section and reloads
        // the profile.
        findViewById(R.id.tv_save_phone).setOnClickListener(v -> editPhone().saveNewPhone(tvPhone.getText().toString(), etOldCode.getText().toString(),
                ReqSendCode.TYPE_SMS, ReqSendCode.MODULE_TYPE_B, etNewPhone.getText().toString(), checkReq(etNewPhone.getText().toString(), etNewCode)));
        // 扫描网页版的登录二维码
        findViewById(R.id.tv_web_login).setOnClickListener(v -> startActivityForResult(new Intent(this, HWScanActivity.class).putExtra("plain", true), REQUEST_SCAN));
    }

    /**
     * The phone-change calls go to UserEditPhoneModel rather than the screen's own UserInfoModel.
     */
    private UserEditPhoneModel editPhone() {
        return getViewModel(UserEditPhoneModel.class);
    }

    /**
     * SMS send request with module type B, used for both the old and the new phone.
     */
    private ReqSendCode sendReq(String phone) {
        ReqSendCode req = new ReqSendCode();
        req.setMobile(phone);
        req.setType(ReqSendCode.TYPE_SMS);
        req.setModuleType(ReqSendCode.MODULE_TYPE_B);
        return req;
    }

    /**
     * Reads the code from the given field at call time; the verify type is fixed to SMS.
     */
    private ReqCheckCode checkReq(String phone, EditText code) {
        ReqCheckCode req = new ReqCheckCode();
        req.setMobile(phone);
        req.setVerifyCode(code.getText().toString());
        req.setVerifyCodeType(ReqSendCode.TYPE_SMS);
        req.setModuleType(ReqCheckCode.MODULE_TYPE_B);
        return req;
    }

    @LiveDataMatch(tag = "显示图片验证码")
    public void onShowImageVerifyCode(ReqSendCode req) {
        // The same request is reused: the image code typed in the dialog is added to it before the
        // SMS is requested.
        new ImageCodeDialog(this, req.getMobile(), (dialog, code) -> {
            req.setImageCode(code);
            editPhone().sendVerifyCode(req);
        }).show();
    }

    @LiveDataMatch(tag = "验证码发送结果")
    public void onSendCode(boolean isSuccess, String type) {
        // A failed send shows nothing here, and type is ignored.
        if (isSuccess) showToast("短信验证码发送成功!");
    }

    @LiveDataMatch(tag = "原手机号验证通过")
    public void onCheckSuccess() {
        findViewById(R.id.ll_new_phone).setVisibility(View.VISIBLE);
    }

    @LiveDataMatch(tag = "手机号修改成功")
    public void onEditSuccess() {
        findViewById(R.id.ll_edit_phone).setVisibility(View.GONE);
        // Reloading puts the new number into tvPhone, which later code requests read.
        getViewModel().queryInfo();
    }

    @LiveDataMatch(tag = "扫码登录网页版")
    public void onLoginWeb(String error) {
        // An empty error means success; any other string is shown as the failure message.
        showDialogToast(TextUtils.isEmpty(error) ? "网页版登录成功" : error);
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
        // Cancelled results stop here, before any branch reads data.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_SCAN) {
            // The raw scanned text goes to webLogin; a result without a scan object does nothing.
            HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
            if (scan != null) getViewModel().webLogin(scan.getOriginalValue());
        } else if (requestCode == REQUEST_HEAD) {
            List<String> paths = ImageSelector.obtainPathResult(data);
            // Only the first picked path is used, and an empty pick is ignored.
            if (!paths.isEmpty()) getViewModel().saveHead(paths.get(0));
        } else if (requestCode == REQUEST_CITY) {
            // The city picker returns its choice as JSON under "City"; province, city and area
            // codes and names are copied into one update request.
            ELocationCity city = JsonUtil.toJsonObject(data.getStringExtra("City"), ELocationCity.class);
            ReqUpdateUseInfo req = new ReqUpdateUseInfo();
            req.setCityCode(city.getProCode(), city.getCityCode(), city.getAreaCode());
            req.setCityName(city.getProNm(), city.getCityNm(), city.getAreaNm());
            getViewModel().saveCity(req);
        }
    }
}
