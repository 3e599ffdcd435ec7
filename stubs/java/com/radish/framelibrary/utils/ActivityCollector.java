// Stand-in for the maker's framework library open-activity collector.
package com.radish.framelibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity except those of the class to keep. */
    public static synchronized void removeAll(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(keep) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
