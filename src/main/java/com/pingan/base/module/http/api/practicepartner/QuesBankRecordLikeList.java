/*
 * Pages through the users who liked one practice record, sending quesBankRecordId, pageNumber and
 * objectsPerPage as GET query parameters. The reply's likeUserList holds LikeUserListVO rows with
 * nickname, avatar and gender. QuesBankRecordDetail.Entity.likeUserImgList carries only images, so
 * names come from this list.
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
 * One page of the users who liked a practice record.
 */
public class QuesBankRecordLikeList extends ZNApi<GenericResp<QuesBankRecordLikeList.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    /**
     * The same key as RankInfoBean.quesBankRecordId and the id that PracticeLikeApi sends.
     */
    @ApiParam
    private String quesBankRecordId;
    @ApiParam
    private int pageNumber;
    @ApiParam
    private int objectsPerPage;

    public QuesBankRecordLikeList(String quesBankRecordId, int pageNumber, int objectsPerPage) {
        this.quesBankRecordId = quesBankRecordId;
        this.pageNumber = pageNumber;
        this.objectsPerPage = objectsPerPage;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getQuesBankRecordLikeList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public List<LikeUserListVO> likeUserList;
    }

    public static class LikeUserListVO {
        public String userNickName;
        public String headImgUrl;
        /** 1 male, 2 female. */
        public int gender;

        /**
         * Only gender 2 is female; any other value, including the 0 of an absent field, returns
         * false, matching QuesBankRecordDetail.Entity.isFemale().
         */
        public boolean isFemale() {
            return gender == 2;
        }
    }
}
