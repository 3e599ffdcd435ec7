package com.callevo.love.view.dialog;

import android.content.Context;

/**
 * Tells the user that an order has not been looked at yet.
 */
public class OrderConfirmationDialog extends NoticeNewsDialog {
    public OrderConfirmationDialog(Context context) {
        super(context, "订单确认");
        setContentTxt("您有新的订单，请查看");
    }
}
