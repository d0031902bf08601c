package com.pingan.course.module.practicepartner.api;

/**
 * description: 机器人会话结果
 */
public interface RobotDialogueResultType {
    // 失败
    int FAIL = 0;
    // 成功
    int SUCCESS = 1;
    // 语料评分太低失败
    int FAIL_LOW_SCORE = 2;
}
