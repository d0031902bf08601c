/*
 * Serializable value holder for one practice exercise: its ids, names, robot and practice flags,
 * the VP registration gate and the answer time limit.
 */
package com.pingan.course.module.practicepartner.practicelaunch;

import java.io.Serializable;

public final class ExerciseInfo implements Serializable {
    public String quesBankId; //题目集id
    public String exerciseId; //练习id
    public String exerciseName;//练习名称
    public String quesBankName;//题目集名称
    public boolean isRobot;//是否机器人
    public boolean isPractice;//是否练习
    public boolean needRegisterVP; // 设置是否VP注册完成才继续往下走
    public int timeLimited;//答题时间
}
