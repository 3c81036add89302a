/* Stand-in for com.sfh.lib.http.IRxHttpClient (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Gives requests the OkHttpClient to send with.
 */
package com.sfh.lib.http;

import okhttp3.OkHttpClient;

public interface IRxHttpClient {
    OkHttpClient getHttpClient();
}
