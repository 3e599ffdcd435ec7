// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): answers unpaid (cancelled) unless a test has set it to paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {
    /** False: every payment ends as cancelled by the user. Only test code sets it to true. */
    public static volatile boolean paid = false;

    private static final String TAG = "PayTask";

    /** The activity would host the payment UI; none is shown here. */
    public PayTask(Activity activity) {
    }

    /**
     * Pays the order string ("out_trade_no=..&total_amount=..&notify_url=.."); blocks, so call it off the main thread.
     * Unpaid: resultStatus "6001". Paid: posts the TRADE_SUCCESS notice to notify_url, then "9000" ("8000" if the notice failed).
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = parseOrder(orderInfo);
        Map<String, String> result = new HashMap<>();
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("memo", "Payment cancelled by the user");
            result.put("result", "");
            return result;
        }
        String outTradeNo = order.get("out_trade_no");
        boolean notified = notifyServer(order.get("notify_url"), outTradeNo);
        JSONObject response = new JSONObject();
        response.put("code", "10000");
        response.put("msg", "Success");
        response.put("out_trade_no", outTradeNo);
        response.put("total_amount", order.get("total_amount"));
        JSONObject body = new JSONObject();
        body.put("alipay_trade_app_pay_response", response);
        result.put("resultStatus", notified ? "9000" : "8000");
        result.put("memo", notified ? "" : "Payment result not confirmed");
        result.put("result", body.toJSONString());
        return result;
    }

    private static Map<String, String> parseOrder(String orderInfo) {
        Map<String, String> map = new HashMap<>();
        if (orderInfo == null) {
            return map;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    Log.w(TAG, "bad order field " + pair);
                }
            }
        }
        return map;
    }

    /** Sends the provider's asynchronous notice synchronously, as the payment provider would after a paid trade. */
    private static boolean notifyServer(String notifyUrl, String outTradeNo) {
        if (notifyUrl == null || outTradeNo == null) {
            Log.w(TAG, "order string lacks notify_url or out_trade_no");
            return false;
        }
        FormBody form = new FormBody.Builder()
                .add("out_trade_no", outTradeNo)
                .add("trade_status", "TRADE_SUCCESS")
                .build();
        Request request = new Request.Builder().url(notifyUrl).post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "notify failed: " + e);
            return false;
        }
    }
}
