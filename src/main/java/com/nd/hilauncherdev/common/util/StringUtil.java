/*
 * String emptiness checks: isEmpty treats only null and "" as empty, while isBlank also counts
 * whitespace-only text.
 */
package com.nd.hilauncherdev.common.util;

public final class StringUtil {

    /** Null or "" is empty; a string of spaces is not. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** Null, "" or only whitespace is blank. */
    public static boolean isBlank(String str) {
        // trim drops leading and trailing characters up to the space character, so tabs and
        // newlines alone also count as blank.
        return str == null || str.trim().length() == 0;
    }
}
