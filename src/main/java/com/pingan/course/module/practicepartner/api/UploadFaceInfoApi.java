/*
 * Uploads one face image, given as a Base64 string and linked to a reference id and a source id.
 * The constructor wraps the three values in a RequestEntity, and build() posts it as the request
 * body to the face-info endpoint with the base request map as query parameters. The response
 * Entity declares no fields, so a caller can use only the GenericResp wrapper's own data.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 上传人脸信息接口
 */
public class UploadFaceInfoApi extends ZNApi<GenericResp<UploadFaceInfoApi.Entity>> {

    /**
     * Public and non-final, so a caller can replace the request object between construction and
     * build().
     */
    public RequestEntity faceReq;

    public UploadFaceInfoApi(String refeneceId, String sourceId, String imgBase64) {
        faceReq = new RequestEntity(refeneceId, sourceId, imgBase64);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        final String API_URL = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/aiFaceInfo/uploadFaceInfo.do");
        // faceReq is read when build() runs, so the body reflects its value at that moment.
        return createApi(UploadFaceInfoApi.Api.class).of(API_URL, getRequestMap(), faceReq);
    }

    // 响应bean
    public static class Entity {
    }

    // 参数bean
    public static class RequestEntity {

        private String refeneceId;
        private String sourceId;
        private String imgBase64;

        /**
         * Fixed system tag sent with every upload; no constructor or setter changes it.
         */
        private String systemType = "itrain_web";

        public RequestEntity(String refeneceId, String sourceId, String imgBase64) {
            this.refeneceId = refeneceId;
            this.sourceId = sourceId;
            this.imgBase64 = imgBase64;

        }

    }

    public interface Api {
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params, @Body RequestEntity faceReq);
    }
}
