/*
 * Describes a GET request for the grid-drawing guidance image and its description, and the Entity
 * that receives the reply. build() joins the server host with the endpoint path, adds the query
 * map from ZNApi's getRequestMap, and returns the Flowable produced by the Retrofit proxy; the
 * class declares no request fields of its own.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * description: 获取画格子引导图和描述的接口
 */
public class DrawGuidenceGetApi extends ZNApi<GenericResp<DrawGuidenceGetApi.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<DrawGuidenceGetApi.Entity>> of(
                @Url String url, @QueryMap Map<String, String> form);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/getDrawGuidance.do"),
                getRequestMap());
    }

    /**
     * Plain holder for the reply body: imgUrl points at the guidance image and description is the
     * text shown with it.
     */
    public static class Entity {
        /**
         * 引导图url
         */
        private String imgUrl;
        /**
         * 引导图描述
         */
        private String description;

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
