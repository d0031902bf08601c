/*
 * Static accessors for the signed-in user's data in the "scho_v4_user" SharedPreferences file.
 * Named getters and setters map to numbered key constants and go through getUserString, getUserInt
 * or getUserLong and the matching put methods. Each put commits on its own. saveLoginResponse
 * fills the store from a login JSON string, and clearUserData removes most of it in one batch.
 * Three method pairs keep a next-midnight timestamp for once-a-day checks.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.login.bean.LoginResultVo;

import app.util.JsonUtils;

import org.joda.time.DateTime;

/**
 * 用户使用过程中的一些基础数据的临时保存
 */
public class UserPrefs {

    /**
     * Key names in the user file. A constant's suffix matches its key's number, and BASE and MISC
     * only group the constants. Each key's value type is fixed by the put method that writes it,
     * and reading it with another type throws.
     */
    public static final String U_BASE_MODULE_K001 = "V4U001";
    public static final String U_BASE_MODULE_K002 = "V4U002";
    public static final String U_BASE_MODULE_K003 = "V4U003";
    public static final String U_BASE_MODULE_K004 = "V4U004";
    public static final String U_BASE_MODULE_K005 = "V4U005";
    public static final String U_BASE_MODULE_K006 = "V4U006";
    public static final String U_BASE_MODULE_K007 = "V4U007";
    public static final String U_BASE_MODULE_K008 = "V4U008";
    public static final String U_BASE_MODULE_K009 = "V4U009";

    public static final String U_BASE_MODULE_K012 = "V4U012";
    public static final String U_BASE_MODULE_K013 = "V4U013";
    public static final String U_BASE_MODULE_K014 = "V4U014";

    public static final String U_BASE_MODULE_K050 = "V4U050";
    public static final String U_BASE_MODULE_K051 = "V4U051";

    public static final String U_BASE_MODULE_K055 = "V4U055";
    public static final String U_BASE_MODULE_K056 = "V4U056";

    public static final String U_MISC_MODULE_K010 = "V4U010";
    public static final String U_MISC_MODULE_K011 = "V4U011";

    public static final String U_MISC_MODULE_K015 = "V4U015";

    public static final String U_MISC_MODULE_K018 = "V4U018";
    public static final String U_MISC_MODULE_K019 = "V4U019";

    public static final String U_MISC_MODULE_K043 = "V4U043";
    public static final String U_MISC_MODULE_K044 = "V4U044";
    public static final String U_MISC_MODULE_K045 = "V4U045";
    public static final String U_MISC_MODULE_K048 = "V4U048";

    public static final String U_MISC_MODULE_K062 = "V4U062";
    
    /**
     * 获取用户的身份凭证（未保存时返回空字符串）
     */
    public static String getAccessToken() {
        // String getters here default to "", so callers get an empty string rather than null when
        // nothing is stored.
        return getUserString(U_BASE_MODULE_K001, "");
    }
    
    /**
     * 设置用户的身份凭证
     */
    public static void setAccessToken(String token) {
        // Setters ignore the boolean from commit, so a failed write goes unreported.
        putUserString(U_BASE_MODULE_K001, token);
    }
    
    public static void setNickname(String nickname) {
        putUserString(U_BASE_MODULE_K006, nickname);
    }

    public static void setMobile(String mobile) {
        putUserString(U_BASE_MODULE_K009, mobile);
    }
    
    public static String getNickname() {
        return getUserString(U_BASE_MODULE_K006, "");
    }
    
    public static String getMobile() {
        return getUserString(U_BASE_MODULE_K009, "");
    }
    
    public static String getAvatar() {
        return getUserString(U_BASE_MODULE_K007, "");
    }
    
    public static void setAvatar(String avatar) {
        putUserString(U_BASE_MODULE_K007, avatar);
    }

    public static String getMpAccessToken() {
        return getUserString(U_MISC_MODULE_K010, "");
    }
    
    public static void setMpAccessToken(String mpAccessToken) {
        putUserString(U_MISC_MODULE_K010, mpAccessToken);
    }

    public static String getRongCloudToken() {
        return getUserString(U_MISC_MODULE_K011, "");
    }
    
    public static void setRongCloudToken(String rongToken) {
        putUserString(U_MISC_MODULE_K011, rongToken);
    }

    public static String getUsername() {
        return getUserString(U_BASE_MODULE_K004, "");
    }
    
    public static void setUsername(String userName) {
        putUserString(U_BASE_MODULE_K004, userName);
    }

    public static void setRealName(String realName) {
        putUserString(U_BASE_MODULE_K005, realName);
    }
    
    public static String getLoginName() {
        return getUserString(U_BASE_MODULE_K013, "");
    }
    
    public static void setLoginName(String loginName) {
        putUserString(U_BASE_MODULE_K013, loginName);
    }

    public static int getGender() {
        // An unset gender reads as 0.
        return getUserInt(U_BASE_MODULE_K008, 0);
    }
    
    public static void setGender(int gender) {
        putUserInt(U_BASE_MODULE_K008, gender);
    }

    public static String getUuid() {
        return getUserString(U_BASE_MODULE_K003, "");
    }
    
    public static void setUuid(String uuid) {
        putUserString(U_BASE_MODULE_K003, uuid);
    }

    public static String getTenantCode() {
        return getUserString(U_BASE_MODULE_K012, "");
    }
    
    public static void setTenantCode(String tenantCode) {
        putUserString(U_BASE_MODULE_K012, tenantCode);
    }

    public static void setUserId(String userId) {
        putUserString(U_BASE_MODULE_K002, userId);
    }
    
    public static void setRefreshToken(String refreshToken) {
        putUserString(U_BASE_MODULE_K051, refreshToken);
    }
    
    public static String getRefreshToken() {
        return getUserString(U_BASE_MODULE_K051, "");
    }
    
    public static void setTokenVersion(int version) {
        putUserInt(U_BASE_MODULE_K056, version);
    }
    
    public static int getTokenVersion() {
        // Unlike getGender, the default here is 1, so an unset version reads as 1.
        return getUserInt(U_BASE_MODULE_K056, 1);
    }
    
    public static String getSecretToken() {
        return getUserString(U_BASE_MODULE_K050, "");
    }
    
    public static void setSecretToken(String secretToken) {
        putUserString(U_BASE_MODULE_K050, secretToken);
    }
    
    public static String getUserId() {
        return getUserString(U_BASE_MODULE_K002, "");
    }
    
    public static String getAuthToken() {
        return getUserString(U_BASE_MODULE_K014, "");
    }
    
    public static void setAuthToken(String authToken) {
        putUserString(U_BASE_MODULE_K014, authToken);
    }
    
    public static boolean isResetDue15() {
        // Strict comparison with the stored timestamp; with none stored the default 0 makes this
        // true, so a check that never ran is due.
        return System.currentTimeMillis() > getUserLong(U_MISC_MODULE_K015, 0);
    }
    
    // 保存次日0点的时间戳
    public static void setNextResetDate15() {
        // Local midnight starting the next day in the default time zone: called at 15:30 it stores
        // 00:00 of the following day, so isResetDue15 stays false until that moment passes.
        putUserLong(U_MISC_MODULE_K015, new DateTime().withMillisOfDay(0).plusDays(1).getMillis());
    }
    
    public static boolean isResetDue18() {
        // Same scheme as isResetDue15 under its own key, so the three daily checks are independent
        // of each other.
        return System.currentTimeMillis() > getUserLong(U_MISC_MODULE_K018, 0);
    }
    
    // 保存次日0点的时间戳
    public static void setNextResetDate18() {
        putUserLong(U_MISC_MODULE_K018, new DateTime().withMillisOfDay(0).plusDays(1).getMillis());
    }
    
    public static boolean isResetDue55() {
        // Due when unset, or once the midnight stored by setNextResetDate55 has passed.
        return System.currentTimeMillis() > getUserLong(U_BASE_MODULE_K055, 0);
    }
    
    // 保存次日0点的时间戳
    public static void setNextResetDate55() {
        putUserLong(U_BASE_MODULE_K055, new DateTime().withMillisOfDay(0).plusDays(1).getMillis());
    }
    
    /**
     * 获取用户缓存配置
     *
     * @param tag
     *            键
     */
    public static String getUserString(String tag, String def) {
        return getUserPrefs().getString(tag, def);
    }
    
    /**
     * 获取用户缓存配置
     *
     * @param tag
     *            键
     */
    public static int getUserInt(String tag, int def) {
        // Each typed getter throws ClassCastException if the key holds another type, for example a
        // long timestamp read with getUserInt.
        return getUserPrefs().getInt(tag, def);
    }
    
    /**
     * 获取用户缓存配置
     *
     * @param tag
     *            键
     */
    public static boolean getUserBoolean(String tag, boolean def) {
        return getUserPrefs().getBoolean(tag, def);
    }
    
    /**
     * 获取用户缓存配置
     *
     * @param tag
     *            键
     */
    public static long getUserLong(String tag, long def) {
        return getUserPrefs().getLong(tag, def);
    }
    
    /**
     * 保存用户缓存配置
     *
     * @param tag
     *            键
     * @param value
     *            值
     */
    public static boolean putUserString(String tag, String value) {
        // Each put opens its own editor and commits synchronously on the calling thread, so
        // several puts in a row are not atomic.
        return getUserPrefs().edit().putString(tag, value).commit();
    }
    
    /**
     * 保存用户缓存配置
     *
     * @param tag
     *            键
     * @param value
     *            值
     */
    public static boolean putUserInt(String tag, int value) {
        return getUserPrefs().edit().putInt(tag, value).commit();
    }
    
    /**
     * 保存用户缓存配置
     *
     * @param tag
     *            键
     * @param value
     *            值
     */
    public static boolean putUserBoolean(String tag, boolean value) {
        return getUserPrefs().edit().putBoolean(tag, value).commit();
    }
    
    /**
     * 保存用户缓存配置
     *
     * @param tag
     *            键
     * @param value
     *            值
     */
    public static boolean putUserLong(String tag, long value) {
        // Used for the daily reset timestamps, which must be read back with getUserLong.
        return getUserPrefs().edit().putLong(tag, value).commit();
    }
    
    /**
     * 清除用户缓存配置
     *
     * @param tag
     *            键
     */
    public static boolean removeUserKey(String tag) {
        // After removal, reads return the caller's default.
        return getUserPrefs().edit().remove(tag).commit();
    }
    
    public static SharedPreferences getUserPrefs() {
        // The same file name gives the same shared instance, so every method sees earlier writes
        // at once; SaasApplication.app must be initialised first.
        return SaasApplication.app.getSharedPreferences("scho_v4_user", Context.MODE_PRIVATE);
    }
    
    /**
     * 清除用户数据
     */
    public static void clearUserData() {
        SharedPreferences sp = UserPrefs.getUserPrefs();
        SharedPreferences.Editor editor = sp.edit();
        // All removals go through one editor and take effect together. The keys behind
        // getUsername, getMobile, getRefreshToken and getTokenVersion are not in the list and
        // survive.
        editor.remove(U_BASE_MODULE_K001);
        editor.remove(U_BASE_MODULE_K002);
        editor.remove(U_BASE_MODULE_K003);
        editor.remove(U_BASE_MODULE_K005);
        editor.remove(U_BASE_MODULE_K006);
        editor.remove(U_BASE_MODULE_K007);
        editor.remove(U_BASE_MODULE_K008);
        editor.remove(U_MISC_MODULE_K010);
        editor.remove(U_MISC_MODULE_K011);
        editor.remove(U_BASE_MODULE_K012);
        editor.remove(U_BASE_MODULE_K013);
        editor.remove(U_BASE_MODULE_K014);
        editor.remove(U_MISC_MODULE_K015);
        editor.remove(U_BASE_MODULE_K055);
        editor.remove(U_MISC_MODULE_K018);
        editor.remove(U_MISC_MODULE_K019);
        
        editor.remove(U_MISC_MODULE_K043);
        editor.remove(U_MISC_MODULE_K044);
        editor.remove(U_MISC_MODULE_K045);
        editor.remove(U_MISC_MODULE_K048);
        
        editor.remove(U_BASE_MODULE_K050);
        editor.remove(U_MISC_MODULE_K062);
        // apply() updates memory immediately and writes to disk in the background. Reads right
        // after this see the cleared values, but no success result is available.
        editor.apply();
    }
    
    /**
     * 保存登录信息
     *
     * @param result
     *            登录结果json
     */
    public static LoginResultVo saveLoginResponse(String result) {
        // A null parse result returns null before any key is written, leaving stored values
        // unchanged.
        LoginResultVo loginResult = JsonUtils.parseJson(result, LoginResultVo.class);
        if (loginResult == null) {
            return null;
        }
        // Each setter commits separately, so about a dozen synchronous writes run on the calling
        // thread. An exception partway through leaves only the earlier fields saved.
        setAccessToken(loginResult.getAccessToken());
        // Appending "" turns the user id into its string form for the string-typed key.
        setUserId(loginResult.getUserId() + "");
        setUuid(loginResult.getUuid());
        setUsername(loginResult.getUsername());
        setRealName(loginResult.getRealName());
        setNickname(loginResult.getNickname());
        setAvatar(loginResult.getAvatar());
        setGender(loginResult.getGender());
        setMobile(loginResult.getMobile());
        setMpAccessToken(loginResult.getSchoMPAccessToken());
        setRongCloudToken(loginResult.getRongCloudToken());
        setAuthToken(loginResult.getAuthToken());

        setRefreshToken("" + loginResult.getUserId());
        
        return loginResult;
    }
    

    /**
     * getString and getInt read any key of the user file directly, with the caller's default.
     */
    public static String getString(String tag, String def) {
        return getUserString(tag, def);
    }

    public static int getInt(String tag, int def) {
        return getUserInt(tag, def);
    }

    /**
     * getLoginUserId and getDefaultUserId both return the same stored id as getUserId.
     */
    public static String getLoginUserId() {
        return getUserId();
    }

    public static String getDefaultUserId() {
        return getUserId();
    }

    /** The person group sent as personGrpId: the login name, as in the other requests. */
    public static String getPersonGroupId() {
        return getLoginName();
    }

    /** Keeps the person group that the user switched to, under the name that getPersonGroupId reads. */
    public static void setPersonGroupId(String personGroupId) {
        // This overwrites the login name, so getLoginName also returns the new group afterwards.
        setLoginName(personGroupId);
    }

    public static String getSpAccessToken() {
        // Returns the same stored value as getAccessToken.
        return getAccessToken();
    }

}
