package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 获取用户历史学习记录列表
 **/
public interface HistoryListApi {
    /**
     * @desc 分页获取用户当前学习历史列表
     * @params appId 协商的接入服务的AppId
     * @params timestamp 请求的时间戳
     * @params signature 请求参数加密摘要
     * @Heads
     * @params HeaderChannel 入参请求头，必填
     * @params HeaderUserId 入参请求头，用户ID，必填
     * @params method 入参请求头，接口名称，必填
     * @params token 入参请求头，登录返回的token，必填
     * @Body
     * @params bodyChannel 请求的渠道，必须与请求头一致
     * @params bodyUserId 用户Id
     * @params pageNum 当前页数
     * @params pageSize 每页的大小
     * @params name 【可选】名称
     * @params type【可选】分类，专项训练分类的id，不传查询所有，
     * 0=事故灾难，
     * 1=自然灾害，
     * 2=公共卫生，
     * 3=社会安全，
     * 4=突发事件预警
     * @params status【可选】查询演练状态，0=未开始，1=进行中，2=学习完成
     * @response 成员变量Object value
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("sceneDrill/studyList")
    Observable<BaseData<Object>> getHistoryList(@Header("appId") String appId,
                                               @Header("timestamp") String timestamp,
                                               @Header("signature") String signature,
                                               @Header("channel") int HeaderChannel,
                                               @Header("userId") String HeaderUserId,
                                               @Header("method") String method,
                                               @Header("token") String token,
                                               @Field("channel") int bodyChannel,
                                               @Field("userId") String bodyUserId,
                                               @Field("pageNum") int pageNum,
                                               @Field("pageSize") int pageSize,
                                               @Field("name") String name,
                                               @Field("type") String type,
                                               @Field("status") String status);
}
