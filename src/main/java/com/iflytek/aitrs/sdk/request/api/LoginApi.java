/*
 * Declares one Retrofit call for a password login, whose answer arrives as an RxJava Observable
 * that emits the server's wrapped user data.
 */
package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.UserBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Account login of the SDK's own login page.
 **/
public interface LoginApi {

    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("login")
    Observable<BaseData<UserBean>> login(@Field("loginCode") String loginCode,
                                         @Field("pass") String pass,
                                         @Field("channel") int channel);
}
