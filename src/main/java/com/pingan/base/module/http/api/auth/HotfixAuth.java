/*
 * Fetches a flag from the Android update endpoint on the server host with a gzip-accepting GET,
 * and returns it as a Flowable wrapped in GenericResp.
 */
package com.pingan.base.module.http.api.auth;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 热修复功能开关
 */
public class HotfixAuth extends ZNApi<GenericResp<HotfixAuth.Entity>> {

    public static class Entity {
        /**
         * Starts at 0, so it stays 0 when the response leaves the field out.
         */
        public int flag = 0;
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The address comes from getUrl for the server host and this path, and @Url makes Retrofit
        // call that exact address.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/home/getAndroidUpdateFlag.do"), getRequestMap());
    }
}
