/*
 * Enrols a face for face login: password, mobile number, SMS code and a Base64 face photo are
 * posted together, form-encoded. The reply carries two verdicts, the inherited response status and
 * body.isSuccess. isSuccessful reads only the second.
 */
package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 上传人脸照片（开通人脸登录）
 */
public class UploadFaceImg extends ZNApi<UploadFaceImg.Entity> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    public String password;
    @ApiParam
    public String mobile;
    @ApiParam
    public String verifyCode;
    @ApiParam
    public String faceImgBase64;

    public UploadFaceImg(String password, String mobile, String verifyCode, String faceImgBase64) {
        this.password = password;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.faceImgBase64 = faceImgBase64;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/uploadFaceImg.do"), getRequestMap());
    }

    /**
     * The request can succeed while the face is refused: the body's isSuccess tells.
     */
    public static class Entity extends ZNResp {
        /**
         * Private and read only through isSuccessful, and null when the reply has no body.
         */
        private Body body;

        /**
         * A missing body gives false, so an empty reply counts as a refusal; the inherited
         * isSuccess is not consulted here.
         */
        public boolean isSuccessful() {
            return body != null && body.isSuccess;
        }

        public static class Body {
            public boolean isSuccess;
        }
    }
}
