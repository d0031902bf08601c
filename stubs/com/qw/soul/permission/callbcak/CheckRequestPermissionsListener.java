/*
 * Stand-in for SoulPermission's result callback (no registry serves the library; the package name
 * is spelt as the callers import it).
 */
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
