/*
 * Submits feedback of a given type on one courseware item of a course. The ids go out as query
 * parameters in a GET, and the reply's code decides success.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * CourseFeedback
 */
public class CourseFeedback extends ZNApi<CourseFeedback.Entity> {

    public static class Entity {
        public String code;
        public String message;

        public String getMsg() {
            return message;
        }

        /**
         * Returns true only when code equals "0"; a missing code gives false.
         */
        public boolean isSuccess() {
            return "0".equals(code);
        }
    }

    public interface Api {
        /**
         * Unlike most requests here, this one declares no Accept-Encoding:gzip header.
         */
        @GET
        Flowable<Entity> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @ApiParam
    public String courseId;
    @ApiParam
    public String courseWareId;
    @ApiParam
    public String feedBackType;

    /**
     * All three values are strings stored unchanged, and feedBackType is not checked against any
     * set of values.
     */
    public CourseFeedback(String courseId, String courseWareId, String feedBackType) {
        this.courseId = courseId;
        this.courseWareId = courseWareId;
        this.feedBackType = feedBackType;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/feedBack/addFeedBack.do"), getRequestMap());
    }
}
