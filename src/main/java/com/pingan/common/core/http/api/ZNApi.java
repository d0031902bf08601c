/*
 * Serves as the base for one request. A subclass builds its retrofit service with createApi or
 * createApiCustomClient, forms the full URL with getUrl, and passes getRequestMap or
 * getRequestBodyMap, which ZNApiParseFactory reads from this object's fields.
 */
package com.pingan.common.core.http.api;

import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.util.ZNApiParseFactory;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * One retrofit request: a subclass declares its parameters as @ApiParam fields and its retrofit
 * interface, and build() makes the Flowable that ZNApiExecutor runs.
 */
public abstract class ZNApi<T> {

    public abstract Flowable<T> build();

    protected <A> A createApi(Class<A> api) {
        // Asks HttpCore each time, so services made after HttpCore.initialize use the rebuilt
        // retrofit.
        return HttpCore.getInstance().getRetrofit().create(api);
    }

    protected <A> A createApiCustomClient(Class<A> api, OkHttpClient client) {
        // newBuilder keeps the shared converters and call adapters and changes only the client.
        return HttpCore.getInstance().getRetrofit().newBuilder().client(client).build().create(api);
    }

    protected String getUrl(HttpCore.HostType hostType, String path) {
        // The host has no trailing slash, so path should begin with one.
        return HttpCore.getInstance().getHost(hostType) + path;
    }

    /** The @ApiParam fields with the default parameters, for a query or form. */
    protected Map<String, String> getRequestMap() {
        return ZNApiParseFactory.parseRequestMap(this);
    }

    /** The same as multipart parts. */
    protected Map<String, RequestBody> getRequestBodyMap() {
        return ZNApiParseFactory.getRequestBodyMap(this);
    }
}
