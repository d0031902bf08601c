package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;

import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 注销token和session
 **/
public interface LogoutApi {
    /**
     * @desc 注销token和session
     * @params appId 协商的接入服务的AppId
     * @params timestamp 请求的时间戳
     * @params signature 请求参数加密摘要
     * @Heads
     * @params HeaderChannel 入参请求头，必填
     * @params HeaderUserId 入参请求头，用户ID
     * @params method 入参请求头，接口名称
     * @params token 入参请求头，登录返回的token
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @POST("logout")
    Observable<BaseData<String>> loginOut(
            @Header("appId") String appId,
            @Header("timestamp") String timestamp,
            @Header("signature") String signature,
            @Header("channel") int HeaderChannel,
            @Header("userId") String HeaderUserId,
            @Header("method") String method,
            @Header("token") String token
    );
}
