// Stand-in for TUICore's DateTimeUtil: a short time label for lists.
package com.tencent.qcloud.tuicore.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    /** "HH:mm" today, "昨天 HH:mm" yesterday, "MM/dd HH:mm" earlier this year, else "yyyy/MM/dd". */
    public static String getTimeFormatText(Date date) {
        if (date == null) return "";
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) return time;
            if (days == 1) return "昨天 " + time;
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }
}
