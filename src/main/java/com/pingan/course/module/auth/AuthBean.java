/*
 * Holds the per-user feature switches that the server returns, as int flags plus a list of
 * operation codes. AuthController copies the int getters into its own enable fields. It also saves
 * the whole bean as JSON with Gson and reads it back, so renaming a field changes the saved JSON
 * keys under Gson's default field naming. isAuthOpen answers a separate kind of check by looking
 * for an AuthCode name in opertationList.
 */
package com.pingan.course.module.auth;

import com.pingan.base.util.KeywordUtils;
import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.List;

/**
 * 权限控制
 */
public class AuthBean extends BaseReceivePacket {
    /**
     * AuthController treats each of these ints as on only when it equals 1, and as off for any
     * other value, including the default 0.
     */
    private int im_function;
    private int studymap_function;

    private int face_function;
    private int itrain_function;
    private int tob_payment_function;
    private int study_panorama_function;
    private int short_video_function;
    private int study_assistant_function;
    private int real_name_verify_function;//实名化验证权限
    private int study_sign_function;//面对面刷点
    private int course_supervise_function;//资料上传
    private int itrain_supervision_function;
    private int leader_push_course;//督学推课
    /**
     * Entries for enabled operations; isAuthOpen matches them by their operationCode text.
     */
    private List<Opertation> opertationList;

    /**
     * One entry of opertationList; only operationCode is compared here, and name is not read.
     */
    public static class Opertation {
        public String operationCode;
        public String name;
    }

    /**
     * Read by AuthController.setData as the leader-push-course switch.
     */
    public int getLeaderPushCourse() {
        return leader_push_course;
    }

    public void setLeaderPushCourse(int leader_push_course) {
        this.leader_push_course = leader_push_course;
    }

    /**
     * Compares the enum constant's name with each operationCode, so AuthCode.OP_SMART_SEARCH
     * matches only the exact, case-sensitive string "OP_SMART_SEARCH". Returns false when
     * KeywordUtils.isEmpty reports the list empty or when no entry matches; an entry with a null
     * operationCode simply does not match.
     */
    public boolean isAuthOpen(AuthCode authCode) {
        if (KeywordUtils.isEmpty(opertationList)) {
            return false;
        }

        for (Opertation opertation : opertationList) {
            if (authCode.name().equals(opertation.operationCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read by AuthController.setData as the practice-upload switch.
     */
    public int getItrain_supervision_function() {
        return itrain_supervision_function;
    }

    public int getStudySignFunction() {
        return study_sign_function;
    }

    public int getCourseSuperviseFunction() {
        return course_supervise_function;
    }

    public int getRealNameVerifyFunction() {
        return real_name_verify_function;
    }

    /**
     * Read by AuthController.setData as the AskBob switch.
     */
    public int getStudy_assistant_function() {
        return study_assistant_function;
    }

    public int getShortVideoFunction() {
        return short_video_function;
    }

    public int getHasImAuth() {
        return im_function;
    }

    public int getHasStdMapAuth() {
        return studymap_function;
    }

    public int getTob_payment_function() {
        return tob_payment_function;
    }

    public int getFaceFunction() {
        return face_function;
    }

    public int getHasItrainAuth() {
        return itrain_function;
    }

    public int getHasStudyPanoramaAuth() {
        return study_panorama_function;
    }

    @Override
    public String toString() {
        return "AuthBean{" +
                "im_function=" + im_function +
                ", studymap_function=" + studymap_function +
                ", face_function=" + face_function +
                ", itrain_function=" + itrain_function +
                ", tob_payment_function=" + tob_payment_function +
                ", study_panorama_function=" + study_panorama_function +
                ", short_video_function=" + short_video_function +
                ", study_assistant_function=" + study_assistant_function +
                ", real_name_verify_function=" + real_name_verify_function +
                ", study_sign_function=" + study_sign_function +
                ", course_supervise_function=" + course_supervise_function +
                ", leader_push_course=" + leader_push_course +
                '}';
    }

    public void setShort_video_function(int short_video_function) {
        this.short_video_function = short_video_function;
    }

    public void setStudy_assistant_function(int study_assistant_function) {
        this.study_assistant_function = study_assistant_function;
    }

    public void setTob_payment_function(int tob_payment_function) {
        this.tob_payment_function = tob_payment_function;
    }
}
