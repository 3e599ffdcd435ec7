// Stand-in for the maker's framework library activity stack manager.
package com.radish.framelibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The most recently opened live activity of the given class, or null. */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
