/*
 * Serializes any object to JSON text with one shared Gson instance, which is thread-safe.
 */
package com.pingan.base.util;

import com.google.gson.Gson;

/**
 * JSON text of an object, for logs.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
