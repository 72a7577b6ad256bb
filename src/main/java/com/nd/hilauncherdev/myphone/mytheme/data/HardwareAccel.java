/*
 * Uses reflection to reach View methods added in API 14, so the class still loads on older
 * releases. One method switches a view to a software layer; the other asks whether hardware
 * acceleration is on and caches the answer in a static three-way state. Below API 14, the layer
 * change is skipped and acceleration is reported off.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import android.graphics.Paint;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

public final class HardwareAccel {

    /**
     * 判断是否开启了硬件加速。 0为未知，-1为关闭，1为开启
     */
    private static int hardwareState = 0;

    /**
     * 将view的图层类型设为软件图层（API 14及以上）
     *
     * @param view 要处理的view
     */
    public static void setSoftwareLayer(View view) {
        try {
            if (!isLegacyDevice()) {
                Method setLayerType = view.getClass().getMethod("setLayerType",
                        new Class[]{Integer.TYPE, Paint.class});
                // A null Paint is passed; any reflection failure, such as the method not being
                // found, is logged and ignored.
                setLayerType.invoke(view, new Object[]{Integer.valueOf(View.LAYER_TYPE_SOFTWARE), null});
            }
        } catch (Exception e) {
            Log.e("setLayerType Exception", e.toString());
        }
    }

    private static boolean isLegacyDevice() {
        // ICE_CREAM_SANDWICH is API level 14.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 判断是否开启了硬件加速功能
     *
     * @param view 一个有效的view。
     * @return 是否开启
     */
    public static boolean isHardwareAccelerated(View view) {
        // Once the state is 1 or -1, every later call returns it from the cache whatever view is
        // passed. Only a null view on API 14 and above leaves it at 0, so a later call with a real
        // view tries again.
        try {
            // Already have a state
            if (hardwareState != 0)
                return (hardwareState == 1);

            // detect API level
            if (isLegacyDevice())
                hardwareState = -1;
            else {
                // Judge View.isHardwareAccelerated at runtime in API >= 14
                if (view == null) {
                    hardwareState = 0;
                    return false;
                }
                Method isHardwareAccelerated = view.getClass().getMethod("isHardwareAccelerated", new Class[]{});
                boolean isHW = (Boolean) (isHardwareAccelerated.invoke(view, new Object[]{}));
                hardwareState = isHW ? 1 : -1;
            }
        } catch (Exception e) {
            // A reflection failure is cached as off, so it is not retried.
            hardwareState = -1;
            Log.e("isGpuOpened Exception", e.toString());
        }

        return (hardwareState == 1);
    }

}
