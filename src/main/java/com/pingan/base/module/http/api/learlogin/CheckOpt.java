/*
 * Sends a mobile number and the SMS code typed for it to the server to be checked. The constructor
 * fills the two @ApiParam fields. build posts them, form-encoded, through the map from
 * getRequestMap. The reply is a bare ZNResp whose own status carries the verdict.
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
 * 校验手机验证码
 */
public class CheckOpt extends ZNApi<CheckOpt.Entity> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    public String mobile;
    @ApiParam
    public String verifyCode;

    public CheckOpt(String mobile, String verifyCode) {
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }

    @Override
    public Flowable<Entity> build() {
        // getUrl joins the path to the server host, and because the method takes it as @Url,
        // Retrofit uses that full address for the call.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/checkOpt.do"), getRequestMap());
    }

    public static class Entity extends ZNResp {
    }
}
