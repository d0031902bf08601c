/*
 * Fetches the cards of one practice mission with a GET whose query holds the mission id and,
 * optionally, where the mission was opened from. The Entity adds the mission name, the voiceprint
 * and ranking flags, and the card list. Each CardBean carries its lock, pass, score and verify
 * state plus a list of RankInfoBean entries. The int flags become booleans by comparison with 1.
 * Card type and verify status are compared with the named constants.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.module.http.api.practicepartner.RankInfoBean;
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
 * The cards (question banks) of one practice mission.
 */
public class MissionCardList extends ZNApi<GenericResp<MissionCardList.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    @ApiParam
    private String exercisesId;
    /** Where the mission was opened from, such as "appMessage"; sent only when given. */
    @ApiParam(required = false)
    private String from;

    /**
     * Leaves from null, so this request carries only the mission id.
     */
    public MissionCardList(String exercisesId) {
        this.exercisesId = exercisesId;
    }

    public MissionCardList(String exercisesId, String from) {
        this.exercisesId = exercisesId;
        this.from = from;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getMissionCardList.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        public String exerciseName;
        /** 1 when answers are checked against the user's voiceprint. */
        public int needVerifyVp;
        /** 1 when the mission shows rankings. */
        public int rankingListOpen;
        /**
         * Not initialised, so it stays null when the reply has no list.
         */
        public List<CardBean> list;

        public boolean needVerifyVP() {
            return needVerifyVp == 1;
        }

        public boolean isRankingListOpen() {
            return rankingListOpen == 1;
        }

        public static class CardBean {
            /**
             * type takes TYPE_MISSION or TYPE_PRACTICE; any other value, such as 0, makes both
             * isMissionType and isPracticeType false.
             */
            public static final int TYPE_MISSION = 1;
            public static final int TYPE_PRACTICE = 2;
            /**
             * verifyStatus 1 means passed and 2 means failed; 0 or any other value makes both
             * isVerifySuccess and isVerifyFailed false.
             */
            public static final int VERIFY_SUCCESS = 1;
            public static final int VERIFY_FAILED = 2;

            public String quesBankId;
            public String quesBankName;
            public String orderNum;
            public String desc;
            public int level;
            public boolean lock;
            public boolean isPass;
            public int learnCount;
            public double maxSocre;
            public int timeLimited;
            public int type;
            public int verifyStatus;
            public List<RankInfoBean> rankUserHeadList;

            public boolean isMissionType() {
                return type == TYPE_MISSION;
            }

            public boolean isPracticeType() {
                return type == TYPE_PRACTICE;
            }

            public boolean isVerifySuccess() {
                return verifyStatus == VERIFY_SUCCESS;
            }

            public boolean isVerifyFailed() {
                return verifyStatus == VERIFY_FAILED;
            }
        }
    }
}
