/*
 * Builds the default request parameters anew on every call from CoreConfig's current values, so a
 * changed version, user or SID reaches the next request without any reset. Null values become
 * empty strings, so every default key is always present. getHeaderMap merges a caller's parameters
 * with these defaults and turns the result into one JSON object string with Gson.
 */
package com.pingan.common.core.http.core;

import com.google.gson.Gson;
import com.pingan.common.core.http.util.DefaultParam;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters that every retrofit request and download sends besides its own, from CoreConfig.
 */
public class HttpDataSource {

    private static final HttpDataSource INSTANCE = new HttpDataSource();

    public static HttpDataSource getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getDefaultParam() {
        Map<String, String> map = new HashMap<>();
        map.put(DefaultParam.OS, "android");
        map.put(DefaultParam.VER, nonNull(CoreConfig.getVersion()));
        map.put(DefaultParam.APP_ID, nonNull(CoreConfig.getAppId()));
        map.put(DefaultParam.UMID, nonNull(CoreConfig.getUmId()));
        map.put(DefaultParam.SID, getSID());
        map.put(DefaultParam.IS_SUPPORT_AUDIO_LIVE, "1");
        return map;
    }

    /** The given parameters with the default ones, as one JSON object. */
    public String getHeaderMap(Map<String, String> params) {
        Map<String, String> map = new HashMap<>(params);
        // Defaults go in last, so they win on a clash: a caller entry under DefaultParam.OS still
        // comes out as android. params must not be null, since the HashMap copy reads it.
        map.putAll(getDefaultParam());
        return new Gson().toJson(map);
    }

    public String getSID() {
        return nonNull(CoreConfig.getSid());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
