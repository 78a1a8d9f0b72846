/*
 * Formats times for chat display in the default time zone and locale: one method gives the current
 * time as text, the other labels a timestamp by comparing its calendar day with today and
 * yesterday.
 */
package com.hs.imlibrary.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间显示。
 */
public class TimeUtils {

    /** 当前时间，如 2024-05-01 08:30:00（日志用）。 */
    public static String stampToDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 聊天列表中的时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "M月d日 HH:mm"，更早 "yyyy年M月d日 HH:mm"。
     *
     * @param timeMillis 毫秒时间戳
     * @param showTime   为 false 时只显示日期部分（今天仍显示 "HH:mm"）
     */
    public static String getNewChatTime(long timeMillis, boolean showTime) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        // With showTime false the time is dropped, e.g. "3月5日" instead of "3月5日 08:30".
        String suffix = showTime ? " " + hm : "";
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        // Today returns bare HH:mm whatever showTime is.
        if (sameYear && dayDiff == 0) {
            return hm;
        }
        // The cloned calendar handles New Year: on 1 January, a time on 31 December of the
        // previous year still gives "昨天".
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天" + suffix;
        }
        if (sameYear) {
            return new SimpleDateFormat("M月d日", Locale.getDefault()).format(then.getTime()) + suffix;
        }
        return new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(then.getTime()) + suffix;
    }
}
