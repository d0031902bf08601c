/*
 * Names the string keys for common request parameters: os, ver, umId, appId, sid and
 * isSupportAudioLive.
 */
package com.pingan.common.core.http.util;

public class DefaultParam {
    public static final String OS = "os";
    public static final String VER = "ver";
    public static final String UMID = "umId";
    public static final String APP_ID = "appId";
    public static final String SID = "sid";
    public static final String IS_SUPPORT_AUDIO_LIVE = "isSupportAudioLive";
}
