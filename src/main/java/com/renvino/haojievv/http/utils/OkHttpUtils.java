/*
 * Entry point for requests. get and post return fresh request builders, and every execute runs on
 * the single static OkHttpClient held here. That client shares its connection pool across calls
 * and has 10-second connect, read and write timeouts.
 */
package com.renvino.haojievv.http.utils;

import com.renvino.haojievv.http.request.GetRequest;
import com.renvino.haojievv.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口，共用一个 OkHttpClient
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
