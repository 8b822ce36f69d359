/*
 * Date helpers: one formats the current time with a given pattern in the Chinese locale, and one
 * splits a dash-separated date into integers.
 */
package com.renvino.haojievv.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具
 */
public class Utils {

    /**
     * 按 pattern 格式化当前时间
     */
    public static String getCurrentTime(String pattern) {
        // Builds a new formatter on each call instead of sharing one, since SimpleDateFormat
        // instances are not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 今天，如 2024年03月07日
     */
    public static String getTodayStr() {
        return getCurrentTime("yyyy年MM月dd日");
    }

    /**
     * "yyyy-MM-dd" 拆成 [年, 月(1-12), 日]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // Each dash-separated part must be an integer, or parseInt throws NumberFormatException.
        // For example, "2024-03-07" gives [2024, 3, 7].
        for (String s : date.split("-")) {
            list.add(Integer.parseInt(s));
        }
        return list;
    }
}
