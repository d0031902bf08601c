/*
 * Typed static accessors over the "scho_v4_company" SharedPreferences file. Every getter goes
 * through getCompanyValue or getCompanyBoolean, which fetch the file through getCompanyPrefs on
 * each call. The only writer here, putCompanyString, commits synchronously and reports whether the
 * write succeeded. The numbered getters differ only in key and default, and the methods at the end
 * are extra names that delegate to them.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylefen.manager_puyi.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * 企业个性化配置缓存
 */
public class CompanyPrefs {

    /**
     * Key names in the company file; each constant's suffix matches its key's number, and numbers
     * with no constant have no accessor here.
     */
    public static final String C_BASE_MODULE_K001 = "V4C001";
    public static final String C_BASE_MODULE_K002 = "V4C002";
    public static final String C_BASE_MODULE_K004 = "V4C004";
    public static final String C_BASE_MODULE_K005 = "V4C005";
    public static final String C_BASE_MODULE_K006 = "V4C006";
    public static final String C_BASE_MODULE_K008 = "V4C008";
    public static final String C_BASE_MODULE_K009 = "V4C009";
    public static final String C_BASE_MODULE_K010 = "V4C010";
    public static final String C_BASE_MODULE_K011 = "V4C011";
    public static final String C_BASE_MODULE_K013 = "V4C013";
    public static final String C_BASE_MODULE_K014 = "V4C014";
    public static final String C_BASE_MODULE_K015 = "V4C015";
    public static final String C_BASE_MODULE_K016 = "V4C016";
    public static final String C_BASE_MODULE_K017 = "V4C017";
    public static final String C_BASE_MODULE_K018 = "V4C018";
    public static final String C_BASE_MODULE_K019 = "V4C019";
    public static final String C_BASE_MODULE_K020 = "V4C020";
    public static final String C_BASE_MODULE_K021 = "V4C021";
    public static final String C_BASE_MODULE_K024 = "V4C024";
    public static final String C_BASE_MODULE_K025 = "V4C025";
    public static final String C_BASE_MODULE_K026 = "V4C026";

    /**
     * Keys read as booleans by the isCompanyFlag methods, each false when absent.
     */
    public static final String C_BIZ_MODULE_K027 = "V4C027";
    public static final String C_BIZ_MODULE_K033 = "V4C033";
    public static final String C_BIZ_MODULE_K034 = "V4C034";
    
    /**
     * 获取企业ID
     */
    public static String getCompanyId() {
        // An unset id comes back as "", never null.
        return getCompanyValue(C_BASE_MODULE_K002, "");
    }
    
    /**
     * 获取企业的名称
     *
     * @return 若未配置企业名，则返回默认的企业名（R.string.company_config_sp_001）
     */
    public static String getCompanyName() {
        String name = getCompanyValue(C_BASE_MODULE_K026, "");
        // TextUtils.isEmpty treats a missing key, which yields the "" default, and a stored empty
        // string alike, so both fall back to the localized default name.
        return TextUtils.isEmpty(name) ? SaasApplication.getCurrentContext().getString(R.string.company_config_sp_001) : name;
    }
    
    /**
     * 获取企业的状态，未配置时为"0"
     */
    public static String getCompanyStatus() {
        // The same key V4C001 is read by getOrgId with default "", so when it is unset this
        // returns "0" while getOrgId returns "".
        return getCompanyValue(C_BASE_MODULE_K001, "0");
    }
    
    /**
     * 获取学习icon
     */
    public static String getStudyIcon() {
        // The default is looked up from resources on every call, even when a value is stored.
        return getCompanyValue(C_BASE_MODULE_K004, SaasApplication.getCurrentContext().getString(R.string.scho_study_icon));
    }
    
    /**
     * Each numbered getter returns the caller's default when its key is absent.
     */
    public static String getCompanyString005(String def) {
        return getCompanyValue(C_BASE_MODULE_K005, def);
    }
    
    public static String getCompanyString006(String def) {
        return getCompanyValue(C_BASE_MODULE_K006, def);
    }
    
    public static String getCompanyString008(String def) {
        return getCompanyValue(C_BASE_MODULE_K008, def);
    }
    
    public static String getCompanyString009(String def) {
        return getCompanyValue(C_BASE_MODULE_K009, def);
    }
    
    public static String getCompanyString010(String def) {
        return getCompanyValue(C_BASE_MODULE_K010, def);
    }
    
    public static String getCompanyString011(String def) {
        return getCompanyValue(C_BASE_MODULE_K011, def);
    }
    
    public static String getCompanyString013(String def) {
        return getCompanyValue(C_BASE_MODULE_K013, def);
    }
    
    public static String getCompanyString014(String def) {
        return getCompanyValue(C_BASE_MODULE_K014, def);
    }
    
    public static String getCompanyString015(String def) {
        return getCompanyValue(C_BASE_MODULE_K015, def);
    }
    
    public static String getCompanyString016(String def) {
        return getCompanyValue(C_BASE_MODULE_K016, def);
    }
    
    public static String getCompanyString017(String def) {
        return getCompanyValue(C_BASE_MODULE_K017, def);
    }
    
    public static String getCompanyString018(String def) {
        return getCompanyValue(C_BASE_MODULE_K018, def);
    }
    
    public static String getCompanyString019(String def) {
        return getCompanyValue(C_BASE_MODULE_K019, def);
    }
    
    public static String getCompanyString020(String def) {
        return getCompanyValue(C_BASE_MODULE_K020, def);
    }
    
    public static String getCompanyString021(String def) {
        return getCompanyValue(C_BASE_MODULE_K021, def);
    }
    
    /**
     * 企业类型，未配置时为"C"
     */
    public static String getCompanyType() {
        // An unset type reads as "C".
        return getCompanyValue(C_BASE_MODULE_K024, "C");
    }
    
    public static String getCompanyString025(String def) {
        return getCompanyValue(C_BASE_MODULE_K025, def);
    }
    
    public static boolean isCompanyFlag027() {
        return getCompanyBoolean(C_BIZ_MODULE_K027, false);
    }
    
    public static boolean isCompanyFlag033() {
        return getCompanyBoolean(C_BIZ_MODULE_K033, false);
    }
    
    public static boolean isCompanyFlag034() {
        return getCompanyBoolean(C_BIZ_MODULE_K034, false);
    }
    
    /**
     * 获取企业版配置
     *
     * @param tag
     *            键
     */
    public static boolean getCompanyBoolean(String tag, boolean def) {
        // getBoolean throws ClassCastException if the key holds a String, such as one written by
        // putCompanyString, so flag keys must be stored as booleans.
        return getCompanyPrefs().getBoolean(tag, def);
    }
    
    /**
     * 获取企业版配置
     *
     * @param tag
     *            键
     */
    public static String getCompanyValue(String tag, String def) {
        // Throws ClassCastException if the key was stored with a non-String type.
        return getCompanyPrefs().getString(tag, def);
    }
    
    /**
     * 保存企业版配置
     *
     * @param tag
     *            键
     * @param value
     *            值
     */
    public static boolean putCompanyString(String tag, String value) {
        // commit() writes on the calling thread and returns false if the disk write fails.
        return getCompanyPrefs().edit().putString(tag, value).commit();
    }
    
    public static SharedPreferences getCompanyPrefs() {
        // The framework returns one shared instance per file name, so all callers see each other's
        // writes; SaasApplication.app must already be set.
        return SaasApplication.app.getSharedPreferences("scho_v4_company", Context.MODE_PRIVATE);
    }
    

    /** The company's org id, stored by AppConfigCache under V4C001. */
    public static String getOrgId() {
        return getCompanyValue("V4C001", "");
    }

    /**
     * getLogoConfig, getLogoUrl, getBackgroundConfig and getBackgroundUrl read keys V4C013,
     * V4C017, V4C016 and V4C021. They return exactly what the matching numbered getters return.
     */
    public static String getLogoConfig(String def) {
        return getCompanyString013(def);
    }

    public static String getLogoUrl(String def) {
        return getCompanyString017(def);
    }

    public static String getBackgroundConfig(String def) {
        return getCompanyString016(def);
    }

    public static String getBackgroundUrl(String def) {
        return getCompanyString021(def);
    }

    public static boolean isRegisterEnabled() {
        // False unless V4C027 is stored as boolean true.
        return isCompanyFlag027();
    }

    public static String getCreditsName() {
        // Includes getCompanyName's fallback to the localized default name.
        return getCompanyName();
    }

    /** The fixed build identifier the update check sends. */
    public static String getDiscriminationStr() {
        return "puyi";
    }

}
