/*
 * Reads the phone's identity (IMEI, model, maker, Android release and SDK level) and the app's own
 * version from the package manager, for reporting to the servers. Failed reads become "" or 0
 * instead of exceptions. isNewerVersion compares two dotted version strings numerically, so update
 * checks can tell whether an offered version is newer.
 */
package com.nd.hilauncherdev.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The phone's and the app's identity, as reported to the servers.
 */
public final class DeviceInfo {

    /**
     * @return the phone's IMEI, or "" when it cannot be read
     */
    public static String getImei(Context context) {
        // A missing telephony service or a refused permission throws, and the catch turns that
        // into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The Android release, e.g. "4.4.2". */
    public static String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * @return the app's versionName, or "" when it cannot be read
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * @return the app's versionCode, or 0 when it cannot be read
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Both version getters share this lookup of the app's own package; any failure gives null,
     * which they map to "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"; a missing part
     * counts as 0).
     *
     * @return true when newVersion is newer than oldVersion
     */
    public static boolean isNewerVersion(String newVersion, String oldVersion) {
        // A blank new version never counts as newer, while a blank old one always loses to any
        // non-blank new one.
        if (StringUtil.isBlank(newVersion)) {
            return false;
        }
        if (StringUtil.isBlank(oldVersion)) {
            return true;
        }
        String[] newParts = newVersion.trim().split("\\.");
        String[] oldParts = oldVersion.trim().split("\\.");
        try {
            // The loop walks to the longer length. For "1.2.1" against "1.2" it reaches the third
            // part, where 1 > 0 gives true. "2.0" against "2" never differs and ends false.
            for (int i = 0; i < Math.max(newParts.length, oldParts.length); i++) {
                int newPart = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
                int oldPart = i < oldParts.length ? Integer.parseInt(oldParts[i]) : 0;
                if (newPart != oldPart) {
                    return newPart > oldPart;
                }
            }
        } catch (NumberFormatException e) {
            // Any part that is not a plain integer, such as "1.0b", ends the comparison as not
            // newer.
            return false;
        }
        return false;
    }

    /**
     * Models that cannot scroll the wallpaper. None is listed here; the caller checks the one known
     * model itself.
     */
    public static boolean isRestrictedModel() {
        return false;
    }

    /**
     * ROMs that cannot scroll the wallpaper. None is listed.
     */
    public static boolean isRestrictedRom() {
        return false;
    }
}
