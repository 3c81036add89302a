/*
 * Tests a trimmed string against an http or https URL pattern, ignoring case; null yields false.
 */
package com.zalravo.lib_zshare.utils;

import java.util.regex.Pattern;

public class MatcherUtils {

    private static final Pattern HTTP_URL = Pattern.compile("^(https?)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    /**
     * 是否为 http/https 网络链接
     */
    public static boolean isHttpUrl(String url) {
        return url != null && HTTP_URL.matcher(url.trim()).matches();
    }
}
