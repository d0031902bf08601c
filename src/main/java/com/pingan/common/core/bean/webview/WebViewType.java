package com.pingan.common.core.bean.webview;

/**
 * Chooses which kind of page a WebViewParam opens.
 */
public enum WebViewType {
    INFO, // 资讯
    LEVEL, // 溢价金
    SCAN,// 扫一扫
    EXAM,// 在线考试
    EXAM_TRAINING, // 训练
    PUBLIC_EXAM, // 公开考
    EXAM_RESULT,// 成绩详情 url附参
    REGISTER, // 注册
    HEALTH, //健步
    GAME, //闯关活动
    NEW_QUESTION, //新学搜题
    WLT_WALLET,//权益钱包
    TEST_16PF,//心理测试 16型人格
    TEST_IQ,//心理测试 IQ测试
    TEST_IT,//心理测试 IT测试
    OFFER,//金融大掌柜
    LIFE_SHOP,//生活超市
    LUCKY_TURNTABLE,//幸运大转盘
    PET,
    SPRING_ACTIVIE,
    /**
     * No comment of its own; purpose is not shown here.
     */
    WEB_BACK,
    NORMAL,//普通webView

    PANORAMA_MAP, // 全景地图

    STUDY_MAP,

    WORDDRAFT,

    AI_SKILL_CENTER,//AI能力中心

    MICORO_POSTER,// 微海报
}
