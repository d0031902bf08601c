/*
 * Lists the vouchers the user can currently apply, as a GenericResp whose body is a list of
 * Entity. The request declares no parameters of its own and posts getRequestMap() as a form to the
 * payment service.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * SelCouponList
 */
public class SelCouponList extends ZNApi<GenericResp<List<SelCouponList.Entity>>> {

    /**
     * Each validity date arrives twice: once as a formatted display string in a ...Str field and
     * once in its plain form.
     */
    public static class Entity {
        public String voucherReceiveId;
        public String voucherId;
        /**
         * 优惠券名称
         */
        public String voucherName;
        /**
         * 优惠券面额
         */
        public int voucherAmt;
        /**
         * 优惠券生效起始时间格式化后字符串
         */
        public String expiredStartDateStr;
        public String expiredEndDateStr;
        /**
         * 优惠券生效起始时间
         */
        public String expiredStartDate;
        public String expiredEndDate;
        /**
         * 优惠券类型
         */
        public String voucherType;
        /**
         * 是否最新
         */
        public boolean isNew;
        public String voucherDiscount;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<List<Entity>>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<List<Entity>>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/hrmsv3_zn_payment/app/promotion/voucher/list/canbeused"),
                getRequestMap());
    }
}
