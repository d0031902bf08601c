/*
 * Maps the value of UserPrefs.getTokenVersion to an app locale, both for wrapping a Context and
 * for a language tag string. wrapContextLocale assigns a locale to each value from 1 to 4.
 * getLanguageTag fixes only 2 and 4 and otherwise reads the system locale.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.util.Locale;

import app.prefs.UserPrefs;

/**
 * 语言设置
 */
public class LocaleUtils {

    public static Context wrapContextLocale(Context mContext) {
        Context context = mContext;
        Configuration configuration = context.getResources().getConfiguration();
        int tokenVersion = UserPrefs.getTokenVersion();
        // Any value outside 1 to 4 returns the passed context unchanged. Otherwise callers must
        // use the new context from createConfigurationContext, since only it carries the chosen
        // locale.
        if (tokenVersion == 1) {
            configuration.setLocale(Locale.getDefault());
        } else if (tokenVersion == 2) {
            configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
        } else if (tokenVersion == 3) {
            configuration.setLocale(Locale.TRADITIONAL_CHINESE);
        } else if (tokenVersion == 4) {
            configuration.setLocale(Locale.ENGLISH);
        } else {
            return mContext;
        }
        context = context.createConfigurationContext(configuration);
        return context;
    }

    /**
     * 获取当前语言标签
     */
    public static String getLanguageTag() {
        int tokenVersion = UserPrefs.getTokenVersion();
        if (tokenVersion == 2) {
            return "zh-cn";
        }
        if (tokenVersion == 4) {
            return "en-us";
        }
        // Every other value, 3 included, falls through to the system locale. zh_HK or zh_TW give
        // "zh-tw", a locale string containing "en" gives "en-us", and anything else, such as
        // fr_FR, ends at "zh-cn".
        LocaleListCompat locales = ConfigurationCompat.getLocales(SaasApplication.app.getResources().getConfiguration());
        if (!locales.isEmpty()) {
            String local = locales.get(0).toString();
            if (!TextUtils.isEmpty(local)) {
                if (local.contains("zh_HK") || local.contains("zh_TW")) {
                    return "zh-tw";
                }
                if (local.contains("en")) {
                    return "en-us";
                }
            }
        }
        return "zh-cn";
    }
}
