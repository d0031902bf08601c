/*
 * Converts between JSON text and objects through one shared Gson built with serializeNulls, so
 * null fields are written as null instead of being dropped. The parsing helpers catch errors and
 * return null, an empty list or a default instance. The many alias methods forward to parseJson or
 * parseJsonArray.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json转换工具类
 */
public class JsonUtils {


    public static Gson gson;

    public static Gson getGson() {
        // Double-checked creation: the lock is taken only while the instance is still null.
        if (gson == null) {
            synchronized (JsonUtils.class) {
                if (gson == null) {
                    gson = new GsonBuilder().serializeNulls().create();
                }
            }
        }
        return gson;
    }

    /**
     * 转换成JsonObject格式
     */
    @Deprecated
    public static JSONObject parseJsonObject(String content) {
        JSONObject object;
        try {
            object = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that fails to parse yields an empty JSONObject rather than an exception.
            object = new JSONObject();
        }
        return object;
    }

    /**
     * 转换成list集合
     */
    public static <T> List<T> parseJsonArray(String jsonString, Class<T[]> cls) {
        ArrayList<T> list = new ArrayList<>();
        try {

            // Gson returns null for null or empty input, and Arrays.asList then throws. The catch
            // turns that into an empty list, so callers always get a mutable ArrayList.
            T[] calssArr = getGson().fromJson(jsonString, cls);
            List<T> convertedList = Arrays.asList(calssArr);
            list.addAll(convertedList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> T parseJson(String jsonString, Class<T> cls) {
        T t = null;
        try {
            // Only JsonSyntaxException is caught. Null or empty input simply returns null, and
            // other Gson errors still propagate.
            t = getGson().fromJson(jsonString, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T parseJsonOrDefault(String jsonString, Class<T> cls) {

        try {
            T result = getGson().fromJson(jsonString, cls);
            if (result == null) {
                // Parsing "{}" gives a fresh instance with default field values. For example, ""
                // parses to null and then to an empty object, so a plain data class comes back as
                // an instance rather than null.
                result = getGson().fromJson("{}", cls);
            }
            return result;

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return getGson().fromJson("{}", cls);

    }


    /**
     * 转换成json格式
     */
    public static <T> String listToJson(List<T> list) {
        String gsonString = "";
        try {
            // A null list serializes as "null"; "" is returned only if Gson throws.
            gsonString = getGson().toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonString;
    }

    public static String objectToJson(Object object) {
        return getGson().toJson(object);
    }

    public static String toJson(Object object) {
        return objectToJson(object);
    }

    /** The json text indented for reading; text that is not json comes back as it is. */
    public static String format(String json) {
        try {
            return new com.google.gson.GsonBuilder().setPrettyPrinting().create()
                    .toJson(com.google.gson.JsonParser.parseString(json));
        } catch (Exception e) {
            return json;
        }
    }

    public static <T> T parseObject(String jsonString, Class<T> cls) {
        return parseJson(jsonString, cls);
    }

    public static <T> T fromJson(String jsonString, Class<T> cls) {
        return parseJson(jsonString, cls);
    }

    public static <T> T toBean(String jsonString, Class<T> cls) {
        return parseJson(jsonString, cls);
    }

    public static <T> List<T> parseList(String jsonString, Class<T[]> cls) {
        return parseJsonArray(jsonString, cls);
    }

    /** A json array read as the given array type. */
    public static <T> T fromJsonArray(String jsonString, Class<T> arrayClass) {
        // Pass an array class such as Foo[].class. Unlike parseList, a failure gives null rather
        // than an empty list.
        return parseJson(jsonString, arrayClass);
    }

    public static <T> T parseJsonObject(String jsonString, Class<T> cls) {
        return parseJson(jsonString, cls);
    }
}
