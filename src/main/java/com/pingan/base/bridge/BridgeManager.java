/*
 * Maps each Bridge interface to the name of an implementation class registered at runtime. Each
 * getter loads that class by name and creates a new instance through its no-argument constructor,
 * with no caching. When no name is registered, the class fails to load or construction throws, the
 * getter returns a dynamic proxy of the interface instead. As a result callers get a non-null
 * object unless proxy creation itself fails. register must run, for example through
 * BridgeRegistrar.registerAll, before the getters can return real implementations.
 */
package com.pingan.base.bridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.log.CoreLogger;
import app.ui.toast.ToastUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class BridgeManager {
    private static final BridgeManager INSTANCE = new BridgeManager();
    /**
     * Public result bundle with return_code 1 and a return_msg of the same text the fallback proxy
     * shows in its toast.
     */
    public static final Bundle unsupportedResult = new Bundle();
    /**
     * Keyed by interface; registering an interface again replaces the earlier class name.
     */
    private static final Map<Class<? extends Bridge>, String> bridgeClasses;

    static {
        unsupportedResult.putInt("return_code", 1);
        unsupportedResult.putString("return_msg", "该功能暂不支持");
        bridgeClasses = new HashMap<>();
    }

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    public final AiBridge getAiBridge() {
        return resolve(AiBridge.class);
    }

    public final ShareBridge getShareBridge() {
        return resolve(ShareBridge.class);
    }

    public final StartupBridge getStartupBridge() {
        return resolve(StartupBridge.class);
    }

    public static void register(Class<? extends Bridge> bridgeClass, String implClassName) {
        bridgeClasses.put(bridgeClass, implClassName);
    }

    private static <T> T instantiate(Class<? extends T> cls) {
        try {
            // Needs an accessible no-argument constructor; any Throwable, errors included, is
            // logged and turned into null.
            return cls.newInstance();
        } catch (Throwable th) {
            CoreLogger.warnThrowable(th);
            return null;
        }
    }

    // Falls back to a proxy that only shows a toast when no implementation can be created
    private <T extends Bridge> T resolve(@NonNull Class<T> cls) {
        Class<? extends Bridge> implClass = loadClass(bridgeClasses.get(cls));
        Bridge instance;
        if (implClass != null) {
            instance = instantiate(implClass);
        } else {
            instance = null;
        }
        return instance == null ? createProxy(cls) : (T) instance;
    }

    private static Class<? extends Bridge> loadClass(String className) {
        Class<? extends Bridge> cls = null;
        try {
            // A null or empty name means nothing is registered, so the method returns null without
            // logging.
            if (TextUtils.isEmpty(className)) {
                return null;
            }
            cls = (Class<? extends Bridge>) Class.forName(className);
        } catch (Throwable th) {
            CoreLogger.warnThrowable(th);
        }
        return cls;
    }

    /**
     * The proxy is defined in this class's loader and implements only the requested interface.
     */
    private <T> T createProxy(Class<? extends T> cls) {
        try {
            // Every method shows a toast and returns null, or false for a boolean return such as
            // isLongVPRegistered.
            return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{cls}, new InvocationHandler() {
                @Override
                public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
                    ToastUtils.show(ZNApplication.getInstance(), "该功能暂不支持", Toast.LENGTH_SHORT);
                    if (method.getReturnType() == boolean.class) {
                        return Boolean.FALSE;
                    }
                    return null;
                }
            });
        } catch (Throwable th) {
            CoreLogger.warnThrowable(th);
            return null;
        }
    }
}
