/*
 * Requests a list of point reward records for the session's user. The constructor reads the user
 * id from SessionManager into a private @ApiParam field. build() sends getRequestMap() as the
 * query of a GET on URI against the server host. Unlike LuckyList, no page number or page size is
 * set on this request.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.session.SessionManager;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ViewList extends ZNApi<GenericResp<ViewList.Entity>> {

    private static final String URI = "/learn/app/clientapi/live/point/view/list.do";

    @ApiParam
    private String userId;


    /**
     * The user id is fixed at construction. Create a new instance after the session user changes.
     */
    public ViewList() {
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

    /**
     * Has no objectsPerPage field, unlike LuckyList.Entity, so the response's page size is not
     * read.
     */
    public static class Entity {
        public int startRowNum;
        public int endRowNum;
        public int fullListSize;
        public int pageNumber;
        public List<ScoreItem> list;
    }

    /**
     * Distinct from LuckyList.ScoreItem despite the shared name: it has no getRewardFrom or type
     * tag, and pointCount here is an int rather than a String.
     */
    public static class ScoreItem {

        public int pointCount;
        public String rewardDate;
        public String rewardName; //奖品
        public int rewardNum; //奖品数量
    }

}
