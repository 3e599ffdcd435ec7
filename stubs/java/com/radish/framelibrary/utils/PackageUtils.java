// Stand-in for the maker's framework library package-info helper.
package com.radish.framelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /** The app's versionName, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
