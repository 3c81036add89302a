/*
 * Two server configurations, each holding API, web, login and image base URLs plus a push alias
 * and encryption and logging flags. Every static accessor reads config(), which returns RELEASE,
 * so the accessors never read TEST.
 */
package com.zalravo.zczy_hz_minsys.libcomm.config;

/**
 * http请求配置
 */
public enum HttpConfig {

    RELEASE("线上环境", "https://api.release.example/", "https://api.release.example/", "", true, false),
    TEST("测试环境", "http://api.test.example/", "http://api.test.example/", "kaifa", true, true);

    String url; // 服务器请求路径
    String webUrl; // web请求url
    String loginUrl;

    String pushAlias = "";
    boolean encryption = true;
    boolean log = false;
    /**
     * Setting the system property zczy.server replaces the image base too; without it a fixed
     * default is used.
     */
    final String urlImage = System.getProperty("zczy.server", "https://img.release.example/");

    HttpConfig(String des,
               String url,
               String webUrl,
               String pushAlias,
               boolean encryption,
               boolean log) {
        // 设置 zczy.server 时，请求都发往它（本机的后台替身）
        this.url = System.getProperty("zczy.server", url);
        this.webUrl = System.getProperty("zczy.server", webUrl);
        // Without an override, loginUrl takes the API url, not webUrl.
        this.loginUrl = System.getProperty("zczy.server", url);
        this.pushAlias = pushAlias;
        this.encryption = encryption;
        this.log = log;
    }

    public static void setTestConfig(HttpConfig config) {
    }

    private static HttpConfig config() {
        return RELEASE;
    }

    public static boolean encryption() {
        return config().encryption;
    }

    public static String getUrl() {
        return config().url;
    }

    public static String getWebUrl() {
        return config().webUrl;
    }

    public static String getPushAlias() {
        return config().pushAlias;
    }


    public static String getUrl(String url) {
        // Plain concatenation: the base ends in a slash, so a path such as "user/info" should be
        // passed without a leading slash.
        return config().url + url;
    }

    public static String getWebUrl(String url) {
        return config().webUrl + url;
    }

    public static String getLoginUrl() {
        return config().loginUrl;
    }

    public static boolean log() {
        return config().log;
    }

    public static String getUrlImage() {
        return config().urlImage;
    }

    public static String getUrlImage(String image) {
        return config().urlImage + image;
    }

}
