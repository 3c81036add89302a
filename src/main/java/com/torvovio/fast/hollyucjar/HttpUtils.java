/*
 * Runs HTTP GET, JSON POST, multipart file upload and file download, each on a new background
 * thread, and reports results through callbacks. getInstance hands out one lazily created shared
 * instance. Only a 200 response counts as success: the body is read into a String by
 * streamToString and passed to onSuccess, while any other status, a null body or a caught
 * exception leads to onFailure. Callbacks run on the worker thread, not on the caller's thread, so
 * callback code that touches views has to switch to the main thread itself.
 */
package com.torvovio.fast.hollyucjar;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具类
 */
public class HttpUtils {
    /**
     * Holds the shared instance; it is public and not final, so code elsewhere can read or replace
     * it directly.
     */
    public static HttpUtils mHttpUtils;
    /**
     * Synchronized so two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized HttpUtils getInstance(){
        if (mHttpUtils == null){
            mHttpUtils = new HttpUtils();
        }
        return mHttpUtils;
    }
    private HttpUtils(){}

    /**
     * get请求
     * @param requestUrl 请求url
     * @param callback 请求结果回调
     */
    public void requestGet(final String requestUrl, final HttpResponseCallback<String> callback){
        // Returns at once; each call starts its own thread, so several calls run in parallel and
        // their callbacks can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                try {
                    URL url = new URL(requestUrl);
                    urlConn = (HttpURLConnection) url.openConnection();
                    // Timeouts are in milliseconds: 20*1000 = 20000 ms, so 20 seconds to connect
                    // and 20 seconds for each read.
                    urlConn.setConnectTimeout(20*1000);
                    urlConn.setReadTimeout(20*1000);
                    urlConn.setUseCaches(true);
                    urlConn.setRequestMethod("GET");
                    urlConn.setRequestProperty("Content-Type","application/json");
                    urlConn.addRequestProperty("Connection", "Keep-Alive");
                    urlConn.connect();
                    // Only 200 counts; other success codes such as 201 or 204 are reported through
                    // onFailure.
                    if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        String result = streamToString(urlConn.getInputStream());
                        // streamToString returns null when reading the body fails, and that case
                        // is reported as a failure.
                        if (result!=null) {
                            callback.onSuccess(result);
                        }else{
                            Log.i("HollySDK", "请求url失败");
                            callback.onFailure();
                        }
                    }else {
                        Log.i("HollySDK", "请求url失败");
                        callback.onFailure();
                    }
                    urlConn.disconnect();
                } catch (Exception e) {
                    // Catches any exception, including a malformed URL, a timeout or one thrown by
                    // onSuccess itself, so a callback that throws is followed by onFailure; the
                    // finally block still disconnects.
                    Log.i("HollySDK", "请求url失败");
                    callback.onFailure();
                }finally {
                    if (urlConn!=null) {
                        urlConn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * post请求
     * @param baseUrl 请求url
     * @param params 请求数据参数
     * @param callback 请求结果回调
     */
    public void requestPost(final String baseUrl, final String params, final HttpResponseCallback<String> callback){
        // Sends params as the request body; the call returns immediately and the result arrives on
        // the worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                try {
                    // getBytes() uses the platform default charset; a null params throws
                    // NullPointerException here, which the catch turns into onFailure.
                    byte[] postData = params.getBytes();
                    URL url = new URL(baseUrl);
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setConnectTimeout(20*1000);
                    urlConn.setReadTimeout(20*1000);
                    // Output has to be enabled before connect and getOutputStream, otherwise
                    // writing the body throws.
                    urlConn.setDoOutput(true);
                    urlConn.setDoInput(true);
                    urlConn.setUseCaches(false);
                    urlConn.setRequestMethod("POST");
                    urlConn.setInstanceFollowRedirects(true);
                    urlConn.setRequestProperty("Content-Type","application/json");
                    urlConn.connect();
                    DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                    dos.write(postData);
                    dos.flush();
                    dos.close();
                    // The status is read only after the body is written and closed, because
                    // getResponseCode completes the exchange.
                    if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        String result = streamToString(urlConn.getInputStream());
                        if (result!=null) {
                            callback.onSuccess(result);
                        }else {
                            callback.onFailure();
                        }
                    }else {
                        callback.onFailure();
                    }
                    urlConn.disconnect();
                } catch (Exception e) {
                    callback.onFailure();
                }finally {
                    if (urlConn!=null) {
                        urlConn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 上传文件
     * @param baseUrl 请求url
     * @param filePath 文件路径
     * @param callback 上传过程回调
     */
    public void upLoadFile(final String baseUrl, final String filePath, final HttpResponseFileCallback callback){
        // Streams the file as one multipart part named "file" and reports progress per chunk; the
        // call returns immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                try {
                    File file=new File(filePath);
                    URL url = new URL(baseUrl);
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setDoOutput(true);
                    urlConn.setDoInput(true);
                    urlConn.setUseCaches(false);
                    urlConn.setConnectTimeout(20*1000);
                    urlConn.setReadTimeout(20*1000);
                    urlConn.setRequestMethod("POST");
                    urlConn.setRequestProperty("connection", "Keep-Alive");
                    urlConn.setRequestProperty("Accept-Charset", "UTF-8");
                    // The boundary "*****" must match the markers written below: the part opens
                    // with "--*****" and the body closes with "--*****--".
                    urlConn.setRequestProperty("Content-Type","multipart/form-data; boundary=*****");
                    DataOutputStream requestStream = new DataOutputStream(urlConn.getOutputStream());
                    requestStream.writeBytes("--*****\r\n");
                    // The file name is encoded as UTF-8 so non-ASCII names survive; the other
                    // header lines use writeBytes, which keeps only the low byte of each char and
                    // so suits ASCII text only.
                    requestStream.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n").getBytes("UTF-8"));
                    requestStream.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                    FileInputStream fileInput=new FileInputStream(file);
                    // total is the file size in bytes; for a 3000-byte file, progress reports
                    // 1024, 2048 and 3000 of 3000.
                    long total= file.length(), current=0;
                    byte[] temp=new byte[1024]; int length;
                    DataInputStream in = new DataInputStream(new FileInputStream(file));
                    while ((length=in.read(temp)) != (-1)) {
                        requestStream.write(temp, 0, length);
                        // onProcess runs once per chunk on this worker thread.
                        current+=length; callback.onProcess(current, total);
                    }
                    // The leading CRLF ends the file content before the closing boundary.
                    requestStream.writeBytes("\r\n--*****--\r\n");
                    requestStream.flush(); fileInput.close();
                    in.close();
                    if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        String result = streamToString(urlConn.getInputStream());
                        if (result!=null) {
                            callback.onSuccess(result);
                        }else{
                            callback.onFailure();
                        }
                    }else {
                        callback.onFailure();
                    }
                    urlConn.disconnect();
                } catch (IOException e) {
                    // Only IOException is caught; a runtime exception, for example one thrown by a
                    // callback, ends the thread instead, though finally still disconnects.
                    callback.onFailure();
                }finally {
                    if (urlConn!=null) {
                        urlConn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 下载文件
     * @param fileUrl 文件url
     * @param downPath 下载存放路径
     * @param callback 下载过程回调
     */
    public void downloadFile(final String fileUrl, final String downPath, final HttpResponseFileCallback callback){
        // Writes the response body to downPath and reports progress per chunk; the call returns
        // immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConn = null;
                try {
                    URL url = new URL(fileUrl);
                    urlConn = (HttpURLConnection) url.openConnection();
                    urlConn.setConnectTimeout(20*1000);
                    urlConn.setReadTimeout(20*1000);
                    urlConn.setUseCaches(true);
                    urlConn.setRequestMethod("GET");
                    urlConn.setRequestProperty("Content-Type","application/json");
                    urlConn.addRequestProperty("Connection", "Keep-Alive");
                    urlConn.connect();
                    if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        // Creates or truncates the file at downPath; its parent folder must
                        // already exist, or this throws and onFailure follows.
                        FileOutputStream fos = new FileOutputStream(downPath);
                        byte[] buf = new byte[1024];int len;long total=0,current=0;
                        // getContentLength returns -1 when the server sends no length, so
                        // onProcess can receive a total of -1.
                        total = urlConn.getContentLength();
                        InputStream inputStream = urlConn.getInputStream();
                        while ((len=inputStream.read(buf)) != -1) {
                            fos.write(buf, 0, len);current+=len;
                            callback.onProcess(current, total);
                        }
                        // onSuccess gets a fixed message, not the downloaded content.
                        callback.onSuccess("上传成功");
                    }else {
                        callback.onFailure();
                    }
                    urlConn.disconnect();
                } catch (Exception e) {
                    callback.onFailure();
                }finally {
                    if (urlConn!=null) {
                        urlConn.disconnect();
                    }
                }
            }
        }).start();
    }

    /***
     * 流转换成String字符
     */
    private String streamToString(InputStream is) throws IOException {
        // Reads the whole stream in 1 KB chunks and decodes it with the platform default charset;
        // a read error returns null instead of throwing, which callers treat as a failure.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            byte[] byteArray = baos.toByteArray();
            return new String(byteArray);
        } catch (Exception e) {
            return null;
        }
    }

    /** 请求结果回调接口 */
    public interface HttpResponseCallback<T>{
        /**
         * Receives the decoded response body of a 200 response.
         */
        void onSuccess(T result);
        void onFailure();
    }
    /** 上传下载回调接口 */
    public interface HttpResponseFileCallback{
        void onSuccess(String result);
        void onFailure();
        /**
         * current is the number of bytes moved so far; total is the expected size, which can be -1
         * for a download without a length header.
         */
        void onProcess(long current, long total);
    }
}
