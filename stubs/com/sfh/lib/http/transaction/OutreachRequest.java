/* Stand-in for com.sfh.lib.http.transaction.OutreachRequest (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * A request object that POSTs its own non-transient fields as JSON (Gson) with OkHttp to getUrl(path) + path, headers from
 * buildHeader, and parses the answer with Gson into T, the type argument its subclass gives. sendRequest() is synchronous;
 * getTask()/sendRequest(result) run it with RxJava.
 */
package com.sfh.lib.http.transaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sfh.lib.exception.HttpCodeException;
import com.sfh.lib.http.IRxHttpClient;
import com.sfh.lib.http.service.AbstractHttpClientService;
import com.sfh.lib.http.service.gson.NullStringToEmptyAdapterFactory;
import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.rx.RetrofitManager;

import java.io.Reader;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OutreachRequest<T> {

    private static final Gson PARAM_GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson RESULT_GSON = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
    private static final IRxHttpClient DEFAULT_CLIENT = new AbstractHttpClientService() {
    };

    /** 请求路径（拼在 getUrl(path) 之后） */
    private transient String path;
    /** 请求体类型 */
    protected transient String mediaType = "application/json;charset=utf-8";

    public OutreachRequest(String path) {
        this.path = path;
    }

    /** 路径前的服务器地址；返回 "" 时 path 即完整地址 */
    public String getUrl(String path) {
        return "";
    }

    public IRxHttpClient getHttpService() {
        return DEFAULT_CLIENT;
    }

    public void buildHeader(IRxHttpClient client, Request.Builder builder) {
    }

    /** 请求体：本对象非 transient 字段的 JSON */
    public Object buildParam() {
        return PARAM_GSON.toJson(this);
    }

    /** 对象转 JSON（与请求体同一 Gson） */
    public String toJson(Object obj) {
        return PARAM_GSON.toJson(obj);
    }

    public Gson getGson() {
        return RESULT_GSON;
    }

    public <R> R parseResult(Reader reader, Type type) {
        return getGson().fromJson(reader, type);
    }

    /** 请求成功解析后回调，子类可缓存结果 */
    public void cacheResponse(T data) {
    }

    private String fullUrl() {
        String base = getUrl(path);
        String p = path == null ? "" : path;
        if (base == null) {
            base = "";
        }
        if (base.endsWith("/") && p.startsWith("/")) {
            p = p.substring(1);
        }
        return base + p;
    }

    public T sendRequest() throws Exception {
        IRxHttpClient client = getHttpService();
        Request.Builder builder = new Request.Builder().url(fullUrl());
        buildHeader(client, builder);
        Object param = buildParam();
        builder.post(RequestBody.create(MediaType.parse(mediaType), String.valueOf(param)));
        Response response = client.getHttpClient().newCall(builder.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new HttpCodeException(response.code(), "HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            T t = parseResult(body.charStream(), getResultType());
            cacheResponse(t);
            return t;
        } finally {
            response.close();
        }
    }

    public Observable<T> getTask() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return sendRequest();
            }
        });
    }

    /** 异步请求（io 线程），结果回到主线程 */
    public Disposable sendRequest(IResultSuccess<T> result) {
        return RetrofitManager.executeSigin(getTask(), result);
    }

    /** 子类给出的 T（可含泛型，如 BaseRsp<PageList<X>>） */
    public Type getResultType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = getClass(); c != null && c != OutreachRequest.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (!(sup instanceof ParameterizedType)) {
                continue;
            }
            ParameterizedType pt = (ParameterizedType) sup;
            Class<?> raw = (Class<?>) pt.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = pt.getActualTypeArguments();
            for (int i = 0; i < vars.length && i < args.length; i++) {
                bound.put(vars[i], substitute(args[i], bound));
            }
            if (raw == OutreachRequest.class) {
                return bound.get(vars[0]);
            }
        }
        return Object.class;
    }

    private static Type substitute(Type t, Map<TypeVariable<?>, Type> bound) {
        if (t instanceof TypeVariable) {
            Type b = bound.get(t);
            return b != null ? b : Object.class;
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Type[] args = p.getActualTypeArguments().clone();
            for (int i = 0; i < args.length; i++) {
                args[i] = substitute(args[i], bound);
            }
            return TypeToken.getParameterized(p.getRawType(), args).getType();
        }
        if (t instanceof GenericArrayType) {
            return TypeToken.getArray(substitute(((GenericArrayType) t).getGenericComponentType(), bound)).getType();
        }
        return t;
    }
}
