/*
 * Calls the beginExam endpoint with a business unit id, position, the candidate's number, name,
 * phone and mail, and an acceptId. It returns an Entity whose data is a CurrentQuestionEntity
 * holding the current question item, the remaining time and the ids. The examId, answerId and
 * count fields in that data match parameters that the commit calls take. The constructor stores
 * its arguments as given, and build() sends the inherited request map.
 */
package com.pingan.base.module.http.api.hrtps;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class RequestCurrentQuestion extends ZNApi<GenericResp<RequestCurrentQuestion.Entity>> {

    //业务单元id
    @ApiParam
    public String buId;

    @ApiParam
    public String positionId;

    @ApiParam
    public String userNo;

    @ApiParam
    public String userName;

    @ApiParam
    public String userPhone;

    @ApiParam
    public String userMail;

    @ApiParam
    public String acceptId;


    /**
     * All seven values are Strings stored as given, so the argument order must match the parameter
     * list exactly. A swapped name and phone still compiles.
     */
    public RequestCurrentQuestion(String buId, String positionId, String userNo, String userName, String userPhone, String userMail, String acceptId) {
        this.buId = buId;
        this.positionId = positionId;
        this.userNo = userNo;
        this.userName = userName;
        this.userPhone = userPhone;
        this.userMail = userMail;
        this.acceptId = acceptId;
    }

    public interface Api {
        /**
         * Unlike the commit calls, this uses GET, so the query map, including the phone and mail
         * values, is placed in the URL.
         */
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/beginExam"), getRequestMap());
    }

    public static class Entity {

        private CurrentQuestionEntity data;
        private String msg;
        private boolean type;

        public CurrentQuestionEntity getData() {
            return data;
        }

        public void setData(CurrentQuestionEntity data) {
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
