/*
 * Records that the learner has studied a drawing node by posting the node id and question-bank
 * record id, and gets back a question record id. build() follows the same steps as RobotNextApi
 * but sends the parameters as a form-encoded body rather than in the query string.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class SaveDrawNodeStudyRecordApi extends ZNApi<GenericResp<SaveDrawNodeStudyRecordApi.Entity>> {

    @ApiParam
    private String dialogueNodeId;//本次答题的题目Id
    @ApiParam
    private String idItrainQuesbankRecord;

    /**
     * Both ids are stored as given; nothing here checks them for null or empty values.
     */
    public SaveDrawNodeStudyRecordApi(String dialogueNodeId, String idItrainQuesbankRecord) {

        this.dialogueNodeId = dialogueNodeId;
        this.idItrainQuesbankRecord = idItrainQuesbankRecord;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        final String API_URL = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/saveDrawNodeStudyRecord.do");
        // With @FormUrlEncoded and @FieldMap, the request map becomes the form body, and Retrofit
        // throws if it holds a null key or value.
        return createApi(SaveDrawNodeStudyRecordApi.Api.class).of(API_URL, getRequestMap());
    }

    /**
     * Response payload with only a record id to read. The id has no setter, so nothing in this
     * code assigns it.
     */
    public static class Entity {

        private String idMlnItrainQuestionRecord;

        public String getIdMlnItrainQuestionRecord() {
            return idMlnItrainQuestionRecord;
        }
    }


    public interface Api {
        @FormUrlEncoded
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }
}
