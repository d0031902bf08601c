/*
 * Fetches the card shown before a robot practice, keyed only by exercisesId and sent as a GET to
 * the irobot path. The reply Entity keeps every field private behind getters, with no setters, so
 * other classes can read it but not change it. It holds the customer the robot plays and the
 * practice settings as int codes and flags. It also holds the resource package's sourceUrl and
 * sourceTimestamp and a short rankList that has only nicknames and avatars.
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
 * The card of a robot practice: the customer the robot plays, the practice settings, the
 * resource package to download and the top of the ranking.
 */
public class RobotCardInfo extends ZNApi<GenericResp<RobotCardInfo.Entity>> {

    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form
        );
    }

    @ApiParam
    private String exercisesId;

    public RobotCardInfo(String exercisesId) {
        this.exercisesId = exercisesId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/getRobotCardInfo.do")
                , getRequestMap()
        );
    }

    public static class Entity {
        /**
         * No constructor or setter here writes these fields, so their values come only from how
         * the reply is parsed; if keys are mapped by field name, renaming a field loses its value.
         */
        private String idItrainIrobotInfo;
        private String exerciseName;
        private String customerName;
        private String ageRange;
        private String job;
        private String background;
        private String imageUrl;
        private String defaultEmotion;
        /** 1 training, 2 assessment. */
        private int stageType;
        private int remainTrainNum;
        private int remainTrainNumType;
        private int openMicroEmotion;
        private int openSupervisionModel;
        /**
         * hasDrawNode tells whether the practice has a drawing node, the kind whose recording
         * RobotDrawSaveFile uploads again.
         */
        private boolean hasDrawNode;
        private String sourceUrl;
        /**
         * sourceTimestamp travels with sourceUrl as a long; nothing here compares or checks it, so
         * any use of it is the caller's.
         */
        private long sourceTimestamp;
        private List<RankListBean> rankList;

        public String getIdItrainIrobotInfo() {
            return idItrainIrobotInfo;
        }

        public String getExerciseName() {
            return exerciseName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAgeRange() {
            return ageRange;
        }

        public String getJob() {
            return job;
        }

        public String getBackground() {
            return background;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDefaultEmotion() {
            return defaultEmotion;
        }

        /**
         * Returns 1 or 2 as the field's note gives; SaveStudyRecord's int constructor is the
         * request that takes a stageType.
         */
        public int getStageType() {
            return stageType;
        }

        public int getRemainTrainNum() {
            return remainTrainNum;
        }

        public int getRemainTrainNumType() {
            return remainTrainNumType;
        }

        public int getOpenMicroEmotion() {
            return openMicroEmotion;
        }

        public int getOpenSupervisionModel() {
            return openSupervisionModel;
        }

        /**
         * Named isHasDrawNode after the is-prefix bean convention for a boolean field called
         * hasDrawNode.
         */
        public boolean isHasDrawNode() {
            return hasDrawNode;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public long getSourceTimestamp() {
            return sourceTimestamp;
        }

        /**
         * Returns the field itself, not a copy, so a caller that sorts or trims the list changes
         * the Entity's list.
         */
        public List<RankListBean> getRankList() {
            return rankList;
        }

        public static class RankListBean {
            private String userNickName;
            private String headImgUrl;

            public String getUserNickName() {
                return userNickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }
        }
    }
}
