/*
 * Posts the face image, name, national ID and ID image path as a gzip-accepting form to the server
 * host's manual verification endpoint and returns the answer as a Flowable. The four public
 * @ApiParam fields are what getRequestMap turns into form fields, each under its field name; none
 * asks for a digest or encryption.
 */
package com.pingan.course.module.ai.face.api;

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

/**
 * 申请人工实名审核（人脸照片与身份证信息）
 */
public class ApplyArtificialVerifyApi extends ZNApi<GenericResp<ApplyArtificialVerifyApi.Entity>> {

    public interface Api {
        @FormUrlEncoded
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> map);
    }

    /**
     * required defaults to true, so each field is sent even when empty.
     */
    @ApiParam
    public String faceImgBase64;
    @ApiParam
    public String name;
    @ApiParam
    public String nationalId;
    @ApiParam
    public String identifyImgPath;

    public ApplyArtificialVerifyApi(String faceImgBase64, String name, String nationalId, String identifyImgPath) {
        this.faceImgBase64 = faceImgBase64;
        this.name = name;
        this.nationalId = nationalId;
        this.identifyImgPath = identifyImgPath;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The endpoint goes in per call through @Url, so the Api interface carries no fixed path.
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/applyArtificialVerify.do"),
                getRequestMap());
    }

    /**
     * Empty, so only the frame's code and message carry the outcome.
     */
    public static class Entity {
    }
}
