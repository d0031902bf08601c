/*
 * Fetches what the points mall entry needs: usable points, a service flag, and a banner address
 * with its link address. build() issues a GET on the mall path against the server host with
 * getRequestMap() as the query. It emits a GenericResp wrapping Entity.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 进入积分商城
 */
public class QueryMyPointMallInfo extends ZNApi<GenericResp<QueryMyPointMallInfo.Entity>> {

    @ApiParam
    public String needGzip = "true";

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api simpleApi = createApi(Api.class);

        return simpleApi.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/pointmall/queryMyPointMallInfo.do"),
                getRequestMap());
    }

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url,
                @QueryMap Map<String, String> params);
    }

    public static class Entity {
        /**
         * Arrives as a String, not a number, so parse it before doing arithmetic.
         */
        public String usablePoint;

        // 是否开通了服务
        public int hasPaidServe;

        public String bannerUrl;

        public String bannerLinkUrl;
    }
}
