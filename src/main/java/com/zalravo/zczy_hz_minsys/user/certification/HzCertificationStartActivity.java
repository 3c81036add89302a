/*
 * Collects an enterprise certification application: contact, phone, company name, an optional
 * note, and uploaded photos of a business license plus either a legal-person ID (mode "0") or a
 * registrant ID and authorization letter (mode "1"). The three text fields feed a combined RxJava
 * stream that sets tvNextEnable. Each photo slot goes from imageViewListener to a picker dialog or
 * preview, then through onActivityResult and setImageViewData to the view model upload, and
 * upLoadPicSuccess stores the returned URL. flagPic is shared state: it records the tapped slot
 * and is read again when the picker result and the upload response arrive. changeBtnStatus
 * recomputes the submit button after each change, and onClick sends a fresh request to
 * hzUserPromote, whose reply comes back through hzUserPromoteSuccess.
 */
package com.zalravo.zczy_hz_minsys.user.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.BaseCheckProtocolView;
import com.zalravo.comm.widget.dialog.NormalInfoDialog;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.comm.x5.X5WebActivity;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.user.certification.model.CertificationModel;
import com.zalravo.zczy_hz_minsys.user.certification.req.ReqHzCertification;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe 认证申请
 */
public class HzCertificationStartActivity extends BaseActivity<CertificationModel> implements View.OnClickListener {
    private AppToolber mAppToolber;
    private RadioButton mRadioTrue;
    private RadioButton mRadioFalse;
    /**
     * Starts as "0", matching the initial legal-person layout; changeBtnStatus and onClick both
     * branch on it, and a value other than "0" or "1" would leave the button untouched and send no
     * ID image fields.
     */
    private String isEntrustRegister = "0";//是否代注册0:法人注册,1:非法人注册
    private InputViewEdit mTvContact;
    private InputViewEdit mTvContactPhoneNumber;
    private InputViewEdit mTvEnterpriseName;
    private InputViewImage mBusinessLicense;
    private InputViewImage mRegistrantIdcard;
    private InputViewImage mAttorney;
    private InputViewImage mLegalPersonIdcard;
    private EditText mNoteTv;
    private TextView mSizeTv;
    private TextView mTvSubmit;
    private BaseCheckProtocolView bcv;

    /**
     * Slot the current pick, preview or upload belongs to; imageViewListener sets it before
     * opening anything, and showDialog, setImageViewData and upLoadPicSuccess read it later. It
     * stays 0 until the first tap, which matches no case in any of those switches.
     */
    private int flagPic;
    /**
     * These values only need to be distinct; being final ints with constant initializers lets them
     * serve as switch case labels.
     */
    private final int BUSINESS_LICENSE_PIC = 1;// 营业执照
    private final int LETTER_ATTORNEY_PIC = 2;// 受托书
    private final int LEGALPERSON_IDCARD_PIC = 3;// 法人身份证
    private final int REGISTRANTIDCARD_PIC = 5;// 代注册人身份证

    /**
     * Each URL is the server value from upLoadPicSuccess, and empty means no photo; an empty URL
     * in a slot required by the current mode keeps submit disabled.
     */
    private String businessLicenseUrl = "";// 营业执照
    private String letterAttorneyUrl = "";// 受托书
    private String legalPersonIdcardUrl = "";// 法人身份证
    private String registrantidcardUrl = "";// 代注册人身份证

    /**
     * Request codes given to ImageSelector and ImagePreviewActivity; onActivityResult uses them to
     * tell a fresh selection from a preview result.
     */
    private final int selectPic = 1;
    private final int deletePic = 2;

    private ReqHzCertification reqHzCertification = new ReqHzCertification();

    /**
     * Starts the screen with no extras, so every field and photo slot begins empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HzCertificationStartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.hz_certification_start_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        // initView must run first, because initListener attaches listeners to the views it looks
        // up.
        initView();
        initListener();
    }

    @Override
    protected void initData() {
        // combineLatest emits once all three sources have emitted; textChanges emits the current
        // text on subscription, so tvNextEnable is set straight away and then on each edit.
        // Example: contact "A", phone "", name "B" gives disable true, so tvNextEnable becomes
        // false.
        Observable<CharSequence> Observable1 = RxTextView.textChanges( mTvContact.getEditText());
        Observable<CharSequence> Observable2 = RxTextView.textChanges( mTvContactPhoneNumber.getEditText());
        Observable<CharSequence> Observable3 = RxTextView.textChanges( mTvEnterpriseName.getEditText());
        Disposable subscribe = Observable.combineLatest(Observable1, Observable2, Observable3, (charSequence, charSequence2, charSequence3) -> {
            boolean disable = TextUtils.isEmpty(charSequence) || TextUtils.isEmpty(charSequence2) || TextUtils.isEmpty(charSequence3);
            return disable;
        }).subscribe(aBoolean -> {
            tvNextEnable = !aBoolean;
            changeBtnStatus();
        });
        // Registers the subscription with the base activity instead of keeping it in a field.
        putDisposable(subscribe);
    }

    /**
     * True only when contact, phone and company name are all non-empty; TextUtils.isEmpty checks
     * length only, so spaces count as content.
     */
    private boolean tvNextEnable;

    private void initView() {
        mAppToolber = (AppToolber) findViewById(R.id.appToolber);
        mRadioTrue =findViewById(R.id.radioTrue);
        mRadioFalse = findViewById(R.id.radioFalse);
        mTvContact =  findViewById(R.id.tv_contact);
        mTvContactPhoneNumber = findViewById(R.id.tv_contact_phoneNumber);
        mTvEnterpriseName =  findViewById(R.id.tv_enterprise_name);
        mBusinessLicense = findViewById(R.id.business_license);// 营业执照
        mRegistrantIdcard =  findViewById(R.id.registrant_idcard);// 代注册人身份证
        mAttorney =  findViewById(R.id.attorney);// 受托书
        mLegalPersonIdcard =  findViewById(R.id.legal_person_idcard);// 法人身份证
        mNoteTv = findViewById(R.id.noteTv);
        // Caps the note at 120 characters, the same limit shown in the counter text below.
        mNoteTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        mSizeTv = (TextView) findViewById(R.id.sizeTv);
        mTvSubmit =  findViewById(R.id.tv_submit);
        bcv = findViewById(R.id.bcv);
        mTvSubmit.setOnClickListener(this);
    }

    private void initListener() {
        // 图片点击监听---营业执照、受托书、法人身份证、代注册人身份证
        mBusinessLicense.setListener(imageViewListener);
        mAttorney.setListener(imageViewListener);
        mLegalPersonIdcard.setListener(imageViewListener);
        mRegistrantIdcard.setListener(imageViewListener);

        mNoteTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 120) {
                    return;
                }
                // Example: after typing 35 characters the counter reads "(35/120)".
                mSizeTv.setText("(" + s.length() + "/120)");
            }
        });

        // 法人
        mRadioTrue.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                //0:法人注册
                isEntrustRegister = "0";
                // Only visibility changes here; URLs already uploaded for the hidden slots stay in
                // their fields, but changeBtnStatus and onClick ignore them in this mode.
                mAttorney.setVisibility(View.GONE);
                mLegalPersonIdcard.setVisibility(View.VISIBLE);
                mRegistrantIdcard.setVisibility(View.GONE);
                mRadioFalse.setChecked(false);
                changeBtnStatus();
            }
        });
        // 非法人
        mRadioFalse.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                //1:非法人注册
                isEntrustRegister = "1";
                mAttorney.setVisibility(View.VISIBLE);
                mLegalPersonIdcard.setVisibility(View.GONE);
                mRegistrantIdcard.setVisibility(View.VISIBLE);
                mRadioTrue.setChecked(false);
                changeBtnStatus();
            }
        });
        // The back arrow asks for confirmation; only the OK button finishes the activity, and
        // cancelling keeps everything entered.
        mAppToolber.setLeftOnClickListener(view -> {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示").setMessage("确定要放弃认证么？").setGravity(Gravity.CENTER).setOKTextColor("确认", R.color.text_blue)
                    .setCancelTextColor("取消", R.color.text_blue).setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        finish();
            });
            showDialog(dialogBuilder);
        });

        bcv.setOnClickContentListener(()->{
            Date date = new Date();
            // The millisecond timestamp becomes the _t query value, giving each opening of the
            // agreement page a distinct URL.
            long time = date.getTime();
            X5WebActivity.startContentUI(this,"信息采集授权协议",HttpConfig.getWebUrl()+"/form_h5/order/index.html?_t="+time+"#/infoCollection");
        });
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // A new request is built on every submit from the current fields, so the mode at
                // submit time decides which image URLs are sent; the other mode's URLs are left
                // out.
                ReqHzCertification reqHzCertification = new ReqHzCertification();
                reqHzCertification.setIsEntrustRegister(isEntrustRegister);// 是否代注册认证。0:法人注册，1：非法人注册
                reqHzCertification.setContacter(mTvContact.getContent());// 联系人
                reqHzCertification.setContacterPhone(mTvContactPhoneNumber.getContent());// 联系人电话
                reqHzCertification.setCompanyName(mTvEnterpriseName.getContent());// 企业名称
                reqHzCertification.setBusiLicUrl(businessLicenseUrl);// 企业营业执照，注册人当前企业的营业执照图片
                if (TextUtils.equals(isEntrustRegister, "0")) {
                    reqHzCertification.setLegalIdCardUrl(legalPersonIdcardUrl);// 注册人法人身份证，注册人法人身份证图片
                } else if (TextUtils.equals(isEntrustRegister, "1")) {
                    reqHzCertification.setNonLegalIdCardUrl(registrantidcardUrl);// 注册人代注册人身份证，注册人代注册人身份证图片
                    reqHzCertification.setNonLegalAuthUrl(letterAttorneyUrl);// 注册人法人授权书，法人授权委托书图片
                }
                reqHzCertification.setReceptRemark(mNoteTv.getText().toString());// 备注
                // The application type is sent as the fixed value "1".
                reqHzCertification.setPromoteType("1");// 认证申请类型
                getViewModel().hzUserPromote(reqHzCertification);
                break;
        }
    }

    // 认证提交返回
    @LiveDataMatch
    public void hzUserPromoteSuccess(BaseRsp<ResultData> resultDataBean) {
        // On success the audit screen opens on top of this one; on failure the server's result
        // message is shown and the form stays as it is.
        if (resultDataBean.success()) {
            HzCertificationAuditActivity.start(this);
        } else {
            showDialogToast(resultDataBean.getData().getResultMsg());
        }
    }

    /**
     * An empty slot opens the guidance dialog for taking or choosing a photo; a filled slot opens
     * a one-image preview with request code deletePic, whose result returns through
     * onActivityResult to setImageViewData.
     */
    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int id, @NonNull InputViewImage view) {
            if (id == R.id.business_license) {
                flagPic = BUSINESS_LICENSE_PIC;
                if (TextUtils.isEmpty(businessLicenseUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationStartActivity.this, getImageList(businessLicenseUrl),
                            0, true, deletePic);
                }
            } else if (id == R.id.attorney) {
                flagPic = LETTER_ATTORNEY_PIC;
                if (TextUtils.isEmpty(letterAttorneyUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationStartActivity.this, getImageList(letterAttorneyUrl),
                            0, true, deletePic);
                }
            } else if (id == R.id.legal_person_idcard) {
                flagPic = LEGALPERSON_IDCARD_PIC;
                if (TextUtils.isEmpty(legalPersonIdcardUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationStartActivity.this, getImageList(legalPersonIdcardUrl),
                            0, true, deletePic);
                }
            } else if (id == R.id.registrant_idcard) {
                flagPic = REGISTRANTIDCARD_PIC;
                if (TextUtils.isEmpty(registrantidcardUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationStartActivity.this, getImageList(registrantidcardUrl),
                            0, true, deletePic);
                }
            }
        }
    };

    /**
     * Wraps one server path, turned into a full address by HttpConfig.getUrlImage, in a
     * single-element list for the preview screen.
     */
    public static List<EImage> getImageList(String netUrl) {
        List<EImage> imgList = new ArrayList<>();
        EImage eImage = new EImage();
        eImage.setNetUrl(HttpConfig.getUrlImage(netUrl));
        imgList.add(eImage);
        return imgList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, leaving the slot and its URL unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case selectPic:
                List<String> list = ImageSelector.obtainPathResult(data);
                setImageViewData(list);
                break;
            case deletePic:
                // The preview hands back its remaining images, mapped to their net URLs; an empty
                // list makes picUrl empty below, which clears the slot.
                List<String> list1 = CollectionsKt.map(ImagePreviewActivity.onActivityResult(data),
                        EImage::getNetUrl);
                setImageViewData(list1);
                break;
        }
    }

    private void setImageViewData(List<String> urllist) {
        String picUrl = "";
        // Only the first path is used; a null or empty list means the slot is cleared.
        if(urllist != null && urllist.size() > 0){
            picUrl = urllist.get(0);
        }
        switch (flagPic) {
            case BUSINESS_LICENSE_PIC:
                setImageViewUrl(mBusinessLicense, picUrl);
                // A non-empty picUrl does not set the URL field here; the old value stays until
                // upLoadPicSuccess replaces it. Example: choosing a new license photo while one
                // exists keeps the old URL, and the button state, until the upload returns.
                if (TextUtils.isEmpty(picUrl)) {
                    businessLicenseUrl = "";
                }
                break;
            case LETTER_ATTORNEY_PIC:
                setImageViewUrl(mAttorney, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    letterAttorneyUrl = "";
                }
                break;
            case LEGALPERSON_IDCARD_PIC:
                setImageViewUrl(mLegalPersonIdcard, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    legalPersonIdcardUrl = "";
                }
                break;
            case REGISTRANTIDCARD_PIC:
                setImageViewUrl(mRegistrantIdcard, picUrl);
                if (TextUtils.isEmpty(picUrl)) {
                    registrantidcardUrl = "";
                }
                break;
        }

        // Button status is updated before the upload starts, so clearing a required slot disables
        // submit at once.
        changeBtnStatus();
        if (!TextUtils.isEmpty(picUrl)) {
            // Only a non-empty path is uploaded; its result arrives in upLoadPicSuccess.
            getViewModel().upLoadPic(picUrl);
        }
    }

    @LiveDataMatch
    public void upLoadPicSuccess(String data) {
        // Routes the uploaded URL by flagPic as it stands when the response arrives, and the
        // slot's URL field is what changeBtnStatus and onClick read.
        switch (flagPic) {
            case BUSINESS_LICENSE_PIC:
                businessLicenseUrl = data;
                reqHzCertification.setBusiLicUrl(businessLicenseUrl);
                break;
            case LETTER_ATTORNEY_PIC:
                letterAttorneyUrl = data;
                reqHzCertification.setNonLegalAuthUrl(letterAttorneyUrl);
                break;
            case LEGALPERSON_IDCARD_PIC:
                legalPersonIdcardUrl = data;
                reqHzCertification.setNonLegalIdCardUrl(legalPersonIdcardUrl);
                break;
            case REGISTRANTIDCARD_PIC:
                registrantidcardUrl = data;
                reqHzCertification.setLegalIdCardUrl(registrantidcardUrl);
                break;
        }
        changeBtnStatus();
    }

    /**
     * Mode "0" needs the text fields plus license and legal-person ID; mode "1" needs the text
     * fields plus license, registrant ID and authorization letter. Example: in mode "1" with all
     * text and only the license and registrant ID uploaded, submit stays disabled until the
     * letter's URL arrives.
     */
    private void changeBtnStatus() {
        if (TextUtils.equals(isEntrustRegister, "0")) {
            // 法人
            if (tvNextEnable && !TextUtils.isEmpty(businessLicenseUrl) && !TextUtils.isEmpty(legalPersonIdcardUrl)) {
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setEnabled(false);
            }
        } else if (TextUtils.equals(isEntrustRegister, "1")) {
            // 非法人
            if (tvNextEnable && !TextUtils.isEmpty(businessLicenseUrl) && !TextUtils.isEmpty(registrantidcardUrl)
                    && !TextUtils.isEmpty(letterAttorneyUrl)) {
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setEnabled(false);
            }
        }

    }

    /**
     * An empty URL clears the image view; otherwise the given path is shown.
     */
    private void setImageViewUrl(InputViewImage view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.clearImg();
        } else {
            view.setImgFile(url);
        }
    }

    /**
     * The dialog's sample picture and hint depend on flagPic; the default hint set below stays
     * only if flagPic matches no case, and the authorization-letter case empties it.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.certification_model_frame, null);
        ImageView viewModel = view.findViewById(R.id.iv_model);
        NormalInfoDialog normalInfoDialog = new NormalInfoDialog().setTitle("使用照片须知").setContentView(view)
                .setDefRightBtn("拍照").setLeftBtn("从相册选择").setTitleMessage("证件详细信息清晰可读");
        switch (flagPic) {
            case BUSINESS_LICENSE_PIC:
                normalInfoDialog.setTitleMessage("要求：证件详细信息清晰可读");
                viewModel.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_business_license_modelpic));
                break;
            case LETTER_ATTORNEY_PIC:
                normalInfoDialog.setTitleMessage("");
                viewModel.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_letter_attorney_modelpic));
                break;
            case LEGALPERSON_IDCARD_PIC:
            case REGISTRANTIDCARD_PIC:
                normalInfoDialog.setTitleMessage("身份证正面，必须字迹清晰");
                viewModel.setBackgroundDrawable(getResources().getDrawable(R.drawable.certification_idcard_model));
                break;
        }
        normalInfoDialog.show(this);
        normalInfoDialog.setNormalInfoDialogListener(new NormalInfoDialog.NormalInfoDialogListener() {
            @Override
            public void onClickDefRightBtn(@NotNull NormalInfoDialog dialog) {
                // The right button passes true and dismisses after opening the selector; the left
                // button passes false and dismisses first. In both, the selector is only opened
                // from onHasPermission, with request code selectPic and a limit of one image.
                PermissionUtil.openAlbum(HzCertificationStartActivity.this, new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        ImageSelector.open(HzCertificationStartActivity.this, 1, true,
                                selectPic);
                        normalInfoDialog.dismiss();
                    }
                });
            }

            @Override
            public void onClickLeftBtn(@NotNull NormalInfoDialog dialog) {
                super.onClickLeftBtn(dialog);
                PermissionUtil.openAlbum(HzCertificationStartActivity.this, new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        normalInfoDialog.dismiss();
                        ImageSelector.open(HzCertificationStartActivity.this, 1, false,
                                selectPic);
                    }
                });

            }
        });
    }
}
