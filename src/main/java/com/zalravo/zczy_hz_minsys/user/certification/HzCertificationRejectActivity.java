/*
 * Reloads a shipper's earlier certification data so the user can correct it and submit it again.
 * initData asks the view model for the member details, and onMemberDetailSuccess fills the form
 * and the four stored image paths. Tapping an image slot records the slot in flagPic and then
 * opens either a photo-guide dialog (empty slot) or a deletable preview (filled slot). The result
 * comes back through onActivityResult to setImageViewData, which starts an upload;
 * upLoadPicSuccess stores the returned path in whichever slot flagPic names when it arrives.
 * Submit builds a request from the current fields and opens the audit screen on success.
 */
package com.zalravo.zczy_hz_minsys.user.certification;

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

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.permission.PermissionCallBack;
import com.zalravo.comm.permission.PermissionUtil;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.utils.imageselector.ImageSelector;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.dialog.NormalInfoDialog;
import com.zalravo.comm.widget.inputv2.InputViewEdit;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.user.certification.bean.MemberDetails;
import com.zalravo.zczy_hz_minsys.user.certification.model.CertificationModel;
import com.zalravo.zczy_hz_minsys.user.certification.req.ReqHzCertification;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public class HzCertificationRejectActivity extends BaseActivity<CertificationModel> implements View.OnClickListener {

    /**
     * "0" means the registrant is the legal representative (the 是 radio) and "1" means an
     * entrusted registrant (否). The value decides which image slots are shown and which ID paths
     * go into the submitted request.
     */
    private String isEntrustRegister = "0";

    private AppToolber mAppToolber;
    //是
    private RadioButton mRadioTrue;
    //否
    private RadioButton mRadioFalse;
    //企业联系人
    private InputViewEdit mTvContact;
    //联系人手机号
    private InputViewEdit mTvContactPhoneNumber;
    //企业名称
    private InputViewEdit mTvEnterpriseName;
    //营业执照
    private InputViewImage mBusinessLicense;
    //授权委托书
    private InputViewImage mAttorney;
    //法定代表人的身份证
    private InputViewImage mLegalPersonIdcard;
    //注册人的身份证
    private InputViewImage mRegistrantIdcard;
    //审核备注
    private EditText mNoteTv;
    //字数控制
    private TextView mSizeTv;
    //提交
    private TextView mTvSubmit;

    /**
     * Slot codes stored in flagPic; they only need to be distinct from one another.
     */
    private final int BUSINESS_LICENSE_PIC = 1;
    private final int LETTER_ATTORNEY_PIC = 2;
    private final int LEGALPERSON_IDCARD_PIC = 3;
    private final int REGISTRANTIDCARD_PIC = 5;
    private boolean tvNextEnable;
    /**
     * Slot that the current pick, preview or upload belongs to. imageViewListener sets it, and
     * setImageViewData, upLoadPicSuccess and showDialog read it.
     */
    private int flagPic;
    /**
     * Each of these four paths is in stored form and passes through HttpConfig.getUrlImage before
     * display; an empty string means the slot has no image.
     */
    private String businessLicenseUrl = "";//营业执照的url
    private String letterAttorneyUrl = "";//授权委托书
    private String registrantIdcardUrl = "";//注册人的身份证照片
    private String legalPersonIdcardUrl = "";//法定代表人身份证照片

    /**
     * 查看大图（可删除）的请求码
     */
    private final int deletePic = 2;
    /**
     * 选择图片的请求码
     */
    private final int selectPic = 1;

    /**
     * Launches with no extras; the form loads its own data in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HzCertificationRejectActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wraps one stored path into a one-element list in the form ImagePreviewActivity takes, with
     * the path turned into a full image URL by HttpConfig.getUrlImage.
     */
    public static List<EImage> getImageList(String netUrl) {
        List<EImage> listEImage = new ArrayList<>();
        EImage eImage = new EImage();
        eImage.setNetUrl(HttpConfig.getUrlImage(netUrl));
        listEImage.add(eImage);
        return listEImage;
    }

    @Override
    protected int getLayout() {
        return R.layout.hz_certification_start_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    protected void initData() {
        // The MemberDetails result is taken by onMemberDetailSuccess, which is annotated with
        // LiveDataMatch.
        getViewModel().getMemberDetail();
    }

    @LiveDataMatch()
    public void onMemberDetailSuccess(MemberDetails data) {
        // A value other than "0" or "1" leaves visibility and radios as the layout set them, but
        // the value is still kept, so onClick then adds neither ID branch.
        isEntrustRegister = data.getIsEntrustRegister();
        if (TextUtils.equals(isEntrustRegister, "0")) {
            //法定代表人
            mAttorney.setVisibility(View.GONE);
            mLegalPersonIdcard.setVisibility(View.VISIBLE);
            mRegistrantIdcard.setVisibility(View.GONE);
            // If initListener has already run, these setChecked calls also fire the radio
            // listeners, which repeat the same visibility changes.
            mRadioFalse.setChecked(false);
            mRadioTrue.setChecked(true);
        } else if (TextUtils.equals(isEntrustRegister, "1")) {
            //不是法定代表人
            mAttorney.setVisibility(View.VISIBLE);
            mLegalPersonIdcard.setVisibility(View.GONE);
            mRegistrantIdcard.setVisibility(View.VISIBLE);
            mRadioFalse.setChecked(true);
            mRadioTrue.setChecked(false);
        }
        String contacter = data.getContacter();
        mTvContact.setContent(contacter);
        String contacterPhone = data.getContacterPhone();
        mTvContactPhoneNumber.setContent(contacterPhone);
        String companyName = data.getCompanyName();
        mTvEnterpriseName.setContent(companyName);
        // All four paths are copied whatever the branch, so switching radios later still finds the
        // other branch's images; an empty path leaves its slot without an image.
        registrantIdcardUrl = data.getNonLegalIdCardUrl();//注册人
        if (!TextUtils.isEmpty(registrantIdcardUrl)) {
            mRegistrantIdcard.setImgUrl(HttpConfig.getUrlImage(registrantIdcardUrl));
        }
        legalPersonIdcardUrl = data.getLegalIdCardUrl();//法定代表人
        if (!TextUtils.isEmpty(legalPersonIdcardUrl)) {
            mLegalPersonIdcard.setImgUrl(HttpConfig.getUrlImage(legalPersonIdcardUrl));
        }
        letterAttorneyUrl = data.getNonLegalAuthUrl();//授权委托书
        if (!TextUtils.isEmpty(letterAttorneyUrl)) {
            mAttorney.setImgUrl(HttpConfig.getUrlImage(letterAttorneyUrl));
        }
        businessLicenseUrl = data.getBusiLicUrl();//营业执照
        if (!TextUtils.isEmpty(businessLicenseUrl)) {
            mBusinessLicense.setImgUrl(HttpConfig.getUrlImage(businessLicenseUrl));
        }
        // The earlier remark is put back into the note field, where the user can edit it before
        // resubmitting.
        String receptRemark = data.getReceptRemark();
        mNoteTv.setText(receptRemark);
    }

    private void initView() {
        mAppToolber = findViewById(R.id.appToolber);
        mRadioTrue = findViewById(R.id.radioTrue);
        mRadioFalse = findViewById(R.id.radioFalse);
        mTvContact = findViewById(R.id.tv_contact);
        mTvContactPhoneNumber = findViewById(R.id.tv_contact_phoneNumber);
        mTvEnterpriseName = findViewById(R.id.tv_enterprise_name);
        mBusinessLicense = findViewById(R.id.business_license);//营业执照
        mAttorney = findViewById(R.id.attorney);//授权委托书
        mLegalPersonIdcard = findViewById(R.id.legal_person_idcard);//法定代表人的身份证
        mRegistrantIdcard = findViewById(R.id.registrant_idcard);//注册人的身份证

        mNoteTv = findViewById(R.id.noteTv);
        // Caps the note at 120 characters, the same limit shown by the counter in
        // afterTextChanged.
        mNoteTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        mSizeTv = findViewById(R.id.sizeTv);
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(this);
    }

    private void initListener() {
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
                // Updates the counter on every edit; for example, 35 characters shows "(35/120)".
                if (s.length() > 120) {
                    return;
                }
                mSizeTv.setText("(" + s.length() + "/120)");
            }
        });

        // The two radios exclude each other by hand: each one unchecks the other. The listeners
        // only act when isChecked is true, so the unchecking call causes no loop.
        mRadioTrue.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isEntrustRegister = "0";
                //法定代表人
                mAttorney.setVisibility(View.GONE);
                mLegalPersonIdcard.setVisibility(View.VISIBLE);
                mRegistrantIdcard.setVisibility(View.GONE);
                mRadioFalse.setChecked(false);
            }
        });

        mRadioFalse.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isEntrustRegister = "1";
                //不是法定代表人
                mAttorney.setVisibility(View.VISIBLE);
                mLegalPersonIdcard.setVisibility(View.GONE);
                mRegistrantIdcard.setVisibility(View.VISIBLE);
                mRadioTrue.setChecked(false);
            }
        });

        // Back on the toolbar asks for confirmation, and only the OK button finishes the screen.
        mAppToolber.setLeftOnClickListener(view -> {
            DialogBuilder dialog = new DialogBuilder();
            dialog.setTitle("提示").setMessage("确定要放弃认证么？").setGravity(Gravity.CENTER)
                    .setOKTextColor("确认", R.color.text_blue)
                    .setCancelTextColor("取消", R.color.text_blue).setOkListener((dialog1, which) -> {
                finish();
            });
            showDialog(dialog);
        });
        // The right toolbar button shows the service phone through the plugin server; if no server
        // is registered, nothing happens.
        mAppToolber.setRightOnClickListener(v -> {
            AMainServer server = AMainServer.getPluginServer();
            if (server != null){
                server.showLineServerPhone(this);
            }
        });
    }

    /**
     * The request is built fresh from the current fields and path fields; the business licence
     * path is always included.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            ReqHzCertification reqHzCertification = new ReqHzCertification();
            reqHzCertification.setIsEntrustRegister(isEntrustRegister);
            reqHzCertification.setContacter(mTvContact.getContent());
            reqHzCertification.setContacterPhone(mTvContactPhoneNumber.getContent());
            reqHzCertification.setCompanyName(mTvEnterpriseName.getContent());
            reqHzCertification.setBusiLicUrl(businessLicenseUrl);
            // With "0" only the legal representative's ID path is sent. With "1" the registrant ID
            // and the authorization letter are sent. Paths held for the other branch are left out.
            if (TextUtils.equals(isEntrustRegister, "0")) {
                reqHzCertification.setLegalIdCardUrl(legalPersonIdcardUrl);
            } else if (TextUtils.equals(isEntrustRegister, "1")) {
                reqHzCertification.setNonLegalIdCardUrl(registrantIdcardUrl);
                reqHzCertification.setNonLegalAuthUrl(letterAttorneyUrl);
            }
            reqHzCertification.setReceptRemark(mNoteTv.getText().toString());
            // The promote type is fixed to "1" for every submission from this screen.
            reqHzCertification.setPromoteType("1");
            getViewModel().hzUserPromote(reqHzCertification);
        }
    }

    @LiveDataMatch()
    public void hzUserPromoteSuccess(BaseRsp<ResultData> baseRsp) {
        // On success the audit screen opens, and this activity is not finished.
        if (baseRsp.success()) {
            HzCertificationAuditActivity.start(this);
        } else {
            // On failure the server's result message is shown in a dialog toast.
            showDialogToast(baseRsp.getData().getResultMsg());
        }
    }

    private ReqHzCertification reqHzCertification = new ReqHzCertification();

    /**
     * Request code 1 (selectPic) comes from ImageSelector and 2 (deletePic) from the preview.
     * Non-OK results return early, so cancelling leaves the slot unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                List<String> stringList = ImageSelector.obtainPathResult(data);
                setImageViewData(stringList);
                break;
            case 2:
                List<EImage> previewResult = ImagePreviewActivity.onActivityResult(data);
                // Turns the preview's images back into URL strings; an empty list makes
                // setImageViewData clear the slot.
                List<String> pathResult = CollectionsKt.map(previewResult, (EImage e) -> e.getNetUrl());
                setImageViewData(pathResult);
                break;
        }
    }

    /**
     * Only the first path is used. A null or empty list clears both the slot view and its stored
     * path. A non-empty path is shown at once, but the stored path keeps its old value until
     * upLoadPicSuccess replaces it.
     */
    private void setImageViewData(List<String> stringList) {
        String picUrl = "";
        if (stringList != null && stringList.size() > 0) {
            picUrl = stringList.get(0);
        }
        switch (flagPic) {
            case BUSINESS_LICENSE_PIC:
                setImageViewUrl(mBusinessLicense, picUrl);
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
                    registrantIdcardUrl = "";
                }
                break;
        }
        // An upload starts only for a non-empty path, so clearing a slot makes no network call.
        if (!TextUtils.isEmpty(picUrl)) {
            getViewModel().upLoadPic(picUrl);
        }
    }

    /**
     * Stores the uploaded path for the slot named by flagPic at the moment the result arrives.
     * These fields are what onClick later sends.
     */
    @LiveDataMatch()
    public void upLoadPicSuccess(String url) {
        switch (flagPic) {
            case BUSINESS_LICENSE_PIC:
                businessLicenseUrl = url;
                reqHzCertification.setBusiLicUrl(businessLicenseUrl);
                break;
            case LETTER_ATTORNEY_PIC:
                letterAttorneyUrl = url;
                reqHzCertification.setNonLegalAuthUrl(letterAttorneyUrl);
                break;
            case LEGALPERSON_IDCARD_PIC:
                legalPersonIdcardUrl = url;
                reqHzCertification.setNonLegalIdCardUrl(legalPersonIdcardUrl);
                break;
            case REGISTRANTIDCARD_PIC:
                registrantIdcardUrl = url;
                reqHzCertification.setLegalIdCardUrl(registrantIdcardUrl);
                break;
        }
    }

    /**
     * Submit is enabled only when tvNextEnable is set and the images needed for the current branch
     * are present. "0" needs the licence and the legal representative's ID; "1" needs the licence,
     * the registrant's ID and the authorization letter.
     */
    private void changeBtnStatus() {
        if (TextUtils.equals(isEntrustRegister, "0")) {
            if (tvNextEnable
                    && !TextUtils.isEmpty(businessLicenseUrl)
                    && !TextUtils.isEmpty(legalPersonIdcardUrl)
            ) {
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setEnabled(false);
            }
        } else if (TextUtils.equals(isEntrustRegister, "1")) {
            if (tvNextEnable
                    && !TextUtils.isEmpty(businessLicenseUrl)
                    && !TextUtils.isEmpty(registrantIdcardUrl)
                    && !TextUtils.isEmpty(letterAttorneyUrl)
            ) {
                mTvSubmit.setEnabled(true);
            } else {
                mTvSubmit.setEnabled(false);
            }
        }
    }

    /**
     * An empty path clears the slot; any other value is loaded as a local image file.
     */
    private void setImageViewUrl(InputViewImage inputViewImage, String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            inputViewImage.clearImg();
        } else {
            inputViewImage.setImgFile(picUrl);
        }
    }

    /**
     * flagPic is set before any dialog or preview opens because the result handlers read it later.
     * An empty slot opens the guide dialog. A filled slot opens the preview at index 0, with
     * deletion enabled, under request code deletePic.
     */
    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {
        @Override
        public void onClickImg(int btnId, @NonNull InputViewImage inputViewImage) {
            if (btnId == R.id.business_license) {
                flagPic = BUSINESS_LICENSE_PIC;
                if (TextUtils.isEmpty(businessLicenseUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationRejectActivity.this,
                            getImageList(businessLicenseUrl), 0, true, deletePic);
                }
            } else if (btnId == R.id.attorney) {
                flagPic = LETTER_ATTORNEY_PIC;
                if (TextUtils.isEmpty(letterAttorneyUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationRejectActivity.this,
                            getImageList(letterAttorneyUrl), 0, true, deletePic);
                }
            } else if (btnId == R.id.legal_person_idcard) {
                flagPic = LEGALPERSON_IDCARD_PIC;
                if (TextUtils.isEmpty(legalPersonIdcardUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationRejectActivity.this,
                            getImageList(legalPersonIdcardUrl), 0, true, deletePic);
                }
            } else if (btnId == R.id.registrant_idcard) {
                flagPic = REGISTRANTIDCARD_PIC;
                if (TextUtils.isEmpty(registrantIdcardUrl)) {
                    showDialog();
                } else {
                    ImagePreviewActivity.start(HzCertificationRejectActivity.this,
                            getImageList(registrantIdcardUrl), 0, true, deletePic);
                }
            }
        }
    };

    /**
     * Builds the photo-guide dialog. The default message is overwritten for each slot, and the
     * authorization letter gets an empty message.
     */
    private void showDialog() {
        View frameView = LayoutInflater.from(this).inflate(R.layout.certification_model_frame, null);
        ImageView ivModel = frameView.findViewById(R.id.iv_model);
        NormalInfoDialog normalInfoDialog = new NormalInfoDialog()
                .setTitle("使用照片须知")
                .setContentView(frameView)
                .setDefRightBtn("拍照").setLeftBtn("从相册选择")
                .setTitleMessage("证件详细信息清晰可读");

        // The example picture and message follow flagPic; both ID slots share the ID-card example.
        switch (flagPic) {
            case BUSINESS_LICENSE_PIC:
                normalInfoDialog.setTitleMessage("要求：证件详细信息清晰可读");
                ivModel.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_business_license_modelpic));
                break;
            case LETTER_ATTORNEY_PIC://授权委托书
                normalInfoDialog.setTitleMessage("");
                ivModel.setBackgroundDrawable(getResources().getDrawable(R.drawable.base_letter_attorney_modelpic));
                break;
            case LEGALPERSON_IDCARD_PIC://法定代表人身份证
            case REGISTRANTIDCARD_PIC://注册人的身份证
                normalInfoDialog.setTitleMessage("身份证正面，必须字迹清晰");
                ivModel.setBackgroundDrawable(getResources().getDrawable(R.drawable.certification_idcard_model));
                break;
        }
        normalInfoDialog.show(this);
        // Both buttons go through PermissionUtil.openAlbum and dismiss the dialog only once
        // permission is granted. Each opens ImageSelector with 1 and selectPic. The right (拍照)
        // button passes true and the left (从相册选择) button passes false.
        normalInfoDialog.setNormalInfoDialogListener(new NormalInfoDialog.NormalInfoDialogListener() {
            @Override
            public void onClickDefRightBtn(@NotNull NormalInfoDialog dialog) {
                PermissionUtil.openAlbum(HzCertificationRejectActivity.this, new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        normalInfoDialog.dismiss();
                        ImageSelector.open(HzCertificationRejectActivity.this, 1, true, selectPic);
                    }
                });
            }

            @Override
            public void onClickLeftBtn(@NotNull NormalInfoDialog dialog) {
                super.onClickLeftBtn(dialog);
                PermissionUtil.openAlbum(HzCertificationRejectActivity.this, new PermissionCallBack() {
                    @Override
                    public void onHasPermission() {
                        normalInfoDialog.dismiss();
                        ImageSelector.open(HzCertificationRejectActivity.this, 1, false, selectPic);
                    }
                });
            }
        });
    }
}
