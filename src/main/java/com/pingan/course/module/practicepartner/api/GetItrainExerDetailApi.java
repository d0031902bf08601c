/*
 * Requests the details of one training exercise by its id and maps the reply to Entity. Entity
 * holds the exercise's name, type, stage, status, cover, description and a QR code image URL. The
 * request values sit in @ApiParam fields, of which width, height and needQrcode are marked not
 * required. build() sends the query map from ZNApi's getRequestMap to the exercise detail
 * endpoint.
 */
package com.pingan.course.module.practicepartner.api;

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
 * description: 获取训练任务详情
 */
public class GetItrainExerDetailApi extends ZNApi<GenericResp<GetItrainExerDetailApi.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form);
    }

    @ApiParam
    private String exerciseId;
    /**
     * The one-argument constructor leaves width and height at 0 and needQrcode at false.
     */
    @ApiParam(required = false)
    private int width;
    @ApiParam(required = false)
    private int height;
    @ApiParam(required = false)
    private boolean needQrcode;

    public GetItrainExerDetailApi(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    /**
     * Sets the three optional values alongside the exercise id.
     */
    public GetItrainExerDetailApi(String exerciseId, int width, int height, boolean needQrcode) {
        this.exerciseId = exerciseId;
        this.width = width;
        this.height = height;
        this.needQrcode = needQrcode;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/exercise/getItrainExerDetail.do"),
                getRequestMap());
    }

    /**
     * Declares getters only, and no code here assigns the fields; status, stageType and itrainType
     * are raw int codes with no constants defined in this class.
     */
    public static class Entity {
        /**
         * 二极页面的描述信息
         */
        private String description;
        /**
         * 任务id
         */
        private String idMlnItrainExercises;
        /**
         * 阶段类型
         */
        private int stageType;
        /**
         * 训练状态
         */
        private int status;
        /**
         * 训练类型
         */
        private int itrainType;
        /**
         * 训练名称
         */
        private String exerciseName;
        /**
         * 封面图
         */
        private String coverPath;
        /**
         * 二维码图片url
         */
        private String qrcodeUrl;

        public String getCoverPath() {
            return coverPath;
        }

        public String getDescription() {
            return description;
        }

        public String getExerciseName() {
            return exerciseName;
        }

        public String getIdMlnItrainExercises() {
            return idMlnItrainExercises;
        }

        public int getItrainType() {
            return itrainType;
        }

        public String getQrcodeUrl() {
            return qrcodeUrl;
        }

        public int getStageType() {
            return stageType;
        }

        public int getStatus() {
            return status;
        }
    }
}
