/*
 * Reports a device as rooted when the build tags contain "test-keys" or when any listed su or
 * Superuser path exists; isRooted tries the tag check first and stops at the first match.
 */
package com.pelrera.spytricks.helpers;

import android.os.Build;

import java.io.File;

/** Root detection: test-keys builds and su binaries in the usual places. */
public class DeviceChecker {

    private static final String[] SU_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};

    public static boolean isRooted() {
        return hasTestKeys() || hasSuBinary();
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        // Build.TAGS may be null, which counts as not rooted.
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        // Paths are checked in array order, and the loop returns as soon as one exists.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
