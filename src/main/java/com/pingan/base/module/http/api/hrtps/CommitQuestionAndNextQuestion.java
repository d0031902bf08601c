/*
 * Submits the answer to one question and receives the next question in the same response. The
 * constructor takes ids, counters and the answer content, and turns the int arguments into decimal
 * strings. build() POSTs the inherited request map as query parameters to insertAndGetNextTopic.
 * The reply's Entity carries a NextQuestionEntity in data rather than the plain Integer that the
 * sibling commit calls return.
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

public class CommitQuestionAndNextQuestion extends ZNApi<GenericResp<CommitQuestionAndNextQuestion.Entity>> {

    @ApiParam
    public String positionId;

    @ApiParam
    public String answerId;

    @ApiParam
    public String userNo;

    @ApiParam
    public String queId;

    //答案
    @ApiParam
    public String content;

    @ApiParam
    public String count;

    @ApiParam
    public String queIndex;

    @ApiParam
    public String examId;

    @ApiParam
    public String resultId;

    @ApiParam
    public String type;

    @ApiParam
    public String acceptId;

    @ApiParam
    public String fileIds;

    @ApiParam
    public String orgCode;

    @ApiParam
    public String userName;

    @ApiParam
    public String startTime;


    /**
     * Fifteen positional parameters, many of them Strings, must be passed in exactly this order.
     * Int values such as queIndex 3 are stored as "3", while the String ones, including startTime
     * and content, go through untouched, so a null stays null.
     */
    public CommitQuestionAndNextQuestion(String positionId, int answerId, String userNo, int queId, String content, int count, int queIndex, String examId, String resultId, int type, String acceptId, String fileIds, String orgCode, String userName, String startTime) {
        this.positionId = positionId;
        this.answerId = String.valueOf(answerId);
        this.userNo = userNo;
        this.queId = String.valueOf(queId);
        this.content = content;
        this.count = String.valueOf(count);
        this.queIndex = String.valueOf(queIndex);
        this.examId = examId;
        this.resultId = resultId;
        this.type = String.valueOf(type);
        this.acceptId = acceptId;
        this.fileIds = fileIds;
        this.orgCode = orgCode;
        this.userName = userName;
        this.startTime = startTime;
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/insertAndGetNextTopic"), getRequestMap());
    }

    /**
     * data holds the follow-up question as a NextQuestionEntity and stays null until set.
     */
    public static class Entity {

        private NextQuestionEntity data;
        private String msg;
        private boolean type;

        public NextQuestionEntity getData() {
            return data;
        }

        public void setData(NextQuestionEntity data) {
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
