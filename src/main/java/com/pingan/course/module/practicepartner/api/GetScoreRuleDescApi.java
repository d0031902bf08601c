/*
 * Fetches the score rule texts, a title and a body for each of the emotion, highest-score and
 * total-score rules, and lets the result travel between Android components as a Parcelable.
 * build() issues a GET to the rule endpoint with ZNApi's request map. Entity writes its six
 * strings to a Parcel in a fixed order, and its Parcel constructor reads them back in that same
 * order. That shared order is what keeps each value in its own field.
 */
package com.pingan.course.module.practicepartner.api;

import android.os.Parcel;
import android.os.Parcelable;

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
 * description: 获取成绩规则说明
 */
public class GetScoreRuleDescApi extends ZNApi<GenericResp<GetScoreRuleDescApi.Entity>> {
    public interface Api {
        @GET
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(
                @Url String url, @QueryMap Map<String, String> form);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getScoreRuleDesc.do"),
                getRequestMap());
    }

    /**
     * Extends ZNResp and implements Parcelable; the six rule fields cross a Parcel only through
     * writeToParcel and the Parcel constructor below.
     */
    public static class Entity extends ZNResp implements Parcelable {
        /**
         * 情绪规则标题
         */
        private String scoreEmotionRuleTitle;
        /**
         * 情绪规则
         */
        private String scoreEmotionRule;
        /**
         * 最高成绩规则标题
         */
        private String scoreMaxRuleTitle;
        /**
         * 最高成绩规则
         */
        private String scoreMaxRule;
        /**
         * 总成绩规则标题
         */
        private String scoreTotalRuleTitle;
        /**
         * 总成绩规则
         */
        private String scoreTotalRule;

        public String getScoreEmotionRule() {
            return scoreEmotionRule;
        }

        public String getScoreEmotionRuleTitle() {
            return scoreEmotionRuleTitle;
        }

        public String getScoreMaxRule() {
            return scoreMaxRule;
        }

        public String getScoreMaxRuleTitle() {
            return scoreMaxRuleTitle;
        }

        public String getScoreTotalRule() {
            return scoreTotalRule;
        }

        public String getScoreTotalRuleTitle() {
            return scoreTotalRuleTitle;
        }

        public void setScoreEmotionRule(String scoreEmotionRule) {
            this.scoreEmotionRule = scoreEmotionRule;
        }

        public void setScoreEmotionRuleTitle(String scoreEmotionRuleTitle) {
            this.scoreEmotionRuleTitle = scoreEmotionRuleTitle;
        }

        public void setScoreMaxRule(String scoreMaxRule) {
            this.scoreMaxRule = scoreMaxRule;
        }

        public void setScoreMaxRuleTitle(String scoreMaxRuleTitle) {
            this.scoreMaxRuleTitle = scoreMaxRuleTitle;
        }

        public void setScoreTotalRule(String scoreTotalRule) {
            this.scoreTotalRule = scoreTotalRule;
        }

        public void setScoreTotalRuleTitle(String scoreTotalRuleTitle) {
            this.scoreTotalRuleTitle = scoreTotalRuleTitle;
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors, which holds here since only strings
            // are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in Entity(Parcel):
            // scoreEmotionRuleTitle first, scoreTotalRule last. Swapping two lines on one side
            // only would silently swap those values on the receiving end.
            dest.writeString(this.scoreEmotionRuleTitle);
            dest.writeString(this.scoreEmotionRule);
            dest.writeString(this.scoreMaxRuleTitle);
            dest.writeString(this.scoreMaxRule);
            dest.writeString(this.scoreTotalRuleTitle);
            dest.writeString(this.scoreTotalRule);
        }

        /**
         * Android looks up this CREATOR field by name when unparcelling, so it must stay public
         * static final.
         */
        public static final Creator<Entity> CREATOR = new Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel source) {
                return new Entity(source);
            }

            @Override
            public Entity[] newArray(int size) {
                // Returns an array of nulls of the given size, as Parcelable.Creator expects.
                return new Entity[size];
            }
        };

        /**
         * The empty constructor leaves all six fields null until the setters fill them.
         */
        public Entity() {
        }

        /**
         * Parcel.readString returns null where null was written, so a rule that was absent stays
         * null after the round trip.
         */
        public Entity(Parcel in) {
            this.scoreEmotionRuleTitle = in.readString();
            this.scoreEmotionRule = in.readString();
            this.scoreMaxRuleTitle = in.readString();
            this.scoreMaxRule = in.readString();
            this.scoreTotalRuleTitle = in.readString();
            this.scoreTotalRule = in.readString();
        }
    }
}
