/*
 * Shows a server-fed picture banner and lets the user hide it for a number of days. The
 * constructor wires the banner's close button to a confirm dialog that stores a closed flag and
 * the close time in SharedPreferencesHelper, under keys that only the load methods set. Both load
 * overloads check that flag first: while the block period lasts they hide the banner and stop.
 * Otherwise they request /ad/getList, and on code "000" store the list in content and call
 * setHeaderView. Item clicks index back into the same content list, so the banner items and
 * content must stay in the same order.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.callevo.love.MainActivity;
import com.callevo.love.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.entity.advertisement.AdvertisementBean;
import com.callevo.love.entity.advertisement.AdvertisementListBean;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SetAdvertisementViewUtil {
    private final Activity mActivity;
    private final BannerView bannerView;
    /**
     * Ad list from the latest successful response. setHeaderView reads it to get the pictures, and
     * item clicks read it by position, so it is only replaced as a whole.
     */
    private List<AdvertisementBean> content;
    /**
     * Preference keys built from the position argument by the last load call; for example,
     * position "home" gives "homePosition" and "homeTime". The close dialog writes to whichever
     * keys were set last.
     */
    String keyPosition,keyTime;

    /**
     * Only the close button is wired here. On confirm, the dialog saves flag true and the current
     * time under keyPosition and keyTime, then hides the banner. Cancel only dismisses the dialog.
     */
    public SetAdvertisementViewUtil(Activity mActivity, BannerView bannerView, int width, int height) {
        this.mActivity = mActivity;
        this.bannerView = bannerView;
        bannerView.seClosetVisibility(View.VISIBLE);
        bannerView.setOnCloseClickListener(view -> {
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(v -> {
                generalDialog.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                SharedPreferencesHelper.saveBannerViewTime(keyTime, System.currentTimeMillis());
                bannerView.setVisibility(View.GONE);
            });
            generalDialog.setOnCureButtonClickListener(v -> {
                generalDialog.dismiss();
            });
            generalDialog.show();
        });
    }

    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        // Reads the metrics through the application context and returns the width in pixels.
        Context appContext = context.getApplicationContext();
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Variant without a category that also sends type "2"; size carries the type argument.
     */
    public void loadSupplyDemandAdvertisement(String position, String type) {
        keyPosition=position+"Position";
        keyTime= position +"Time";

        if (SharedPreferencesHelper.getBannerView(keyPosition)) {
            long closeTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
            long now = System.currentTimeMillis();
            // Milliseconds are converted to fractional days; for example, a banner closed
            // 388,800,000 ms ago gives 4.5.
            float elapsedDays = (now - closeTime) / 1000.0f / 60 / 60 / 24;
            int days = MainActivity.getConfigSystem().getData().getAdBlockDays();
            // A configured value of 0 falls back to 3 days, so 4.5 days clears the flag and lets
            // the request run. Below the limit the banner stays hidden and no request is made.
            if (elapsedDays > (days == 0 ? 3 : days)) {
                // After clearing, visibility is left unchanged here; setHeaderView sets it once
                // the response arrives.
                SharedPreferencesHelper.saveBannerView(keyPosition, false);
            } else {
                bannerView.setVisibility(View.GONE);
                return;
            }
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }

        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("position", position);
        hashMap.put("size", type);
        hashMap.put("page", "0");
        hashMap.put("type", "2");
        LogUtils.i(hashMap.toString());
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only a log line is written, so the banner keeps its
                        // current state.
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean allContactlistBean = JSON.parseObject(response, AdvertisementListBean.class);
                        // Any code other than "000" leaves content and the banner as they were.
                        if ("000".equals(allContactlistBean.getCode())) {
                            AdvertisementListBean.DataBean dataBean = allContactlistBean.getData();
                            content = dataBean.getContent();
                            setHeaderView();
                        }

                    }
                });
    }

    /**
     * Same block check and request as the other overload, but it sends categoryId and no type
     * parameter.
     */
    public void loadSupplyDemandAdvertisement(String position, String categoryId, String type) {
        keyPosition = position + "Position";
        keyTime = position + "Time";
        if (SharedPreferencesHelper.getBannerView(keyPosition)) {
            long closeTime = SharedPreferencesHelper.getBannerViewTime(keyTime);
            long now = System.currentTimeMillis();
            float elapsedDays = (now - closeTime) / 1000.0f / 60 / 60 / 24;
            int days = MainActivity.getConfigSystem().getData().getAdBlockDays();
            if (elapsedDays > (days == 0 ? 3 : days)) {
                SharedPreferencesHelper.saveBannerView(keyPosition, false);
            } else {
                bannerView.setVisibility(View.GONE);
                return;
            }
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("position", position);
        hashMap.put("categoryId", categoryId);
        hashMap.put("size", type);
        hashMap.put("page", "0");
        LogUtils.i(hashMap.toString());
        OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("广告列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("广告列表" + response);
                        AdvertisementListBean allContactlistBean = JSON.parseObject(response, AdvertisementListBean.class);
                        if ("000".equals(allContactlistBean.getCode())) {
                            AdvertisementListBean.DataBean dataBean = allContactlistBean.getData();
                            content = dataBean.getContent();
                            setHeaderView();
                        }

                    }
                });
    }


    /**
     * Collects one picture per ad in list order. An empty list hides the banner; otherwise the
     * adapter is set and the banner is shown.
     */
    private void setHeaderView() {
        ArrayList<String> tips = new ArrayList<String>();
        for (int i = 0; i < content.size(); i++) {
            AdvertisementBean details = content.get(i);
            tips.add(details.getPic());
        }
        if (tips.size() > 0) {
            setBannerAdapter(bannerView, tips);
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }


    /**
     * Scroll duration is 3000 and autoplay starts after the adapter is set. Any exception is
     * printed and the banner is left as it was.
     */
    private void setBannerAdapter(BannerView bannerView, ArrayList<String> data) {
        try {
            ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, data.toArray());
            bannerView.setScrollDuration(3000);
            bannerView.setAdapter(bannerAdapter);
            bannerView.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
            bannerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnItemClickListener(int position) {
        // Rapid repeat taps are ignored, so one ad opens only once per tap.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        // The position comes from the banner and indexes content directly, which relies on
        // setHeaderView having kept the same order.
        AdvertisementBean details = content.get(position);
        AdClickUitls.AdvertisementBean(mActivity, details);
    }

}
