/*
 * Lists received coupons as one line per coupon, each line being its amount followed by the coupon
 * label.
 */
package com.callevo.love.view.dialog;

import android.content.Context;

import com.callevo.love.entity.mine.CouponsBean;

import java.util.List;

/**
 * Lists the coupons the user has received and not looked at yet.
 */
public class ReceiveCouponsDialog extends NoticeNewsDialog {
    public ReceiveCouponsDialog(Context context) {
        super(context, "领取优惠券");
    }

    public void setCouponsBeanList(List<CouponsBean> couponsBeanList) {
        StringBuilder content = new StringBuilder();
        for (CouponsBean bean : couponsBeanList) {
            content.append(bean.getAmountOfMoney()).append("元优惠券\n");
        }
        // trim drops the final newline; an empty list leaves the text empty.
        setContentTxt(content.toString().trim());
    }
}
