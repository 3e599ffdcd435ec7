/*
 * Activity that WeChat opens after a share. It builds the shared JGApplication.WX_API and hands it
 * the launching intent. The SDK then reports the result through onReq or onResp on this instance.
 * onResp turns the response's errCode into a toast and closes the screen. A later intent arriving
 * at the same instance goes through onNewIntent and is dispatched the same way.
 */
package com.callevo.love.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.callevo.love.config.JGApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 微信注册
        JGApplication.WX_API = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent runs before super.onCreate. It also replaces any WX_API instance created
        // elsewhere, so the static then points at this activity's instance.
        JGApplication.WX_API.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
        Log.e("微信分享", "====微信分享====");

    }


    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("微信分享", "====onReq====");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first launched the activity.
        setIntent(intent);
        JGApplication.WX_API.handleIntent(intent,this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("TAG",baseResp.toString());
        Log.e("微信分享", baseResp.getType()+"====onResp====");
        // wechatShare may already call finish for known codes. The finish below also closes the
        // screen for any other errCode, which the switch's default branch does nothing about.
        wechatShare(baseResp);
        finish();
    }

    private void wxLogin(BaseResp baseResp) {

    }

    /**微信分享回调有response，判断一下errCode值
     * 0（ERR_OK）= 分享成功
     * -1（ERR_COMM）= 一般错误
     * -2（ERR_USER_CANCEL）= 用户取消
     * -3（ERR_SENT_FAILED）=发送失败
     * -4（ERR_AUTH_DENIED）= 微信认证失败
     * -5（ERR_UNSUPPORT）= 微信版本不支持
     * -6（ERR_BAN）= 微信消息拦截
     */
    private void wechatShare(BaseResp resp) {
        // Codes -1, -3, -4, -5 and -6 all show the same failure text, and -2 shows the cancel
        // text. Any value outside 0 to -6 shows no toast.
        switch (resp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                finish();
                break;
            case -1:
            case -3:
            case -5:
            case -6:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case -4:
                Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                finish();
                break;
            case -2:
                Toast.makeText(this, "分享被取消", Toast.LENGTH_LONG).show();
                finish();
                break;
            default:
                break;
        }
    }
}
