// Stand-in for QQ Connect's Tencent entry (com.tencent.tauth): answers as on a device where QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** Request codes of QQ share and QZone share results. */
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    /** Error code reported when the QQ client is missing. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The QQ client is never present here. */
    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** Without the QQ client nothing is shared: the listener's onError receives ERROR_QQ_NOT_INSTALLED. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null && !isQQInstalled(activity)) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed (app " + appId + ")", null));
        }
    }

    /** Hands a QQ share result to the listener; returns false for request codes that are not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            if (resultCode == Activity.RESULT_OK) {
                listener.onComplete(data != null ? data.getExtras() : null);
            } else {
                listener.onCancel();
            }
        }
        return true;
    }
}
