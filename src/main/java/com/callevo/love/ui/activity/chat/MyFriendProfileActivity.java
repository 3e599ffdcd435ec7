/*
 * Extends the contact kit's friend profile screen with app-specific actions. After the base screen
 * is built, a tap on the detail area opens the recommended-details flow for the chat id, and a
 * contact passed in the intent who is not yet a friend sends the user on to the add-friend screen.
 * The blacklist switch is routed to two form posts on the app's server. Each post carries the chat
 * id as the blocked user and adds an Authorization header when a token is stored. Only a reply
 * whose code is "000" shows its message and closes this screen.
 */
package com.callevo.love.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.bus.HomesRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.ui.activity.homepage.AddFriendsActivity;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.FriendProfileActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.FriendProfileLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MyFriendProfileActivity extends FriendProfileActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code below uses the inherited layout and mChatId, so it stays after the base
        // onCreate.
        super.onCreate(savedInstanceState);

        ((RelativeLayout) layout.findViewById(R.id.friend_detail_area)).setOnClickListener(v -> new SetViewPermissionDialogUtils(this).startRecommendedDetailsActivity(mChatId, false));
        // The contact comes in as a serializable extra under "content"; when that extra is absent
        // the add-friend redirect is skipped.
        ContactItemBean contact = (ContactItemBean) getIntent().getSerializableExtra("content");
        // A user who isn't a friend yet is asked for through the add-friend screen.
        if (contact != null && !contact.isFriend() && mChatId != null) {
            // Only the id, nickname and avatar are copied into the bean handed to the add-friend
            // screen under "homeRecommendBean"; this screen itself is not finished and stays
            // behind it.
            HomeRecommendBean user = new HomeRecommendBean();
            user.setUserId(mChatId);
            user.setName(contact.getNickName());
            user.setAvatarUrl(contact.getAvatarUrl());
            startActivity(new Intent(this, AddFriendsActivity.class).putExtra("homeRecommendBean", user));
        }
        // addBlack and deleteBlack come from the profile layout's blacklist switch and map to the
        // block and unblock posts below.
        layout.setOnBlackListClickListener(new FriendProfileLayout.OnBlackListClickListener() {
            @Override
            public void addBlack() {
                setBlacklist();
            }

            @Override
            public void deleteBlack() {
                blockCancel();
            }
        });

    }

    /**
     * Posts the chat id to /user/block. On a "000" reply it shows the server message, finishes the
     * screen and posts a HomesRefreshBus(2, chat id) on the default EventBus. Errors and any other
     * code are only logged.
     */
    private void setBlacklist() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("bePulledBlackUserId", mChatId);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/block"))
                .params(mapData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("拉黑" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("拉黑" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(MyFriendProfileActivity.this, baseBean.getMessage());
                            finish();
                            EventBus.getDefault().post(new HomesRefreshBus(2, mChatId));
                        }
                    }
                });
    }

    /**
     * Same request shape as setBlacklist, sent to /user/blockCancel. On a "000" reply it shows the
     * message and finishes, but it posts no bus event.
     */
    private void blockCancel() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("bePulledBlackUserId", mChatId);
        LogUtils.i(mapData.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/blockCancel"))
                .params(mapData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.getMessage());

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(MyFriendProfileActivity.this, baseBean.getMessage());
                            finish();
                        }

                    }
                });
    }
}
