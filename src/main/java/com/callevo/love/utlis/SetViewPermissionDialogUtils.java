/*
 * Opens profile, membership, top-up, certification and customer-service screens from a single
 * Activity. startRecommendedDetailsActivity requires login and fetches the user's details; it
 * opens the details screen with the parsed response on code "000" and shows the server message
 * otherwise. The three dialog methods each build a GeneralDialog with a close icon, a green yes
 * button and a customer-service button. In the two that take a BaseBean, codes "886" and "889"
 * turn the yes button into real-name verification, which calls getAuthentica. getAuthentica posts
 * to /authentica/get/authentica and opens the certification screen with whatever beans the
 * response yields.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.homepage.RecommendedDetailsBean;
import com.callevo.love.entity.mine.AuthenticationBean;
import com.callevo.love.ui.activity.authentica.PersonalCertificationActivity;
import com.callevo.love.ui.activity.homepage.RecommendedDetailsActivity;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.ui.activity.mine.CustomerServiceActivity;
import com.callevo.love.ui.activity.mine.MineRoseActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SetViewPermissionDialogUtils {
    /**
     * Used as the context for every dialog, toast and screen start in this class.
     */
    Activity mActivity;

    public SetViewPermissionDialogUtils(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 访问用户信息，权限判断
     *
     * @param accessedUserId 用户ID
     * @param weChatDisplay  微信是否显示
     */
    public void startRecommendedDetailsActivity(String accessedUserId, boolean weChatDisplay) {
        // When the login check fails, the method returns before any request is made; the string is
        // the prompt handed to that check.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
            return;
        }

        //网络请求
        HashMap<String, String> hashMap = new HashMap<String, String>();

        hashMap.put("accessedUserId", accessedUserId);
        GetBuilder getBuilder = OkHttpUtils.get();
        //判断登录了才传
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        LogUtils.i(hashMap.toString());
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/getUserInfoDetails"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("用户详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("用户详情" + response);
                        //解析数据
                        RecommendedDetailsBean allContactlistBean = JSON.parseObject(response, RecommendedDetailsBean.class);
                        // On "000", the details screen receives the id, the WeChat flag and the
                        // whole parsed bean, so it does not fetch again. Any other code shows the
                        // server message and opens nothing.
                        if ("000".equals(allContactlistBean.getCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", accessedUserId);
                            bundle.putBoolean("weChatDisplay", weChatDisplay);
                            bundle.putSerializable("recommendedDetailsBean", allContactlistBean);
                            UiManager.startActivity(mActivity, RecommendedDetailsActivity.class, bundle);
                        } else {
                            ToastUtil.toastLongMessage(mActivity, allContactlistBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Dialog text is the server message. The yes label and the yes action use the same code test,
     * so they always agree.
     */
    public void setAddFriendsDialog(BaseBean baseBean) {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setCloseVisible(View.VISIBLE);
        generalDialog.setCloseBackground(R.mipmap.icon_dialog_close);
        generalDialog.setContentTxt(baseBean.getMessage());
        generalDialog.setYesBackground(R.drawable.shape_green_corner_background);
        generalDialog.setYesColor(mActivity.getResources().getColor(R.color.white));
        generalDialog.setCure(View.VISIBLE);
        // For example, code "889" labels yes as real-name verification and later calls
        // getAuthentica. Any other code, including null, since "886".equals(null) is false, labels
        // it top-up and opens MineRoseActivity.
        if ("886".equals(baseBean.getCode()) || "889".equals(baseBean.getCode())) {
            generalDialog.setYesTxt("实名认证");
        } else {
            generalDialog.setYesTxt("去充值");

        }
        // The customer-service button and the close icon behave the same in all three dialogs:
        // close only dismisses, while customer service dismisses and opens
        // CustomerServiceActivity.
        generalDialog.setCureTxt("联系客服");
        generalDialog.setOnCloseButtonClickListener(v -> {
            generalDialog.dismiss();
        });
        generalDialog.setOnSureButtonClickListener(v -> {
            generalDialog.dismiss();
            if ("886".equals(baseBean.getCode()) || "889".equals(baseBean.getCode())) { //实名认证
                getAuthentica();
            } else {  //去充值
                mActivity.startActivity(new Intent(mActivity, MineRoseActivity.class));
            }
        });
        generalDialog.setOnCureButtonClickListener(v -> {
            generalDialog.dismiss();
            UiManager.startActivity(mActivity, CustomerServiceActivity.class);
        });
        generalDialog.show();

    }

    /**
     * Fixed VIP-only message with no code check; yes always leads to OpenMemberActivity.
     */
    public void setCustomerServiceDialog() {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setCloseVisible(View.VISIBLE);
        generalDialog.setCloseBackground(R.mipmap.icon_dialog_close);
        generalDialog.setContentTxt("该功能vip专享，你需要成为vip才能使用。");
        generalDialog.setYesBackground(R.drawable.shape_green_corner_background);
        generalDialog.setYesColor(mActivity.getResources().getColor(R.color.white));
        generalDialog.setCure(View.VISIBLE);
        generalDialog.setYesTxt("在线购买");
        generalDialog.setCureTxt("联系客服");
        generalDialog.setOnCloseButtonClickListener(v -> {
            generalDialog.dismiss();
        });
        generalDialog.setOnSureButtonClickListener(v -> {
            generalDialog.dismiss();
            UiManager.startActivity(mActivity, OpenMemberActivity.class);
        });
        generalDialog.setOnCureButtonClickListener(v -> {
            generalDialog.dismiss();
            UiManager.startActivity(mActivity, CustomerServiceActivity.class);
        });
        generalDialog.show();

    }

    /**
     * Same layout and code test as setAddFriendsDialog, but the non-verification branch offers an
     * online purchase and opens OpenMemberActivity instead of the top-up screen.
     */
    public void setMineLikeDialog(BaseBean baseBean) {
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setCloseVisible(View.VISIBLE);
        generalDialog.setCloseBackground(R.mipmap.icon_dialog_close);
        generalDialog.setContentTxt(baseBean.getMessage());
        generalDialog.setYesBackground(R.drawable.shape_green_corner_background);
        generalDialog.setYesColor(mActivity.getResources().getColor(R.color.white));
        generalDialog.setCure(View.VISIBLE);
        if ("886".equals(baseBean.getCode()) || "889".equals(baseBean.getCode())) {
            generalDialog.setYesTxt("实名认证");
        } else {
            generalDialog.setYesTxt("在线购买");

        }
        generalDialog.setCureTxt("联系客服");
        generalDialog.setOnCloseButtonClickListener(v -> {
            generalDialog.dismiss();
        });
        generalDialog.setOnSureButtonClickListener(v -> {
            generalDialog.dismiss();
            // This check must stay identical to the labelling check above so the button does what
            // its label says.
            if ("886".equals(baseBean.getCode()) || "889".equals(baseBean.getCode())) {
                getAuthentica();
            } else {
                UiManager.startActivity(mActivity, OpenMemberActivity.class);
            }
        });
        generalDialog.setOnCureButtonClickListener(v -> {
            generalDialog.dismiss();
            UiManager.startActivity(mActivity, CustomerServiceActivity.class);
        });
        generalDialog.show();

    }


    /**
     * Certification module "1" is requested. Unlike the details request, the Authorization header
     * is always added, even when the token is empty.
     */
    private void getAuthentica() {
        Map<String, String> signupMap = new HashMap();
        signupMap.put("certificationModule", "1");
        OkHttpUtils
                .post()
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"))
                .params(signupMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error nothing opens, so the dialog the user confirmed
                        // simply closes.
                        LogUtils.i("认证信息" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("认证信息" + response);

                        // The base bean is always bundled, so PersonalCertificationActivity opens
                        // even when the code is not "000". In that case it opens without
                        // authenticationBean, which is parsed from the same response only on
                        // success.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("baseBean", baseBean);
                        if ("000".equals(baseBean.getCode())) {
                            AuthenticationBean authenticationBean = JSON.parseObject(response, AuthenticationBean.class);
                            bundle.putSerializable("authenticationBean", authenticationBean);
                        }
                        UiManager.startActivity(mActivity, PersonalCertificationActivity.class, bundle);

                    }
                });
    }
}
