/*
 * Posts the same four fields as ApplyArtificialVerifyApi to the ID comparison endpoint and returns
 * the answer as a Flowable; the result code inside body, not the frame's code, tells how face and
 * ID compared.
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
 * 人脸照片与身份证信息比对
 */
public class IdComparisonApi extends ZNApi<GenericResp<IdComparisonApi.Entity>> {

    public interface Api {
        @FormUrlEncoded
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> map);
    }

    @ApiParam
    public String faceImgBase64;
    @ApiParam
    public String name;
    @ApiParam
    public String nationalId;
    @ApiParam
    public String identifyImgPath;

    /**
     * The arguments come in a different order from ApplyArtificialVerifyApi's constructor,
     * national ID first and face image third, so a call moved between the two must be reordered.
     */
    public IdComparisonApi(String nationalId, String name, String faceImgBase64, String identifyImgPath) {
        this.faceImgBase64 = faceImgBase64;
        this.name = name;
        this.nationalId = nationalId;
        this.identifyImgPath = identifyImgPath;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // As in ApplyArtificialVerifyApi, the URL is passed per call through @Url and the form
        // fields come from the @ApiParam fields.
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/idComparison.do"),
                getRequestMap());
    }

    /**
     * code 23000: the face matches; 23401: the ID details are wrong; 23405: the ID photo could
     * not be read.
     */
    public static class Entity {
        /**
         * Filled by deserialisation only; 0 when the body has no code, which matches none of the
         * listed results.
         */
        private int code;

        public int getCode() {
            return code;
        }
    }
}
