/*
 * Asks the server for the launch-page image address. When the reply is successful and has an image
 * path, cacheResponse downloads the image into the file cache under a derived name and records
 * that name.
 */
package com.zalravo.zczy_hz_minsys.splash;

import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.http.down.HttpDownHelper;
import com.sfh.lib.utils.UtilLog;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;

import java.io.File;

public class ReqQueryOnlineDetail extends BaseNewRequest<BaseRsp<EOnlineDetail>> {
    public ReqQueryOnlineDetail() {
        super("/appGuidePage/queryOnlineDetail");
    }

    @Override
    public void cacheResponse(BaseRsp<EOnlineDetail> data) {
        super.cacheResponse(data);
        if (data.success() && !TextUtils.isEmpty(data.getData().getAndroidImg())) {
            try {
                String url = data.getData().getAndroidImg();
                // The name is the URL's hashCode followed by its extension from the last ".". For
                // ".../a.png" this is the hash digits plus ".png". A URL with no "." makes
                // substring(-1) throw, which the catch below logs.
                String fileName = url.hashCode()+url.substring(url.lastIndexOf("."));
                File tagFile = new File(AppCacheManager.getFileCache(), fileName);
                if(tagFile.exists()){
                    // An existing file with the same name is removed before the download starts.
                    tagFile.delete();
                }
                new HttpDownHelper.Builder(HttpConfig.getUrl(data.getData().getAndroidImg())).setTagFile(tagFile).start();
                // The cache key "loadFile" holds only the file name. The directory is
                // AppCacheManager.getFileCache().
                AppCacheManager.putCache("loadFile", fileName);
            } catch (Exception e) {
                String message = e.getMessage();
                UtilLog.e(ReqQueryOnlineDetail.class, "app开屏页:" + message);
            }
        }
    }
}
