/*
 * Derives an OkHttpClient from HttpCore's shared client with a 50-second write timeout. newBuilder
 * keeps the shared client's connection pool and dispatcher.
 */
package com.pingan.common.core.download.client;

import com.pingan.common.core.http.core.HttpCore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadClient {

    private OkHttpClient client;

    public static final String TAG = "a";

    private DownloadClient() {
        if (client == null) {
            client = HttpCore.getInstance().getOkHttpClient()
                .newBuilder()
                .writeTimeout(50L, TimeUnit.SECONDS)
                .build();
        }

    }

}
