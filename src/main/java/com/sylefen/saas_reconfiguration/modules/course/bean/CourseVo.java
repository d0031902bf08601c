/*
 * Holds the data returned for one course's detail view: media and resource fields, rating and
 * comment counts, the viewer's own state (read, favourited, appraised, finished, joined) and lists
 * of competencies and recommended courses. Fields are read and written only through getter and
 * setter pairs. Only getResTypeId changes a value on the way out. Integer and string codes are
 * published as public constants, but no setter checks its argument against them.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CompetencyVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询课程详情返回数据集
 *
 */
public class CourseVo implements Serializable {
    /**
     * 课程类型定义
     */
    public static final int COURSE_TYPE_VIDEO = 1;
    /**
     * The COURSE_TYPE_* values 1 to 9 are the codes for courseType. They are plain int constants,
     * so a courseType outside this range is stored and returned without complaint.
     */
    public static final int COURSE_TYPE_IMAGE = 2;
    public static final int COURSE_TYPE_PDF = 3;
    public static final int COURSE_TYPE_PPT = 4;
    public static final int COURSE_TYPE_WORD = 5;
    public static final int COURSE_TYPE_URL = 6;
    public static final int COURSE_TYPE_TEXT = 7;
    public static final int COURSE_TYPE_HTML5 = 8;
    public static final int COURSE_TYPE_AUDIO = 9;

    public static final String CAN_SHOW_FLAG_PNCR = "PNCR"; // postTest OR practice
    public static final String CAN_SHOW_FLAG_PBCR = "PBCR"; // postTest && practice
    public static final String CAN_SHOW_FLAG_NPCR = "NPCR";

    // 分享属性
    public static final int SHARE_FLAG_PUBLIC = 1; // 公开
    public static final int SHARE_FLAG_NO_SHARE = 2; // 不公开
    public static final int SHARE_FLAG_COMPANY = 3; // 仅本企业
    public static final int SHARE_FLAG_TOURIST = 4; // 游客

    private int audioTime;
    /**
     * Stays null until a setter runs, unlike most String fields here, which start as an empty
     * string.
     */
    private List<CompetencyVo> compyVoLs;
    private String uuid;
    /**
     * Stored under the name _id but read and written through getId and setId, so getter-based
     * access sees the property as id.
     */
    private int _id;//_ID

    private long courseAuthorId;//作者id

    private String courseShowFlag;//标签发布形式
    private int hasExamFlag;//是否有与该课程有关的考试
    private int curOrgFlag; // 1:主集团，2：主子公司对应的公司id
    private int finishState;//课程完成状态(1：表示完成，2：表示未完成)
    private int markStarNum;
    private int starTotal;//总分
    private int starUserTotal;//打分人数
    private long userOrgId;//用户所属orgId
    private long modTime;//更新时间
    private long pubTime;//发布时间
    private boolean hasAppraised;//是否有进行点赞

    private long courseExamId;
    private long examId;
    /**
     * Stored on its own. It is not computed from starTotal and starUserTotal in this class, and
     * nothing here keeps the three values in step when one of them is set.
     */
    private double avgStar;//评价均分
    private long mediaSecond;
    private int joinFlag;//是否参与
    private String scoreComment; // 阅读获得积分
    /**
     * This and the other fields initialised to an empty string read back as "" rather than null
     * unless a setter stores null. uuid, courseId, mediaTime, price2Str, scoreComment,
     * scoreShowContents and courseShowFlag have no initializer and start as null.
     */
    private String courseComment = "";//课程评论
    private int showCourseQuestion; // 是否显示题库按钮
    private boolean hasFavrited;// 是否已被收藏
    private boolean hasReaded; // 是否已被阅读
    private String scoreShowContents; // 积分评值
    private String price2Str; // 课程价格
    private String mediaTime;//课程时长
    /**
     * Counts are kept as strings, so they hold whatever text the setter receives and start empty,
     * not as 0.
     */
    private String commentNum = "";
    private String appraiseNum = "";
    private String tags = "";//标签
    private String targetResTypeId = "";
    private String downloadUrl = ""; // 手机端播放地址
    private int resHeight; // 视频高度
    private int resWidth; // 视频宽度
    /**
     * Null until setRecommendCourseList is called.
     */
    private List<RecommendCourseVo> recommendCourseList; // 推荐课程
    private String title = "";//标题
    private String contents = "";//图文
    private String description = "";//课程描述
    private String resTypeName = "";//资源类型名称
    private String middleIcon = "";//课程图标(手机端)
    private String columnId = "";
    private String columnName = "";
    private String resName = "";
    private String resUrl = "";
    private int courseType;//资源类型Id(1:视频,2:图片,3:pdf,4:ppt,5:word,6:url,7:text)
    private String resTypeId = "";
    private String pages = ""; // 存放PPT页数
    private String courseId;//课程id

    /**
     * Starts false, as do hasAppraised, hasFavrited and hasReaded. The int and long fields start
     * at 0, which matches none of the COURSE_TYPE_* codes.
     */
    private boolean needStudySupervision;

    public String getAppraiseNum() {
        return appraiseNum;
    }

    public int getAudioTime() {
        return audioTime;
    }


    public double getAvgStar() {
        return avgStar;
    }


    public String getColumnId() {
        return columnId;
    }


    public String getColumnName() {
        return columnName;
    }


    public String getCommentNum() {
        return commentNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changing the returned list changes this
     * object's list.
     */
    public List<CompetencyVo> getCompyVoLs() {
        return compyVoLs;
    }


    public String getContents() {
        return contents;
    }


    public long getCourseAuthorId() {
        return courseAuthorId;
    }


    public String getCourseComment() {
        return courseComment;
    }


    public long getCourseExamId() {
        return courseExamId;
    }


    public String getCourseId() {
        return courseId;
    }


    public String getCourseShowFlag() {
        return courseShowFlag;
    }


    public int getCourseType() {
        return courseType;
    }


    public int getCurOrgFlag() {
        return curOrgFlag;
    }


    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getExamId() {
        return examId;
    }


    public int getFinishState() {
        return finishState;
    }

    public int getHasExamFlag() {
        return hasExamFlag;
    }

    public int getId() {
        return _id;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public int getMarkStarNum() {
        return markStarNum;
    }

    public long getMediaSecond() {
        return mediaSecond;
    }

    public String getMediaTime() {
        return mediaTime;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public long getModTime() {
        return modTime;
    }

    public String getPages() {
        return pages;
    }

    public String getPrice2Str() {
        return price2Str;
    }

    public long getPubTime() {
        return pubTime;
    }


    /**
     * Returns the stored list reference, or null if none was set.
     */
    public List<RecommendCourseVo> getRecommendCourseList() {
        return recommendCourseList;
    }

    public int getResHeight() {
        return resHeight;
    }


    public String getResName() {
        return resName;
    }

    /**
     * Maps a stored null to an empty string, so callers can compare or concatenate the result
     * without a null check. For example, after setResTypeId(null) this returns "" while the field
     * still holds null. Every other String getter returns its field as it is.
     */
    public String getResTypeId() {
        return resTypeId == null ? "" : resTypeId;
    }


    public String getResTypeName() {
        return resTypeName;
    }


    public String getResUrl() {
        return resUrl;
    }


    public int getResWidth() {
        return resWidth;
    }


    public String getScoreComment() {
        return scoreComment;
    }


    public String getScoreShowContents() {
        return scoreShowContents;
    }


    /**
     * Reads shareFlag, which is declared at the end of the class; Java resolves fields regardless
     * of declaration order. A new instance returns 0, which is none of the SHARE_FLAG_* codes.
     */
    public int getShareFlag() {
        return shareFlag;
    }

    public int getShowCourseQuestion() {
        return showCourseQuestion;
    }

    public int getStarTotal() {
        return starTotal;
    }

    public int getStarUserTotal() {
        return starUserTotal;
    }

    public String getTags() {
        return tags;
    }

    public String getTargetResTypeId() {
        return targetResTypeId;
    }

    public String getTitle() {
        return title;
    }

    public long getUserOrgId() {
        return userOrgId;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isHasAppraised() {
        return hasAppraised;
    }

    public boolean isHasFavrited() {
        return hasFavrited;
    }

    public boolean isHasReaded() {
        return hasReaded;
    }


    public void setAppraiseNum(String appraiseNum) {
        this.appraiseNum = appraiseNum;
    }


    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setAvgStar(double avgStar) {
        this.avgStar = avgStar;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }


    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }


    /**
     * Overload taking an ArrayList. A call whose argument is statically typed ArrayList binds here
     * at compile time, and any other List binds to the List overload. Both assign the same field
     * and keep the caller's list by reference.
     */
    public void setCompyVoLs(ArrayList<CompetencyVo> compyVoLs) {
        this.compyVoLs = compyVoLs;
    }


    public void setContents(String contents) {
        this.contents = contents;
    }


    public void setCourseAuthorId(long courseAuthorId) {
        this.courseAuthorId = courseAuthorId;
    }


    public void setCourseComment(String courseComment) {
        this.courseComment = courseComment;
    }

    public void setCourseExamId(long courseExamId) {
        this.courseExamId = courseExamId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }


    public void setCourseShowFlag(String courseShowFlag) {
        this.courseShowFlag = courseShowFlag;
    }


    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }


    public void setCurOrgFlag(int curOrgFlag) {
        this.curOrgFlag = curOrgFlag;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }


    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }


    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
    }


    public void setHasExamFlag(int hasExamFlag) {
        this.hasExamFlag = hasExamFlag;
    }

    public void setHasFavrited(boolean hasFavrited) {
        this.hasFavrited = hasFavrited;
    }

    public void setHasReaded(boolean hasReaded) {
        this.hasReaded = hasReaded;
    }

    public void setId(int id) {
        this._id = id;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void setMarkStarNum(int markStarNum) {
        this.markStarNum = markStarNum;
    }

    public void setMediaSecond(long mediaSecond) {
        this.mediaSecond = mediaSecond;
    }

    public void setMediaTime(String mediaTime) {
        this.mediaTime = mediaTime;
    }

    public void setMiddleIcon(String middleIcon) {
        this.middleIcon = middleIcon;
    }


    public void setModTime(long modTime) {
        this.modTime = modTime;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPrice2Str(String price2Str) {
        this.price2Str = price2Str;
    }


    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setRecommendCourseList(List<RecommendCourseVo> recommendCourseList) {
        this.recommendCourseList = recommendCourseList;
    }

    public void setResHeight(int resHeight) {
        this.resHeight = resHeight;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }


    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }


    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }


    public void setResWidth(int resWidth) {
        this.resWidth = resWidth;
    }


    public void setScoreComment(String scoreComment) {
        this.scoreComment = scoreComment;
    }

    public void setScoreShowContents(String scoreShowContents) {
        this.scoreShowContents = scoreShowContents;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }


    public void setShowCourseQuestion(int showCourseQuestion) {
        this.showCourseQuestion = showCourseQuestion;
    }

    public void setStarTotal(int starTotal) {
        this.starTotal = starTotal;
    }

    public void setStarUserTotal(int starUserTotal) {
        this.starUserTotal = starUserTotal;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTargetResTypeId(String targetResTypeId) {
        this.targetResTypeId = targetResTypeId;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public void setUserOrgId(long userOrgId) {
        this.userOrgId = userOrgId;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Overload for any List implementation, with the same assignment as the ArrayList version.
     */
    public void setCompyVoLs(List<CompetencyVo> compyVoLs) {
        this.compyVoLs = compyVoLs;
    }

    public boolean isNeedStudySupervision() {
        return needStudySupervision;
    }

    public void setNeedStudySupervision(boolean needStudySupervision) {
        this.needStudySupervision = needStudySupervision;
    }

    /**
     * A fixed serial id lets instances written before a compatible change to the fields still
     * deserialize. Changing the id makes previously serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -77790647948003705L;
    private int shareFlag; // 课程分享标识
}
