package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 首页搜索相关接口
 **/
public interface SearchApi {
    /**
     * 获取首页搜索历史
     *
     * @param HeaderChannel 入参请求头，必填
     * @param HeaderUserId  入参请求头，用户ID，必填
     * @param method        入参请求头，接口名称，必填
     * @param token         入参请求头，登录返回的token，必填
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("search/history")
    Observable<BaseData<Object>> getHistory(@Header("appId") String appId,
                                           @Header("timestamp") String timestamp,
                                           @Header("signature") String signature,
                                           @Header("channel") int HeaderChannel,
                                           @Header("userId") String HeaderUserId,
                                           @Header("method") String method,
                                           @Header("token") String token,
                                           @Field("channel") int bodyChannel,
                                           @Field("userId") String bodyUserId);

    /**
     * 删除首页搜索历史
     *
     * @param HeaderChannel 入参请求头，必填
     * @param HeaderUserId  入参请求头，用户ID，必填
     * @param method        入参请求头，接口名称，必填
     * @param token         入参请求头，登录返回的token，必填
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("search/deleteHistory")
    Observable<BaseData<Object>> deleteHistory(@Header("appId") String appId,
                                      @Header("timestamp") String timestamp,
                                      @Header("signature") String signature,
                                      @Header("channel") int HeaderChannel,
                                      @Header("userId") String HeaderUserId,
                                      @Header("method") String method,
                                      @Header("token") String token,
                                      @Field("channel") int bodyChannel,
                                      @Field("userId") String bodyUserId);

    /**
     * 显示搜索提示词
     *
     * @param HeaderChannel 入参请求头，必填
     * @param HeaderUserId  入参请求头，用户ID，必填
     * @param method        入参请求头，接口名称，必填
     * @param token         入参请求头，登录返回的token，必填
     * @param type          类型：1=专项训练模块，2=首页搜索模块，3=专项查询专项
     * @Body
     * @params name 查询的专项（等同于搜索的名字）
     * @response 成员变量Object value
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("search/searchName")
    Observable<BaseData<Object>> getTips(@Header("appId") String appId,
                                        @Header("timestamp") String timestamp,
                                        @Header("signature") String signature,
                                        @Header("channel") int HeaderChannel,
                                        @Header("userId") String HeaderUserId,
                                        @Header("method") String method,
                                        @Header("token") String token,
                                        @Field("channel") int bodyChannel,
                                        @Field("userId") String bodyUserId,
                                        @Field("type") int type,
                                        @Field("name") String name);

    /**
     * 显示搜索的专项
     *
     * @param HeaderChannel 入参请求头，必填
     * @param HeaderUserId  入参请求头，用户ID，必填
     * @param method        入参请求头，接口名称，必填
     * @param token         入参请求头，登录返回的token，必填
     * @Body
     * @params pageNum 当前页
     * @params pageSize 分页的大小
     * @params name 【可选】专项训练名字，模糊搜索
     * @params type【可选】分类，专项训练分类的id，不传查询所有，
     * 0=事故灾难，
     * 1=自然灾害，
     * 2=公共卫生，
     * 3=社会安全，
     * 4=突发事件预警
     * @params status 【可选】查询演练状态，0=未开始，1=进行中，2=结束
     * @response 成员变量Object value
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("sceneDrill/queryList")
    Observable<BaseData<Object>> getScenesData(@Header("appId") String appId,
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


    /**
     * 存储搜索的内容
     *
     * @param HeaderChannel 入参请求头，必填
     * @param HeaderUserId  入参请求头，用户ID，必填
     * @param method        入参请求头，接口名称，必填
     * @param token         入参请求头，登录返回的token，必填
     * @param content       搜索的内容
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("search/addSearchContent")
    Observable<BaseData<Object>> addContent(@Header("appId") String appId,
                                   @Header("timestamp") String timestamp,
                                   @Header("signature") String signature,
                                   @Header("channel") int HeaderChannel,
                                   @Header("userId") String HeaderUserId,
                                   @Header("method") String method,
                                   @Header("token") String token,
                                   @Field("channel") int bodyChannel,
                                   @Field("userId") String bodyUserId,
                                   @Field("content") String content);


}
