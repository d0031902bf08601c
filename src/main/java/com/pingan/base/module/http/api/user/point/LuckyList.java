/*
 * Loads one page of reward records for the session's user on a given reward date. The constructor
 * sets all four @ApiParam values: the session user id, the date string, the page number and a page
 * size of 15. build() then sends getRequestMap() as the query of a GET on URI against the server
 * host. The response Entity carries paging bounds plus ScoreItem rows, which a list can tag with
 * setType to tell ordinary rows from an expand-all row.
 */
package com.pingan.base.module.http.api.user.point;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.session.SessionManager;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class LuckyList extends ZNApi<GenericResp<LuckyList.Entity>> {

    private static final String URI = "/learn/app/clientapi/liveschool/point/lucky/list.do";

    /**
     * Sent as numPerPage on every request, so each page asks for 15 rows. It is kept as a String
     * because query values are strings.
     */
    private static final String PAGE_NUM = "15";

    @ApiParam
    public String userId;

    @ApiParam
    public String rewardDateStr;

    @ApiParam
    public String curPage;

    @ApiParam
    public String numPerPage;

    /**
     * rewardDateStr and curPage are stored as given, with no parsing or range check. The user id
     * is read from SessionManager once here, so an instance built before a session change keeps
     * the earlier id.
     */
    public LuckyList(String rewardDateStr, String curPage) {
        this.rewardDateStr = rewardDateStr;
        this.userId = SessionManager.getInstance().getUserInfo().umId;
        this.curPage = curPage;
        this.numPerPage = PAGE_NUM;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, URI), getRequestMap());
    }

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    public static class Entity {
        public int startRowNum;
        public int objectsPerPage;
        public int endRowNum;
        public int fullListSize;
        public int pageNumber;
        public List<ScoreItem> list;
    }

    public static class ScoreItem {

        public static final int TYPE_DEF = 0;///普通条目
        public static final int TYPE_ALL = 1;//条目全部类型 -- 用于识别条目展开状态

        public String   userId;
        public String   userName;
        public String   orgName;
        public String   rewardDate;//获奖日
        public String   rewardName; //奖品
        public int rewardNum; //奖品数量
        public String   pointCount; //积分

        /**
         * Starts at TYPE_DEF and changes only through setType.
         */
        private int mType = TYPE_DEF;//条目类型 时间轴/积分条目

        /**
         * Starts from rewardName and appends the count plus the character 次 only when rewardNum is
         * positive. For example, "X" with 3 gives "X3次", and "X" with 0 gives "X". rewardName must
         * be non-null, because the StringBuilder(String) constructor throws NullPointerException
         * on null.
         */
        public String getRewardFrom() {
            StringBuilder builder = new StringBuilder(rewardName);
            if (rewardNum > 0) {
                builder.append(rewardNum);
                builder.append("次");
            }
            return builder.toString();
        }

        public int getType() {
            return mType;
        }

        /**
         * Accepts any int; only TYPE_DEF and TYPE_ALL are defined here.
         */
        public void setType(int type) {
            this.mType = type;
        }
    }

}
