/*
 * Asks the payment service what a course will cost after the selected vouchers are applied. The
 * course price and voucher ids go out as a form POST, and body.realPayAmt holds the amount to pay.
 * Success is judged from code alone.
 */
package com.pingan.base.module.http.api.course;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * GetCouponInfo
 */
public class GetCouponInfo extends ZNApi<GetCouponInfo.Entity> {

    public static class Entity {
        public String code;
        public String message;
        public Body body;

        public String getMsg() {
            return message;
        }

        /**
         * "0" means success; any other code, or no code, counts as failure whatever body contains.
         */
        public boolean isSuccess() {
            return "0".equals(code);
        }


        public static class Body {
            /**
             * 优惠券使用结束后的真实支付
             */
            public int realPayAmt;
        }
    }

    public interface Api {
        /**
         * This request has no gzip header, and unlike the learn endpoints its path has no .do
         * suffix.
         */
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @ApiParam
    private int coursePrice;
    @ApiParam
    private String voucherReceiveIds;

    public GetCouponInfo(int coursePrice, String voucherReceiveIds) {
        this.coursePrice = coursePrice;
        this.voucherReceiveIds = voucherReceiveIds;
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST,
                "/hrmsv3_zn_payment/app/promotion/voucher/trade/course/info"), getRequestMap());
    }
}
