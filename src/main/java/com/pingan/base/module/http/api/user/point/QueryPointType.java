/*
 * Fetches the point categories used as filter options, each with a code, a display name and a sort
 * position. build() issues a GET with getRequestMap() as the query to the point-type path on the
 * server host. FilterType is Serializable, so it can pass through Java serialization. It is also
 * Comparable, so a list of them sorts by orderNo.
 */
package com.pingan.base.module.http.api.user.point;

import androidx.annotation.NonNull;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 积分筛选项类型
 */
public class QueryPointType extends ZNApi<GenericResp<QueryPointType.Entity>> {

    @ApiParam
    public String needGzip = "true";

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api simpleApi = createApi(Api.class);

        return simpleApi.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/queryPointType.do"),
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

        /**
         * Declared as ArrayList rather than List. Nothing here sorts it, so callers that want
         * orderNo order must sort it themselves.
         */
        public ArrayList<FilterType> list;

    }

    /**
     * Serializable adds no behaviour here. Comparable supplies the ordering that Collections.sort
     * or a sorted collection uses.
     */
    public static class FilterType implements Serializable, Comparable<FilterType> {

        // 积分类型:作业积分(HOMEWORK),听课积分(LISTENING),浏览积分(LOOK),升级弹窗(LEVEL),
        // 签到积分(SIGN);抽奖积分(DRAW);积分商城兑换积分(MALL);竞赛积分(COMPETITION);调查问卷(SURVEY);错题积分(ERRORBOOK)
        // 点赞积分（LIKE）;成绩积分（ACHIEVEMENT）;打卡积分（BUSINESSCARD）；
        // 考试(EXAMATTEND);分享文章（SHAREARTICLE）;分享测验(SHARETEST)
        public String pointType;

        // 积分描述
        public String pointName;

        // 排列序号
        public int orderNo;


        /**
         * Orders ascending by subtracting orderNo. For example, 2 against 5 gives -3, so the first
         * sorts earlier. Equal numbers give 0, so tied items keep their relative order under a
         * stable sort such as Collections.sort.
         */
        @Override
        public int compareTo(@NonNull FilterType o) {
            return this.orderNo - o.orderNo;
        }


    }


}
