/*
 * Loads the user's collected questions by GET for the index window from startIndex to endIndex.
 * Each Entity.Question carries the exercise, question-bank and question ids and names, plus
 * historyHighScore. Its questionId is what QAnswerDetail takes.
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
 * The questions the user has collected, by index range.
 */
public class SignQuestionList extends ZNApi<GenericResp<SignQuestionList.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    /**
     * The window uses indexes rather than the pageNumber and objectsPerPage of the other lists
     * here, so the caller computes both ends for each load.
     */
    @ApiParam
    private int startIndex;
    @ApiParam
    private int endIndex;

    public SignQuestionList(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getSignQuestionList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public List<Question> data;

        public static class Question {
            /**
             * These are named exerciseId and questionBankId, while the other requests take
             * exercisesId and quesBankId, so values are moved across by hand.
             */
            public String exerciseId;
            public String exerciseName;
            public String questionBankId;
            public String questionBankName;
            public String questionId;
            public String questionName;
            /**
             * A String, unlike the numeric scores elsewhere, so it must be parsed before any
             * comparison.
             */
            public String historyHighScore;
        }
    }
}
