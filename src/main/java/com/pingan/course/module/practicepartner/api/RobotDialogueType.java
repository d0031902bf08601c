package com.pingan.course.module.practicepartner.api;

/**
 * description: 机器人会话节点类型
 */
public interface RobotDialogueType {
    // 开始
    int START = 0;
    // 旁白
    int ASIDE = 1;
    // 对话
    int DIALOGUE = 2;
    // 固定对白
    int FIX_DIALOGUE = 3;
    // 得分对话
    int SCORE_DIALOGUE = 4;
    // 意图对话
    int INTENT_DIALOGUE = 5;
    // 结果
    int RESULT = 6;
    // 画格子
    int DRAW = 7;
    // 新固定对白
    int NEW_FIX_DIALOGUE = 8;

    // 机器人回复
    int DIALOGUE_RESPOND = 99;
}
