/*
 * Holds the request ids in static fields shared by all callers. init sets the app id and version,
 * while umId and sid stay null until their setters run.
 */
package com.pingan.common.core.http.core;

/**
 * The ids that every retrofit request sends (see HttpDataSource): the app's id and version, and
 * the signed-in user's umId and session id. The app key is not sent.
 */
public class CoreConfig {

    private static String appId;
    private static String version;
    private static String umId;
    private static String sid;

    /**
     * appKey is accepted but not kept; calling init again replaces appId and version.
     */
    public static void init(String appId, String version, String appKey) {
        CoreConfig.appId = appId;
        CoreConfig.version = version;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getVersion() {
        return version;
    }

    public static String getUmId() {
        return umId;
    }

    public static void setUmId(String umId) {
        CoreConfig.umId = umId;
    }

    public static String getSid() {
        return sid;
    }

    public static void setSid(String sid) {
        CoreConfig.sid = sid;
    }
}
