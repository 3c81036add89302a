package com.zalravo.libencryption;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密请求体封装：把已 AES 加密(Base64)的内容封装为最终提交的 json {"de_1": 密文}
 */
public class Encryption {

    public static String getJson(Context context, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("de_1", content == null ? "" : content);
        } catch (JSONException e) {
            // put 只在 key 为空时抛出
        }
        return json.toString();
    }
}
