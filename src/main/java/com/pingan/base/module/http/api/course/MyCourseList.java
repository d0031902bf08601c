/*
 * Loads one page of the user's courses, filtered to required or elective courses and sorted by
 * latest or hottest. The constructor takes the paging, sort and filter values as strings, and
 * build sends them together with lv in a gzip-accepting GET. The GenericResp body lists the
 * courses in courseArr along with the paging totals, and each Course reports completion through
 * isCompleted().
 */
package com.pingan.base.module.http.api.course;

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
 * 我的课程
 */
public class MyCourseList extends ZNApi<GenericResp<MyCourseList.Entity>> {

    public static class Entity {

        /**
         * Counts and page totals arrive as strings, so callers must parse them before doing
         * arithmetic.
         */
        public String totalNum;
        // 课程总页数
        public String totalPage;
        // 课程数量
        public String courseNum;
        public String rv;
        // 课程列表
        public Course[] courseArr;

        /**
         * Course is a non-static inner class, so each instance is tied to an enclosing Entity.
         */
        public class Course {

            // 已完成
            public static final String COMPLETED = "1";
            // 课程名称
            public String courseName;
            // 课程封面图
            public String courseImg;
            // 课程ID
            public String courseId;
            public String hornName;
            // 学习截止日期
            public String deadline;
            // 失效时间
            public String expirationDate;
            // 是否已完成
            public String isCompleted;
            // 课程标签
            public String courseLab;
            // 点赞数
            public String totalLike;
            // 评论数
            public String totalComments;
            // 综合评分
            public String rating;

            /**
             * Returns true only when isCompleted is "1"; null, "0" or any other value counts as
             * not completed.
             */
            public boolean isCompleted() {
                return COMPLETED.equals(isCompleted);
            }
        }
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * SORT_LATEST and SORT_HOT are values for sortType, and ELECTIVE_COURSE and REQUIRED_COURSE
     * are values for required.
     */
    public static final String SORT_LATEST = "1";
    public static final String SORT_HOT = "2";
    public static final String ELECTIVE_COURSE = "0";
    public static final String REQUIRED_COURSE = "1";
    /**
     * Starts as an empty string rather than null.
     */
    @ApiParam
    public String lv = "";
    @ApiParam
    public String curPage;
    @ApiParam
    public String numPerPage;
    @ApiParam
    public String sortType;
    @ApiParam
    public String required;

    /**
     * Here the page number comes before the page size, the reverse of BoughtCourseList.
     */
    public MyCourseList(String curPage, String numPerPage, String sortType, String required) {
        this.curPage = curPage;
        this.numPerPage = numPerPage;
        this.sortType = sortType;
        this.required = required;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/myCoursesList.do"), getRequestMap());
    }
}
