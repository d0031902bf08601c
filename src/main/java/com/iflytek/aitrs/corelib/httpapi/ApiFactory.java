/*
 * Base URLs are registered by name with add. create builds one Retrofit per name on first use,
 * with Gson conversion, RxJava2 call adapters and one shared OkHttpClient, then caches it. Both
 * methods are synchronized, so the two maps change together.
 */
package com.iflytek.aitrs.corelib.httpapi;

import java.util.HashMap;
import java.util.Map;

import app.net.api.ServerConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the training SDK, by the name of the base URL they go to. With
 * -Dapp.server set (ServerConfig.localServer), every name goes to that server instead.
 */
public class ApiFactory {
    private static final ApiFactory FACTORY = new ApiFactory();
    private final Map<String, String> urls = new HashMap<>();
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient();

    public static ApiFactory getFactory() {
        return FACTORY;
    }

    public synchronized void add(String name, String url) {
        urls.put(name, url);
        // Dropping the cached Retrofit makes the next create use the new URL.
        retrofits.remove(name);
    }

    public synchronized <T> T create(String name, Class<T> service) {
        Retrofit retrofit = retrofits.get(name);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl(name))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(name, retrofit);
        }
        return retrofit.create(service);
    }

    private String baseUrl(String name) {
        // A name that was never added throws, rather than giving a Retrofit with no base URL.
        String url = ServerConfig.localServer != null ? ServerConfig.localServer + "/aitrs/" : urls.get(name);
        if (url == null) {
            throw new IllegalStateException("No base url for " + name);
        }
        // Retrofit needs a base URL ending in "/", so host/api becomes host/api/.
        return url.endsWith("/") ? url : url + "/";
    }
}
