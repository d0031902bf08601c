/*
 * Serializable bundle of options for opening a web page: page type, url, title, exam and share
 * identifiers, back behaviour, title style, layout and loading flags, plus a free-form ext map.
 * Most members are plain getters and setters. The ext helpers create the map lazily on write or on
 * getExt, and read it null-safely, so callers need not initialize it.
 */
package com.pingan.common.core.bean.webview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView跳转参数对象
 */
public class WebViewParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 4791050256493202298L;
    public static int STYLE_NO_TITLE = -1;
    public static int STYLE_NO_TITLE_SHOW_BACK_BUTTON = -2;
    private WebViewType type;
    private String url;
    private String title;
    private String from;
    private String id;// 文章摘要表id, 试题id
    private String resultId;// 试卷库表id
    private String paperNo;// 试卷编号
    private String desc;// 分享描述
    private String thumbUrl;// 缩略图Url
    private String attemptId;// 试卷id
    /**
     * The field is public and also exposed through isNoTitle() and setNoTitle, so direct writes
     * and setter calls change the same flag.
     */
    public boolean isNoTitle = false;// 无title
    private boolean needReload;// 考试加载完成后重新获取答案信息
    private boolean showClose;// 分享时展示关闭按钮
    private WebViewBackType backType;//webView返回类型选择回退网页还是app

    private String answername;
    private String answerPassword;
    /**
     * Defaults to true, as does isShowLoading below, so a fresh instance resizes with its parent
     * and shows loading unless a caller turns these off.
     */
    private boolean isMatchParent = true; // webView 是否根据父容器resize
    private Map<String, Object> ext;// 附加信息   用于存储JSON结构
    private int titleStyle; // title的样式
    private String dataEx;//附加过来的信息,json字符串
    private boolean isShowLoading = true;


    public String getAnswername() {
        return answername;
    }

    public void setAnswername(String answername) {
        this.answername = answername;
    }

    public String getAnswerPassword() {
        return answerPassword;
    }

    public void setAnswerPassword(String answerPassword) {
        this.answerPassword = answerPassword;
    }

    public String getDataEx() {
        return dataEx;
    }

    public void setDataEx(String dataEx) {
        this.dataEx = dataEx;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public String getPaperNo() {
        return paperNo;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setPaperNo(String paperNo) {
        this.paperNo = paperNo;
    }

    public WebViewType getType() {
        return type;
    }

    public void setType(WebViewType type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isNoTitle() {
        return isNoTitle;
    }

    public void setNoTitle(boolean isNoTitle) {
        this.isNoTitle = isNoTitle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public String getAttemptId() {
        return attemptId;
    }

    public void setAttemptId(String attemptId) {
        this.attemptId = attemptId;
    }

    public WebViewBackType getBackType() {
        return backType;
    }

    public void setBackType(WebViewBackType backType) {
        this.backType = backType;
    }


    public boolean getMatchParent() {
        return isMatchParent;
    }

    public void setMatchParent(boolean matchParent) {
        isMatchParent = matchParent;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(int titleStyle) {
        this.titleStyle = titleStyle;
    }

    /**
     * Returns null when no map exists or the key is absent, and does not create the map, unlike
     * getExt.
     */
    public Object getExtObject(String key){
        if (ext != null){
            return ext.get(key);
        }
        return null;
    }

    /**
     * Returns "" for a missing map, a missing key or a null value, and otherwise the value's
     * toString. For example, an Integer 5 stored under a key gives "5". The catch prints any
     * exception from the lookup and falls back to "".
     */
    public String getExtStr(String key) {
        if (ext != null) {
            try {
                Object obj = getExt().get(key);
                return obj == null ? "" : obj.toString();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Creates an empty HashMap on the first call, so the result is never null and writes to it are
     * kept in this object.
     */
    public Map<String, Object> getExt() {
        if (ext == null)
            ext = new HashMap<>();
        return ext;
    }

    /**
     * Accepts null, which sends the readers back to their empty results until putExt or getExt
     * creates a fresh map.
     */
    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    /**
     * Creates a HashMap if none exists; otherwise writes into whatever map is current, including
     * one passed to setExt.
     */
    public void putExt(String key, Object obj){
        if (ext == null)
            ext = new HashMap<>();
        ext.put(key, obj);
    }

    /**
     * Does nothing when no map exists, so removal never creates one.
     */
    public void removeExt(String key) {
        if (ext != null) {
            ext.remove(key);
        }
    }

    public boolean getShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
