// Stand-in for the maker's framework library application base (global instance access).
package com.radish.framelibrary.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
