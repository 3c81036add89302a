/*
 * Shows a read-only view of the submitted certification record. initData asks CertificationModel
 * for the member details, and the LiveDataMatch-annotated onMemberDetailSuccess fills the contact,
 * phone, company and note fields. It also chooses which ID-card and attorney images appear and
 * keeps their raw URLs in fields. A tap on any of the four image views goes through one shared
 * listener, which opens a preview of the matching stored URL. bindView must run before initData
 * and before the details arrive, since both use the views it binds.
 */
package com.zalravo.zczy_hz_minsys.user.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sfh.lib.mvvm.annotation.LiveDataMatch;
import com.zalravo.comm.data.entity.EImage;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.BaseActivity;
import com.zalravo.comm.utils.imageselector.ImagePreviewActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.comm.widget.inputv2.InputViewClick;
import com.zalravo.comm.widget.inputv2.InputViewImage;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;
import com.zalravo.zczy_hz_minsys.user.certification.bean.MemberDetails;
import com.zalravo.zczy_hz_minsys.user.certification.model.CertificationModel;

import java.util.ArrayList;
import java.util.List;

public class HzCertificationDeatilsActivity extends BaseActivity<CertificationModel> {

    public static void start(Context context) {
        Intent intent = new Intent(context, HzCertificationDeatilsActivity.class);
        context.startActivity(intent);
    }


    private AppToolber mAppToolber;
    private InputViewClick mTvContact;
    private InputViewClick mTvContactPhoneNumber;
    private InputViewClick mTvEnterpriseName;
    private InputViewImage mBusinessLicense;
    private InputViewImage mAttorney;
    private InputViewImage mLegalPersonIdcard;
    private InputViewImage mRegistrantIdcard;
    private EditText mNoteTv;

    @Override
    protected int getLayout() {
        return R.layout.hz_certification_details_activity;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        mAppToolber = findViewById(R.id.appToolber);
        mTvContact = findViewById(R.id.tv_contact);
        mTvContactPhoneNumber = findViewById(R.id.tv_contact_phoneNumber);
        mTvEnterpriseName = findViewById(R.id.tv_enterprise_name);
        mBusinessLicense = findViewById(R.id.business_license);
        mAttorney = findViewById(R.id.attorney);
        mLegalPersonIdcard = findViewById(R.id.legal_person_idcard);
        mRegistrantIdcard = findViewById(R.id.registrant_idcard);
        mNoteTv = findViewById(R.id.noteTv);
        // All four image views share one listener, which tells them apart by view id.
        mBusinessLicense.setListener(imageViewListener);
        mAttorney.setListener(imageViewListener);
        mLegalPersonIdcard.setListener(imageViewListener);
        mRegistrantIdcard.setListener(imageViewListener);
    }

    @Override
    protected void initData() {
        // Requests the details. The page keeps its layout defaults until onMemberDetailSuccess
        // receives them.
        getViewModel().getMemberDetail();
        mAppToolber.setRightOnClickListener(v -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
    }

    @LiveDataMatch
    public void onMemberDetailSuccess(MemberDetails details) {
        // A null result leaves every field as the layout defines it.
        if (details == null) {
            return;
        }
        String contacter = details.getContacter();
        mTvContact.setContent(contacter);
        String contacterPhone = details.getContacterPhone();
        // mask the middle four digits of the phone number
        mTvContactPhoneNumber.setContent(contacterPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        String companyName = details.getCompanyName();
        mTvEnterpriseName.setContent(companyName);

        final String isEntrustRegister = details.getIsEntrustRegister();
        // "0" shows only the legal-person ID card and hides the registrant and attorney images.
        // "1" shows the registrant ID card and the attorney image and hides the legal-person card.
        // Any other value hides nothing and sets none of these three images.
        if (TextUtils.equals(isEntrustRegister, "0")) {
            // The raw URL is stored as it is, because getImageList resolves it through HttpConfig
            // when the preview opens.
            legalIdCardUrl = details.getLegalIdCardUrl();
            mLegalPersonIdcard.setImgUrl(HttpConfig.getUrlImage(legalIdCardUrl));

            mRegistrantIdcard.setVisibility(View.GONE);
            mAttorney.setVisibility(View.GONE);
        } else if (TextUtils.equals(isEntrustRegister, "1")) {
            nonLegalIdCardUrl = details.getNonLegalIdCardUrl();
            mRegistrantIdcard.setImgUrl(HttpConfig.getUrlImage(nonLegalIdCardUrl));
            legalAuthUrl = details.getNonLegalAuthUrl();
            mAttorney.setImgUrl(HttpConfig.getUrlImage(legalAuthUrl));
            mLegalPersonIdcard.setVisibility(View.GONE);
        }

        businessLicenseUrl = details.getBusiLicUrl();
        // An empty business-licence URL leaves that image unset.
        if (!TextUtils.isEmpty(businessLicenseUrl)) {
            mBusinessLicense.setImgUrl(HttpConfig.getUrlImage(businessLicenseUrl));
        }
        String receptRemark = details.getReceptRemark();
        mNoteTv.setText(receptRemark);
        // Disabling the EditText keeps the review note read-only.
        mNoteTv.setEnabled(false);
    }

    /**
     * Raw image URLs that onMemberDetailSuccess writes and the click listener reads. Each stays
     * null until the details arrive, and the ones outside the chosen registration branch are never
     * set.
     */
    private String businessLicenseUrl;
    private String legalAuthUrl;
    private String legalIdCardUrl;
    private String nonLegalIdCardUrl;

    InputViewImage.Listener imageViewListener = new InputViewImage.Listener() {

        @Override
        public void onClickImg(int id, @NonNull InputViewImage view) {
            if (id == R.id.business_license) {
                ImagePreviewActivity.start(HzCertificationDeatilsActivity.this, getImageList(businessLicenseUrl), 0, false);
            } else if (id == R.id.attorney) {
                ImagePreviewActivity.start(HzCertificationDeatilsActivity.this, getImageList(legalAuthUrl), 0, false);
            } else if (id == R.id.legal_person_idcard) {
                ImagePreviewActivity.start(HzCertificationDeatilsActivity.this, getImageList(legalIdCardUrl), 0, false);
            } else if (id == R.id.registrant_idcard) {
                ImagePreviewActivity.start(HzCertificationDeatilsActivity.this, getImageList(nonLegalIdCardUrl), 0, false);
            }
        }
    };

    /**
     * Resolves one raw URL through HttpConfig.getUrlImage and wraps it in a one-item list. The
     * preview opens that list at index 0.
     */
    public static List<EImage> getImageList(String netUrl) {
        List<EImage> eImageList = new ArrayList<>();
        EImage eImage = new EImage();
        eImage.setNetUrl(HttpConfig.getUrlImage(netUrl));
        eImageList.add(eImage);
        return eImageList;
    }
}
