/*
 * Loads one named environment's settings into a static map that getConfig reads. init picks the
 * tag: a tag saved in preferences wins over the caller's argument. It then has getConfigMap build
 * an IEnv implementation by reflection, add shared defaults, and merge the result into configMap.
 * IS_INIT turns later init calls into no-ops until switchConfigTag saves a new tag and clears the
 * flag.
 */
package com.pingan.common.core.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.common.core.env.impl.Beta;
import com.pingan.common.core.env.impl.Prd;
import com.pingan.common.core.env.impl.Stg1;
import com.pingan.common.core.env.impl.Stg5;
import com.pingan.common.core.log.CoreLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;

public class EnvConfig {
    /**
     * Guards init so an environment loads once; only switchConfigTag sets it back to false.
     */
    private static boolean IS_INIT = false;
    private static final String TAG = EnvConfig.class.getSimpleName();

    /**
     * 当前环境的配置项
     */
    private static HashMap<String, String> configMap = new HashMap<String, String>();
    /**
     * 默认测试环境
     */
    private static String configTAG = "stg1";
    private static String currentConfig = null;

    // 实例化环境类，并调用其所有无参方法来填充配置
    private static IEnv create(Class<? extends IEnv> envClaz) {
        try {
            IEnv envImpl = envClaz.newInstance();
            // Every zero-parameter method declared by the class is invoked on the instance, so
            // each put method fills its map; getMap is invoked too but only returns the map.
            // getDeclaredMethods has no fixed order, so the put methods run in no set sequence.
            Method[] declaredMethods = envClaz.getDeclaredMethods();
            for (Method method : declaredMethods) {
                Type[] genericParameterTypes = method.getGenericParameterTypes();
                if (genericParameterTypes.length == 0) {
                    method.invoke(envImpl);
                }
            }
            return envImpl;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取配置项
     */
    public static String getConfig(String key) {
        // Returns null before init has loaded an environment, or for a key that was never put.
        return configMap.get(key);
    }

    // 获取指定环境的配置
    public static HashMap<String, String> getConfigMap(String tag) {
        IEnv iEnv = null;
        // A String switch throws NullPointerException on a null tag; any tag other than these four
        // returns null.
        switch (tag) {
            case "stg1":
                iEnv = create(Stg1.class);    // 测试环境
                break;
            case "stg5":
                iEnv = create(Stg5.class);    // 测试环境
                break;
            case "prd":
                iEnv = create(Prd.class);     // 生产环境
                break;
            case "beta":
                iEnv = create(Beta.class);    // Beta环境
                break;
            default:
                return null;
        }

        // These shared values are written after the environment's put methods ran, so they replace
        // whatever the environment class set for the same keys.
        iEnv.getMap().put(EnvConstants.KEY_PLUGIN_DEBUG, "true");
        iEnv.getMap().put(EnvConstants.KEY_LOG_CRASH, "1");
        iEnv.getMap().put(EnvConstants.KEY_ENCRYPT_FLAG, "true");
        iEnv.getMap().put(EnvConstants.KEY_USER_AGENT, "AcmeSkylark");
        iEnv.getMap().put(EnvConstants.KEY_CHANNEL, "xxxxxx");
        iEnv.getMap().put(EnvConstants.KEY_HTML_RESOURCE_VER, "100");
        iEnv.getMap().put(EnvConstants.KEY_RESOURCE, "android");
        iEnv.getMap().put(EnvConstants.KEY_H5_DIR, "net");
        return iEnv.getMap();
    }


    public static String getConfigTag() {
        return configTAG;
    }

    public static void init(Context context) {
        init(context, "stg1");
    }

    private static void initConfigTag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("zhiniao_config", Context.MODE_PRIVATE);
        currentConfig = preferences.getString("config_tag", "");
        // 获取当前环境
    }


    public static void initSdk(Context context, String configTag) {
        init(context, configTag);
    }

    public static boolean switchConfigTag(Context context, String configTag) {
        // 判断当前的配置信息是不是beta或者prd，如果是返回false
        if (configTAG.equals("beta") || configTAG.equals("prd")) {
            // Once beta or prd is the active tag, switching is refused and nothing is saved.
            return false;
        }
        currentConfig = configTag;
        SharedPreferences.Editor editor = context.getSharedPreferences("zhiniao_config", Context.MODE_PRIVATE).edit();
        editor.putString("config_tag", configTag).commit();// 提交
        // Clearing the flag lets the next init run again; it reads back the tag just committed, so
        // the new tag is the one loaded.
        IS_INIT = false;
        init(context, configTag);
        return true;
    }

    private static void init(Context context, String configTag) {
        CoreLogger.warn(TAG, TAG + ".init() IS_INIT=" + IS_INIT + ": " + context);
        if (context == null || TextUtils.isEmpty(configTag)) {
            CoreLogger.info(TAG, "There is no Context. Is this on the lock screen?");
            return;
        }
        if (IS_INIT) {
            return;
        }
        initConfigTag(context);

        // Example: if "prd" is saved, init(context, "stg1") loads prd, and with nothing saved it
        // loads stg1. A blank tag such as "  " passes the isEmpty check above but fails the trim
        // check. That leaves currentConfig empty, so getConfigMap returns null and the exception
        // below is thrown.
        if (TextUtils.isEmpty(currentConfig)) {
            // 没有当前环境时，使用参数里的环境
            if (configTag != null && !"".equals(configTag.trim())) {
                configMap.put("CONFIG_TAG", configTag);
                configTAG = configTag;
                currentConfig = configTag;
                CoreLogger.warn(TAG, "当前配置的环境configTag=" + currentConfig);
            }
        } else {
            // configTAG follows the stored tag on this path, so getConfigTag reports the one loaded.
            configMap.put("CONFIG_TAG", currentConfig);
            configTAG = currentConfig;
        }
        IS_INIT = true;
        // This local shadows the static field. The merge below does not clear it first, so after a
        // switch, keys set only by the earlier environment remain, while shared keys take the new
        // values.
        HashMap<String, String> configMap = getConfigMap(currentConfig);
        if (configMap == null) {
            throw new RuntimeException("config " + currentConfig + " not found");
        }
        // 这里获取的是不同环境上的值，所以要将获取的map放到自定义的configMap里
        EnvConfig.configMap.putAll(configMap);
        CoreLogger.info(TAG, "init " + TAG + " end =======================");
    }
}
