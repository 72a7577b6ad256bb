/*
 * Converts bytes to lowercase hexadecimal text, high half of each byte first.
 */
package com.nd.hilauncherdev.myphone.mytheme.codec;

public final class HexEncoder {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * @return two lowercase hex chars per byte
     */
    public static char[] encodeHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0, j = 0; i < data.length; i++) {
            // Masking before the shift stops sign extension: byte -1 becomes 0xF0, shifted to 15,
            // giving 'f'.
            out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = DIGITS[0x0F & data[i]];
        }
        return out;
    }
}
