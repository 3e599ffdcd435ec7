package com.callevo.love;

import static com.callevo.love.MemberPayJobsTest.api;
import static com.callevo.love.MemberPayJobsTest.mine;
import static com.callevo.love.MemberPayJobsTest.tap;
import static com.callevo.love.MemberPayJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callevo.love.ui.activity.homepage.GivingGiftsActivity;
import com.callevo.love.ui.activity.homepage.RecommendedDetailsActivity;
import com.callevo.love.ui.activity.member.ConsumptionRecordsActivity;
import com.callevo.love.ui.activity.mine.MineDeliverReceivingGiftsActivity;
import com.callevo.love.ui.activity.mine.MineReceivingGiftsActivity;
import com.callevo.love.ui.activity.mine.MineRoseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Gifts and roses. */
public class GiftRoseJobsTest extends AppTestSupport {
    /** The home tab's row of 李娜 opens her details. */
    private static RecommendedDetailsActivity detailsFromHome(MainActivity main) {
        tapRow(main, "李娜");
        return next(main);
    }

    /** From a user's details a gift is given; the roses go down and the gift shows on the receiver's details. */
    @Test
    public void giveAGiftFromUserDetails() {
        MainActivity main = launchAs("13800000001");
        RecommendedDetailsActivity details = detailsFromHome(main);
        waitForText(details, "巧克力");
        assertFalse(shows(details, "玫瑰花"));
        tap(view(details, R.id.id_ll_giving_gifts_btn));
        GivingGiftsActivity gifts = next(details);
        tapRow(gifts, "玫瑰花");
        tap(view(gifts, R.id.id_ll_publish_dynamic));
        waitUntil("gift given", gifts::isFinishing);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(99, api("/rose/getBalance", "").getJSONObject("data").getIntValue("balance"));
        waitForText(details, "玫瑰花");
    }

    /** Gift rules: nothing chosen shows the code's message; a balance too small shows the server's and keeps the screen. */
    @Test
    public void givingNeedsAGiftAndEnoughRoses() {
        MainActivity main = launchAs("13800000005");
        RecommendedDetailsActivity details = detailsFromHome(main);
        tap(view(details, R.id.id_ll_giving_gifts_btn));
        GivingGiftsActivity gifts = next(details);
        waitForText(gifts, "玫瑰花");
        tap(view(gifts, R.id.id_ll_publish_dynamic));
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        tapRow(gifts, "玫瑰花");
        tap(view(gifts, R.id.id_ll_publish_dynamic));
        waitUntil("server's answer", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("余额不足"));
        assertFalse(gifts.isFinishing());
    }

    /** Gifts I received, from the Mine tab; a row opens the giver's details. */
    @Test
    public void giftsIReceived() {
        MainActivity main = launchAs("13800000001");
        MineReceivingGiftsActivity list = mine(main, R.id.id_ll_mine_receiving_gifts);
        waitForText(list, "玫瑰花");
        tapRow(list, "李娜");
        RecommendedDetailsActivity giver = next(list);
        waitForText(giver, "狮子座");
    }

    /** Gifts I sent, from the Mine tab. */
    @Test
    public void giftsISent() {
        MainActivity main = launchAs("13800000001");
        MineDeliverReceivingGiftsActivity list = mine(main, R.id.id_ll_mine_deliver_gifts_received);
        waitForText(list, "巧克力");
        assertTrue(shows(list, "李娜"));
        assertTrue(shows(list, "5玫瑰"));
    }

    /** The roses wallet shows the balance; a recharge orders, and the billing stand-in answers unpaid. */
    @Test
    public void rosesWalletRechargeUnpaid() {
        MainActivity main = launchAs("13800000001");
        MineRoseActivity wallet = (MineRoseActivity) mine(main, R.id.id_rl_mine_gift);
        waitUntil("balance", () -> "100".equals(((android.widget.TextView) wallet.findViewById(R.id.id_tv_rose_balance)).getText().toString()));
        waitForText(wallet, "60玫瑰");
        tap(view(wallet, R.id.id_rb_alipay));
        tap(view(wallet, R.id.id_btn_recharge));
        waitUntil("pay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, api("/rose/getBalance", "").getJSONObject("data").getIntValue("balance"));
        assertEquals("0", api("/mine/getOrderList", "").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("payStatus"));
    }

    /** The consumption records, from the wallet: a gift given shows as spent roses. */
    @Test
    public void consumptionRecords() {
        MainActivity main = launchAs("13800000001");
        assertEquals("000", MemberPayJobsTest.apiPost("/gift/givingGifts", "giftId", "2", "grantedUserId", "10003").getString("code"));
        MineRoseActivity wallet = (MineRoseActivity) mine(main, R.id.id_rl_mine_gift);
        tap(view(wallet, R.id.id_ll_consumption_records));
        ConsumptionRecordsActivity records = next(wallet);
        waitForText(records, "赠送巧克力");
        assertTrue(shows(records, "王芳"));
        assertTrue(shows(records, "5玫瑰"));
    }
}
