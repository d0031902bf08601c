/*
 * Static typed reads and a string write over the "scho_v4_module" SharedPreferences file, all
 * reached through getModulePrefs. The short-named methods at the end delegate to the getModule
 * ones.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * 基础配置信息缓存
 */

public class ModulePrefs {
    
    /**
     * 获取模块SharePreference配置
     *
     * @param tag
     *            键
     */
    public static String getModuleString(String tag, String def) {
        return getModulePrefs().getString(tag, def);
    }
    
    /**
     * 获取模块SharePreference配置
     *
     * @param tag
     *            键
     */
    public static int getModuleInt(String tag, int def) {
        return getModulePrefs().getInt(tag, def);
    }
    
    /**
     * 获取模块SharePreference配置
     *
     * @param tag
     *            键
     */
    public static boolean getModuleBoolean(String tag, boolean def) {
        return getModulePrefs().getBoolean(tag, def);
    }
    
    /**
     * 获取模块SharePreference配置
     *
     * @param tag
     *            键
     */
    public static long getModuleLong(String tag, long def) {
        return getModulePrefs().getLong(tag, def);
    }
    
    /**
     * 保存模块SharePreference配置
     *
     * @param tag
     *            键
     * @param value
     *            值
     */
    public static boolean putModuleString(String tag, String value) {
        // commit() writes synchronously and returns false if the disk write fails.
        return getModulePrefs().edit().putString(tag, value).commit();
    }
    
    /**
     * 获取模块SharePreference配置
     */
    public static SharedPreferences getModulePrefs() {
        // One shared instance per file name; SaasApplication.app must already be set.
        return SaasApplication.app.getSharedPreferences("scho_v4_module", Context.MODE_PRIVATE);
    }
    

    /**
     * getString, getInt and getBoolean are plain aliases; only getLong adds behaviour.
     */
    public static String getString(String tag, String def) {
        return getModuleString(tag, def);
    }

    public static int getInt(String tag, int def) {
        return getModuleInt(tag, def);
    }

    public static boolean getBoolean(String tag, boolean def) {
        return getModuleBoolean(tag, def);
    }

    /**
     * Reads a long setting; limits such as V4M037 are stored as int, and are read as such.
     */
    public static long getLong(String tag, long def) {
        // If the key holds an int, getLong throws ClassCastException and the int is read instead.
        // Because the key exists, getInt returns the stored value and ignores the narrowed
        // default; a key of any other type throws from this second read.
        try {
            return getModuleLong(tag, def);
        } catch (ClassCastException e) {
            return getModuleInt(tag, (int) def);
        }
    }

}
