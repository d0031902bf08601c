/*
 * Offers a fixed list of four dialects and remembers which one is selected, storing only the
 * selected key in preferences under "sp_key_dialect_info_type". The list is built once from two
 * string-array resources and shared through a static field. The selection is cached on the single
 * instance reached through InstanceHolder.
 */
package com.pingan.course.module.practicepartner.speech;

import android.content.Context;

import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * 语言管理
 */
public final class DialectManager {

    /**
     * Built lazily by getDialects and then reused for the life of the process.
     */
    private static ArrayList<DialectInfo> dialects;

    /**
     * Cached selection; null until getCurrent resolves it or setCurrent assigns it.
     */
    private DialectInfo current;

    private DialectManager() {
    }

    public DialectInfo getCurrent() {
        if (current != null) {
            return current;
        }
        // Without a stored value the key defaults to "mandarin", which matches the first list
        // entry.
        String type = PreferenceUtils.getString("sp_key_dialect_info_type", "mandarin");
        if (dialects == null) {
            getDialects();
        }
        for (DialectInfo dialectInfo : dialects) {
            if (dialectInfo.key.equals(type)) {
                current = dialectInfo;
                return current;
            }
        }

        // Only reached when the stored key matches no entry; the fallback is a new mandarin
        // object, not the one held in dialects.
        Context mContext = PinganBaseApplication.getApplication();

        String[] dialectNameArray = mContext.getResources().getStringArray(R.array.practice_dialect_array);
        String[] dialectSimpleArray = mContext.getResources().getStringArray(R.array.practice_dialect_simple_array);
        current = new DialectInfo(dialectNameArray[0], dialectSimpleArray[0], "mandarin");
        return current;
    }

    public void setCurrent(DialectInfo dialectInfo) {
        current = dialectInfo;
        // Only the key is saved, so getCurrent in a later process finds the entry again by
        // matching keys.
        PreferenceUtils.putString("sp_key_dialect_info_type", dialectInfo.key);
    }

    public static ArrayList<DialectInfo> getDialects() {
        if (dialects == null) {
            Context mContext = PinganBaseApplication.getApplication();
            // Both arrays need at least four items because indexes 0 to 3 are read; the keys
            // themselves are fixed here, not taken from resources.
            String[] dialectNameArray = mContext.getResources().getStringArray(R.array.practice_dialect_array);
            String[] dialectSimpleArray = mContext.getResources().getStringArray(R.array.practice_dialect_simple_array);

            dialects = new ArrayList<>();
            dialects.add(new DialectInfo(dialectNameArray[0], dialectSimpleArray[0], "mandarin"));
            dialects.add(new DialectInfo(dialectNameArray[1], dialectSimpleArray[1], "henanese"));
            dialects.add(new DialectInfo(dialectNameArray[2], dialectSimpleArray[2], "cantonese"));
            dialects.add(new DialectInfo(dialectNameArray[3], dialectSimpleArray[3], "hebeinese"));
        }
        return dialects;
    }


    /**
     * 懒加载单例
     */
    public static final class InstanceHolder {

        private static DialectManager instance = new DialectManager();

        public static DialectManager getInstance() {
            return instance;
        }
    }

}
