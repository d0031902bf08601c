/*
 * Asks the server to text a verification code to a mobile number, along with the picture captcha
 * the user typed. The four constructor arguments become @ApiParam fields and are posted
 * form-encoded, and bizType and sendType pass through as given. The reply's returnCode then tells
 * a sent code apart from the refusals that the Entity predicates name.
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
 * 发送短信验证码（带图形验证码）
 */
public class SendVerCodeCaptcha extends ZNApi<SendVerCodeCaptcha.Entity> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    public String mobile;
    @ApiParam
    public String bizType;
    @ApiParam
    public String sendType;
    @ApiParam
    public String captcha;

    public SendVerCodeCaptcha(String mobile, String bizType, String sendType, String captcha) {
        this.mobile = mobile;
        this.bizType = bizType;
        this.sendType = sendType;
        this.captcha = captcha;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/sendVerCodeCaptcha.do"), getRequestMap());
    }

    /**
     * returnCode tells why a send was refused: the account is already registered, it is not
     * registered, or codes were asked for too often.
     */
    public static class Entity extends ZNResp {
        public static final String CODE_REGISTERED = "1001";
        public static final String CODE_NOT_REGISTERED = "1002";
        public static final String CODE_TOO_FREQUENT = "1003";

        public String returnCode;

        /**
         * Both levels must agree: the base isSuccess, and a returnCode that is absent or "0". A
         * successful response with returnCode "1003" gives false here and true from isFrequency.
         * With returnCode null it gives true.
         */
        public boolean isSendSuccess() {
            return isSuccess() && (returnCode == null || "0".equals(returnCode));
        }

        /**
         * Each predicate compares one constant with returnCode, and the constant is the receiver,
         * so a null code makes all three false instead of throwing.
         */
        public boolean isPhoneRegistered() {
            return CODE_REGISTERED.equals(returnCode);
        }

        public boolean isPhoneNotRegister() {
            return CODE_NOT_REGISTERED.equals(returnCode);
        }

        public boolean isFrequency() {
            return CODE_TOO_FREQUENT.equals(returnCode);
        }
    }
}
