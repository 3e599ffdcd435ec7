/*
 * Reports a finished share to the server: share builds a form POST to the share-record endpoint
 * carrying the current WXCallBack.shareType and sends it asynchronously. Both the response and any
 * error are only logged, so the caller learns nothing of the outcome.
 */
package com.callevo.love.utlis.share;

import android.content.Context;

import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.wxapi.WXCallBack;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;

import okhttp3.Call;

/**
 * 记录分享结果：POST /share/addRecord（分享类型取 WXCallBack.shareType）
 */
public class SaveShareResultUtil {

    public static void share(Context context) {
        PostFormBuilder builder = OkHttpUtils.post();
        // The header is added only when a token is stored, so a logged-out share goes without
        // Authorization; the value is the literal bearer prefix joined to the token with no space.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/share/addRecord"))
                .params(Collections.singletonMap("shareType", WXCallBack.shareType))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("分享记录" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("分享记录" + response);
                    }
                });
    }
}
