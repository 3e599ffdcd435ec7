/*
 * Asks to enable location with a fixed title and text, and turns the confirm tap into an
 * OnPermissionClickListener call.
 */
package com.callevo.love.view.dialog;

import android.content.Context;

/**
 * Explains why the location permission is needed; confirming asks for it.
 */
public class PermissionPositionDialog extends NoticeNewsDialog {
    public PermissionPositionDialog(Context context) {
        super(context, "开启定位");
        setContentTxt("查看附近的人需要获取您的位置信息");
    }

    public PermissionPositionDialog setOnPermissionClickListener(OnPermissionClickListener listener) {
        // The dialog is dismissed before the listener runs; listener must not be null, as it is
        // called without a check.
        setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            listener.onPermissionClick();
        });
        return this;
    }

    public interface OnPermissionClickListener {
        void onPermissionClick();
    }
}
