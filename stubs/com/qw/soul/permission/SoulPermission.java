/*
 * Stand-in for the SoulPermission library (no registry serves it): a small working replacement.
 * It checks permissions against the application and asks Android for the missing ones through a
 * headless fragment of the activity on top, then reports all granted, or the refused ones.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class SoulPermission {
    private static final String TAG = "SoulPermission";
    private static final SoulPermission INSTANCE = new SoulPermission();
    private Application application;
    private Activity topActivity;

    public static SoulPermission getInstance() {
        // A host that starts no content providers leaves InitProvider unrun; the application is
        // then taken from the running process.
        if (INSTANCE.application == null) {
            try {
                init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return INSTANCE;
    }

    static void init(Application application) {
        INSTANCE.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (INSTANCE.topActivity == activity) {
                    INSTANCE.topActivity = null;
                }
            }
        });
    }

    /** Logging of the library; the stand-in logs nothing. */
    public static void setDebug(boolean debug) {
    }

    public Permission checkSinglePermission(String permission) {
        return new Permission(permission, ContextCompat.checkSelfPermission(application, permission));
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        final String[] names = permissions.getPermissionsString();
        Permission[] checked = new Permission[names.length];
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            checked[i] = checkSinglePermission(names[i]);
            if (!checked[i].isGranted()) {
                missing.add(names[i]);
            }
        }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(checked);
        } else if (!(topActivity instanceof FragmentActivity)) {
            listener.onPermissionDenied(refused(checked));
        } else {
            FragmentManager manager = ((FragmentActivity) topActivity).getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            fragment.listener = listener;
            fragment.requestPermissions(missing.toArray(new String[0]), 43);
        }
    }

    private Permission[] refused(Permission[] permissions) {
        List<Permission> refused = new ArrayList<>();
        for (Permission permission : permissions) {
            if (!permission.isGranted()) {
                refused.add(permission);
            }
        }
        return refused.toArray(new Permission[0]);
    }

    /** Receives the answer to the permission request. */
    public static class RequestFragment extends Fragment {
        CheckRequestPermissionsListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            CheckRequestPermissionsListener current = listener;
            listener = null;
            if (current == null) {
                return;
            }
            Permission[] answered = new Permission[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                answered[i] = new Permission(permissions[i], grantResults[i]);
            }
            Permission[] refused = INSTANCE.refused(answered);
            if (refused.length == 0) {
                current.onAllPermissionOk(answered);
            } else {
                current.onPermissionDenied(refused);
            }
        }
    }
}
