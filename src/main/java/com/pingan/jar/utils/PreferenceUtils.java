/*
 * Reads and writes string and boolean values in one app-wide private SharedPreferences file, or in
 * any named file the caller picks. Every call fetches the store through the application object
 * from Utils.getApp(), so that library must already hold the application before any method here
 * runs.
 */
package com.pingan.jar.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Description:数据获取工具
 */
public final class PreferenceUtils {
    /**
     * Description: 获取默认的SharedPreferences
     */
    public static SharedPreferences getDefaultPreferences() {
        return Utils.getApp().getSharedPreferences("zhiniao_pref", Context.MODE_PRIVATE);
    }

    /**
     * Description: 插入string类型数据
     *
     * @param key   标识键
     * @param value 保存的值
     */
    public static void putString(String key, String value) {
        // apply() updates the in-memory map at once and writes the file in the background. A
        // getString right after sees the new value, but a failure to persist is not reported.
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Description: 获取name区域的SharedPreferences.
     *
     * @param name 区域名称
     */
    public static SharedPreferences getPreferences(String name) {
        // Each distinct name maps to its own private file; the result can be passed to
        // putStringInPreferences.
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Description: 获取数据
     *
     * @param key      标识键
     * @param defValue 缺省值
     */
    public static String getString(String key, String defValue) {
        return getDefaultPreferences().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getDefaultPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultPreferences().getBoolean(key, defValue);
    }


    //----------------------------------各种不同的存储区域--------------------------------

    /**
     * Description: 向指定的SharedPreferences插入string类型数据
     */
    public static void putStringInPreferences(SharedPreferences spf, String key, String value) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString(key, value);
        edit.apply();
    }
}
