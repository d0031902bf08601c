/*
 * Loads one page of a practice ranking by GET, keyed by quesBankId and exercisesId, with
 * pageNumber choosing the page. The reply Entity holds the page's rows and the user's own row,
 * both as RankInfoBean, plus totalCount and needScore. Each row's quesBankRecordId is what
 * PracticeLikeApi and QuesBankRecordLikeList take.
 */
package com.pingan.base.module.http.api.practicepartner;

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
 * One page of the ranking of a question bank, with the user's own rank.
 */
public class PracticeRankApi extends ZNApi<GenericResp<PracticeRankApi.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    /**
     * This request has no objectsPerPage field, unlike the other paged requests here, so this
     * class never sets the page size.
     */
    @ApiParam
    private int pageNumber;
    @ApiParam
    private String quesBankId;
    @ApiParam
    private String exercisesId;

    public PracticeRankApi(int pageNumber, String quesBankId, String exercisesId) {
        this.pageNumber = pageNumber;
        this.quesBankId = quesBankId;
        this.exercisesId = exercisesId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getPracticeRankList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public int totalCount;
        /** Score still needed to enter the ranking, when the user is not in it. */
        public int needScore;
        public RankInfoBean myRank;
        public List<RankInfoBean> rankList;
    }
}
