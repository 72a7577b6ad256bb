/*
 * Formats today's date as text in two patterns and turns a yyyy-MM-dd string into a month label, a
 * day of month and a short English weekday name, computed by a Calendar set to the GMT+08:00 zone.
 */
package com.nd.hilauncherdev.myphone.mytheme.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils {

    public static String getTodayDate() {
        Date now = new Date();
        // Uses the device's default time zone, and the MM and dd fields are zero-padded: month 3,
        // day 5 gives 03 and 05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(now);
        return date;
    }

    public static String getTodayDigits() {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(now);
        return date;
    }

    public static String[] parseDateParts(String dateStr) {
        String[] dateParts = new String[] { "", "", "" };
		/* format: yyyy-mm-dd */
        try {
            dateParts = dateStr.split("-");

            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            // Calendar months are zero-based, hence the -1 here and the +1 below. Calendar is
            // lenient by default, so month 1 with day 32 rolls to month 2, day 1 rather than
            // failing.
            c.set(Integer.parseInt(dateParts[0]),
                    Integer.parseInt(dateParts[1]) - 1,
                    Integer.parseInt(dateParts[2]));

            dateParts[0] = String.valueOf((c.get(Calendar.MONTH) + 1) + "月"); // 月
            dateParts[1] = String.valueOf(c.get(Calendar.DAY_OF_MONTH)); // 日
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the chain below maps to
            // short names.
            dateParts[2] = String.valueOf(c.get(Calendar.DAY_OF_WEEK)); // 星期
            if ("1".equals(dateParts[2]))
                dateParts[2] = "Sun";
            else if ("2".equals(dateParts[2]))
                dateParts[2] = "Mon";
            else if ("3".equals(dateParts[2]))
                dateParts[2] = "Tue";
            else if ("4".equals(dateParts[2]))
                dateParts[2] = "Wed";
            else if ("5".equals(dateParts[2]))
                dateParts[2] = "Thur";
            else if ("6".equals(dateParts[2]))
                dateParts[2] = "Fri";
            else if ("7".equals(dateParts[2]))
                dateParts[2] = "Sat";
            else dateParts[2] = "";

        } catch (Exception e) {
            // On failure the array is returned as far as it got: three empty strings if split
            // threw, or the raw split parts if a number did not parse.
            e.printStackTrace();
        }

        return dateParts;

    }

}
