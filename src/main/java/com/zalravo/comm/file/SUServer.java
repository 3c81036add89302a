/*
 * Uploads a local file (mOldFile, set by subclasses) to an object-storage bucket through the OSS
 * SDK. putFile(boolean) prepares a renamed copy under the app file cache, compressing it first
 * when asked and the source is over 800 KB. It uploads that copy with a single put and wraps the
 * outcome in a BaseRsp<FileData> with a code and message. The multipart variants choose a part
 * size from the file length. putFileByPart blocks, polling a shared flag map until the SDK
 * callback fires, while putFileByPartAsyc hands its result to an UploadCallback. The static
 * OSSClient is built by whichever upload method runs first, so its timeouts come from that first
 * caller.
 */
package com.zalravo.comm.file;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.utils.UtilMd5;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.FileData;
import com.zalravo.comm.http.entity.BaseRsp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okio.BufferedSink;
import okio.Okio;

public abstract class SUServer {

    /**
     * Sizes in KB: files above MAX_SIZE are compressed when zip is requested, and ZIP_MIN_SIZE is
     * passed to LuBanFactory.compress as its size argument.
     */
    private static final long MAX_SIZE = 800;
    private static final long ZIP_MIN_SIZE = 700;
    /**
     * Shared by every instance and created on the first upload; putFile and putFileByPart build it
     * with 15 s timeouts, putFileByPartAsyc with 60 s, and later calls reuse whichever was built
     * first.
     */
    private static OSSClient oss;
    private static final String stsService = System.getProperty("zczy.server", "http://203.0.113.10:4000"); // 设置 zczy.server 时指向它（本机）

    public static String endpoint = System.getProperty("zczy.server", "http://oss-cn-hangzhou.aliyuncs.com");
    public static String bucketName = "sample-projects";

    protected File mOldFile;

    /**
     * Base part size of 131072 bytes; the derived values are thresholds in getPartSize for the
     * remainder after whole parts, e.g. PART_SIZE_PER_40 = (long)(131072 * 0.4) = 52428.
     */
    private long PART_SIZE = 128 * 1024;
    private long PART_SIZE_PER_150 = (long) (PART_SIZE * 1.5);
    private long PART_SIZE_PER_80 = (long) (PART_SIZE * 0.8);
    private long PART_SIZE_PER_60 = (long) (PART_SIZE * 0.6);
    private long PART_SIZE_PER_40 = (long) (PART_SIZE * 0.4);
    private long PART_SIZE_PER_20 = (long) (PART_SIZE * 0.2);
    /**
     * Counts 100 ms waits in createZipFile and is never reset, so one instance waits at most 15
     * sleeps (1.5 s) over its whole life.
     */
    private int mWaitSize = 0;
    /**
     * Keyed by object key: an entry marks an upload in progress and blocks a second upload of the
     * same key, and its list receives the completion result; mUploadResult turns true once the SDK
     * calls back, on success or failure.
     */
    private Map<String, List<CompleteMultipartUploadResult>> mMultiUploadMap = new HashMap<>();
    private Map<String, Boolean> mUploadResult = new HashMap<>();

    private UploadCallback mCallback;

    public SUServer() {
    }

    /**
     * The returned data always carries the old file path. On success it also gets url, resultCode
     * "0000" and code "200". Failures are code 102 for a missing or empty prepared file, 100 for a
     * client exception, the service error code for a service exception, and 101 for anything else.
     */
    public BaseRsp<FileData> putFile(boolean zip) {
        BaseRsp<FileData> rsp = new BaseRsp<>();
        FileData data = new FileData();
        data.setOldFile(mOldFile.getAbsolutePath());
        File newFile = null;
        try {
            newFile = createZipFile(zip);
            // The prepared file must exist and be non-empty; otherwise nothing is uploaded and the
            // installed crash handler, if any, gets a report.
            if (newFile == null || !newFile.exists() || newFile.length() <= 0) {
                rsp.setCode("102");
                rsp.setMsg("图片损坏或图片不存在,请重新上传");
                if (HandleException.crashReportHandler != null) {
                    HandleException.crashReportHandler.accept(new RuntimeException("图片损坏或图片不存在[示例]"));
                }
            } else {
                PutObjectResult result = putFile(newFile);
                // Only HTTP 200 counts as success; any other status is returned as the code with
                // the ETag as the message.
                if (result == null || 200 != result.getStatusCode()) {
                    rsp.setCode(String.valueOf(result.getStatusCode()));
                    rsp.setMsg(result.getETag());
                } else {
                    // The url is the bare file name, which is also the object key used by
                    // putFile(File).
                    data.setUrl(newFile.getName());
                    data.setResultCode("0000");
                    rsp.setCode(String.valueOf(result.getStatusCode()));
                    rsp.setMsg("上传成功");
                }
            }
        } catch (ClientException e) {
            if (HandleException.crashReportHandler != null) {
                HandleException.crashReportHandler.accept(e);
            }
            rsp.setCode("100");
            rsp.setMsg("图片上传失败,请重新上传 OSS-H");
        } catch (ServiceException e) {
            if (HandleException.crashReportHandler != null) {
                HandleException.crashReportHandler.accept(e);
            }
            rsp.setCode(e.getErrorCode());
            rsp.setMsg("图片上传失败,请重新上传 OSS-S");
        } catch (Exception e) {
            if (HandleException.crashReportHandler != null) {
                HandleException.crashReportHandler.accept(e);
            }
            rsp.setCode("101");
            rsp.setMsg("图片上传失败OSS-E,请重新上传");
        }
        rsp.setData(data);
        return rsp;
    }

    /**
     * Returns the file to upload under a generated name. It first waits for a source that is still
     * empty, then compresses into the file cache when allowed. If that yields nothing it copies
     * the bytes into a new cache file. When creating that file fails or the copy throws, it
     * renames the source beside itself, and as a last resort uses the source under its own name.
     */
    private File createZipFile(boolean zip) {
        // A missing source is returned as it is, so putFile reports code 102 for it.
        if (mOldFile == null || !mOldFile.exists()) return mOldFile;
        while (mOldFile.length() <= 0 && mWaitSize < 15) {
            try {
                mWaitSize++;
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        ELogin tmpUser = AppCacheManager.getCache("LOGIN_KEY", ELogin.class);
        String userId = tmpUser != null ? tmpUser.getUserId() : "";
        String newFileName = getFileName(userId, mOldFile.getName());
        File newFile = new File(AppCacheManager.getFileCache(), newFileName);
        if (zip) {
            // Integer KB: 900000 bytes gives 878 and is compressed, while 819200 bytes gives
            // exactly 800 and is not.
            if (mOldFile.length() / 1024 > MAX_SIZE) {
                newFile = LuBanFactory.compress(mOldFile, newFile, ZIP_MIN_SIZE);
            }
        }
        if (newFile == null || !newFile.exists() || newFile.length() <= 0) {
            try {
                if (newFile == null) {
                    newFile = new File(AppCacheManager.getFileCache(), newFileName);
                }
                // createNewFile returns false when a file with this name already exists, which
                // sends control to the rename fallback.
                if (newFile.createNewFile()) {
                    BufferedSink sink = Okio.buffer(Okio.sink(newFile));
                    sink.writeAll(Okio.source(mOldFile));
                    sink.flush();
                    sink.close();
                } else {
                    File file = new File(mOldFile.getParentFile(), newFileName);
                    // Renaming moves the source, so its old path no longer exists afterwards even
                    // though FileData still reports it.
                    if (mOldFile.renameTo(file)) {
                        newFile = file;
                    } else {
                        newFile = mOldFile;
                    }
                }
            } catch (Exception e) {
                File file = new File(mOldFile.getParentFile(), newFileName);
                if (mOldFile.renameTo(file)) {
                    newFile = file;
                } else {
                    newFile = mOldFile;
                }
            }
        }
        return newFile;

    }

    /**
     * 调用阿里SDK 上传文件
     *
     * @param file
     * @return 上传结果
     * @throws ClientException
     * @throws ServiceException
     */
    private PutObjectResult putFile(File file) throws ClientException, ServiceException {
        // Later calls reuse the shared client with whatever configuration it was first built with.
        if (oss == null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            conf.setIpWithHeader(Uri.parse(endpoint).getAuthority()); // endpoint 为 IP 时 SDK 用它作 Host 头
            OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(stsService);
            oss = new OSSClient(AppCacheManager.getApplication(), endpoint, credentialProvider, conf);
        }
        // The object key is only the file name, so the name generated by getFileName decides where
        // the object lands in the bucket.
        String objectKey = file.getName();
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, file.getAbsolutePath());
        // Asks the SDK to run a CRC64 check on the uploaded data.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        return oss.putObject(put);
    }

    /**
     * Turns the async multipart upload into a blocking call. It starts the upload, polls every 50
     * ms until a callback sets the flag, then returns the first completion's status and ETag, or
     * -1 on failure or when the key is already in progress.
     */
    private PutObjectResult putFileByPart(File file) throws ClientException, ServiceException {
        if (oss == null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            conf.setIpWithHeader(Uri.parse(endpoint).getAuthority()); // endpoint 为 IP 时 SDK 用它作 Host 头
            OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(stsService);
            oss = new OSSClient(AppCacheManager.getApplication(), endpoint, credentialProvider, conf);
        }
        String objectKey = file.getName();
        // A second call for a key still in progress returns status -1 at once without uploading.
        if (mMultiUploadMap.containsKey(objectKey)) {
            PutObjectResult returnValue = new PutObjectResult();
            returnValue.setStatusCode(-1);
            return returnValue;
        }
        mMultiUploadMap.put(objectKey, new ArrayList<CompleteMultipartUploadResult>());
        mUploadResult.put(objectKey, false);
        MultipartUploadRequest request = new MultipartUploadRequest<>(bucketName, objectKey, file.getAbsolutePath());
        long partSize = getPartSize(file.length());
        request.setPartSize(partSize);
        request.setProgressCallback((OSSProgressCallback<MultipartUploadRequest>) (request1, currentSize, totalSize) -> OSSLog.logDebug("[putFileByPart] - " + currentSize + " " + totalSize, false));
        oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                OSSLog.logInfo(result.getServerCallbackReturnBody() == null ? "null" : result.getServerCallbackReturnBody());
                mMultiUploadMap.get(request.getObjectKey()).add(result);
                // Setting the flag in both callbacks ends the polling loop on either outcome; a
                // failure adds nothing to the list, so the returned status is -1.
                mUploadResult.put(objectKey, true);
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                if (serviceException != null) {
                    OSSLog.logError(serviceException.getRawMessage());
                }
                mUploadResult.put(objectKey, true);
            }
        });
        // Blocks the calling thread until one of the callbacks runs.
        while (true) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mUploadResult.get(objectKey)) {
                break;
            }
        }

        PutObjectResult returnValue = new PutObjectResult();
        if (mMultiUploadMap.get(objectKey).size() > 0) {
            returnValue.setStatusCode(mMultiUploadMap.get(objectKey).get(0).getStatusCode());
            returnValue.setETag(mMultiUploadMap.get(objectKey).get(0).getETag());
        } else {
            returnValue.setStatusCode(-1);
        }
        // Removing the key lets a file with the same name be uploaded again; the mUploadResult
        // entry stays.
        mMultiUploadMap.remove(objectKey);
        return returnValue;
    }

    /**
     * Starts the multipart upload and returns at once. The callback later gets the status and ETag
     * on success, or -1 with "上传失败" on failure. mCallback is one field per instance, so a later
     * call replaces the callback for uploads still running. Keys are never removed here, so
     * repeating a file name on the same instance returns without uploading or calling back.
     */
    public void putFileByPartAsyc(File file,UploadCallback callback) throws ClientException, ServiceException {
        mCallback = callback;
        if (oss == null) {
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(60 * 1000); // 连接超时
            conf.setSocketTimeout(60 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            conf.setIpWithHeader(Uri.parse(endpoint).getAuthority()); // endpoint 为 IP 时 SDK 用它作 Host 头
            OSSCredentialProvider credentialProvider = new OSSAuthCredentialsProvider(stsService);
            oss = new OSSClient(AppCacheManager.getApplication(), endpoint, credentialProvider, conf);
        }
        String objectKey = file.getName();
        if (mMultiUploadMap.containsKey(objectKey)) {
            return;
        }
        mMultiUploadMap.put(objectKey, new ArrayList<CompleteMultipartUploadResult>());
        mUploadResult.put(objectKey, false);
        MultipartUploadRequest request = new MultipartUploadRequest<>(bucketName, objectKey, file.getAbsolutePath());
        long partSize = getPartSize(file.length());
        request.setPartSize(partSize);
        request.setProgressCallback((OSSProgressCallback<MultipartUploadRequest>) (request1, currentSize, totalSize) -> OSSLog.logDebug("[putFileByPart] - " + currentSize + " " + totalSize, false));
        oss.asyncMultipartUpload(request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                if(mCallback != null) {
                    PutObjectResult returnValue = new PutObjectResult();
                    returnValue.setStatusCode(result.getStatusCode());
                    returnValue.setETag(result.getETag());
                    mCallback.onFinishUpload(returnValue);
                }
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                if(mCallback != null) {
                    PutObjectResult returnValue = new PutObjectResult();
                    returnValue.setStatusCode(-1);
                    returnValue.setETag("上传失败");
                    mCallback.onFinishUpload(returnValue);
                }
            }
        });
    }

    /**
     * count is the number of whole 131072-byte parts and mod the remainder. Under one part the
     * default stays. For one part, a remainder under 52428 gives 102400, under 78643 gives 131072,
     * and otherwise half the length. For two parts, a remainder under 52428 gives half the length,
     * otherwise a third. With more parts, a remainder under 26214 gives length/count, under 104857
     * gives length/(count+1), and otherwise the default stays.
     */
    private long getPartSize(long length) {
        long partSize = PART_SIZE;
        long mod = length % PART_SIZE;
        int count = (int) (length / PART_SIZE);
        long leftSize;
        switch (count) {
            case 0:
                break;
            case 1:
                if (mod < PART_SIZE_PER_40) {
                    partSize = 1024 * 100;
                } else if (mod < PART_SIZE_PER_60) {
                    partSize = PART_SIZE;
                } else {
                    partSize = length / 2;
                }
                break;
            case 2:
                if (mod < PART_SIZE_PER_40) {
                    partSize = length / 2;
                } else {
                    partSize = length / 3;
                }
                break;
            default:
                // Example: 1000000 bytes gives count 7 and remainder 82496, which is under 104857,
                // so the part size is 1000000 / 8 = 125000.
                leftSize = mod;
                if (leftSize < PART_SIZE_PER_20) {
                    partSize = length / count;
                } else if (leftSize < PART_SIZE_PER_80) {
                    partSize = length / (count + 1);
                }
                break;
        }

        // The extra 10 bytes keep rounding down from integer division from leaving a tiny trailing
        // part; e.g. 1000001 / 8 = 125000 would otherwise leave 1 byte over.
        return partSize + 10;
    }

    /**
     * 生成上传文件名: 前缀(X/B) + 用户ID + 随机串 + 原文件后缀
     *
     * @param userId
     * @param name
     * @return
     */
    private final String getFileName(String userId, String name) {
        // Prefix X marks names shaped like JPEG_*.jpg, B everything else; e.g. "JPEG_1.jpg" with
        // user "42" becomes "X42" plus 16 digest characters plus ".jpg".
        String startSuffix = "B";
        if (!TextUtils.isEmpty(name) && name.startsWith("JPEG_") && name.endsWith(".jpg")) {
            startSuffix = "X";
        }
        // The suffix keeps its dot; a name without a dot gets no extension.
        int i = name.lastIndexOf(".");
        String suffix;
        if (i < 0) {
            suffix = "";
        } else {
            suffix = name.substring(i);
        }
        // Hashes the current millis joined with four random digits and keeps characters 8 to 23 of
        // the digest string.
        String mid = UtilMd5.mmd5(System.currentTimeMillis() + getRandom()).substring(8, 24);
        return String.format("%s%s%s%s", startSuffix, userId, mid, suffix);
    }

    private static final String getRandom() {
        Random random = new Random();
        StringBuffer randomBf = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            // nextInt(9) yields 0 to 8, so each of the four digits lies in that range.
            randomBf.append(random.nextInt(9));
        }
        return randomBf.toString();
    }

    /**
     * Receives the outcome of putFileByPartAsyc from the SDK completion callback: status and ETag
     * on success, or -1 with a failure message.
     */
    public static interface UploadCallback{
        void onFinishUpload(PutObjectResult result);
    }

}
