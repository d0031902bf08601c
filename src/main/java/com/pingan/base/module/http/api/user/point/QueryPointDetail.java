/*
 * Fetches one page of point history between two times for a point type. The constructor stores the
 * caller's startTime, endTime, pointType and pageNo, while pageSize stays at "15" and needGzip at
 * "true". build() then issues a GET with getRequestMap() as the query. The response pairs audit
 * totals with a list of PointItemDetail rows.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 查看积分明细
 */
public class QueryPointDetail extends ZNApi<GenericResp<QueryPointDetail.Entity>> {

    @ApiParam
    public String startTime;

    @ApiParam
    public String endTime;

    @ApiParam
    public String pageNo;

    /**
     * Stays "15" unless a caller assigns this public field before build(); the constructor does
     * not touch it.
     */
    @ApiParam
    public String pageSize = "15";

    @ApiParam
    public String needGzip = "true";

    @ApiParam
    public String pointType;

    /**
     * Arguments are stored as given with no format or range checks. The parameter order
     * (startTime, endTime, pointType, pageNo) differs from the field order, so match arguments by
     * position carefully.
     */
    public QueryPointDetail(String startTime, String endTime, String pointType, String pageNo) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.pageNo = pageNo;
        this.pointType = pointType;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api simpleApi = createApi(Api.class);

        return simpleApi.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/queryPointDetail.do"),
                getRequestMap());
    }

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url,
                @QueryMap Map<String, String> params);
    }

    public static class Entity {

        // 累计审核的积分
        public String checkPoint;

        // 待审核积分,审核核减
        public String checkPointDiff;

        // 是否认证 A1:都不匹配A2:简单对照A3:复杂对照 B1未上传
        public String checkStatus;

        // 已抓取（获取）积分
        public String fetchPoint;

        /**
         * Holds the rows of the requested page only. It stays null when the response lacks the
         * field, since nothing here initialises it.
         */
        public List<PointItemDetail> list;


    }

    /**
     * All three fields are Strings, so point must be parsed before summing.
     */
    public static class PointItemDetail {

        // 行为
        public String behavior;

        // 得分
        public String point;

        // 获取时间
        public String receiveTime;
    }
}
