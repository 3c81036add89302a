/*
 * Version-check request for the update flow. It adds caller headers, sends through
 * NewHttpClientService, and on a successful response decides whether an update is needed. It
 * compares the server versionNum with the installed version code, sets loanUpdate, and gives the
 * file name only to newer versions. The local fields are transient, which Gson skips when it
 * serializes the object.
 */
package com.zalravo.apk;

import android.text.TextUtils;

import com.sfh.lib.http.IRxHttpClient;
import com.sfh.lib.http.transaction.OutreachRequest;
import com.zalravo.comm.http.NewHttpClientService;
import com.zalravo.comm.http.entity.BaseRsp;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

public class ReqVersion extends OutreachRequest<BaseRsp<EVersion>> {

    private transient String fileName;
    private transient String auth;

    public ReqVersion(String url, int clientTypeTag, String fileName, String auth) {
        super(url);
        this.clientTypeTag = clientTypeTag;
        this.fileName = fileName;
        this.auth = auth;
    }

    public ReqVersion(String url, int clientTypeTag, String fileName, String auth, Map<String, String> header) {
        this(url, clientTypeTag,fileName, auth);
        this.header = header;
    }

    private transient Map<String, String> header;

    /**
     * Runs after the base headers. addHeader appends, so a name already set by super is sent twice
     * rather than replaced. A null or empty map adds nothing.
     */
    @Override
    public void buildHeader(IRxHttpClient client, Request.Builder builder) {
        super.buildHeader(client, builder);
        if (header != null) {
            int size = header.size();
            if (size > 0) {
                Iterator<Map.Entry<String, String>> iterator = header.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    @Override
    public String getUrl(String suff) {
        return "";
    }

    @Override
    public IRxHttpClient getHttpService() {
        return NewHttpClientService.newInstance();
    }

    private String client = "APP";

    private int clientTypeTag = 0;

    /**
     * Returns unsuccessful results unchanged. A success with null data gets an empty EVersion with
     * loanUpdate false, so callers always receive data.
     */
    @Override
    public BaseRsp<EVersion> parseResult(Reader sReader, Type type) {
        BaseRsp<EVersion> result = super.parseResult(sReader, type);
        if (result.success()) {
            EVersion eVersion = result.getData();
            if (eVersion != null) {
                // auth is attached to any returned version, newer or not.
                eVersion.setAuth(auth);
            }
            if (eVersion == null) {
                eVersion = new EVersion();
                eVersion.setLoanUpdate(false);
                result.setData(eVersion);
            } else {
                // Example: server "120" against local 119 gives 120 > 119, so loanUpdate becomes
                // true and fileName is set. Server "119" or "118" gives false. A non-digit
                // versionNum also gives false.
                if (TextUtils.isDigitsOnly(eVersion.getVersionNum())) {
                    int versionServer = Integer.valueOf(eVersion.getVersionNum());
                    int versionCode = ApkCheckUtils.getLocationVersionCode();
                    if (versionServer <= versionCode) {
                        eVersion.setLoanUpdate(false);
                    } else {
                        eVersion.setFileName(fileName);
                        eVersion.setLoanUpdate(true);
                    }
                } else {
                    eVersion.setLoanUpdate(false);
                }
            }
        }
        return result;
    }
}
