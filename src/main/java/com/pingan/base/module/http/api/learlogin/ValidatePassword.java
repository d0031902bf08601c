/*
 * Checks the user's login password with the server by posting the single @ApiParam field,
 * form-encoded. The reply's body.isSuccess, read through isSuccessful, tells whether the password
 * matched, apart from whether the request itself succeeded.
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
 * 校验登录密码
 */
public class ValidatePassword extends ZNApi<ValidatePassword.Entity> {

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    public String password;

    public ValidatePassword(String password) {
        this.password = password;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/user/validatePassword.do"), getRequestMap());
    }

    /**
     * The request can succeed while the password is wrong: the body's isSuccess tells.
     */
    public static class Entity extends ZNResp {
        /**
         * Null when the reply has no body, and read only through isSuccessful.
         */
        private Body body;

        /**
         * A missing body gives false, the same as a wrong password; the inherited isSuccess is a
         * separate verdict and is not consulted here.
         */
        public boolean isSuccessful() {
            return body != null && body.isSuccess;
        }

        public static class Body {
            public boolean isSuccess;
        }
    }
}
