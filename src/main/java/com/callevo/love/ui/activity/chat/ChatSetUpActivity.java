/*
 * Shows three chat-message privacy switches and keeps them in step with the server. initData
 * fetches the current flags with a GET and, on code "000", copies each into its boolean field and
 * its switch. A tap goes through initListener, which flips the matching field and calls
 * personalizedRecommendationStatus to POST all three flags at once. The switches show the last
 * confirmed state while the fields hold the requested one. Success copies the fields to the
 * switches and to local preferences, while no network, a request error or a non-"000" code each
 * call restoreConfirmedState to copy the switches back into the fields.
 */
package com.callevo.love.ui.activity.chat;

import android.widget.Switch;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.OpenStatusBean;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * @description: 聊天设置
 */
public class ChatSetUpActivity extends MyBaseActivity {

    /**
     * Each switch shows the value last confirmed by the server, not a pending request; the click
     * listeners and restoreConfirmedState both rely on this.
     */
    @BindView(R.id.mSwitchBlockMessages)
    Switch mSwitchBlockMessages;
    @BindView(R.id.mSwitchHeterosexualMessages)
    Switch mSwitchHeterosexualMessages;
    @BindView(R.id.mSwitchAgeMessages)
    Switch mSwitchAgeMessages;
    /**
     * 缘分漂流瓶
     */
    private boolean fateDriftingBottle;
    /**
     * 仅接收同省异性消息
     */
    private boolean sameProvinceAndOppositeSex;
    /**
     * 仅接收年龄相似异性的消息
     */
    private boolean theOppositeSexAgeSimilarity;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_chat_set_up;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("消息设置")
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        //获取缘分漂流瓶、仅接收同省异性消息、仅接收年龄相似异性的消息开启状态
        getOpenStatusData();
    }

    /**
     * Reads the three flags once at start-up. On a request error it only logs, so the fields stay
     * false and the switches keep their layout state until a later tap.
     */
    private void getOpenStatusData() {
        GetBuilder builder = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/user/getOpenStatus"));
        // The Authorization header is added only when a token is present; the POST below follows
        // the same rule.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("获取缘分漂流瓶、仅接收同省异性消息、仅接收年龄相似异性的消息开启状态" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取缘分漂流瓶、仅接收同省异性消息、仅接收年龄相似异性的消息开启状态" + response);
                OpenStatusBean openStatusBean = JSON.parseObject(response, OpenStatusBean.class);
                // Only code "000" counts as success; any other code leaves the fields and switches
                // untouched.
                if ("000".equals(openStatusBean.getCode())) {
                    fateDriftingBottle = openStatusBean.getData().getFateDriftingBottle();
                    mSwitchBlockMessages.setChecked(fateDriftingBottle);

                    sameProvinceAndOppositeSex = openStatusBean.getData().getSameProvinceAndOppositeSex();
                    mSwitchHeterosexualMessages.setChecked(sameProvinceAndOppositeSex);

                    theOppositeSexAgeSimilarity = openStatusBean.getData().getTheOppositeSexAgeSimilarity();
                    mSwitchAgeMessages.setChecked(theOppositeSexAgeSimilarity);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        /*缘分漂流瓶*/
        mSwitchBlockMessages.setOnClickListener(view -> {
            // A Switch toggles itself before its click listener runs, so this line undoes that
            // visual toggle to keep showing the confirmed value, and the field is then flipped to
            // the requested one. Example: confirmed false, the tap shows checked, this resets it
            // to unchecked, the field becomes true and "1" is posted.
            mSwitchBlockMessages.setChecked(fateDriftingBottle);
            fateDriftingBottle = !fateDriftingBottle;
            personalizedRecommendationStatus();
        });
        /*仅接收同省异性消息*/
        mSwitchHeterosexualMessages.setOnClickListener(view -> {
            // Same undo-then-flip pattern as the bottle switch.
            mSwitchHeterosexualMessages.setChecked(sameProvinceAndOppositeSex);
            sameProvinceAndOppositeSex = !sameProvinceAndOppositeSex;
            personalizedRecommendationStatus();
        });
        /*仅接收年龄相似异性的消息*/
        mSwitchAgeMessages.setOnClickListener(view -> {
            // Same undo-then-flip pattern, for the age-similarity flag.
            mSwitchAgeMessages.setChecked(theOppositeSexAgeSimilarity);
            theOppositeSexAgeSimilarity = !theOppositeSexAgeSimilarity;
            personalizedRecommendationStatus();
        });

    }

    /*恢复为已确认的状态*/
    private void restoreConfirmedState() {
        // The switches change only on a confirmed response, so reading them back discards any
        // pending flip. All three fields are reset because every request carries all three flags.
        fateDriftingBottle = mSwitchBlockMessages.isChecked();
        sameProvinceAndOppositeSex = mSwitchHeterosexualMessages.isChecked();
        theOppositeSexAgeSimilarity = mSwitchAgeMessages.isChecked();
    }

    /*改变状态*/
    private void personalizedRecommendationStatus() {
        //提交数据
        HashMap<String, String> params = new HashMap<>();
        // Every request sends all three flags as "1" or "0", so one tap also resends the current
        // values of the other two fields.
        if (fateDriftingBottle) {
            params.put("fateDriftingBottle", "1");
        } else {
            params.put("fateDriftingBottle", "0");
        }
        if (sameProvinceAndOppositeSex) {
            params.put("sameProvinceAndOppositeSex", "1");
        } else {
            params.put("sameProvinceAndOppositeSex", "0");
        }
        if (theOppositeSexAgeSimilarity) {
            params.put("theOppositeSexAgeSimilarity", "1");
        } else {
            params.put("theOppositeSexAgeSimilarity", "0");
        }
        // With no network the request is not sent. The toast call is wrapped so that a failure to
        // show it still lets the state be restored.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            restoreConfirmedState();
            return;
        }
        PostFormBuilder builder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/setOpenStatus"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("设置缘分漂流瓶、仅接收同省异性消息、仅接收年龄相似异性的消息开启状态" + e.toString());
                        // The switch still shows the old value, so only the fields need resetting.
                        restoreConfirmedState();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("设置缘分漂流瓶、仅接收同省异性消息、仅接收年龄相似异性的消息开启状态" + response);
                        BaseBean data = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(data.getCode())) {
                            // Only here do the switches change, which makes the requested values
                            // the new confirmed state; the local cache is likewise written only on
                            // success.
                            mSwitchBlockMessages.setChecked(fateDriftingBottle);
                            mSwitchHeterosexualMessages.setChecked(sameProvinceAndOppositeSex);
                            mSwitchAgeMessages.setChecked(theOppositeSexAgeSimilarity);
                            SPUtils.put(JGApplication.context, "driftBottle", fateDriftingBottle);/*缘分漂流瓶本地存储*/
                            SPUtils.put(JGApplication.context, "genderBoolean", sameProvinceAndOppositeSex);/*仅接收同省异性消息*/
                            SPUtils.put(JGApplication.context, "ageBoolean", theOppositeSexAgeSimilarity);/*仅接收年龄相似异性的消息*/
                        } else {
                            // For a non-"000" code, the parsed response goes to the dialog helper
                            // and then the fields are rolled back.
                            new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(data);
                            restoreConfirmedState();
                        }
                    }
                });
    }
}
