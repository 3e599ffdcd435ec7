/*
 * Shows a confirmation dialog and, on OK, opens the system dialer with a number. DIALPhone uses
 * the number it is given. DIALPhoneCustomerService reads the number from the configuration held by
 * MainActivity at the moment of the tap and falls back to a string resource when that is empty.
 * ACTION_DIAL only fills in the dialer; the user still places the call.
 */
package com.callevo.love.utlis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.GeneralDialog;

/**
 * 类名 拔打电话工具类
 */
public class CallPhoneUtils {

    /**
     * 一键拔打电话
     * @param context 上下文对象
     * @param phone 电话号码
     */
    public static void DIALPhone(Context context,String phone) {
        GeneralDialog generalDialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("是否拨打电话");
        generalDialog.setYesTxt("确定");
        generalDialog.setCureTxt("取消");
        // The dialog is dismissed before the dialer starts. Cancel only dismisses it.
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            // 创建一个意图
            Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(dialIntent);
        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }

    /**
     * 一键拔打客服电话
     * @param context 上下文对象
     */
    public static void DIALPhoneCustomerService(Context context) {
        GeneralDialog generalDialog = new GeneralDialog(context, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("是否拨打客服电话");
        generalDialog.setYesTxt("确定");
        generalDialog.setCureTxt("取消");
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            // The configuration is read when the user taps, not when the dialog opens, so
            // MainActivity's config must be loaded by then.
            String customerServicePhone = MainActivity.getConfigSystem().getData().getCustomerServicePhone();

            if (StringUtils.isEmpty(customerServicePhone)) {
                customerServicePhone = context.getString(R.string.custom_phone);
            }
            // 创建一个意图
             Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone));
             context.startActivity(dialIntent);
        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }
}
