/*
 * Defines the string keys of the configuration map that EnvConfig fills and getConfig reads. Each
 * string is the map key itself, so writers and readers meet only through these values. Changing a
 * string moves that setting to a new key, and two constants with the same string would overwrite
 * each other. All strings here differ from one another and from the "CONFIG_TAG" key that
 * EnvConfig writes directly.
 */
package com.pingan.common.core.env;

public class EnvConstants {
    /**
     * key常量
     */

    /**
     * config
     */
    public static final String KEY_CHANNEL = "CHANNEL";//渠道
    /**
     * Plugin_DEBUG and LOG_CRASH, like CHANNEL, HTML_RESOURCE_VER and RESOURCE, get fixed values
     * in EnvConfig.getConfigMap for all four environments; HashMap keys are case-sensitive, so the
     * mixed-case spelling must match exactly.
     */
    public static final String KEY_PLUGIN_DEBUG = "Plugin_DEBUG";
    public static final String KEY_LOG_CRASH = "LOG_CRASH";
    public static final String KEY_HTML_RESOURCE_VER = "HTML_RESOURCE_VER";
    public static final String KEY_RESOURCE = "RESOURCE";
    /**
     * env_config
     */
    public static final String KEY_ENV_NAME = "ENV_NAME";
    /**
     * The keys from here on line up by name with IEnv's put methods, such as putServerHost, and
     * hold values that differ per environment.
     */
    public static final String KEY_SERVER_HOST = "SERVER_HOST";
    public static final String KEY_SERVER_HOST_LOGIN = "SERVER_HOST_LOGIN";
    public static final String KEY_SERVER_HOST_EMPLOY = "SERVER_HOST_EMPLOY";
    public static final String KEY_SERVER_HOST_ANYDOOR = "SERVER_HOST_ANYDOOR";
    public static final String KEY_KAN_YUN_KEY = "KAN_YUN_KEY";
    public static final String KEY_H5_HOST = "H5_HOST";
    /**
     * H5_DIR, and ENCRYPT_FLAG and USER_AGENT below, also receive shared values in getConfigMap,
     * written after the environment methods, so those shared values are what getConfig returns.
     */
    public static final String KEY_H5_DIR = "H5_DIR";
    public static final String KEY_H5_HTTPS_HOST = "H5_HTTPS_HOST";
    public static final String KEY_OPEN_PLATFORM_HOST = "OPEN_PLATFORM_HOST";
    public static final String KEY_MESSAGE_HOST = "MESSAGE_HOST";
    public static final String KEY_FACE_HELP = "FACE_HELP";
    public static final String KEY_ENCRYPT_FLAG = "ENCRYPT_FLAG";
    public static final String KEY_USER_AGENT = "USER_AGENT";
    public static final String KEY_IM_TOKEN = "IM_TOKEN";
    public static final String KEY_IM_CONNECTOR = "IM_CONNECTOR";
    public static final String KEY_IM_FILE = "IM_FILE";
    public static final String KEY_LIFE_REPUTATION_URL = "LIFE_REPUTATION_URL";
    public static final String KEY_LIFE_STUDY_URL = "LIFE_STUDY_URL";
    public static final String KEY_HEALTH_CHANNE_URL = "HEALTH_CHANNE_URL";// 健康频道
    /**
     * mm表情包
     */
    public static final String KEY_RL_BQMM_APPID = "RL_BQMM_APPID";
    public static final String KEY_RL_BQMM_APPSECRET = "RL_BQMM_APPSECRET";

    public static final String KEY_PRACTICE_MISSION_H5 = "PRACTICE_MISSION_H5";

    public static final String KEY_NORMAL_QUESTION_URL = "NORMAL_QUESTION_URL";
    public static final String KEY_TRAINING_QUESTION_URL = "TRAINING_QUESTION_URL";
    /**
     * 直播相关
     */
    public static final String KEY_LIVE_ACCOUNT_TYPE = "LIVE_ACCOUNT_TYPE";
    public static final String KEY_LIVE_APP_ID = "LIVE_APP_ID";
    public static final String KEY_LIVE_PROTOCOL_H5_URL = "LIVE_PROTOCOL_H5_URL";
    public static final String KEY_LIVE_DEFAULT_PROTOCOL_H5_URL = "LIVE_DEFAULT_PROTOCOL_H5_URL";
    public static final String KEY_LIVE_SHARE_URL = "LIVE_SHARE_URL";
    public static final String KEY_LIVE_PK_SHARE_URL = "LIVE_PK_SHARE_URL";
    public static final String KEY_LIVE_SHARE_H5_URL = "LIVE_SHARE_H5_URL";
    public static final String KEY_WX_SHARE_URL = "WX_SHARE_URL";
    public static final String KEY_LIVE_BIZID = "LIVE_BIZID";
    /**直播 account_type */
    public static final String KEY_PALIVE_ACCOUNT_TYPE = "PALIVE_ACCOUNT_TYPE";
    /**
     * The PALIVE keys are separate entries from the LIVE_ keys above, with their own
     * putPaliveAccountType and putPaliveAppId methods in IEnv.
     */
    public static final String KEY_PALIVE_APP_ID = "PALIVE_APP_ID";
    /* H5页面 */
    public static final String KEY_INFO_DETAIL = "INFO_DETAIL";

    public static final String KEY_PA_DATA_KEY = "PA_DATA_KEY";
    public static final String KEY_PADATA_ENABLE = "PADATA_ENABLE";
    public static final String KEY_DISCOVERY_PAGE_ID = "DISCOVERY_PAGE_ID";// 发现页ID

    /**
     * Every map value is a String, so this and other flags such as ENCRYPT_FLAG ("true") must be
     * parsed by the reader.
     */
    public static final String KEY_IS_CLEAN_CACHE = "IS_CLEAN_CACHE";// 是否清除缓存

    /**
     * VR
     */
    public static final String KEY_PANORAMA_H5 = "panorama_h5";// 全景H5
    /**
     * These VR keys, panorama_h5 above included, are lower case unlike the rest, so a reader must
     * use the constant rather than an upper-case spelling.
     */
    public static final String KEY_PET_ENTRANCE = "key_pet_entrance";// VR宠物入口
    public static final String KEY_POINT_MALl_PRE = "point_mall_pre";// VR积分商城

    public static final String KEY_BUGLY_APP_ID = "BUGLY_APP_ID";// bugly
    public static final String KEY_BUGLY_APP_KEY = "BUGLY_APP_KEY";// bugly
    public static final String KEY_IM_KEY = "IM_KEY";// 聊天
    public static final String KEY_IM_PBS_AB = "IM_PBS_AB";// 聊天
    public static final String KEY_IM_LVS = "IM_LVS";// 聊天
    public static final String KEY_IM_PBS_GROUP = "IM_PBS_GROUP";// 聊天


    /**
     * 入职介绍
     */
    public static final String KEY_EMPLOY_COMPANY_ID = "EMPLOY_COMPANY_ID";// 公司id
    public static final String KEY_EMPLOY_ABOUT_PAGE_ID = "EMPLOY_ABOUT_PAGE_ID";// 公司介绍
    public static final String KEY_EMPLOY_OFFER_URL = "EMPLOY_OFFER_URL";// offer
    public static final String KEY_EMPLOY_POSITION_DETAIL_URL = "EMPLOY_POSITION_DETAIL_URL";// 岗位地址

    public static final String KEY_EMPLOY_TIP_PAGE_ID = "EMPLOY_TIP_PAGE_ID";// 温馨提示

    public static final String KEY_LABOR_SERVICE_AGREEMENT = "LABOR_SERVICE_AGREEMENT";// 劳动用服务

    /**
     * 班乘帮助
     */
    public static final String KEY_WALLET_HELP = "WALLET_HELP";// 钱包班车帮助


    /**
     * 课后课程
     */
    public static final String KEY_SERVER_COURSE_HOST = "SERVER_COURSE_HOST";//课后课程
}
