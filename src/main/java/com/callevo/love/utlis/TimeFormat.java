/*
 * Formats a timestamp relative to now, using string resources for recent times and a yyyy-MM-dd
 * date after a week.
 */
package com.callevo.love.utlis;

import android.content.Context;

import com.callevo.love.R;

/**
 * 把时间戳格式化成“刚刚 / 几分钟前 / 几小时前 / 昨天 / 几天前 / 日期”
 */
public class TimeFormat {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private final Context context;
    private final long time;

    public TimeFormat(Context context, long time) {
        this.context = context;
        this.time = time;
    }

    public String getTime() {
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return context.getString(R.string.time_format_just_now);
        } else if (diff < HOUR) {
            // Integer division rounds down: 150000 ms is 2 minutes, and 59 minutes 59 seconds
            // still shows as 59.
            return context.getString(R.string.time_format_minutes_ago, diff / MINUTE);
        } else if (diff < DAY) {
            return context.getString(R.string.time_format_hours_ago, diff / HOUR);
        } else if (diff < 2 * DAY) {
            // Means 24 to 48 hours ago, not the previous calendar day.
            return context.getString(R.string.time_format_yesterday);
        } else if (diff < 7 * DAY) {
            // Covers 2 to 6 full days. From exactly 7 days on, the absolute date is used.
            return context.getString(R.string.time_format_days_ago, diff / DAY);
        }
        return DateUtils.convertToString(time, "yyyy-MM-dd");
    }
}
