/*
 * Fetches one page of the user's practice records with a GET whose query is built from the two
 * paging fields. The constructor fixes pageNumber and objectsPerPage before build() runs. build()
 * joins the server host with the endpoint path and passes getRequestMap() as the query map. The
 * returned Flowable sends nothing until it is subscribed. Each reply row is an Entity.Record, and
 * its studyRecordId and quesBankId are the keys that the detail and list requests in this package
 * take.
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
 * One page of the user's practice records.
 */
public class MyPracticeRecordList extends ZNApi<GenericResp<MyPracticeRecordList.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    @ApiParam
    private int pageNumber;
    @ApiParam
    private int objectsPerPage;

    public MyPracticeRecordList(int pageNumber, int objectsPerPage) {
        this.pageNumber = pageNumber;
        this.objectsPerPage = objectsPerPage;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getMyPracticeRecordList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public List<Record> list;

        public static class Record {
            /**
             * type is compared against these two codes only, so a value that is neither, such as 0
             * when the reply lacks the field, makes both isMissionType() and isPracticeType()
             * return false.
             */
            public static final int TYPE_MISSION = 1;
            public static final int TYPE_PRACTICE = 2;

            public String exercisesId;
            public String quesBankId;
            public String quesBankName;
            public String studyRecordId;
            /** 1 question practice, 2 robot practice. */
            public int itrainType;
            public int type;
            public int timeLimited;
            /**
             * A double, unlike the int score of RankInfoBean, so a fractional total is kept here.
             */
            public double scoreTotal;
            public boolean isPass;
            /** Completion time, as a timestamp in seconds. */
            public String completedDate;

            public boolean isMissionType() {
                return type == TYPE_MISSION;
            }

            public boolean isPracticeType() {
                return type == TYPE_PRACTICE;
            }

            public boolean isPass() {
                return isPass;
            }
        }
    }
}
