/*
 * Uploads a photo of an identity card as Base64 text and reads back the recognition result. The
 * constructor fills the image, the device model from Build.MODEL and the fixed type "JPG". build
 * posts getRequestMap() as a form body to the uploadIdentifyImage.do path on the server host
 * through the Retrofit Api interface, and the reply is parsed into Entity.
 */
package com.pingan.course.module.ai.mobile.api;

import android.os.Build;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.jar.utils.NumberUtils;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 上传身份证照片
 */

public class UploadIdentifyImageApi extends ZNApi<GenericResp<UploadIdentifyImageApi.Entity>> {

    @ApiParam
    public String identifyImgBase64;
    @ApiParam
    public String phoneModel;//手机设备型号
    @ApiParam
    public String imgType;

    public UploadIdentifyImageApi(String identifyImgBase64){
        this.identifyImgBase64 = identifyImgBase64;
        this.phoneModel = Build.MODEL;
        this.imgType = "JPG";
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST,"/learn/app/clientapi/user/verify/uploadIdentifyImage.do"),
                getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @Headers({"Accept-Encoding:gzip"})
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> map);
    }

    public static class Entity{

        private String code;
        private String message;
        private String name;
        private String nationalId;
        private String identifyImgPath;

        public String getCode() {
            return code;
        }

        /**
         * Returns identifyImgPath even though the getter name differs from the field name.
         */
        public String getIdentifyImage(){
            return identifyImgPath;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public String getNationalId() {
            return nationalId;
        }

        /**
         * True only when code parses to 2300000; this check treats every other code as not
         * verified.
         */
        public boolean isVerifySuccess(){
            return NumberUtils.safeParseInt(code) == 2300000;
        }
    }
}
