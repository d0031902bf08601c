/*
 * Builds one GET request to the queryVasOperation2NativeList.do path on the server host and
 * returns it as a Flowable of a generic response wrapping an AuthBean. build creates a Retrofit
 * proxy of the nested Api interface, resolves the absolute URL, and sends the request map as query
 * parameters.
 */
package com.pingan.course.module.startup.core.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.auth.AuthBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class VasOperation2NativeList extends ZNApi<GenericResp<AuthBean>> {
    @ApiParam
    public String os = "33";

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<AuthBean>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<AuthBean>> build() {
        return createApi(VasOperation2NativeList.Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/queryVasOperation2NativeList.do"), getRequestMap());
    }

}
