/*
 * Opens a study record over GET and returns its studyRecordId, which the answer uploads and record
 * queries in this package take. Two constructors separate the robot path, which sets stageType,
 * from the dialogue path, which sets isPractice. Both paths set exercisesId and quesBankId.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Opens a study record for one practice of a question bank; the record id ties the answers to it.
 */
public class SaveStudyRecord extends ZNApi<GenericResp<SaveStudyRecord.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    @ApiParam
    private String exercisesId;
    @ApiParam
    private String quesBankId;
    /** Stage of a robot practice; sent only by the robot path. */
    @ApiParam(required = false)
    private Integer stageType;
    /** Practice (true) or exam (false); sent only by the dialogue path. */
    @ApiParam(required = false)
    private Boolean isPractice;

    /**
     * Sets stageType only and leaves isPractice null; the int is boxed into the Integer field, and
     * Java picks this overload for an int argument such as RobotCardInfo.Entity.getStageType().
     */
    public SaveStudyRecord(String exercisesId, String quesBankId, int stageType) {
        this.exercisesId = exercisesId;
        this.quesBankId = quesBankId;
        this.stageType = stageType;
    }

    /**
     * Sets isPractice only and leaves stageType null; a boolean third argument selects this
     * overload, so that argument's type alone decides the path.
     */
    public SaveStudyRecord(String exercisesId, String quesBankId, boolean isPractice) {
        this.exercisesId = exercisesId;
        this.quesBankId = quesBankId;
        this.isPractice = isPractice;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/saveStudyRecord.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public String studyRecordId;
    }
}
