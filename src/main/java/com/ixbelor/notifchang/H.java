package com.ixbelor.notifchang;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous HTTP GET; the callback runs on the client's own thread. A reply that the callback
 * cannot read (it throws, e.g. on a missing field or a body that is not JSON) goes to its
 * onFailure, as a failed request does, instead of ending that thread.
 */
public class H {
    static void u(String url, final Callback cb) {
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    cb.onResponse(call, response);
                } catch (RuntimeException e) {
                    cb.onFailure(call, new IOException(e));
                }
            }
        });
    }
}
