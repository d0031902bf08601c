/*
 * Fetches one practice record by its studyRecordId through GET and maps the reply into Entity. The
 * Entity describes the practising user and that user's rank, score, time taken, likes and plays.
 * It holds one QuesVoiceVO per answered question, and each of those may list DrawStepRecordResp
 * pairs of an audio path and a drawing JSON file. A QuesVoiceVO's quesRecordId is what
 * PlayQuesRecordVoice takes, and liked and likeCount pair with PracticeLikeApi.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * A user's practice record of a question bank: the user's rank and score, and the recorded
 * answer of each question.
 */
public class QuesBankRecordDetail extends ZNApi<GenericResp<QuesBankRecordDetail.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    @ApiParam
    private String studyRecordId;

    public QuesBankRecordDetail(String studyRecordId) {
        this.studyRecordId = studyRecordId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesBankRecordDetail.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public String quesBankId;
        public String quesBankName;
        public String userNickName;
        public String userHeadImg;
        /** 1 male, 2 female. */
        public int gender;
        /**
         * enterRankTime is a String, so any parsing is left to the caller.
         */
        public String enterRankTime;
        public int rank;
        public double score;
        /** Time taken, in seconds. */
        public long takeTime;
        public int playVoiceCount;
        public int likeCount;
        public boolean liked;
        public List<String> likeUserImgList;
        public List<QuesVoiceVO> quesVoiceList;

        /**
         * Only gender 2 counts as female; 1, the 0 of a missing field, or any other code returns
         * false. This is the same test as QuesBankRecordLikeList.LikeUserListVO.isFemale().
         */
        public boolean isFemale() {
            return gender == 2;
        }
    }

    public static class QuesVoiceVO {
        public String quesRecordId;
        public String questionName;
        public int dialogueType;
        public String answerVoiceUrl;
        /** Length of the answer, in milliseconds. */
        public long audioTime;
        public int playCount;
        public List<DrawStepRecordResp> drawStepList;

        /** Playback state kept on the item while the list shows it. */
        public boolean isPlaying;
        /**
         * currentPlayIndex and the three lists sit beside isPlaying as per-item playback state.
         * Nothing in this class fills or resets them, so the code driving playback owns them.
         */
        public int currentPlayIndex;
        public List<String> audioDataList;
        public List<String> jsonFileList;
        public List<String> jsonDataList;
    }

    public static class DrawStepRecordResp {
        public String answerAudioFilePath;
        public String drawJsonFile;
    }
}
