package com.ixbelor.notifchang;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous HTTP GET; the callback runs on the client's own thread.
 */
public class H {
    static void u(String url, Callback cb) {
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(cb);
    }
}
