/*
 * Holds one question's answer, scores and per-dimension analysis as plain public fields. Both this
 * class and its nested analysis class are Serializable, so a whole record, list included, can pass
 * through CloneUtils.Copier.deepCopy, which returns null if any part can't be serialized.
 */
package com.pingan.base.module.http.model.practice;

import java.io.Serializable;
import java.util.List;

/**
 * One answered question of a practice record, with its scores and the analysis of each scoring
 * dimension.
 */
public class QuesRecordItemEntity implements Serializable {
    public String questionId;
    public String questionRecordId;
    public String questionName;
    public String questionAnswer;
    public String answer;
    public String answerAnalyse;
    public String answerAudioFilePath;
    public String drawJsonFile;
    public String favoriteId;
    /** Text result shown instead of a score, when the server gives one. */
    public String result;
    public long audioTime;
    public int dialogueType;
    public int itrainType;
    public double scoreTotal;
    public double highPositiveScore;
    public String highPositiveAnswer;
    public double highNegativeScore;
    public String highNegativeAnswer;
    public boolean needHideAnswer;
    public boolean isPass;
    /** Null until the user has given feedback on the score. */
    public Integer isReasonable;
    public List<QuesItemScoreAnalyseEntity> scoreAnalyse;

    public boolean isPass() {
        return isPass;
    }

    /**
     * False while isReasonable is null; any value, 0 included, counts as feedback given.
     */
    public boolean hasFeedback() {
        return isReasonable != null;
    }

    /**
     * Keeps every value of one scoring dimension as a string, so scoreRadio and scoreLevel need
     * parsing before any arithmetic.
     */
    public static class QuesItemScoreAnalyseEntity implements Serializable {
        public String attribute;
        public String scoreRadio;
        public String scoreLevel;
        public String answerKeys;
        public String hitKeys;
    }
}
