/*
 * Reports that a courseware item has been studied by sending its id in a gzip-accepting GET. The
 * reply is a plain ZNResp with no typed body.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 上传课程学习标识
 */
public class UploadLearnFlag extends ZNApi<ZNResp> {

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<ZNResp> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @ApiParam
    public String courseWareId;

    public UploadLearnFlag(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    @Override
    public Flowable<ZNResp> build() {
        // Only the outcome of the call matters here, since ZNResp carries no Entity.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/uploadLearnFlag.do"), getRequestMap());
    }
}
