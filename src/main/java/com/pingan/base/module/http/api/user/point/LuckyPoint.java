/*
 * Asks the server for a single number, luckyPoint, for the session's user. The constructor copies
 * the user id from SessionManager into the one @ApiParam field. build() then issues a GET on URI
 * against the server host with getRequestMap() as the query.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.session.SessionManager;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class LuckyPoint extends ZNApi<GenericResp<LuckyPoint.Entity>> {

    private static final String URI = "/learn/app/clientapi/liveschool/point/lucky/point.do";

    @ApiParam
    public String userId;

    /**
     * The id is captured at construction. An instance reused after the session user changes still
     * carries the earlier id.
     */
    public LuckyPoint() {
        this.userId = SessionManager.getInstance().getUserInfo().umId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, URI), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    public static class Entity {
        public int luckyPoint;
    }

}
