/*
 * Saves one set of micro-expression emotion scores for a question-bank record. The constructor
 * copies each score from an IExpressionScore into a RequestBean right away, and build() posts that
 * bean as the request body with the base request map in the query string. Because the values are
 * copied, later changes to the score object do not reach this request.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.component.data.MicroExpress.IExpressionScore;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 保存用户情绪表情记录/saveMicroEmotionRecord
 */

public class SaveMicroEmotionRecordApi extends ZNApi<ZNResp> {


    /**
     * Created together with the API object. RequestBean is a non-static inner class with a private
     * constructor, so only this class can make one.
     */
    private RequestBean record = new RequestBean();

    /**
     * Reads every getter immediately, so a null score throws NullPointerException here, before any
     * request exists.
     */
    public SaveMicroEmotionRecordApi(IExpressionScore score) {
        record.idMlnItrainQuesbankRecord = score.getIdMlnItrainQuesbankRecord();
        record.confidenceScore = score.getConfidenceScore();
        record.insipidScore = score.getInsipidScore();
        record.angryScore = score.getAngryScore();
        record.affinityScore = score.getAffinityScore();
        record.dignifiedScore = score.getDignifiedScore();
        record.tensionScore = score.getTensionScore();
        record.indifferenceScore = score.getIndifferenceScore();
        record.serviceScore = score.getServiceScore();
        record.qualityScore = score.getQualityScore();
        record.infectionScore = score.getInfectionScore();
    }

    @Override
    public Flowable<ZNResp> build() {
        final String API_URL = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/saveMicroEmotionRecord.do");
        // record goes to the @Body parameter, so its eleven fields form the request body, encoded
        // by whichever converter the Retrofit instance uses.
        return createApi(Api.class).of(API_URL, getRequestMap(), record);
    }

    public interface Api {
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<ZNResp> of(@Url String url, @QueryMap Map<String, String> params, @Body RequestBean requestBean);
    }

    /**
     * Public fields with no accessors; each int score stays 0 until the constructor sets it.
     */
    public class RequestBean {
        public String idMlnItrainQuesbankRecord;
        public int confidenceScore;
        public int insipidScore;
        public int angryScore;
        public int affinityScore;
        public int dignifiedScore;
        public int tensionScore;
        public int indifferenceScore;
        public int serviceScore;
        public int qualityScore;
        public int infectionScore;

        private RequestBean() {
        }
    }
}
