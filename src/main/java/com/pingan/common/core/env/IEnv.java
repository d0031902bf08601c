/*
 * Declares an environment's settings as a map plus one no-argument put method per setting.
 * EnvConfig.create instantiates an implementation and reflectively calls every zero-parameter
 * method it declares, then reads getMap. A put method only takes effect if it writes into the map
 * that getMap returns.
 */
package com.pingan.common.core.env;

import java.util.HashMap;

public interface IEnv {

    /**
     * Must return the same map instance on every call, because EnvConfig adds shared defaults
     * through repeated getMap calls and then returns that map as the loaded configuration.
     */
    HashMap<String, String> getMap();

    /**
     * The put methods are invoked in no fixed order, so none should read a value that another put
     * method writes.
     */
    void putEnvName();

    void putServerHost();

    void putServerHostLogin();

    void putServerHostEmploy();

    void putServerHostAnydoor();

    void putKanYunKey();

    void putH5Host();

    void putH5HttpsHost();

    void putOpenPlatformHost();

    void putMessageHost();

    void putFaceHelp();

    void putImToken();

    void putImConnector();

    void putImFile();

    void putImKey();

    void putImPbsAb();

    void putImLvs();

    void putImPbsGroup();

    void putBuglyAppId();

    void putBuglyAppKey();

    void putLiveAccountType();

    void putLiveAppId();

    void putLiveProtocolH5Url();

    void putLiveDefaultProtocolH5Url();

    void putLiveShareUrl();

    void putLivePkShareUrl();

    void putWxShareUrl();

    void putLiveShareH5Url();

    void putLiveBizid();

    void putInfoDetail();

    void putPaDataKey();

    void putPadataEnable();

    void putDiscoveryPageId();

    void putIsCleanCache();

   /**
    * VR
     */
    void putPanoramaH5();


    void putPetEntrance();

    void putPointMallPre();

    /**
     * mm表情包
     */
    void putRlBqmmAppid();
    void putRlBqmmAppsecret();


    /**
     * 注册入职介绍相关
     */
    void putEmployCompanyId();

    void putEmployAboutPageId();

    void putEmployOfferUrl();

    void putEmployPositionDetailUrl();

    void putEmployTipPageId();

    /**
     * 劳动合同法
     */
    void putLaborServiceAgreement();

    /**
     * 帮助钱包
     */
    void putWalletHelp();

    void putNormalQuestionUrl();

    void putTrainingQuestionUrl();

    void putPaliveAccountType();

    void putPaliveAppId();

    void putLifeStudyUrl();

    void putLifeReputationUrl();

    void putHealthChanneUrl();

    void putPracticeMissionH5Url();

    /**
     * 课后课程
     */
    void putServerCourseHost();


}
