/*
 * Runs the certification screen's server calls and photo uploads. Each public method starts either
 * one request through BaseViewModel.execute or one file upload through the file server from
 * CommServer. No method returns a value; outcomes leave only through setValue with a string key
 * plus data, or through a toast or dialog toast. The first argument to execute is true for the two
 * expiry-date calls and false for the member-detail and promote calls.
 */
package com.zalravo.zczy_hz_minsys.user.certification.model;

import android.text.TextUtils;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.zczy_hz_minsys.user.certification.bean.MemberDetails;
import com.zalravo.zczy_hz_minsys.user.certification.req.DataList;
import com.zalravo.zczy_hz_minsys.user.certification.req.ExpireDate;
import com.zalravo.zczy_hz_minsys.user.certification.req.PicUrlBean;
import com.zalravo.zczy_hz_minsys.user.certification.req.ReqHzCertification;
import com.zalravo.zczy_hz_minsys.user.certification.req.ReqMemberDetail;
import com.zalravo.zczy_hz_minsys.user.certification.req.ReqQueryExpireDateLicense;
import com.zalravo.zczy_hz_minsys.user.certification.req.ReqUploadExpireDateLicense;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class CertificationModel extends BaseViewModel {
    /**
     * Sends the whole picture URL list in one request. On a successful reply it posts
     * "onUploadExpireDateSuccess" with no data; on a non-successful reply it shows the message
     * carried in the reply's data.
     */
    public void uploadExpireDateLicense(List<PicUrlBean> imgUrls){
        execute(true, new ReqUploadExpireDateLicense(imgUrls), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                CertificationModel.this.showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess( BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                // success() separates an accepted reply from a rejected one, while request errors
                // arrive in onFail instead.
                if (resultDataBaseRsp.success()) {
                    setValue("onUploadExpireDateSuccess");

                }else {
                    CertificationModel.this .showDialogToast(resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * Takes no input and, on success, posts the reply's DataList of ExpireDate entries under
     * "onQueryExpireDateLicenseSuccess".
     */
    public void queryExpireDateLicense(){
        execute(true, new ReqQueryExpireDateLicense(), new IResult<BaseRsp<DataList<ExpireDate>>>() {
            @Override
            public void onFail(HandleException e) {
                CertificationModel.this.showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<DataList<ExpireDate>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onQueryExpireDateLicenseSuccess", pageListBaseRsp.getData());
                }else {
                    CertificationModel.this .showDialogToast(pageListBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    public void getMemberDetail() {

        ReqMemberDetail memberDetail = new ReqMemberDetail();
        // Unlike the two expiry calls, a rejected reply is reported with the response's own
        // getMsg(), and a failure with e.getMsg().
        execute(false, memberDetail, new IResult<BaseRsp<MemberDetails>>() {
            @Override
            public void onSuccess( BaseRsp<MemberDetails> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onMemberDetailSuccess", resultDataBaseRsp.getData());
                }else {
                    CertificationModel.this .showDialogToast(resultDataBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                CertificationModel.this .showDialogToast(e.getMsg());
            }
        });

    }

    /**
     * Loading is shown before the existence check. If the path names no existing file, no upload
     * starts and no result key is posted.
     */
    public void upLoadPic(String file) {
        showLoading(true);
        IFileServer iFileServer = CommServer.getFileServer();
        File old = new File(file);
        if (old.exists()) {
            // The trailing boolean array is {true} here and {false} in upLoadPicNoZip; that flag
            // and the data posted on success are the only differences between the two methods.
            Disposable disposable = iFileServer.update(old, new IFileServer.OnFileUploaderListener() {

                @Override
                public void onSuccess(File old, String url) {
                    hideLoading();
                    setValue("upLoadPicSuccess", url);
                }

                @Override
                public void onFailure(File old, String error) {
                    hideLoading();
                    CertificationModel.this.showToast(error);
                }
            }, new boolean[]{true});
            // Hands the upload's Disposable to the view model instead of keeping it locally.
            this.putDisposable(disposable);
        }
    }

    public void upLoadPicNoZip(String file) {
        showLoading(true);
        IFileServer iFileServer = CommServer.getFileServer();
        File old = new File(file);
        if (old.exists()) {
            Disposable disposable = iFileServer.update(old, new IFileServer.OnFileUploaderListener() {

                @Override
                public void onSuccess(File old, String url) {
                    hideLoading();
                    // Posts under the same key as upLoadPic, but with the File as well as the URL,
                    // so an observer of "upLoadPicSuccess" gets two argument shapes depending on
                    // which method ran.
                    setValue("upLoadPicSuccess", old, url);
                }

                @Override
                public void onFailure(File old, String error) {
                    hideLoading();
                    CertificationModel.this.showToast(error);
                }
            }, new boolean[]{false});
            this.putDisposable(disposable);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first empty one with a toast, so only one
     * message shows at a time and nothing is sent until all checks pass. For example, with the
     * contact name filled but the phone empty, the phone toast shows, the company name is never
     * checked and no request goes out.
     */
    public void hzUserPromote(ReqHzCertification req) {
        if (TextUtils.isEmpty(req.getContacter())) {
            showToast("联系人姓名不能为空！");
            return;
        }
        if (TextUtils.isEmpty(req.getContacterPhone())) {
            showToast("紧急联系人号码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(req.getCompanyName())) {
            showToast("企业名称不能为空！");
            return;
        }
        String isEntrustRegister = req.getIsEntrustRegister();
        String busiLicUrl = req.getBusiLicUrl();
        if (TextUtils.isEmpty(busiLicUrl)) {
            showToast("营业执照不能为空！");
            return;
        }

        // Neither branch runs when the code is null or anything other than "0" or "1", so no ID or
        // authorization photo is required in that case.
        if (TextUtils.equals(isEntrustRegister, "0")) {
            String legalIdCardUrl = req.getLegalIdCardUrl();
            if (TextUtils.isEmpty(legalIdCardUrl)) {
                showToast("注册人身份证照(正面)不能为空");
                return;
            }
        } else if (TextUtils.equals(isEntrustRegister, "1")) {
            String nonLegalAuthUrl = req.getNonLegalAuthUrl();
            if (TextUtils.isEmpty(nonLegalAuthUrl)) {
                showToast("授权委托书照片不能为空！");
                return;
            }
            String nonLegalIdCardUrl = req.getNonLegalIdCardUrl();
            if (TextUtils.isEmpty(nonLegalIdCardUrl)) {
                showToast("注册人身份证照(正面)不能为空！");
                return;
            }
        }

        // On success it posts the whole BaseRsp without calling success(), so whoever observes
        // "hzUserPromoteSuccess" must check the result itself. On failure it both shows a dialog
        // toast and posts "hzUserPromoteFailed" with the message.
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                setValue("hzUserPromoteSuccess", baseRsp);
            }

            @Override
            public void onFail(HandleException e) {
                CertificationModel.this.showDialogToast(e.getMessage());
                setValue("hzUserPromoteFailed", e.getMessage());
            }
        });
    }
}
