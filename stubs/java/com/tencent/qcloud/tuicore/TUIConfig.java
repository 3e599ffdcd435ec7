// Stand-in for TUICore's TUIConfig: the host type and the application context the TUI screens use.
package com.tencent.qcloud.tuicore;

import android.content.Context;

public class TUIConfig {
    private static int tuiHostType;
    private static Context appContext;

    public static void setTUIHostType(int type) {
        tuiHostType = type;
    }

    public static int getTUIHostType() {
        return tuiHostType;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /** The context given at login, else the running application. */
    public static Context getAppContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return appContext;
    }
}
