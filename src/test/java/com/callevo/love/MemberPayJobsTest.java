package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.ui.activity.member.OpenMemberFuseActivity;
import com.callevo.love.ui.activity.member.OpenMemberSingleActivity;
import com.callevo.love.ui.activity.member.OpenMemberToppingActivity;
import com.callevo.love.ui.activity.mine.CouponsListActivity;
import com.callevo.love.ui.activity.mine.MemberOrderListActivity;
import com.callevo.love.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Memberships, coupons, orders and payment. */
public class MemberPayJobsTest extends AppTestSupport {
    /** Taps the row (the nearest clickable view) that shows the text. */
    static void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    static void tapRow(View within, String text) {
        View[] found = new View[1];
        waitUntil("\"" + text + "\" on screen", () -> (found[0] = find(within, text)) != null);
        View row = found[0];
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        tap(row);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void mineTab(MainActivity main) {
        settle();
        tap(view(main, R.id.id_ll_mine));
    }

    /** Opens the Mine tab, once the home tab has loaded, and taps one of its entries; returns the screen it opens. */
    static <T extends Activity> T mine(MainActivity main, int entry) {
        mineTab(main);
        waitUntil("the Mine tab", () -> main.findViewById(entry) != null && main.findViewById(entry).isShown());
        tap(main.findViewById(entry));
        return next(main);
    }

    /** The server's answer to a GET as the logged-in user (query string in path). */
    static JSONObject api(String path, String query) {
        return call(new Request.Builder().url(InterfaceUrl.getInterfaceUrl(path) + (query.isEmpty() ? "" : "?" + query)));
    }

    /** The server's answer to a POST of the given name/value pairs as the logged-in user. */
    static JSONObject apiPost(String path, String... pairs) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) form.add(pairs[i], pairs[i + 1]);
        return call(new Request.Builder().url(InterfaceUrl.getInterfaceUrl(path)).post(form.build()));
    }

    private static JSONObject call(Request.Builder request) {
        request.header("Authorization", "bearer" + JGApplication.getAccess_token());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static JSONObject fuseMember(String name) {
        for (Object o : api("/mine/getMemberFuseList", "").getJSONArray("data")) {
            if (name.equals(((JSONObject) o).getString("memberFuseName"))) return (JSONObject) o;
        }
        return null;
    }

    /** The catalogue from the Mine tab's banner, then the fused membership of that name. */
    static OpenMemberFuseActivity fuseFromCatalogue(MainActivity main, String name) {
        OpenMemberActivity catalogue = mine(main, R.id.id_ll_close);
        tapRow(catalogue, name);
        return next(catalogue);
    }

    static JSONArray orders() {
        return api("/mine/getOrderList", "").getJSONObject("data").getJSONArray("content");
    }

    static JSONObject lastOrder() {
        return orders().getJSONObject(0);
    }

    /** The catalogue, from the Mine tab's banner of a user with no membership. */
    @Test
    public void membershipCatalogue() {
        MainActivity main = launchAs("13800000001");
        OpenMemberActivity catalogue = mine(main, R.id.id_ll_close);
        waitForText(catalogue, "钻石会员");
        assertTrue(shows(catalogue, "黄金会员"));
        waitForText(catalogue, "置顶会员");
        assertFalse(shows(catalogue, "体验会员"));
    }

    /** A fused membership with a coupon, paid by Alipay (billing set to paid): the receipt shows and the membership opens. */
    @Test
    public void openFusedMembershipPaidByAlipay() {
        MainActivity main = launchAs("13800000001");
        OpenMemberFuseActivity fuse = fuseFromCatalogue(main, "黄金会员");
        waitForText(fuse, "￥10.0");
        tapRow(fuse, "未选");
        waitForText(fuse, "已选");
        assertEquals("￥20.0", ((TextView) view(fuse, R.id.id_tv_real_price)).getText().toString());
        tap(view(fuse, R.id.id_ll_alipay));
        PayTask.paid = true;
        tap(view(fuse, R.id.id_btn_open_member));
        WXPayEntryActivity receipt = next(fuse);
        assertTrue(fuse.isFinishing());
        JSONObject order = lastOrder();
        assertEquals("1", order.getString("payStatus"));
        assertEquals(20.0, order.getDoubleValue("amountOfMoney"), 0.001);
        assertTrue(shows(receipt, order.getString("orderNo")));
        assertTrue(shows(receipt, "黄金会员"));
        assertEquals("￥10.0", ((TextView) view(receipt, R.id.id_tv_coupon_price)).getText().toString());
        assertEquals("￥20.0", ((TextView) view(receipt, R.id.id_tv_real_price)).getText().toString());
        assertEquals("1", fuseMember("黄金会员").getString("openStatus"));
        assertEquals(1, api("/mine/getCouponList", "useStatus=2").getJSONObject("data").getJSONArray("content").size());
        waitUntil("the Mine tab's banner", () -> main.findViewById(R.id.id_ll_open).isShown());
        assertTrue(shows(main, "黄金会员"));
    }

    /**
     * A fused membership unpaid, with coupons: one shows, all when expanded; collapsing keeps the chosen one, and the order carries it; another plan drops the coupon and its discount row.
     * WeChat Pay leaves the screen as it is (WeChat absent); Alipay answers unpaid. The orders stay unpaid, no membership.
     */
    @Test
    public void fusedMembershipUnpaid() {
        MainActivity main = launchAs("13800000001");
        OpenMemberFuseActivity fuse = fuseFromCatalogue(main, "钻石会员");
        waitForText(fuse, "￥20.0");
        assertFalse(shows(fuse, "￥10.0"));
        tap(view(fuse, R.id.id_iv_member_more));
        tapRow(fuse, "￥10.0");
        tap(view(fuse, R.id.id_iv_member_more));
        waitUntil("the list collapsed to the chosen coupon", () -> !shows(fuse, "￥20.0"));
        assertEquals("￥58.0", ((TextView) view(fuse, R.id.id_tv_real_price)).getText().toString());
        tap(view(fuse, R.id.id_btn_open_member));
        waitUntil("the WeChat Pay order", () -> orders().size() == 1);
        assertEquals("微信", lastOrder().getString("payWay"));
        tap(view(fuse, R.id.id_ll_alipay));
        tap(view(fuse, R.id.id_btn_open_member));
        waitUntil("pay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fuse.isFinishing());
        assertEquals("0", lastOrder().getString("payStatus"));
        assertEquals(58.0, lastOrder().getDoubleValue("amountOfMoney"), 0.001);
        assertEquals(null, fuseMember("钻石会员"));
        tapRow(fuse, "365天");
        settle();
        assertEquals(View.GONE, view(fuse, R.id.id_rl_coupon_price).getVisibility());
        assertEquals("￥498.0", ((TextView) view(fuse, R.id.id_tv_real_price)).getText().toString());
    }

    /** The top-recommendation membership from the home tab, unpaid. */
    @Test
    public void toppingMembershipUnpaid() {
        MainActivity main = launchAs("13800000001");
        waitForText(main, "李娜");
        tap(view(main, R.id.id_ll_add_recommend));
        OpenMemberToppingActivity topping = next(main);
        tapRow(topping, "30天");
        tap(view(topping, R.id.id_ll_alipay));
        tap(view(topping, R.id.id_btn_open_member));
        waitUntil("pay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = lastOrder();
        assertEquals("0", order.getString("payStatus"));
        assertEquals(29.9, order.getDoubleValue("amountOfMoney"), 0.001);
    }

    /** My memberships; renewing the gold membership orders a renewal of that membership. */
    @Test
    public void myMembershipsRenew() {
        MainActivity main = launchAs("13800000002");
        MyMoreMemberListActivity list = mine(main, R.id.id_tv_mine_introduction);
        waitForText(list, "黄金会员");
        assertTrue(shows(list, "剩余"));
        tapRow(view(list, R.id.activity_open_fuse_member_list), "会员续费");
        OpenMemberFuseActivity renew = next(list);
        waitForText(renew, "续费黄金会员");
        waitForText(renew, "1个月");
        tap(view(renew, R.id.id_btn_open_member));
        String memberNo = fuseMember("黄金会员").getString("id");
        waitUntil("the renewal order", () -> memberNo.equals(lastOrder().getString("memberNo")));
    }

    /** My memberships and the banner with an expired membership: the banner offers opening, and the list opens it anew rather than renewing. */
    @Test
    public void expiredMembershipIsOpenedAnew() {
        MainActivity main = launchAs("13800000006");
        MyMoreMemberListActivity list = mine(main, R.id.id_tv_mine_introduction);
        assertTrue(main.findViewById(R.id.id_ll_close).isShown());
        tapRow(view(list, R.id.activity_no_fuse_opening_list), "开通会员");
        OpenMemberFuseActivity open = next(list);
        waitForText(open, "开通黄金会员");
        waitForText(open, "1个月");
        tap(view(open, R.id.id_btn_open_member));
        waitUntil("the order", () -> api("/mine/getOrderList", "payStatus=0").getJSONObject("data").getJSONArray("content").size() == 1);
        assertEquals("", lastOrder().getString("memberNo"));
    }

    /** The Mine tab's banner shows the open membership with its dates. */
    @Test
    public void mineBannerShowsOpenMembership() {
        MainActivity main = launchAs("13800000002");
        mineTab(main);
        waitUntil("banner", () -> main.findViewById(R.id.id_ll_open).isShown());
        waitForText(main, "置顶会员");
        assertTrue(shows(main, "结束时间"));
    }

    /** WeChat Pay's answer, as WeChat would deliver it: failure closes the callback screen and keeps the order screen. */
    @Test
    public void weChatPayCallback() {
        MainActivity main = launchAs("13800000001");
        OpenMemberFuseActivity fuse = fuseFromCatalogue(main, "黄金会员");
        waitForText(fuse, "1个月");
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        callback.onResp(resp);
        assertEquals("微信支付结果：失败", ShadowToast.getTextOfLatestToast());
        assertTrue(callback.isFinishing());
        assertFalse(fuse.isFinishing());
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        assertTrue(fuse.isFinishing());
    }

    /** The coupons list and the orders list from the Mine tab. */
    @Test
    public void couponsAndOrders() {
        MainActivity main = launchAs("13800000002");
        CouponsListActivity coupons = mine(main, R.id.id_rl_mine_coupon);
        waitForText(coupons, "会员续费券");
        coupons.finish();
        MemberOrderListActivity orders = mine(main, R.id.id_rl_mine_order);
        waitForText(orders, "黄金会员·3个月");
        assertTrue(shows(orders, "已支付"));
    }

    /** From my memberships: renewing an ordinary membership of the list orders a renewal of that membership; WeChat Pay stays unpaid. */
    @Test
    public void singleMembershipRenewal() {
        MainActivity main = launchAs("13800000002");
        MyMoreMemberListActivity list = mine(main, R.id.id_tv_mine_introduction);
        tapRow(view(list, R.id.activity_open_member_list), "会员续费");
        OpenMemberSingleActivity single = next(list);
        waitForText(single, "续费置顶会员");
        waitForText(single, "置顶7天");
        tap(view(single, R.id.id_btn_open_member));
        JSONObject topping = (JSONObject) api("/mine/getMemberList", "").getJSONArray("data").get(0);
        waitUntil("the renewal order", () -> topping.getString("memberNo").equals(lastOrder().getString("memberNo")));
        assertEquals("0", lastOrder().getString("payStatus"));
        assertFalse(single.isFinishing());
    }
}
