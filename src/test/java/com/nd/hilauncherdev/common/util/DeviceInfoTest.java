package com.nd.hilauncherdev.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeviceInfoTest {

    @Test
    public void versionsCompareByNumberPartByPart() {
        assertTrue(DeviceInfo.isNewerVersion("1.10", "1.9"));
        assertTrue(DeviceInfo.isNewerVersion("2.0.1", "2.0"));
        assertFalse(DeviceInfo.isNewerVersion("2.0", "2.0.0"));
        assertFalse(DeviceInfo.isNewerVersion("1.9", "1.10"));
        assertFalse(DeviceInfo.isNewerVersion("", "1.0")); // the server sent no version
    }
}
