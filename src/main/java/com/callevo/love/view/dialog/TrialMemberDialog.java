package com.callevo.love.view.dialog;

import android.content.Context;

/**
 * Tells a new user that a trial membership was given, and for how many days.
 */
public class TrialMemberDialog extends NoticeNewsDialog {
    public TrialMemberDialog(Context context) {
        super(context, "试用会员");
    }

    @Override
    public void setContentTxt(String expireTime) {
        super.setContentTxt("您已获得试用会员，有效期" + expireTime + "天");
    }
}
