/*
 * Serializable description of one form field: its id, title, type string, required flag, limits,
 * tips and default value. Its value can arrive in several shapes: a plain string, a department
 * value, a list of complex values, or a compute expression. The field also carries a list of field
 * items. Every member is a plain field with a getter and setter, so nothing here checks that the
 * value shape fits the field type.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

public class AppsFieldVo implements Serializable {
    /* 元素类型 */
    public final static String ELEMENT_TYPE_MULTIPLE_CHOICE  = "CheckBox";         // 多选
    public final static String ELEMENT_TYPE_CLASS_STATS      = "ClassStats";       // 分类汇总
    public final static String ELEMENT_TYPE_IMAGE            = "Image";            // 图片
    public final static String ELEMENT_TYPE_DESC_TEXT        = "DescText";         // 描述文字
    public final static String ELEMENT_TYPE_FORM_RECORD      = "FormRecord";       // 表格记录
    public final static String ELEMENT_TYPE_TEXT             = "TextArea";         // 文本
    public final static String ELEMENT_TYPE_SINGLE_ELECTION  = "RadioButton";      // 单选
    public final static String ELEMENT_TYPE_SELECT_MULTI_USER = "SelectMultiUser"; // 选择人员（多）
    public final static String ELEMENT_TYPE_SELECT_ONE_USER  = "SelectOneUser";    // 选择人员（单）
    public final static String ELEMENT_TYPE_ONE_DEPT         = "SelectOneDept";    // 选择部门
    public final static String ELEMENT_TYPE_DATE             = "Date";             // 日期
    public final static String ELEMENT_TYPE_DATE_TIME        = "DateTime";         // 日期时间
    public final static String ELEMENT_TYPE_NUMBER           = "Number";           // 数字
    public final static String ELEMENT_TYPE_DESC_PIC         = "DescPic";          // 描述图片
    /**
     * Constant names do not always match their strings. This one holds "Voice" and
     * ELEMENT_TYPE_FILE holds "Attachment", so match fieldType against the string values.
     */
    public final static String ELEMENT_TYPE_RECORD           = "Voice";            // 录音
    public final static String ELEMENT_TYPE_FILE             = "Attachment";       // 附件
    public final static String ELEMENT_TYPE_VIDEO            = "Video";            // 视频
    public final static String ELEMENT_TYPE_AUTO_COMPUTE     = "AutoCompute";      // 自动计算
    public final static String ELEMENT_TYPE_GRADE_RADIO      = "GradeRadio";       // 有星级的单选

    private long                id;
    private String              title;
    /**
     * The ELEMENT_TYPE_* constants above give the known type strings, but the setter accepts any
     * value, including null. Compare with equals rather than ==, since these are Strings.
     */
    private String              fieldType;
    /**
     * This is an int rather than a boolean. It defaults to 0, and the setter accepts any value.
     */
    private int                 isRequired;
    /**
     * This limit is a long while limitNum is an int. Neither has a bounds check, and both are 0
     * when unset.
     */
    private long                limitLength;
    private int                 limitNum;
    private String              tips;
    /**
     * The default value and the current value are kept separately. Setting one never changes the
     * other.
     */
    private String              defaultVal;
    private String              value;
    /**
     * The department value, the complex value list and the expression are independent of the
     * string value. Any of them may be null, and this class never fills one from another.
     */
    private AppsFieldDeptVo     deptValue;
    private List<ComplexFieldVo> valueList;
    private AppsFieldExprVo     expr;

    /**
     * The item list is stored and returned as the same reference, so changes made through the
     * getter alter this field. It is null until set.
     */
    private List<FieldItemVo>    fieldItemList;

    public String getDefaultVal() {
        return defaultVal;
    }

    public AppsFieldDeptVo getDeptValue() {
        return deptValue;
    }

    public AppsFieldExprVo getExpr() {
        return expr;
    }

    public List<FieldItemVo> getFieldItemList() {
        return fieldItemList;
    }

    public String getFieldType() {
        return fieldType;
    }

    public long getId() {
        return id;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public long getLimitLength() {
        return limitLength;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public List<ComplexFieldVo> getValueList() {
        return valueList;
    }

    public void setDefaultVal(String defaultVal) {
        this.defaultVal = defaultVal;
    }

    public void setDeptValue(AppsFieldDeptVo deptValue) {
        this.deptValue = deptValue;
    }

    public void setExpr(AppsFieldExprVo expr) {
        this.expr = expr;
    }

    public void setFieldItemList(List<FieldItemVo> fieldItemList) {
        this.fieldItemList = fieldItemList;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setLimitLength(long limitLength) {
        this.limitLength = limitLength;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueList(List<ComplexFieldVo> valueList) {
        this.valueList = valueList;
    }
}
