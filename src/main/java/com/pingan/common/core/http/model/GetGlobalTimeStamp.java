/*
 * Declares the request that fetches the server's global timestamp. build() sends a GET to the
 * timestamp path on the server host, with the inherited request map as query parameters. It emits
 * the response, whose entity holds the timestamp as a string.
 */
package com.pingan.common.core.http.model;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetGlobalTimeStamp extends ZNApi<GenericResp<GetGlobalTimeStamp.Entity>> {

    public static class Entity {
        public String timestamp;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/getGlobalTimestamp.do"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> headMap);
    }
}
