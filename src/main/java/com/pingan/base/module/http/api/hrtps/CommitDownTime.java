/*
 * Sends a time value for a user and result to the syncTime endpoint and returns an Entity holding
 * data, msg and type. The constructor turns the long time into text, and build() POSTs the
 * inherited request map as URL query parameters.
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

public class CommitDownTime extends ZNApi<GenericResp<CommitDownTime.Entity>> {

    @ApiParam
    public String userNo;

    @ApiParam
    public String time;

    @ApiParam
    public String resultId;

    /**
     * time is stored as its decimal text, so 90000L becomes "90000". The two String ids are kept
     * as given, including null.
     */
    public CommitDownTime(String userNo, long time, String resultId) {
        this.userNo = userNo;
        this.time = String.valueOf(time);
        this.resultId = resultId;
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/syncTime"), getRequestMap());
    }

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
