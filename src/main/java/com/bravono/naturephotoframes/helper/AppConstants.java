/*
 * Holds app-wide static values: test device ids, a changeable pending-request counter, and the
 * storage-write and camera permissions requested at runtime.
 */
package com.bravono.naturephotoframes.helper;

public class AppConstants {

    /*    Tested device ids   */
    public static final String[] testDeviceIds = {"03615CEC38F767F5AEFE842B98E08B0F", "3CA2FC582F0C156AF3E53D81F47B71AE"};

    public static int pendingRequests = 0;

    public static String[] permissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA,

    };
}
