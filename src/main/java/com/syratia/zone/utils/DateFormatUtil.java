/*
 * Converts between server timestamps in whole seconds and text: a coarse relative age, a formatted
 * date, and a parsed date returned as seconds in a string.
 */
package com.syratia.zone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps from the server are Unix seconds.
 */
public class DateFormatUtil {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * Units have fixed lengths: a month is 30 days and a year 365. So 45 days gives 45/30 = 1 →
     * "1个月前", and 364 days gives 12 months.
     */
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * 相对时间：刚刚、N分钟前、N小时前、N天前、N个月前、N年前
     */
    public static String getTimeFormatText(long timestamp) {
        // A timestamp in the future makes diff negative, which is below MINUTE and shows "刚刚".
        long diff = System.currentTimeMillis() / 1000 - timestamp;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }

    /**
     * 时间戳（秒）转日期文字，format 为空时用 "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStamp2Date1(long timestamp, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // Seconds are multiplied by 1000 for Date. A new formatter per call avoids sharing a
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timestamp * 1000));
    }

    /**
     * 日期文字转时间戳（秒），无法解析时返回 ""
     */
    public static String date2TimeStamp(String date, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
