/*
 * Keeps a local snapshot of an exam the current user is taking: exam id, the answer being edited,
 * progress position and time spent. It is stored through LiteOrm with a one-to-one link to an
 * ExamSubmitBean row. Both constructors read userId from UserPrefs when the object is built, so an
 * object created before the user changes keeps the earlier id. The COLUMN_ constants name columns
 * for queries, and @Ignore keeps them out of the table.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.Mapping;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.enums.Relation;

import app.prefs.UserPrefs;

/**
 * 类描述：本地持久化考试信息
 */
@Table("scho_user_exam_cache")
public class UserExamCacheBean {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;
    
    private String userId;
    private long examId;
    /**
     * The ORM stores the submit bean in its own table and links it to this row.
     */
    @Mapping(Relation.OneToOne)
    private ExamSubmitBean examSubmitBean;
    /**
     * 当前考试进度
     */
    private int orderNo;
    /**
     * 考试用时
     */
    private int costTime;

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    /**
     * Stamps the current user's id, so a caller never passes userId itself.
     */
    public UserExamCacheBean(long examId, ExamSubmitBean examSubmitBean, int orderNo, int costTime){
        this.examSubmitBean = examSubmitBean;
        this.examId = examId;
        this.orderNo = orderNo;
        this.userId = UserPrefs.getUserId();
        this.costTime = costTime;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public ExamSubmitBean getExamSubmitBean() {
        return examSubmitBean;
    }

    public void setExamSubmitBean(ExamSubmitBean examSubmitBean) {
        this.examSubmitBean = examSubmitBean;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public long getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Each string equals its field name; renaming a field without updating its constant breaks
     * queries that use it.
     */
    @Ignore
	public static String COLUMN_USERID = "userId";
    @Ignore
	public static String COLUMN_EXAMID = "examId";
    @Ignore
	public static String COLUMN_ORDERNO = "orderNo";
    @Ignore
    public static String COLUMN_ID = "id";

    /**
     * Leaves examSubmitBean null and orderNo and costTime at 0.
     */
    public UserExamCacheBean(long examId){
        userId = UserPrefs.getUserId();
        this.examId = examId;
    }

}
