/*
 * Sends a caller-supplied point rule code and business id to the pushPoint endpoint in a GET.
 * Unlike the neighbouring calls, its response type is Entity itself rather than a GenericResp
 * wrapper. The Flowable therefore emits an object whose only content is the boolean body.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class PushPoint extends ZNApi<PushPoint.Entity> {

    @ApiParam
    private String pointRule;

    @ApiParam
    private String bizId;

    public PushPoint(String pointRule, String bizId) {
        this.pointRule = pointRule;
        this.bizId = bizId;
    }


    @Override
    public Flowable<Entity> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/pushPoint.do"), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> map);
    }


    public static class Entity {

        /**
         * A boolean defaults to false, so this reads false both when the server sends false and
         * when the field is absent.
         */
        public boolean body;

        public boolean isBody() {
            return body;
        }

        public void setBody(boolean body) {
            this.body = body;
        }
    }


}
