/*
 * Sends a multipart POST carrying the guided grid-drawing answer as form fields plus an optional
 * file, and maps the reply to an Entity holding a success flag and score strings. The constructor
 * takes the answer text. setPath must be called before build() if a file is to be attached,
 * because build() reads path at that moment. build() derives a client with connect, read and write
 * timeouts of 30 seconds each from the shared OkHttp client. It then hands the Retrofit proxy the
 * URL, the request-body map and the file part.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * description: 提交带引导的画格子接口
 */
public class DrawGuidenceSubmitApi extends ZNApi<GenericResp<DrawGuidenceSubmitApi.Entity>> {
    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @Multipart
        @POST
        Flowable<GenericResp<DrawGuidenceSubmitApi.Entity>> of(
                @Url String url, @PartMap Map<String, RequestBody> form,
                @Part MultipartBody.Part drawJsonFile);
    }

    @ApiParam
    private String answer;
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    public DrawGuidenceSubmitApi(String answer) {
        this.answer = answer;
    }

    /**
     * Wraps the file at fileUri as a form-data part typed text/plain whatever its content; for
     * example, partName "drawJsonFile" with fileUri "/cache/draw/a.json" gives a part named
     * drawJsonFile with filename a.json. The file is read when the request body is written, so a
     * missing file fails then, not here.
     */
    private MultipartBody.Part prepareFilePart(String partName, String fileUri) {
        File file = new File(fileUri);
        RequestBody requestFile = RequestBody.create(MediaType.parse("text/plain"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // 设置超时时间（连接超时、读超时、写超时）
        OkHttpClient client =
                HttpCore.getInstance().getOkHttpClient().newBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();

        return createApiCustomClient(Api.class, client).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/submitDrawGuidance.do"),
                getRequestBodyMap(),
                path == null ? null : prepareFilePart("drawJsonFile", path));
    }

    /**
     * isSuccess is an int flag, and the three node scores are kept as strings exactly as received.
     */
    public static class Entity {
        /**
         * 是否成功
         */
        private int isSuccess;
        /**
         * 节点画格字的得分
         */
        private String nodeScoreDrawStr;
        /**
         * 节点领读的得分
         */
        private String nodeScoreExplainStr;
        /**
         * 节点总分
         */
        private String nodeScoreTotalStr;

        public int getIsSuccess() {
            return isSuccess;
        }

        public String getNodeScoreDrawStr() {
            return nodeScoreDrawStr;
        }

        public String getNodeScoreExplainStr() {
            return nodeScoreExplainStr;
        }

        public String getNodeScoreTotalStr() {
            return nodeScoreTotalStr;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setNodeScoreDrawStr(String nodeScoreDrawStr) {
            this.nodeScoreDrawStr = nodeScoreDrawStr;
        }

        public void setNodeScoreExplainStr(String nodeScoreExplainStr) {
            this.nodeScoreExplainStr = nodeScoreExplainStr;
        }

        public void setNodeScoreTotalStr(String nodeScoreTotalStr) {
            this.nodeScoreTotalStr = nodeScoreTotalStr;
        }
    }
}
