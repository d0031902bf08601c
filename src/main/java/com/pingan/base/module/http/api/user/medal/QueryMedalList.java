/*
 * Fetches the medal list as an Entity holding Medal records. As in the other calls of this
 * package, build() joins the fixed path to the server host with getUrl and passes it, with
 * getRequestMap(), to a Retrofit GET. Nothing is sent until the returned Flowable is subscribed.
 */
package com.pingan.base.module.http.api.user.medal;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 获取勋章列表
 */
public class QueryMedalList extends ZNApi<GenericResp<QueryMedalList.Entity>> {

    @ApiParam
    public String needGzip = "true";

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api simpleApi = createApi(Api.class);
        return simpleApi.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/medal/queryMedalList.do"),
                getRequestMap());
    }

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>>
        of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {

        /**
         * Nothing here initialises this list, so it stays null if the response lacks the field;
         * check it before iterating.
         */
        public List<Medal> medalList;
    }

    public static class Medal {

        public String medalId;
        public int isTob;
        public int count;
        public int state;
        public String medalName;
        public String explain;
        public String icoUrl;

        /**
         * Only state has an accessor; every other Medal field is read directly.
         */
        public int getState() {
            return state;
        }
    }

}
