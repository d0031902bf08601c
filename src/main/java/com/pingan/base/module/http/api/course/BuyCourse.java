/*
 * Places a course purchase. The constructor records the store course, both prices and the chosen
 * voucher ids. build posts them as a form to the buy endpoint. The plain Entity reply reports
 * success through its code field.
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
 * 购买课程
 */
public class BuyCourse extends ZNApi<BuyCourse.Entity> {

    public static class Entity {
        public String code;
        public String message;

        public String getMsg() {
            return message;
        }

        /**
         * Success means code is exactly the string "0", so a null code or any other value gives
         * false; for example, "0" gives true and "00" gives false.
         */
        public boolean isSuccess() {
            return "0".equals(code);
        }
    }

    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    private String storeCourseId;
    @ApiParam
    private String storeCourseName;
    @ApiParam
    private int courseSalePrice;
    @ApiParam
    private int payPrice;
    @ApiParam
    private String voucherReceiveIds;

    /**
     * The constructor takes payPrice before courseSalePrice, which is the reverse of the field
     * order, so callers must pass the pay price third.
     */
    public BuyCourse(String storeCourseId, String storeCourseName, int payPrice, int courseSalePrice,
                     String voucherReceiveIds) {
        this.storeCourseId = storeCourseId;
        this.storeCourseName = storeCourseName;
        this.payPrice = payPrice;
        this.courseSalePrice = courseSalePrice;
        this.voucherReceiveIds = voucherReceiveIds;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/learn/app/clientapi/course/pay/buyCourse.do"), getRequestMap());
    }
}
