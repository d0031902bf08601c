/*
 * Submits one answer to a robot-graded dialogue question and returns the grading result together
 * with the next dialogue node. The constructor fixes the three request inputs. build() then
 * resolves the endpoint on the server host, creates a Retrofit proxy of the nested Api interface
 * and posts the request map as query parameters, yielding a Flowable of GenericResp<Entity>.
 * Entity carries the overall score, success flag, feedback and current drawing step, and it nests
 * DialogueNodeBean for the next node, whose drawStepList holds DrawStep items. No call is made
 * until the Flowable returned by build() is subscribed to.
 */
package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 点击下一步或者提交待机器人批改的任务
 * 点击之后，返回批改结果和下一题的状态
 */
public class RobotNextApi extends ZNApi<GenericResp<RobotNextApi.Entity>> {

    @ApiParam
    private String dialogueNodeId;//本次答题的题目Id
    /**
     * The learner's answer text, stored exactly as passed in.
     */
    @ApiParam
    private String userAnswer; //学生的答案
    /**
     * Record id for this attempt; SaveDrawNodeStudyRecordApi takes a parameter of the same name.
     */
    @ApiParam
    private String idItrainQuesbankRecord;

    public RobotNextApi(String dialogueNodeId, String userAnswer, String idItrainQuesbankRecord) {
        this.dialogueNodeId = dialogueNodeId;
        this.userAnswer = userAnswer;
        this.idItrainQuesbankRecord = idItrainQuesbankRecord;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // getUrl resolves the fixed path against the SERVER_HOST setting, so a host change needs
        // no edit here.
        final String API_URL = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/next.do");
        // getRequestMap() is passed to a @QueryMap parameter, so every entry travels in the URL
        // query string and the POST carries no body; Retrofit throws if that map holds a null key
        // or value.
        return createApi(RobotNextApi.Api.class).of(API_URL, getRequestMap());
    }

    /**
     * Grading result for the submitted answer plus the next node. It extends ZNResp, so it also
     * carries whatever fields that base declares.
     */
    public static class Entity extends ZNResp {
        private int scoreTotal;
        private String scoreTotalStr;
        private DialogueNodeBean dialogueNode;
        private String description;
        private String imgUrl;
        /**
         * Success is an int flag rather than a boolean, so callers compare it to a number.
         */
        private int isSuccess; // 是否成功
        private String feedbackEmotion;
        /**
         * Id of the current drawing step. The description and imgUrl beside it mirror the three
         * fields of DrawStep.
         */
        private String drawExtId; //记录当前步骤Id

        /**
         * Prints only the node, the success flag and both score forms; description, imgUrl,
         * feedbackEmotion and drawExtId are left out.
         */
        @Override
        public String toString() {
            return "Entity{" +
                    "dialogueNode=" + dialogueNode +
                    ", isSuccess=" + isSuccess +
                    ", scoreTotal=" + scoreTotal +
                    ", scoreTotalStr='" + scoreTotalStr + '\'' +
                    '}';
        }

        public String getDescription() {
            return description;
        }


        public DialogueNodeBean getDialogueNode() {
            return dialogueNode;
        }

        public String getDrawExtId() {
            return drawExtId;
        }

        public String getFeedbackEmotion() {
            return feedbackEmotion;
        }

        public String getImgUrl() {
            return imgUrl;
        }


        public int getIsSuccess() {
            return isSuccess;
        }

        public int getScoreTotal() {
            return scoreTotal;
        }

        public String getScoreTotalStr() {
            return scoreTotalStr;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDialogueNode(DialogueNodeBean dialogueNode) {
            this.dialogueNode = dialogueNode;
        }

        public void setDrawExtId(String drawExtId) {
            this.drawExtId = drawExtId;
        }

        public void setFeedbackEmotion(String feedbackEmotion) {
            this.feedbackEmotion = feedbackEmotion;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }


        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setScoreTotal(int scoreTotal) {
            this.scoreTotal = scoreTotal;
        }

        public void setScoreTotalStr(String scoreTotalStr) {
            this.scoreTotalStr = scoreTotalStr;
        }

        /**
         * Next dialogue node to show: speaker, text, voice, title, answer, analysis and optional
         * drawing steps.
         */
        public static class DialogueNodeBean {

            private int dialogueType;// 对话类型
            private String dialogueNodeId; // 对话节点ID
            private int speakerType; // 说话者类型
            private String speakerText; // 说话内容
            private String voiceUrl; // 语音URL
            private String answer;// 答案内容
            private String analysis;// 解析
            private String title;// 题干
            /**
             * Kept as the raw string; read it through getPreviousStepScore(), which converts it to
             * a rounded int.
             */
            private String previousStepScore;//上一步步骤的分数
            private String emotionFileName;
            /**
             * Drawing steps for this node. No default list is assigned, so it stays null unless
             * set.
             */
            private List<DrawStep> drawStepList;


            /**
             * Omits previousStepScore and drawStepList.
             */
            @Override
            public String toString() {
                return "DialogueNodeBean{" +
                        "analysis='" + analysis + '\'' +
                        ", answer='" + answer + '\'' +
                        ", dialogueNodeId='" + dialogueNodeId + '\'' +
                        ", dialogueType=" + dialogueType +
                        ", emotionFileName='" + emotionFileName + '\'' +
                        ", speakerText='" + speakerText + '\'' +
                        ", speakerType=" + speakerType +
                        ", title='" + title + '\'' +
                        ", voiceUrl='" + voiceUrl + '\'' +
                        '}';
            }

            public String getAnalysis() {
                return analysis;
            }

            public String getAnswer() {
                return answer;
            }

            public String getDialogueNodeId() {
                return dialogueNodeId;
            }

            public int getDialogueType() {
                return dialogueType;
            }

            public List<DrawStep> getDrawStepList() {
                return drawStepList;
            }

            public String getEmotionFileName() {
                return emotionFileName;
            }

            // 四舍五入为整数，无法解析时返回 -1
            public int getPreviousStepScore() {
                // A missing score maps to the same -1 sentinel as an unparsable one.
                if (previousStepScore == null) {
                    return -1;
                }
                try {
                    // Parsing through Double first accepts forms like "87.5" or "1e2", while text
                    // such as "abc" throws NumberFormatException here.
                    Double aDouble = Double.valueOf(previousStepScore);
                    // new BigDecimal(aDouble) keeps the exact binary value and HALF_UP then rounds
                    // it, e.g. "87.5" becomes 88 and "-2.5" becomes -3. NaN or infinity makes the
                    // BigDecimal constructor throw, and a result beyond int range makes parseInt
                    // throw, both as NumberFormatException.
                    int i = Integer.parseInt(new BigDecimal(aDouble).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                    return i;
                } catch (NumberFormatException e) {
                    // Every parse failure returns -1, and a stored value that rounds to -1, such
                    // as "-0.6", returns the same number.
                    return -1;
                }
            }

            public String getSpeakerText() {
                return speakerText;
            }

            public int getSpeakerType() {
                return speakerType;
            }

            public String getTitle() {
                return title;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setDialogueNodeId(String dialogueNodeId) {
                this.dialogueNodeId = dialogueNodeId;
            }

            public void setDialogueType(int dialogueType) {
                this.dialogueType = dialogueType;
            }

            public void setDrawStepList(List<DrawStep> drawStepList) {
                this.drawStepList = drawStepList;
            }

            public void setEmotionFileName(String emotionFileName) {
                this.emotionFileName = emotionFileName;
            }

            public void setSpeakerText(String speakerText) {
                this.speakerText = speakerText;
            }

            public void setSpeakerType(int speakerType) {
                this.speakerType = speakerType;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }
        }

        /**
         * One drawing step. Unlike the other beans here it implements Serializable, so step lists
         * can go through Java serialization.
         */
        public static class DrawStep implements Serializable {
            private String description;
            private String drawExtId;
            private String imgUrl;

            public String getDescription() {
                return description;
            }

            public String getDrawExtId() {
                return drawExtId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDrawExtId(String drawExtId) {
                this.drawExtId = drawExtId;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }

    /**
     * Retrofit interface whose only caller here is build().
     */
    public interface Api {
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }
}
