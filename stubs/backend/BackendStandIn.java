/*
 * Stand-in for the ZCZY platform backend (the HTTP server behind every BaseNewRequest, the version check and the H5 pages;
 * not reachable here): a loopback HTTP server (okhttp3 mockwebserver) that answers each request path with what a test or the
 * start gives it, and records every request. It listens where the setting `zczy.server` points (http://127.0.0.1:PORT/),
 * which is also where HttpConfig sends the app.
 * It also stands in for the Aliyun OSS bucket and its STS token service (SUServer points both here): a GET of the root
 * hands out temporary credentials, a PUT stores the uploaded object and answers with its MD5 as ETag.
 */
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class BackendStandIn {

    /** 未设置应答的路径：成功，无数据 */
    public static final String OK = "{\"code\":\"200\",\"msg\":\"成功\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"成功\"}}";

    private static MockWebServer server;
    private static HttpUrl base;
    private static final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private BackendStandIn() {
    }

    /** 启动（只启动一次），返回根地址 */
    public static synchronized String start() throws IOException {
        if (server == null) {
            base = HttpUrl.get(System.getProperty("zczy.server", "http://127.0.0.1:18089/"));
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    requests.add(request);
                    if ("PUT".equals(request.getMethod())) {
                        byte[] bytes = request.getBody().clone().readByteArray();
                        uploads.put(path(request), bytes);
                        return new MockResponse().setHeader("ETag", "\"" + ByteString.of(bytes).md5().hex().toUpperCase() + "\"");
                    }
                    if (path(request).isEmpty() && !answers.containsKey("")) {
                        return json(sts());
                    }
                    MockResponse answer = answers.get(path(request));
                    return answer != null ? answer : json(OK);
                }
            });
            s.start(InetAddress.getByName(base.host()), base.port());
            server = s;
        }
        return base.toString();
    }

    /** 该路径应答整段 json */
    public static void answer(String path, String json) {
        answers.put(path, json(json));
    }

    /** 该路径应答成功，data 为给出的对象（resultCode 0000 自动补上） */
    public static void answerData(String path, String dataJson) {
        String data = dataJson.trim();
        String fields = data.substring(1, data.length() - 1).trim();
        answer(path, "{\"code\":\"200\",\"msg\":\"成功\",\"data\":{\"resultCode\":\"0000\",\"resultMsg\":\"成功\""
                + (fields.isEmpty() ? "" : "," + fields) + "}}");
    }

    /** 该路径应答业务失败 */
    public static void answerFail(String path, String resultCode, String resultMsg) {
        answer(path, "{\"code\":\"200\",\"msg\":\"成功\",\"data\":{\"resultCode\":\"" + resultCode + "\",\"resultMsg\":\"" + resultMsg + "\"}}");
    }

    /** 该路径应答文件内容 */
    public static void answerFile(String path, byte[] bytes) {
        answers.put(path, new MockResponse().setBody(new Buffer().write(bytes)));
    }

    /** 按顺序收到的请求路径 */
    public static List<String> paths() {
        List<String> list = new ArrayList<>();
        for (RecordedRequest r : requests) {
            list.add(path(r));
        }
        return list;
    }

    /** 该路径最后一次请求的正文（去掉请求保护的 "F" 标记）；没有请求时为 null */
    public static String lastBody(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            RecordedRequest r = requests.get(i);
            if (path.equals(path(r))) {
                String body = r.getBody().clone().readUtf8();
                return body.startsWith("F") ? body.substring(1) : body;
            }
        }
        return null;
    }

    /** 该路径最后一次请求的请求头 */
    public static String lastHeader(String path, String name) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            RecordedRequest r = requests.get(i);
            if (path.equals(path(r))) {
                return r.getHeader(name);
            }
        }
        return null;
    }

    /** 上传到存储桶的对象（按文件名） */
    public static Map<String, byte[]> uploads() {
        return uploads;
    }

    public static void reset() {
        answers.clear();
        requests.clear();
        uploads.clear();
    }

    /** STS 临时凭证，一小时有效 */
    private static String sts() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String token = Long.toHexString(System.nanoTime());
        return "{\"StatusCode\":200,\"AccessKeyId\":\"STS." + token + "\",\"AccessKeySecret\":\"" + token
                + "\",\"SecurityToken\":\"" + token + "\",\"Expiration\":\"" + format.format(new Date(System.currentTimeMillis() + 3600_000)) + "\"}";
    }

    private static String path(RecordedRequest request) {
        String p = request.getPath();
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }
}
