/*
 * Submits an answer together with a lastTime value to the setAnswerEnd endpoint and returns an
 * Entity with data, msg and type. It carries the same fields as CommitQuestionAndNextQuestion plus
 * lastTime, but its reply holds only an Integer in data instead of a next question. The
 * constructor converts every numeric argument to decimal text, and build() sends the inherited
 * request map as query parameters of a POST.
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

public class ForceCommitQuestion extends ZNApi<GenericResp<ForceCommitQuestion.Entity>> {

    @ApiParam
    public String positionId;

    @ApiParam
    public String examId;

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

    /**
     * Text form of a long, so 125000L becomes "125000".
     */
    @ApiParam
    public String lastTime;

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
     * The parameter order differs from CommitQuestionAndNextQuestion: lastTime sits in the eighth
     * slot, where examId sits there, and examId comes second to last. Copying a call between the
     * two classes without reordering therefore sends wrong values, and with several String slots
     * it may still compile.
     */
    public ForceCommitQuestion(String positionId, int answerId, String userNo, int queId, String content, int count, int queIndex, long lastTime, String resultId, int type, String acceptId, String fileIds, String orgCode, String userName, String examId, String startTime) {
        this.positionId = positionId;
        this.examId = examId;
        this.answerId = String.valueOf(answerId);
        this.userNo = userNo;
        this.queId = String.valueOf(queId);
        this.content = content;
        this.count = String.valueOf(count);
        this.queIndex = String.valueOf(queIndex);
        this.lastTime = String.valueOf(lastTime);
        this.resultId = resultId;
        this.type = String.valueOf(type);
        this.acceptId = acceptId;
        this.fileIds = fileIds;
        this.orgCode = orgCode;
        this.userName = userName;
        this.startTime = startTime;
    }

    /**
     * This has the same query-map POST shape as the other commit calls, so the answer content is
     * sent in the URL.
     */
    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class)
                .of(getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/setAnswerEnd"), getRequestMap());
    }

    /**
     * data is a boxed Integer that stays null until set, while the primitive type defaults to
     * false.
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
