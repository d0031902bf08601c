/*
 * Adds a course to the user's study list. It sends the course id in a gzip-accepting GET and
 * exposes the result as a Flowable of GenericResp whose body carries a success flag.
 */
package com.pingan.base.module.http.api.course;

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
 * 课程添加到我的学习列表
 */
public class AddCourseToStudyList extends ZNApi<GenericResp<AddCourseToStudyList.Entity>> {

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @ApiParam
    public String courseId;

    /**
     * courseId is stored exactly as given, and a null id is not rejected here.
     */
    public AddCourseToStudyList(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The request has the same shape as the favourite call; only the endpoint path differs.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/addCourseToStudyList.do"), getRequestMap());
    }

    public static class Entity {
        private boolean isSuccess;

        /**
         * Returns false unless the response body set isSuccess.
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
