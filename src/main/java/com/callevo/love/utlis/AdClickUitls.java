/*
 * Handles a tap on an advertisement. It first posts a click record to the server, then acts on the
 * ad's type: it either asks to dial the advertiser's phone or opens an in-app page that shows the
 * ad's URL. The record is sent asynchronously through OkHttpUtils, so the dial prompt or the page
 * opens without waiting for the server's reply.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.advertisement.AdvertisementBean;
import com.callevo.love.ui.activity.other.AdClickActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class AdClickUitls {

    /**
     * 根据广告对象为点击事件弹出不同的样式
     * @param activity 上下文对象
     * @param advertisementBean 广告对象
     */
    public static void AdvertisementBean(Activity activity, AdvertisementBean advertisementBean) {
        // 广告类型(1.客户电话式广告, 3.网页式广告)

        // 添加广告点击记录
        addClickRecord(activity, advertisementBean.getId());

        // Only types 1 and 3 act. Any other type still records the click but does nothing else.
        switch (advertisementBean.getAdType()){
            case 1:
                // 一键拔打内容
                CallPhoneUtils.DIALPhone(activity, advertisementBean.getMemberPhone());
                break;
            case 3:
                // 跳转广告详情
                Bundle bundle = new Bundle();
                // AdClickActivity reads the page address from the "url" key and its title from the
                // "name" key of this bundle.
                bundle.putString("url", advertisementBean.getUrl());
                bundle.putString("name", "广告详情");
                UiManager.startActivity(activity, AdClickActivity.class, bundle);
                break;
        }
    }



    /**
     * 添加点击记录
     * @param activity 上下文对象
     * @param adId 广告id
     */
    public static void addClickRecord(Activity activity, String adId) {

        // userId comes from SharedPreferences. When it is empty, as when nobody is logged in, the
        // key is left out and the request carries only adId.
        HashMap<String,String> params = new HashMap<>();
        String userId = SPUtils.get(activity, "userId", "");
        if (StringUtils.isNotEmpty(userId)) {
            params.put("userId", userId);
        }
        params.put("adId", adId);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/ad/addClickRecord"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged, and the caller is never told.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("点击记录" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        "000".equals(baseBean.getCode());
                    }
                });
    }
}
