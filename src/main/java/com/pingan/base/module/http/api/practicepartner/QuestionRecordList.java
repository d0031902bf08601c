/*
 * Pages through the answered questions of one study record by GET, sending pageNumber,
 * objectsPerPage and studyRecordId as the query. Rows come back as QuesRecordItemEntity in
 * Entity.list. The studyRecordId is the one SaveStudyRecord returns or a MyPracticeRecordList
 * record carries.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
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
 * One page of the answered questions of a practice record.
 */
public class QuestionRecordList extends ZNApi<GenericResp<QuestionRecordList.Entity>> {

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
    @ApiParam
    private String studyRecordId;

    /**
     * The two int arguments can be swapped without a compile error, so pageNumber must come first
     * and objectsPerPage second.
     */
    public QuestionRecordList(int pageNumber, int objectsPerPage, String studyRecordId) {
        this.pageNumber = pageNumber;
        this.objectsPerPage = objectsPerPage;
        this.studyRecordId = studyRecordId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getQuestionRecordList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        /**
         * No initializer here, unlike QAnswerDetail's list, so a reply without the field leaves
         * list null and callers must check before iterating.
         */
        public List<QuesRecordItemEntity> list;
    }
}
