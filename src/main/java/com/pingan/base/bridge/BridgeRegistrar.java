/*
 * Registers implementation class names for four bridge interfaces with BridgeManager. start then
 * resolves the startup bridge. The names are plain strings, so a class absent from the build falls
 * back to the proxy at runtime. registerAll must run before start, or start receives the fallback
 * proxy.
 */
package com.pingan.base.bridge;

public class BridgeRegistrar {
    private static final String TAG = "g";
    private static final BridgeRegistrar INSTANCE = new BridgeRegistrar();

    private BridgeRegistrar() {
    }

    public static BridgeRegistrar getInstance() {
        return INSTANCE;
    }

    public static void registerAll() {
        BridgeManager.register(StartupBridge.class, "com.pingan.course.module.startup.HostBridgeImpl");
        BridgeManager.register(MakeCourseBridge.class, "com.pingan.course.module.makecourse.MakeCourseBridgeImpl");
        BridgeManager.register(AiBridge.class, "com.pingan.course.module.ai.AIBridgeImpl");
        BridgeManager.register(ShareBridge.class, "com.pingan.course.module.share.activity.fragment.helper.ShareBridgeImpl");
    }

    /**
     * Resolves the host's startup bridge once everything is registered.
     */
    public static void start() {
        // The result is discarded; the call's effect is constructing a fresh implementation
        // instance, or else the fallback proxy.
        BridgeManager.getInstance().getStartupBridge();
    }
}
