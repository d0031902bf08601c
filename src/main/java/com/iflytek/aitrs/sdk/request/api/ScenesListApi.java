package com.iflytek.aitrs.sdk.request.api;

import com.iflytek.aitrs.sdk.request.bean.BaseData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 获取专项训练列表接口
 **/
public interface ScenesListApi {

    /**
     * 注意！！！！
     * header里面携带了字段，body里面需要携带同样字段
     *
     * @param channel      登录用的渠道
     * @param userId       用户Id
     * @param pageNum      当前页
     * @param pageSize     分页的大小
     * @param scenesName   【可选】专项训练名字，模糊搜索
     * @param scenesType   【可选】分类，专项训练分类的id，不传查询所有，
     *                     0=事故灾难，
     *                     1=自然灾害，
     *                     2=公共卫生，
     *                     3=社会安全，
     *                     4=突发事件预警
     * @param scenesStatus 【可选】查询演练状态，0=未开始，1=进行中，2=结束
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "Accept:application/json"})
    @FormUrlEncoded
    @POST("sceneDrill/queryList")
    Observable<BaseData<Object>> getScenesList(@Header("appId") String appId,
                                              @Header("timestamp") String timestamp,
                                              @Header("signature") String signature,
                                              @Header("channel") int HeaderChannel,
                                              @Header("userId") String HeaderUserId,
                                              @Header("method") String method,
                                              @Header("token") String token,
                                              @Field("channel") int channel,
                                              @Field("userId") String userId,
                                              @Field("pageNum") int pageNum,
                                              @Field("pageSize") int pageSize,
                                              @Field("name") String scenesName,
                                              @Field("type") String scenesType,
                                              @Field("status") String scenesStatus);
}
