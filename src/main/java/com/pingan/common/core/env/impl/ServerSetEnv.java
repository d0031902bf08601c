/*
 * Builds an environment's key-to-value map once, in the constructor, by calling every put method
 * that IEnv declares. The api host backs the server, login and employ keys, the web host backs the
 * H5 key with a slash appended, and the name backs the env-name key; every other key gets an empty
 * string. ServerConfig.localServer replaces both hosts if it is set when the environment is
 * constructed. getMap returns the map itself, not a copy.
 */
package com.pingan.common.core.env.impl;

import com.pingan.common.core.env.EnvConstants;
import com.pingan.common.core.env.IEnv;

import java.lang.reflect.Method;
import java.util.HashMap;

import app.net.api.ServerConfig;

/**
 * An environment whose hosts are one of ServerConfig's sets; the keys that no code reads stay empty.
 */
public abstract class ServerSetEnv implements IEnv {
    /**
     * Filled by the put methods, all of which run during construction; a later put call recomputes
     * its one key and picks up any change of ServerConfig.localServer.
     */
    private final HashMap<String, String> map = new HashMap<>();
    private final String name;
    private final String apiHost;
    private final String webHost;

    /**
     * The three fields are assigned before the loop because the put methods read them; running the
     * loop first would store null hosts and a null name.
     */
    protected ServerSetEnv(String name, String apiHost, String webHost) {
        this.name = name;
        this.apiHost = apiHost;
        this.webHost = webHost;
        // EnvConfig runs the no-argument methods that the environment class itself declares, and
        // those of these environments are declared here: each fills its map as it is made
        for (Method put : IEnv.class.getMethods()) {
            // getMap is skipped by the name test. A put method that took parameters would make
            // invoke throw IllegalArgumentException, which is not caught here.
            if (put.getName().startsWith("put")) {
                try {
                    put.invoke(this);
                } catch (ReflectiveOperationException e) {
                    // A put method that throws, or one that can't be invoked, stops the
                    // environment from being constructed.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** ServerConfig.localServer, while it is set, in place of the configured host. */
    private static String host(String configured) {
        // Checked at each put call, so the override is captured when the map is filled; setting
        // localServer later changes nothing already stored.
        return ServerConfig.localServer != null ? ServerConfig.localServer : configured;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Callers get the map itself, so a change made through it is seen by every later reader of
        // this environment.
        return map;
    }

    @Override
    public void putEnvName() {
        // Stores the name given to the constructor, such as prd or stg1.
        map.put(EnvConstants.KEY_ENV_NAME, name);
    }

    @Override
    public void putServerHost() {
        // The server, login and employ keys all get the same api host.
        map.put(EnvConstants.KEY_SERVER_HOST, host(apiHost));
    }

    @Override
    public void putServerHostLogin() {
        map.put(EnvConstants.KEY_SERVER_HOST_LOGIN, host(apiHost));
    }

    @Override
    public void putServerHostEmploy() {
        map.put(EnvConstants.KEY_SERVER_HOST_EMPLOY, host(apiHost));
    }

    @Override
    public void putServerHostAnydoor() {
        // This key and the remaining unset ones are stored as empty strings, so a lookup finds an
        // empty value rather than a missing key.
        map.put(EnvConstants.KEY_SERVER_HOST_ANYDOOR, "");
    }

    @Override
    public void putKanYunKey() {
        map.put(EnvConstants.KEY_KAN_YUN_KEY, "");
    }

    @Override
    public void putH5Host() {
        // The slash is appended to whichever host is used, localServer included: a web host h
        // becomes h/.
        map.put(EnvConstants.KEY_H5_HOST, host(webHost) + "/");
    }

    @Override
    public void putH5HttpsHost() {
        // The HTTPS H5 key stays empty even though the plain H5 key is set.
        map.put(EnvConstants.KEY_H5_HTTPS_HOST, "");
    }

    @Override
    public void putOpenPlatformHost() {
        map.put(EnvConstants.KEY_OPEN_PLATFORM_HOST, "");
    }

    @Override
    public void putMessageHost() {
        map.put(EnvConstants.KEY_MESSAGE_HOST, "");
    }

    @Override
    public void putFaceHelp() {
        map.put(EnvConstants.KEY_FACE_HELP, "");
    }

    @Override
    public void putImToken() {
        map.put(EnvConstants.KEY_IM_TOKEN, "");
    }

    @Override
    public void putImConnector() {
        map.put(EnvConstants.KEY_IM_CONNECTOR, "");
    }

    @Override
    public void putImFile() {
        map.put(EnvConstants.KEY_IM_FILE, "");
    }

    @Override
    public void putImKey() {
        map.put(EnvConstants.KEY_IM_KEY, "");
    }

    @Override
    public void putImPbsAb() {
        map.put(EnvConstants.KEY_IM_PBS_AB, "");
    }

    @Override
    public void putImLvs() {
        map.put(EnvConstants.KEY_IM_LVS, "");
    }

    @Override
    public void putImPbsGroup() {
        map.put(EnvConstants.KEY_IM_PBS_GROUP, "");
    }

    @Override
    public void putBuglyAppId() {
        map.put(EnvConstants.KEY_BUGLY_APP_ID, "");
    }

    @Override
    public void putBuglyAppKey() {
        map.put(EnvConstants.KEY_BUGLY_APP_KEY, "");
    }

    @Override
    public void putLiveAccountType() {
        map.put(EnvConstants.KEY_LIVE_ACCOUNT_TYPE, "");
    }

    @Override
    public void putLiveAppId() {
        map.put(EnvConstants.KEY_LIVE_APP_ID, "");
    }

    @Override
    public void putLiveProtocolH5Url() {
        map.put(EnvConstants.KEY_LIVE_PROTOCOL_H5_URL, "");
    }

    @Override
    public void putLiveDefaultProtocolH5Url() {
        map.put(EnvConstants.KEY_LIVE_DEFAULT_PROTOCOL_H5_URL, "");
    }

    @Override
    public void putLiveShareUrl() {
        map.put(EnvConstants.KEY_LIVE_SHARE_URL, "");
    }

    @Override
    public void putLivePkShareUrl() {
        map.put(EnvConstants.KEY_LIVE_PK_SHARE_URL, "");
    }

    @Override
    public void putWxShareUrl() {
        map.put(EnvConstants.KEY_WX_SHARE_URL, "");
    }

    @Override
    public void putLiveShareH5Url() {
        map.put(EnvConstants.KEY_LIVE_SHARE_H5_URL, "");
    }

    @Override
    public void putLiveBizid() {
        map.put(EnvConstants.KEY_LIVE_BIZID, "");
    }

    @Override
    public void putInfoDetail() {
        map.put(EnvConstants.KEY_INFO_DETAIL, "");
    }

    @Override
    public void putPaDataKey() {
        map.put(EnvConstants.KEY_PA_DATA_KEY, "");
    }

    @Override
    public void putPadataEnable() {
        map.put(EnvConstants.KEY_PADATA_ENABLE, "");
    }

    @Override
    public void putDiscoveryPageId() {
        map.put(EnvConstants.KEY_DISCOVERY_PAGE_ID, "");
    }

    @Override
    public void putIsCleanCache() {
        map.put(EnvConstants.KEY_IS_CLEAN_CACHE, "");
    }

    @Override
    public void putPanoramaH5() {
        map.put(EnvConstants.KEY_PANORAMA_H5, "");
    }

    @Override
    public void putPetEntrance() {
        map.put(EnvConstants.KEY_PET_ENTRANCE, "");
    }

    @Override
    public void putPointMallPre() {
        map.put(EnvConstants.KEY_POINT_MALl_PRE, "");
    }

    @Override
    public void putRlBqmmAppid() {
        map.put(EnvConstants.KEY_RL_BQMM_APPID, "");
    }

    @Override
    public void putRlBqmmAppsecret() {
        map.put(EnvConstants.KEY_RL_BQMM_APPSECRET, "");
    }

    @Override
    public void putEmployCompanyId() {
        map.put(EnvConstants.KEY_EMPLOY_COMPANY_ID, "");
    }

    @Override
    public void putEmployAboutPageId() {
        map.put(EnvConstants.KEY_EMPLOY_ABOUT_PAGE_ID, "");
    }

    @Override
    public void putEmployOfferUrl() {
        map.put(EnvConstants.KEY_EMPLOY_OFFER_URL, "");
    }

    @Override
    public void putEmployPositionDetailUrl() {
        map.put(EnvConstants.KEY_EMPLOY_POSITION_DETAIL_URL, "");
    }

    @Override
    public void putEmployTipPageId() {
        map.put(EnvConstants.KEY_EMPLOY_TIP_PAGE_ID, "");
    }

    @Override
    public void putLaborServiceAgreement() {
        map.put(EnvConstants.KEY_LABOR_SERVICE_AGREEMENT, "");
    }

    @Override
    public void putWalletHelp() {
        map.put(EnvConstants.KEY_WALLET_HELP, "");
    }

    @Override
    public void putNormalQuestionUrl() {
        map.put(EnvConstants.KEY_NORMAL_QUESTION_URL, "");
    }

    @Override
    public void putTrainingQuestionUrl() {
        map.put(EnvConstants.KEY_TRAINING_QUESTION_URL, "");
    }

    @Override
    public void putPaliveAccountType() {
        map.put(EnvConstants.KEY_PALIVE_ACCOUNT_TYPE, "");
    }

    @Override
    public void putPaliveAppId() {
        map.put(EnvConstants.KEY_PALIVE_APP_ID, "");
    }

    @Override
    public void putLifeStudyUrl() {
        map.put(EnvConstants.KEY_LIFE_STUDY_URL, "");
    }

    @Override
    public void putLifeReputationUrl() {
        map.put(EnvConstants.KEY_LIFE_REPUTATION_URL, "");
    }

    @Override
    public void putHealthChanneUrl() {
        map.put(EnvConstants.KEY_HEALTH_CHANNE_URL, "");
    }

    @Override
    public void putPracticeMissionH5Url() {
        map.put(EnvConstants.KEY_PRACTICE_MISSION_H5, "");
    }

    @Override
    public void putServerCourseHost() {
        // The course host stays empty too, although the server host above is set.
        map.put(EnvConstants.KEY_SERVER_COURSE_HOST, "");
    }
}
