/*
 * Reports whether either location permission is still denied, checking both against the
 * application context.
 */
package com.syratia.zone.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks the location permissions that the place search needs.
 */
public class PermissionsChecker {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    //缺少任一权限时返回 true
    public boolean lacksPermissions() {
        for (String permission : PERMISSIONS) {
            // Stops at the first denied permission: true if either is missing, false only when
            // both are granted.
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
