/*
 * Declares Retrofit calls for voiceprint work: fetching training text, sending a session heartbeat
 * and uploading a voice recording. Each method returns a cold RxJava Observable, so the POST is
 * sent only when the caller subscribes. The first two carry the same seven signed headers as the
 * other session APIs; the upload carries only the channel and userId headers.
 */
package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VoiceAuthApi {

    /**
     * @desc 获取声纹训练文本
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
    @POST("voice/getTrainText")
    Observable<BaseData<Object>> getVoiceAuthTxt(
            @Header("appId") String appId,
            @Header("timestamp") String timestamp,
            @Header("signature") String signature,
            @Header("channel") int HeaderChannel,
            @Header("userId") String HeaderUserId,
            @Header("method") String method,
            @Header("token") String token
    );
    /**
     * Posts to the same heart path as KeepAliveApi.keepAlive with identical headers, so either
     * interface can hold the session; it sends no form fields.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @POST("heart")
    Observable<BaseData<String>> keepAlive(
            @Header("appId") String appId,
            @Header("timestamp") String timestamp,
            @Header("signature") String signature,
            @Header("channel") int HeaderChannel,
            @Header("userId") String HeaderUserId,
            @Header("method") String method,
            @Header("token") String token
    );
    /**
     * The fixed boundary here overrides the body's own media type, so the multipart parts in file
     * must be delimited with that same boundary; the raw BaseData leaves value untyped.
     */
    @Headers({"Content-Type:multipart/form-data; boundary=xxxxxxx", "Accept:application/json"})
    @POST("voice/uploadVoice")
    Observable<BaseData> registVoiceAuth(
            @Header("channel") int HeaderChannel,
            @Header("userId") String HeaderUserId,
            @Body RequestBody file
    );
}
