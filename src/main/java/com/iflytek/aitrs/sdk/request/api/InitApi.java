package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;
import com.iflytek.aitrs.sdk.request.bean.InitBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Opens the SDK session for the host app's user.
 **/
public interface InitApi {

    /**
     * @param channel  the host app's channel
     * @param userName the host app's user
     * @param token    the host app's token for that user
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("init")
    Observable<BaseData<InitBean>> init(@Field("channel") int channel,
                                        @Field("userName") String userName,
                                        @Field("token") String token);
}
