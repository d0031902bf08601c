/*
 * Logs in with a face photo: the mobile number and the photo, already Base64 text from the caller,
 * go as a form-encoded POST. The reply is the LoginZhiNiao entity wrapped in GenericResp. The
 * request can succeed at the transport level while loginSuccess is false, so both levels need
 * checking.
 */
package com.pingan.base.module.http.api.learlogin;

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
 * 人脸登录
 */
public class LoginWithFace extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<LoginZhiNiao.Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    public String mobile;
    @ApiParam
    public String faceImgBase64;

    /**
     * The photo arrives as text, and nothing here encodes or checks it, so it is sent exactly as
     * given.
     */
    public LoginWithFace(String mobile, String faceImgBase64) {
        this.mobile = mobile;
        this.faceImgBase64 = faceImgBase64;
    }

    @Override
    public Flowable<GenericResp<LoginZhiNiao.Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/loginWithFace.do"), getRequestMap());
    }
}
