/*
 * Converts between millisecond timestamps and formatted date strings, and derives a whole-year age
 * from a birthday string.
 */
package com.callevo.love.utlis;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 毫秒时间戳转成指定格式的字符串
     */
    public static String convertToString(long time, String pattern) {
        // The formatter is built per call with the default locale, so nothing is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 指定格式的字符串转成毫秒时间戳，解析失败返回 0
     */
    public static long convertToLong(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            // Null or empty input gives 0, the same as a failed parse, so callers cannot tell the
            // two apart.
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 由生日算周岁，生日为空或格式不对时返回 0
     */
    public static int getAge(String birthday, String pattern) {
        long time = convertToLong(birthday, pattern);
        if (time == 0) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // The plain year difference is one too high when this year's birthday is still ahead.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年的生日还没到，减一岁
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }
}
