/*
 * Requests the medal the user earned most recently. build() joins the fixed path to the server
 * host through getUrl and creates the nested Retrofit interface with createApi. It then issues a
 * GET whose query string comes from getRequestMap(). The returned Flowable emits a GenericResp
 * wrapping one Entity.
 */
package com.pingan.base.module.http.api.user.medal;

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
 * 获取用户最新获得的勋章
 */
public class GetUserNewMedal extends ZNApi<GenericResp<GetUserNewMedal.Entity>>{

    @ApiParam
    public String needGzip = "true";

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api simpleApi = createApi(Api.class);
        return simpleApi.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/medal/getUserNewMedal.do"),
                getRequestMap());
    }

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>>
        of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        // 勋章name
        public String medalName;
        // 获取描述
        public String explain;
        // url 图片地址
        public String icoUrl;

        public int count;

        @Override
        public String toString() {
            return "Entity{" +
                    "medalName='" + medalName + '\'' +
                    ", explain='" + explain + '\'' +
                    ", icoUrl='" + icoUrl + '\'' +
                    ", count=" + count +
                    '}';
        }
    }

}
