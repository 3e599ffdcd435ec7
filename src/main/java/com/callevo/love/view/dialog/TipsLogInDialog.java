package com.callevo.love.view.dialog;

import android.content.Context;

/**
 * Asks the user to log in; the caller's confirm opens the login screen.
 */
public class TipsLogInDialog extends NoticeNewsDialog {
    public TipsLogInDialog(Context context) {
        super(context, "提示");
    }
}
