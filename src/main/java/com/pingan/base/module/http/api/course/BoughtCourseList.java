/*
 * Fetches one page of the courses the user has paid for, posting the paging and date values as a
 * form body. The response maps straight to Entity rather than GenericResp. Entity therefore holds
 * the status code, message, paging numbers and a Body with the course rows itself.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 已购课程接口
 */
public class BoughtCourseList extends ZNApi<BoughtCourseList.Entity> {

    public static class Entity {

        public String code;
        public String message;
        public int pageNo;
        public int pageSize;
        public int total;
        /**
         * The course rows are in body.data. total appears both here and at the top level, and each
         * is filled from its own JSON field.
         */
        public Body body;

        public static class Body {
            public int total;
            public Data[] data;
        }

        public static class Data {
            public String courseTitle;
            public String storeCourseId;
            public String courseCoverImage;
            public int payStatus;
            public int payPrice;
        }
    }


    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @FormUrlEncoded
        @POST
        Flowable<BoughtCourseList.Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    private int numPerPage;
    @ApiParam
    private int curPage;
    @ApiParam
    private String queryDate;

    /**
     * The arguments come in this order: page size, then page number, then the query date.
     */
    public BoughtCourseList(int numPerPage, int curPage, String queryDate) {
        this.numPerPage = numPerPage;
        this.curPage = curPage;
        this.queryDate = queryDate;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/pay/myBoughtCourseList.do"), getRequestMap());
    }
}
