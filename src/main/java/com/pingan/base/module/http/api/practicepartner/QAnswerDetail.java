/*
 * Fetches the full detail of one collected question by its questionId via GET. The reply Entity
 * carries the question text, the reference answer with its analysis and keywords, and display
 * images. It also holds a list of MasterAnswers describing the recorded answers of top learners.
 * SignQuestionList.Entity.Question.questionId is one source of the id.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * A collected question with its answer, analysis and the recorded answers of top learners.
 */
public class QAnswerDetail extends ZNApi<GenericResp<QAnswerDetail.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    @ApiParam
    private String questionId;

    public QAnswerDetail(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getQuestionAnswerDetail.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public String questionName;
        public String questionAnswer;
        public String answerAnalyse;
        public String answerKeywords;
        public boolean needHideAnswer;
        public String imagePath;
        public String photo;
        public String npcName;
        /**
         * Starts as an empty list, so an Entity whose list is left unset by parsing can be
         * iterated without a null check.
         */
        public List<MasterAnswers> masterAnswerRecordList = new ArrayList<>();
    }

    /**
     * audioTime here is in seconds, while QuesBankRecordDetail.QuesVoiceVO.audioTime is in
     * milliseconds: a 3-second clip is 3 here and 3000 there.
     */
    public static class MasterAnswers {
        public String masterName;
        public String masterImage;
        /** Address of the recorded answer. */
        public String masterSound;
        /** Length of the recording, in seconds. */
        public int audioTime;
    }
}
