/*
 * Retrieves the user's points overview in one GET: balance, level, ranks, medal and certificate
 * counts, upgrade state and verification status. build() sends getRequestMap() as the query to the
 * dashboard path on the server host. Several numeric-looking values are Strings while ranks and
 * status codes are ints, so convert the text fields before comparing or summing them.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 积分仪表盘
 */
public class QueryPointDashboard extends ZNApi<GenericResp<QueryPointDashboard.Entity>> {

    @ApiParam
    public String needGzip = "true";

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api simpleApi = createApi(Api.class);

        return simpleApi.of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/point/queryPointDashboard.do"),
                getRequestMap());
    }

    public interface Api {

        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url,
                @QueryMap Map<String, String> params);
    }

    /**
     * Fields not present in the response keep Java defaults, null or 0. A missing upgradeStatus
     * therefore reads as 0, the first code listed for it.
     */
    public static class Entity {
        /**
         * A String, not an int, and toString prints it without quotes, unlike the other String
         * fields.
         */
        public String userPoint;

        // 0 普通用户  1 铜牌 2 银牌  3 极客 4 钻石
        public String userLevel;

        // 自己当前等级 - 距离下一等级还差积分
        public String nextLevelPoint;

        // 学习积分排名
        public int studyPointRank;

        // 总积分排名
        public int totalPointRank;

        // 勋章数
        public String medals;

        // 证书数
        public String certificates;

        // 升级积分 0 未升级  1 升级积分不足  2 升级完成 3 未完成任务 4 未通过人脸识别  5 不符合升级策略
        public int upgradeStatus;

        // 升级等级名称
        public String upgradeName;

        // 图标链接地址
        public String upgradeIco;

        // 升级描述
        public String upgradeDesc;

        // 升级礼包积分
        public String upgradeGiftPoint;

        /**
         * Uses the same codes 0 to 4 as userLevel plus 5, but it is an int while userLevel is a
         * String. Compare them differently: == here, equals on userLevel.
         */
        public int showPoint;   // 积分排名显示 0 普通用户 不显示  1 铜  2 银  3 极客 4 钻石 5 隐身账号

        // 已抓取积分
        public String obtainedPoint;

        // 核验状态
        public String checkStatus;

        /**
         * Lists every field except the two int ranks, studyPointRank and totalPointRank, so output
         * from it does not show rank.
         */
        @Override
        public String toString() {
            return "Entity{" +
                    "userPoint=" + userPoint +
                    ", userLevel='" + userLevel + '\'' +
                    ", nextLevelPoint='" + nextLevelPoint + '\'' +
                    ", medals='" + medals + '\'' +
                    ", certificates='" + certificates + '\'' +
                    ", upgradeStatus=" + upgradeStatus +
                    ", upgradeName='" + upgradeName + '\'' +
                    ", upgradeIco='" + upgradeIco + '\'' +
                    ", upgradeDesc='" + upgradeDesc + '\'' +
                    ", upgradeGiftPoint='" + upgradeGiftPoint + '\'' +
                    ", showPoint=" + showPoint +
                    ", obtainedPoint='" + obtainedPoint + '\'' +
                    ", checkStatus='" + checkStatus + '\'' +
                    '}';
        }
    }

}
