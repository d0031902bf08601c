/*
 * Asks, by quesBankId and exercisesId over GET, which speakers can voice a question bank and
 * whether its questions are ready as speech. The reply Entity gives voiceConvertStatus and a list
 * of SpeakerBean entries. Each entry has a display name, an image and an int voiceType code.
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
 * The speakers a question bank's questions can be read out by.
 */
public class QuestionVoiceInfoApi extends ZNApi<GenericResp<QuestionVoiceInfoApi.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    @ApiParam
    private String quesBankId;
    @ApiParam
    private String exercisesId;

    public QuestionVoiceInfoApi(String quesBankId, String exercisesId) {
        this.quesBankId = quesBankId;
        this.exercisesId = exercisesId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getQuestionVoiceInfo.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        /** 1 when the questions have been converted to speech. */
        public int voiceConvertStatus;
        /**
         * speakerList has no initializer, so it is null when absent. Any voiceConvertStatus other
         * than 1, including the default 0, does not mark the questions as converted.
         */
        public List<SpeakerBean> speakerList;
    }

    public static class SpeakerBean {
        public String name;
        public String imgUrl;
        public int voiceType;
    }
}
