/*
 * Describes one 3D question session: the background image name, the URL of the packaged asset
 * bundle, the questions as AiQuestionVo items, the names of the asking models and the name of the
 * idle model. It is a plain holder with getter and setter pairs and no logic.
 */
package com.sylefen.saas_reconfiguration.modules.practise.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 3D答题问题
 */
public class AiVirtualQuestionVo implements Serializable {
    private String imageName;//背景图名称
    private String packageUrl;//assetBundle打包文件的url地址
    /**
     * Each AiQuestionVo carries its own question text, ids and answer data.
     */
    private List<AiQuestionVo> questions;//问答题目
    /**
     * The class holds no link between an entry in this list and an entry in questions; any pairing
     * by position is up to the code that fills both lists.
     */
    private List<String> videoAskNameList;//提问模型名称集合
    private String videoWaitName;//发呆模型名称

    public String getImageName() {
        return imageName;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public List<AiQuestionVo> getQuestions() {
        return questions;
    }

    public List<String> getVideoAskNameList() {
        return videoAskNameList;
    }

    public String getVideoWaitName() {
        return videoWaitName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setQuestions(List<AiQuestionVo> questions) {
        this.questions = questions;
    }

    public void setVideoAskNameList(List<String> videoAskNameList) {
        this.videoAskNameList = videoAskNameList;
    }

    public void setVideoWaitName(String videoWaitName) {
        this.videoWaitName = videoWaitName;
    }
}
