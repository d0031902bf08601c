package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 用于获取登录用的Token
 **/
public interface GetTokenApi {
    /**
     * @desc 根据请求登录参数的摘要信息获取登录用的Token
     * @params appId 协商的接入服务的AppId
     * @params timestamp 请求的时间戳
     * @params signature 请求参数加密摘要
     * @body loginCode：登录码
     *       pass：登录密码
     *       channel：客户端的渠道
     * @response 成员变量String value
     */
    @POST("rest/authenticateGetToken")
    Observable<BaseData<String>> getToken(@Header("appId") String appId,
                                         @Header("timestamp") String timestamp,
                                         @Header("signature") String signature,
                                         @Body RequestBody requestBody);

}
