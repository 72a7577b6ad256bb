/*
 * Static helpers for screens: classify the active network into an int code, build a hint view for
 * a missing SD card, show a reused toast, hide the keyboard, test for the SD card, and build a
 * non-cancelable progress dialog. The only shared state is in the static sdCardPath and toast
 * fields, which all callers share.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.xmnrou.xkrenou.R;

import java.io.File;

public final class UiUtils {
	/**
	 * Public and mutable; isSdCardAvailable checks this path, so changing it changes that check
	 * for every caller.
	 */
	public static String sdCardPath = "/mnt/sdcard/";

    /**
     * Holds the one Toast that showToast creates on first use and reuses afterwards.
     */
    public static Toast toast = null;

    /**
     * 网络类型。
     *
     * @param context
     * @return 0未知, 10: WIFI, 11: 无网络, 其余为移动网络的类型
     */
    public static int getNetworkType(Context context) {
        // Returns 10 for Wi-Fi, 11 when nothing is connected, and 0 when unknown. Wi-Fi and mobile
        // are matched by type name in all upper or all lower case. For mobile, getSubtype() is mapped
        // through the switch: LTE gives 9, and unlisted codes give 0.
        int netType = 0;

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without the connectivity service, the result is 0 (unknown), not 11.
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as no network, 11.
        if (networkInfo != null && networkInfo.isConnected()) {
            // A connected network whose type name is neither Wi-Fi nor mobile in the two accepted
            // spellings leaves netType at 0.
            String typeName = networkInfo.getTypeName();
            if ("WIFI".equals(typeName) || "wifi".equals(typeName)) {
                netType = 10;
            } else if ("MOBILE".equals(typeName)
                    || "mobile".equals(typeName)) {
                // Several subtypes share a code: UMTS and HSDPA give 6, the three EVDO revisions
                // give 7, 1xRTT and iDEN give 4, and HSUPA, HSPA, eHRPD and HSPA+ give 8.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        netType = 6;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        netType = 7;
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = 4;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = 8;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = 9;
                        break;
                    default:
                        netType = 0;
                        break;
                }
            }
        } else {
            // 没有网络
            netType = 11;
        }
        return netType;
    }


    public static View createSdCardMissingView(Context context, View parent) {
        // Delegates to ViewFactory.createHintView with the title and text string resources for a
        // missing SD card.
        return ViewFactory.createHintView(context, parent, R.string.myphone_sd_isnot_exsit_title, R.string.myphone_sd_isnot_exsit_text);
    }

    /**
     * Returns the argument as is, or an empty string when it is null.
     */
    public static String nullToEmpty(String value) {
        String str = "";
        if (value != null) {
            return value;
        }
        return str;
    }

    public static void showToast(Context context, String text) {
        // A single shared Toast is reused, so quick repeated calls replace its text instead of
        // queueing new toasts. It keeps the context from the first call.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE; flag 0 hides the
            // keyboard with no extra conditions.
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isSdCardAvailable() {
        // Both checks must hold: the storage state equals "mounted" and sdCardPath exists as a
        // file or directory.
        boolean isMounted = "mounted".equals(Environment.getExternalStorageState());
        boolean isSdcardFileExists = new File(sdCardPath).exists();
        return isMounted && isSdcardFileExists;
    }

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Not cancelable, so the back key cannot dismiss it; the caller must both show it and
        // dismiss it.
        dialog.setCancelable(false);

        return dialog;
    }

}
