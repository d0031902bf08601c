/*
 * Posts six identifiers (examId, queId, resultId, voiceIndex, voiceScrapIndex and fileId) to the
 * insertAnswerFile endpoint as query parameters. It returns an Entity with an Integer data, a msg
 * and a type flag. The constructor stores its arguments unchanged, and build() combines the full
 * URL with the inherited request map.
 */
package com.pingan.base.module.http.api.hrtps;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class CommitFileId extends ZNApi<GenericResp<CommitFileId.Entity>> {

    @ApiParam
    public String examId;

    @ApiParam
    public String queId;

    @ApiParam
    public String resultId;

    @ApiParam
    public String voiceIndex;

    @ApiParam
    public String voiceScrapIndex;

    @ApiParam
    public String fileId;


    /**
     * All six values arrive as Strings and are stored unchanged, so callers must convert any
     * indexes themselves. Because every argument has the same type, swapping two of them still
     * compiles and silently sends wrong values.
     */
    public CommitFileId(String examId, String queId, String resultId, String voiceIndex, String voiceScrapIndex, String fileId) {
        this.examId = examId;
        this.queId = queId;
        this.resultId = resultId;
        this.voiceIndex = voiceIndex;
        this.voiceScrapIndex = voiceScrapIndex;
        this.fileId = fileId;
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/insertAnswerFile"), getRequestMap());
    }

    /**
     * data is a boxed Integer, so it stays null until set, while the primitive type flag defaults
     * to false.
     */
    public static class Entity {

        private Integer data;
        private String msg;
        private boolean type;

        public Integer getData() {
            return data;
        }

        public void setData(Integer data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
