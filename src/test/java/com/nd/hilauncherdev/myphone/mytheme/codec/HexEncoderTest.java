package com.nd.hilauncherdev.myphone.mytheme.codec;

import static org.junit.Assert.assertEquals;

import com.nd.hilauncherdev.myphone.mytheme.imageloader.Md5Util;

import org.junit.Test;

public class HexEncoderTest {

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("ff80", new String(HexEncoder.encodeHex(new byte[] {(byte) 0xff, (byte) 0x80})));
    }
}
