/*
 * Hosts the contact-list widget as a friend management screen and routes list taps to other
 * screens. initView builds a ContactPresenter, attaches it to the bound ContactLayout and loads
 * the layout's defaults, then installs a click listener. Row 0 opens the new-friend page, row 1
 * the blacklist, and any other row opens the friend profile with the tapped item.
 */
package com.callevo.love.ui.activity.chat;

import android.content.Intent;

import butterknife.BindView;

import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.view.TitleBuilderView;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.NewFriendActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ContactLayout;
import com.tencent.qcloud.tuikit.tuicontact.presenter.ContactPresenter;

/**
 * @description: 好友管理
 */
public class FriendManagementActivity extends MyBaseActivity {

    @BindView(R.id.contact_layout)
    ContactLayout mContactLayout;
    private ContactPresenter presenter;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_friend_management;
    }

    @Override
    protected void initView() {
        // 初始化 ContactPresenter 并关联到 ContactLayout
        presenter = new ContactPresenter();
        presenter.setFriendListListener();
        mContactLayout.setPresenter(presenter);
        mContactLayout.initDefault(); // 加载默认 UI 及数据源

        // 设置联系人点击事件监听器
        mContactLayout.getContactListView().setOnItemClickListener((position, data) -> {
            // Rows are told apart by position alone, not by their data, so this routing holds only
            // while the first two rows stay the new-friend and blacklist entries.
            if (position == 0) {
                // 跳转到新好友界面
                Intent intent = new Intent(TUIContactService.getAppContext(), NewFriendActivity.class);
                // The activity is started from the application context rather than from this
                // activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIContactService.getAppContext().startActivity(intent);
            } else if (position == 1) {
                // 跳转到黑名单界面
                Intent intent = new Intent(TUIContactService.getAppContext(), BlackListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIContactService.getAppContext().startActivity(intent);
            } else {
                // 好友资料界面
                Intent intent = new Intent(TUIContactService.getAppContext(), MyFriendProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The tapped row's data goes under "content", and chatBackgroundShow is set to
                // true for the profile page.
                intent.putExtra("content", data);
                intent.putExtra("chatBackgroundShow", true);
                TUIContactService.getAppContext().startActivity(intent);
            }
        });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(view -> finish())
                .setMiddleTitleText("好友管理");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
