/*
 * Fetches the name and download address of the emotion plugin file with a GET request. The request
 * is built from the server host, the endpoint path and ZNApi's request map. The reply data is read
 * into Entity, which extends ZNResp and adds fileName and fileUrl.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * description: 获取情绪插件文件地址
 */
public class GetEmotionPluginFileApi extends ZNApi<GenericResp<GetEmotionPluginFileApi.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/getEmotionPluginFile.do"),
                getRequestMap());
    }

    /**
     * Holds the file name and its download address on top of what ZNResp carries; both stay null
     * until set.
     */
    public class Entity extends ZNResp {
        /**
         * 文件名
         */
        private String fileName;
        /**
         * 文件下载地址
         */
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
