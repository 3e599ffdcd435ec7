package com.callevo.love.view.dialog;

import android.app.Activity;

import com.radish.framelibrary.dialog.RadishDialog;

/**
 * The waiting dialog shown while pictures are uploaded.
 */
public class BaseShowDialog {
    public static RadishDialog showWaitForDialog(Activity activity, String message) {
        RadishDialog dialog = new RadishDialog(activity, message);
        dialog.show();
        return dialog;
    }
}
