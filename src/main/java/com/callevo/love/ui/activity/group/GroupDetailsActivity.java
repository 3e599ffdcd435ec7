/*
 * Shows a group's detail screen for a GroupBean passed in the launching Intent under "groupBean".
 * The header shows the avatar, name, member and heat counts and the notice, and two tabs swap
 * their fragments into a single container. The selected tab and the bean's isJoin flag decide
 * whether the join bar or the publish bar is visible. Scrolling past 100 pixels fades the floating
 * back button out and the title bar in. Joining posts the group id to the server, and publishing
 * opens a release screen after two login checks.
 */
package com.callevo.love.ui.activity.group;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.chat.GroupBean;
import com.callevo.love.ui.fragment.group.GroupDynamicListFragment;
import com.callevo.love.ui.fragment.group.QualityGuestsFragment;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.StickyScrollView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * -群详情
 */
public class GroupDetailsActivity extends MyBaseActivity {

    @BindView(R.id.mBgGroup)
    ImageView mBgGroup;
    @BindView(R.id.mIvHandImg)
    ImageView mIvHandImg;
    @BindView(R.id.mTvMessageUserName)
    TextView mTvMessageUserName;
    @BindView(R.id.mTvMessage)
    TextView mTvMessage;
    @BindView(R.id.mBtnBack)
    ImageView mBtnBack;
    @BindView(R.id.mLlBack)
    RelativeLayout mLlBack;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mTvHorn)
    TextView mTvHorn;
    @BindView(R.id.mNestedScrollView)
    StickyScrollView mNestedScrollView;
    @BindView(R.id.id_ll_join_group)
    LinearLayout mLlJoinGroup;
    @BindView(R.id.id_ll_publish_dynamic)
    LinearLayout mLlPublishDynamic;
    /**
     * Assigned in both initTitle and initData; the scroll listener fades whichever instance the
     * field holds when it fires.
     */
    TitleBuilderView titleBuilderView;
    /**
     * Tab captions in tab order. onTabSelected maps a tab's text back to its index here, so
     * captions must stay unique and keep the same order as fragmentArrayList.
     */
    private ArrayList<String> mTitleDatas;
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Read from the Intent in initView; the methods here use it without null checks.
     */
    GroupBean groupBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // Must run before initTitle, initData and the listeners, which all dereference groupBean.
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
    }

    /**
     * Indexed like mTitleDatas: 0 is QualityGuestsFragment and 1 is GroupDynamicListFragment. Both
     * are created once and reused on every tab switch.
     */
    ArrayList<Fragment> fragmentArrayList;

    @Override
    protected void initTitle() {
        // An empty avatar URL falls back to the bundled group icon; otherwise the remote image is
        // loaded with rounded corners.
        if (StringUtils.isNotEmpty(groupBean.getGroupAvatar())) {
            ImageLoaderManager.loadRoundImage(mActivity, groupBean.getGroupAvatar(), mIvHandImg,5);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_group, mIvHandImg);
        }
        mTvMessageUserName.setText(groupBean.getGroupName());
        // For example, 12 members and heat 30 gives "成员12|热度30".
        mTvMessage.setText("成员" + groupBean.getGroupMembers() + "|" + "热度" + groupBean.getHeat());
        String mGroupNotice = "<<font color=\"#000000\">相亲公告：</font>" + groupBean.getNotice();
        mTvHorn.setText(Html.fromHtml(mGroupNotice));
        //初始化toolbar
        titleBuilderView = new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener((View v) -> {
                    finish();
                })
                .setMiddleTitleText(groupBean.getGroupName());
        setTabLayoutView();

        //未加入的群才显示入群按钮
        if (groupBean.isJoin()) {
            mLlJoinGroup.setVisibility(View.GONE);
        } else {
            mLlJoinGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds both tabs, builds the matching fragments, then selects tab 0 and shows its fragment
     * directly. The tab listener is only attached in initListener, so if that runs later this
     * first selection never reaches onTabSelected, and radioGroupShow(0) covers it.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("优质嘉宾");
        mTitleDatas.add("群动态");
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabList = new ArrayList<>();
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(1)));
        mTabLayout.addTab(mTabList.get(0));
        mTabLayout.addTab(mTabList.get(1));

        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new QualityGuestsFragment(groupBean));
        fragmentArrayList.add(new GroupDynamicListFragment(groupBean));
        mTabLayout.selectTab(mTabList.get(0));
        radioGroupShow(0);
    }

    /**
     * 设置fragment显示
     *
     * @param selectedPosition tab位置
     */
    private void radioGroupShow(int selectedPosition) {
        // selectedPosition must be 0 or 1. If indexOf returned -1 for an unknown caption, get
        // would throw IndexOutOfBoundsException here.
        Fragment fragment = fragmentArrayList.get(selectedPosition);
        //用replace只显示当前的fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in mFrameLayout, so only the selected tab's
        // fragment is attached; switching back re-adds the same instance.
        transaction.replace(R.id.mFrameLayout, fragment);
        // commit schedules the transaction on the main thread rather than running it immediately.
        transaction.commit();
    }

    @Override
    protected void initData() {
        titleBuilderView = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setMiddleTitleText(groupBean.getGroupName())
                .setLeftTextOrImageListener((View v) -> {
                    finish();
                });
        // The bar starts INVISIBLE and is revealed only by the scroll listener once scrollY goes
        // above 100.
        titleBuilderView.build().setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initListener() {
        mBtnBack.setOnClickListener((View view) -> {
            finish();
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //被选中时触发
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabText = tab.getText().toString();
                // Caption text is mapped back to a position, e.g. "群动态" gives 1 and so
                // GroupDynamicListFragment.
                radioGroupShow(mTitleDatas.indexOf(tabText));
                // For a group not yet joined, the bars stay as initTitle set them, so the join bar
                // remains visible on both tabs. For members, the join bar is hidden and the
                // publish bar shows only on the dynamics tab.
                if (groupBean.isJoin()) {
                    if ("群动态".equals(tabText)) {
                        mLlJoinGroup.setVisibility(View.GONE);
                        mLlPublishDynamic.setVisibility(View.VISIBLE);
                    } else {
                        mLlPublishDynamic.setVisibility(View.GONE);
                        mLlJoinGroup.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            //被重复选中时触发
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mNestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //滚动超过阀值100时显示标题栏，隐藏返回按钮
            LogUtils.i("scrollX=" + scrollX + ",scrollY=" + scrollY + ",oldScrollX=" + oldScrollX + ",oldScrollY=" + oldScrollY);
            // Example: scrollY 150 fades the back button out over 500 ms and then hides it, while
            // the title bar is made visible as its 300 ms fade-in starts. Scrolling back to 100 or
            // less reverses this with 500 ms fades. The test is strict, so exactly 100 still
            // counts as the top state.
            if (scrollY > 100) {
                mLlBack.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Set INVISIBLE only after the fade ends, so the button keeps its layout
                        // space.
                        mLlBack.setVisibility(View.INVISIBLE);
                    }
                });
                titleBuilderView.build().animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        titleBuilderView.build().setVisibility(View.VISIBLE);
                    }
                });
            } else {
                mLlBack.animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Made visible when the fade-in starts so the rising alpha is actually
                        // drawn.
                        mLlBack.setVisibility(View.VISIBLE);
                    }
                });
                titleBuilderView.build().animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        titleBuilderView.build().setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    /**
     * 申请入群
     */
    private void joinGroup() {
        // Sends the id as a string form field, e.g. id 42 becomes "42".
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupBean.getId() + "");
        LogUtils.i(params.toString());
        PostFormBuilder post = ((PostFormBuilder) OkHttpUtils.post().url(InterfaceUrl.getInterfaceUrl("/Group/addGroup"))).params(params);
        // The header value is "bearer" followed directly by the token with no space. It is left
        // out entirely when no token is stored.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        post.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure is only logged; the user sees no message and the screen stays
                // open.
                LogUtils.i("申请入群" + e.toString());
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("申请入群" + response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showShort(bean.getMessage());
                // With code "000" the message is toasted and the screen closes. Any other code
                // hands the whole bean to SetViewPermissionDialogUtils, which shows a dialog.
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(bean.getMessage());
                    finish();
                } else {
                    new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(bean);
                }
            }
        });

    }

    @OnClick({R.id.id_ll_join_group, R.id.id_ll_publish_dynamic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_join_group://申请入群
                joinGroup();
                break;
            case R.id.id_ll_publish_dynamic://发布群动态
                // The release screen opens only when againJudgeLogin returns true and
                // isTheDataPerfect returns false. The group id goes along as a string under
                // "groupId".
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    if (CheckLoginDialog.isTheDataPerfect(mActivity)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupBean.getId() + "");
                    UiManager.startActivity(mActivity, GroupDynamicReleaseActivity.class, bundle);
                }
                break;
        }
    }
}
