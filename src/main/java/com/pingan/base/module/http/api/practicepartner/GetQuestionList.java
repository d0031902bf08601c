/*
 * Fetches one page of questions of a question bank with a GET whose query string comes from the
 * four @ApiParam fields. The Entity, wrapped in GenericResp, holds the page together with the
 * bank's question count. It also holds flags that say whether to hide answers, check the
 * voiceprint and allow editing a recognised answer. The two int flags become booleans by
 * comparison with 1.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * One page of the questions of a question bank, with the bank's practice settings.
 */
public class GetQuestionList extends ZNApi<GenericResp<GetQuestionList.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    /**
     * The page number and page size are sent as given; this request sets no bounds on either.
     */
    @ApiParam
    private int pageNumber;
    @ApiParam
    private int pageSize;
    @ApiParam
    private String quesBankId;
    /**
     * Sent as a number; each Question in the reply carries its own voiceType as well.
     */
    @ApiParam
    private int voiceType;

    public GetQuestionList(int pageNumber, int pageSize, String quesBankId, int voiceType) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.quesBankId = quesBankId;
        this.voiceType = voiceType;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getQuestionList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        /**
         * Starts as an empty list rather than null, unlike the lists of the other replies in this
         * package.
         */
        public List<Question> list = new ArrayList<>();
        /**
         * A separate server value that is not derived from list, so it can exceed the size of one
         * page.
         */
        public int questionSize;
        public boolean needHideAnswer;
        /** 1 when answers are checked against the user's voiceprint. */
        public int needVerifyVp;
        /** 1 when a recognised answer may be edited before it is submitted. */
        public int answerEdit;

        public boolean needVerifyVP() {
            // Only exactly 1 counts: 0, 2 or any other value gives false.
            return needVerifyVp == 1;
        }

        public boolean answerEditable() {
            return answerEdit == 1;
        }

        /**
         * Serializable, so a question can be written whole with Java serialization; every field is
         * a String or an int.
         */
        public static class Question implements Serializable {
            public String questionId;
            public String questionName;
            public String questionAnswer;
            public String answerAnalyse;
            /** Keywords of the answer, separated as KeywordUtils expects. */
            public String answerKeywords;
            public int questionType;
            public String npcName;
            public String photo;
            public String imagePath;
            public String voiceUrl;
            public int voiceType;

            /** Question type 1 is a question answered to an interlocutor. */
            public boolean isQuestionType() {
                // Any other questionType, such as 0 or 2, gives false.
                return questionType == 1;
            }

            public String getKeywords() {
                return answerKeywords;
            }
        }
    }
}
