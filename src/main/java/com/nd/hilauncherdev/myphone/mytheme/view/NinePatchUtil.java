/*
 * Reads a nine-patch's content padding from its raw chunk using absolute int reads at fixed byte
 * offsets.
 */
package com.nd.hilauncherdev.myphone.mytheme.view;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 九宫图工具
 */
final class NinePatchUtil {

    /**
     * 从九宫图的chunk中读出内容边距
     *
     * The chunk a decoded nine-patch bitmap returns is in the device's byte order: 4 bytes of
     * counts, the x and y div offsets, then padding left, right, top and bottom as ints from
     * byte 12.
     */
    static void readPadding(byte[] chunk, Rect rect) {
        // Absolute getInt calls leave the buffer position unchanged. A chunk shorter than 28 bytes
        // throws IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        rect.left = buffer.getInt(12);
        rect.right = buffer.getInt(16);
        rect.top = buffer.getInt(20);
        rect.bottom = buffer.getInt(24);
    }
}
