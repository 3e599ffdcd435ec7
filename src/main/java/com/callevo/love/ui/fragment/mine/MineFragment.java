/*
 * Renders the personal-center screen and routes its taps. When an access token is present, setInfo
 * starts separate requests for the profile, the like/visitor/post counts and two membership lists.
 * Each response updates its own views only when its code is "000", and both membership responses
 * feed setMemberProgress, which decides which membership block is shown. Without a token the views
 * are filled with a log-in prompt instead. Most taps pass a double-click filter and a login check
 * before opening another activity, and LoginInBus events re-run the refresh, reset to the
 * logged-out state, or refetch only the profile.
 */
package com.callevo.love.ui.fragment.mine;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.member.FuseMyMemberBean;
import com.callevo.love.entity.member.FuseMyMemberListBean;
import com.callevo.love.entity.member.MyMemberBean;
import com.callevo.love.entity.member.MyMemberListBean;
import com.callevo.love.entity.mine.AuthenticationBean;
import com.callevo.love.entity.mine.MineDateBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.ui.activity.authentica.AuthenticationInformationActivity;
import com.callevo.love.ui.activity.authentica.PersonalCertificationActivity;
import com.callevo.love.ui.activity.chat.MineLikeListActivity;
import com.callevo.love.ui.activity.chat.MineVisitorListActivity;
import com.callevo.love.ui.activity.chat.MyDynamicListActivity;
import com.callevo.love.ui.activity.dynamic.DynamicCollectListActivity;
import com.callevo.love.ui.activity.group.GroupDynamicCollectListActivity;
import com.callevo.love.ui.activity.group.MyGroupDynamicListActivity;
import com.callevo.love.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.ui.activity.mine.CouponsListActivity;
import com.callevo.love.ui.activity.mine.CustomerServiceActivity;
import com.callevo.love.ui.activity.mine.MemberOrderListActivity;
import com.callevo.love.ui.activity.mine.MineAlbumActivity;
import com.callevo.love.ui.activity.mine.MineDeliverReceivingGiftsActivity;
import com.callevo.love.ui.activity.mine.MineReceivingGiftsActivity;
import com.callevo.love.ui.activity.mine.MineRoseActivity;
import com.callevo.love.ui.activity.mine.ShareActivity;
import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.ui.activity.setup.FeedBackActivity;
import com.callevo.love.ui.activity.setup.SetUpActivity;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.ui.activity.user.PersonalInfoActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.DateUtils;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <b>Description:</b><br> 个人中心界面
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_mine_data)
    TextView mTvMineData;
    @BindView(R.id.id_tv_me_phone)
    TextView mPhoneTv;
    @BindView(R.id.id_tv_usern_ame)
    TextView mTvUsernAme;
    @BindView(R.id.fragment_me_gradename_tv)
    TextView mGradenameTv;
    @BindView(R.id.fragment_me_endtime_tv)
    TextView mEndTv;
    @BindView(R.id.fragment_me_starttime_tv)
    TextView mStartTv;
    @BindView(R.id.fragment_me_version_tv)
    TextView mVersionTv;
    @BindView(R.id.id_tv_mine_dynamic_number)
    TextView mTvMineDynamicNumber;
    @BindView(R.id.id_tv_mine_introduction)
    TextView mIntroductionTv;
    @BindView(R.id.id_tv_visitor_number)
    TextView mTvMineVisitorNumber;
    @BindView(R.id.id_tv_like_number)
    TextView mTvMineLikeNumber;
    @BindView(R.id.id_tv_my_custom_set_loginout)
    TextView mTvLoginOut;
    /**
     * mLlOpen and mLlClose are always switched as a pair: setInfo's logged-out branch,
     * setMemberProgress and Logout each leave exactly one of them visible.
     */
    @BindView(R.id.id_ll_open)
    LinearLayout mLlOpen;
    @BindView(R.id.id_ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.id_ll_mine_dynamic)
    LinearLayout mLlMineDynamic;

    /**
     * Latest regular-membership list from /mine/getMemberList; it is replaced only by a "000"
     * response carrying non-null data, so otherwise the previous contents remain and are still
     * read by setMemberProgress.
     */
    private ArrayList<MyMemberBean> myMemberBeanList = new ArrayList<>();
    /**
     * Latest fused-membership list from /mine/getMemberFuseList, kept under the same
     * replace-only-on-"000"-with-data rule as the regular list so setMemberProgress can combine
     * both.
     */
    private ArrayList<FuseMyMemberBean> mFuseMyMemberListBean = new ArrayList<>();
    /**
     * Profile from the most recent successful getData response; it is assigned before being handed
     * to setUserInformation.
     */
    UserDetailsBean.DataBean data;

    @Override
    protected int initLayout() {
        return R.layout.frament_layout_mine;
    }

    @Override
    protected void initView() {
        // Runs setInfo so the screen fills in straight away: logged-in users get network loads,
        // logged-out users get the placeholder state.
        setInfo();
    }

    @Override
    protected void initListener() {
        // These two group-dynamic entries are wired by hand rather than through @OnClick, but they
        // use the same gate: the click is dropped when isDoubleClick reports true, and the
        // activity opens only when againJudgeLogin returns true.
        getContentView().findViewById(R.id.id_tv_mine_group_dynamic).setOnClickListener(v -> { if (!NoDoubleClickUtils.isDoubleClick() && CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) startActivity(new Intent(mActivity, MyGroupDynamicListActivity.class)); });
        getContentView().findViewById(R.id.id_tv_mine_group_dynamic_collect).setOnClickListener(v -> { if (!NoDoubleClickUtils.isDoubleClick() && CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) startActivity(new Intent(mActivity, GroupDynamicCollectListActivity.class)); });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // The label and PackageUtils' version name are concatenated into a single line of text.
        mVersionTv.setText(StringUtil.appand("当前版本号：", PackageUtils.getVersionName(mActivity)));
        //介绍下划线
        mIntroductionTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        mIntroductionTv.getPaint().setAntiAlias(true);
    }

    private void setInfo() {
        // A non-empty access token is the only login test here; every request started below reads
        // the same token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getData();
            getMyLikeVisitorTrendsCount();
            // The log-in prompt is hidden as soon as a token exists, before any request has
            // returned.
            mTvLoginOut.setVisibility(View.GONE);
            // The membership block is settled later, asynchronously, by setMemberProgress once
            // either membership response arrives.
            getMemberData();
        } else {
            // Logged-out placeholder state; Logout produces the same texts and visibilities, so a
            // change to one should be mirrored in the other.
            mPhoneTv.setText("点击登录");
            mTvUsernAme.setText("");
            mTvLoginOut.setVisibility(View.VISIBLE);
            mTvLoginOut.setText("点击登录");
            mLlClose.setVisibility(View.VISIBLE);
            mLlOpen.setVisibility(View.GONE);

            mTvMineLikeNumber.setText("");
            mTvMineVisitorNumber.setText("");
            mTvMineDynamicNumber.setText("");
        }
    }


    private void getMemberData() {
        //会员列表
        GetBuilder old = OkHttpUtils.get();
        // The bearer header is added only when a token exists; the two membership GETs are started
        // one after the other and their responses may come back in either order.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            old.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        old.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .build()
                .execute(
                        new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                            }


                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("会员信息" + response);
                                MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                                // Any code other than "000" leaves the list untouched and skips
                                // setMemberProgress, so the view keeps whatever it last showed.
                                if ("000".equals(myMemberListBean.getCode())) {
                                    if (myMemberListBean.getData() != null) {
                                        myMemberBeanList.clear();
                                        myMemberBeanList.addAll(myMemberListBean.getData());
                                    }
                                    // Recomputed even when data was null, in which case the
                                    // earlier list contents are used together with whatever the
                                    // fused list currently holds.
                                    setMemberProgress();
                                }
                            }

                        }

                );


        //融合会员列表
        GetBuilder fuseMemberlist = OkHttpUtils.get();
        // The fused-list request is built the same way as the regular one, with the header added
        // only when a token exists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            fuseMemberlist.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        fuseMemberlist.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));

        fuseMemberlist.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员信息" + response);
                        FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        if ("000".equals(fuseMyMemberListBean.getCode())) {
                            if (fuseMyMemberListBean.getData() != null) {
                                mFuseMyMemberListBean.clear();
                                mFuseMyMemberListBean.addAll(fuseMyMemberListBean.getData());
                            }
                            // Both callbacks call the same method, so the one that finishes last
                            // determines the final membership display, because each call reads
                            // both lists.
                            setMemberProgress();
                        }
                    }
                });
    }

    /**
     * Picks the first open membership to display, giving regular memberships precedence over fused
     * ones. Example: regular list holds one bean with openStatus "0" and the fused list holds one
     * with "1", so the regular filter is empty and the fused bean is shown with mLlOpen visible.
     */
    private void setMemberProgress() {
        //展示某一个会员
        List<MyMemberBean> mFilterMemberBeanList = new ArrayList<>();
        if (myMemberBeanList != null) {
            // Only an openStatus of exactly the string "1" counts as open; any other value,
            // including null, is filtered out.
            for (MyMemberBean bean : myMemberBeanList) {
                //选取开通的会员
                if ("1".equals(bean.getOpenStatus())) {
                    mFilterMemberBeanList.add(bean);
                }
            }
        }
        List<FuseMyMemberBean> mFilterFuseMemberList = new ArrayList<>();
        if (mFuseMyMemberListBean != null) {
            for (FuseMyMemberBean bean : mFuseMyMemberListBean) {
                if ("1".equals(bean.getOpenStatus())) {
                    mFilterFuseMemberList.add(bean);
                }
            }
        }

        // Only index 0 of each filtered list is displayed, so with several open memberships the
        // one listed first by the server is shown.
        if (mFilterMemberBeanList.size() > 0) {
            //展示普通会员
            setOpenMemberProgress(mFilterMemberBeanList.get(0));
            mLlClose.setVisibility(View.GONE);
            mLlOpen.setVisibility(View.VISIBLE);
        } else {
            if (mFilterFuseMemberList.size() > 0) {
                //展示融合会员
                setOpenMemberProgress(mFilterFuseMemberList.get(0));
                mLlClose.setVisibility(View.GONE);
                mLlOpen.setVisibility(View.VISIBLE);
            } else {
                //木有数据
                mLlClose.setVisibility(View.VISIBLE);
                mLlOpen.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The limit type picks how progress is shown: "1" shows start and expiry dates, "2" shows
     * total and remaining counts, and any other value updates only the grade name, leaving the
     * start and end texts as they were.
     */
    private void setOpenMemberProgress(MyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberTypeDesc());
        if ("1".equals(bean.getLimitType())) {
            //对应时间
            long s = bean.getStartTime();
            long e = bean.getExpireTime();
            // Each time is formatted as yyyy-MM-dd and placed after a label ending in a newline,
            // so the label and the date appear on separate lines.
            String startTime = DateUtils.convertToString(s, "yyyy-MM-dd");
            String endTime = DateUtils.convertToString(e, "yyyy-MM-dd");
            mStartTv.setText(StringUtils.appand("开始时间：\n", startTime));
            mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));
        }

        if ("2".equals(bean.getLimitType())) {
            //对应条数
            mEndTv.setText("");
            // Example: totalTimes 30 and remainTimes 12 give "总共30条" on the start line and "剩余12条"
            // on the end line.
            mStartTv.setText(StringUtils.appand("总共", bean.getTotalTimes(), "条"));
            mEndTv.setText(StringUtils.appand("剩余", bean.getRemainTimes(), "条"));
        }
    }

    /**
     * Fused memberships have no limit type here; they are always shown with their name and
     * start/expiry dates.
     */
    private void setOpenMemberProgress(FuseMyMemberBean bean) {
        mGradenameTv.setText(bean.getMemberFuseName());
        long s = bean.getStartTime();
        long e = bean.getExpireTime();
        String startTime = DateUtils.convertToString(s, "yyyy-MM-dd");
        String endTime = DateUtils.convertToString(e, "yyyy-MM-dd");
        mStartTv.setText(StringUtils.appand("开始时间：\n", startTime));
        mEndTv.setText(StringUtils.appand("结束时间：\n", endTime));
    }

    //获取用户信息
    private void getData() {
        // POSTs with no form parameters; the server identifies the user only through the
        // Authorization header, which is skipped when there is no token.
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .build()
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                LogUtils.i(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                                if ("000".equals(userDetailsBean.getCode())) {
                                    // The field is set only on a "000" response, so a failed
                                    // request keeps the previous profile and leaves the views
                                    // unchanged.
                                    data = userDetailsBean.getData();
                                    setUserInformation(data);
                                }
                            }

                        });
    }

    /**
     * The header is added unconditionally, but this is reached only through setInfo's logged-in
     * branch, where the token is non-empty.
     */
    private void getMyLikeVisitorTrendsCount() {
        OkHttpUtils.get().addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMyLikeVisitorTrendsCount")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("我的喜欢、访客、动态数量" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的喜欢、访客、动态数量" + response);
                MineDateBean MineDateBean = JSON.parseObject(response, MineDateBean.class);
                // One response fills all three counters; concatenating with "" turns each count
                // into text, and a non-"000" code leaves the counters unchanged.
                if ("000".equals(MineDateBean.getCode())) {
                    mTvMineLikeNumber.setText("" + MineDateBean.getData().getLikeCount());
                    mTvMineVisitorNumber.setText("" + MineDateBean.getData().getVisitorCount());
                    mTvMineDynamicNumber.setText("" + MineDateBean.getData().getTrendsCount());
                }
            }
        });

    }


    /**
     * Fills the avatar, phone, name and profile-completeness label, and picks what tapping the
     * avatar does depending on whether an avatar URL exists.
     */
    private void setUserInformation(UserDetailsBean.DataBean data) {
        //头像
        if (StringUtils.isNotEmpty(data.getAvatarUrl())) {
            // With an avatar URL, tapping the picture opens it full-size through viewPluImg, with
            // no login or double-click check.
            ImageLoaderManager.loadRoundImage(mActivity, data.getAvatarUrl(), mIvHeadPortrait, 250);
            mIvHeadPortrait.setOnClickListener((View v) -> {
                viewPluImg(data.getAvatarUrl());
            });
        } else {
            // Without an avatar the default head is drawn, and tapping it opens the profile editor
            // behind the usual double-click and login checks.
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_default_head, mIvHeadPortrait, 250);
            mIvHeadPortrait.setOnClickListener((View v) -> {
                        if (NoDoubleClickUtils.isDoubleClick()) {
                            return;
                        }
                        if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                            startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                        }
                    }
            );
        }
        //手机号
        if (StringUtils.isNotEmpty(data.getPhone())) {
            // An empty phone clears the text, so a stale number or the "点击登录" prompt from the
            // logged-out state does not stay on screen.
            mPhoneTv.setText(data.getPhone());
        } else {
            mPhoneTv.setText("");
        }

        mTvUsernAme.setText(data.getName());
        // determineTheData decides whether the profile counts as complete; false shows "未完善", true
        // shows "已完善".
        boolean determineTheData = CheckLoginDialog.determineTheData(data);
        if (!determineTheData) {
            mTvMineData.setText("未完善");
        } else {
            mTvMineData.setText("已完善");
        }
    }

    /**
     * Fetches the real-name certification record and then opens PersonalCertificationActivity
     * whatever the response code; on a network error nothing is opened.
     */
    private void getAuthentica() {
        Map<String, String> params = new HashMap<>();
        // certificationModule is fixed to "1" in the form parameters for this lookup.
        params.put("certificationModule", "1");
        ((PostFormBuilder) OkHttpUtils.post()
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"))).params(params).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("认证信息" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("认证信息" + response);

                        // The same response is parsed twice: as BaseBean, so the next screen
                        // always receives the code and message, and, only on "000", as
                        // AuthenticationBean with the record itself.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("baseBean", baseBean);

                        if ("000".equals(baseBean.getCode())) {
                            AuthenticationBean authenticationBean = JSON.parseObject(response, AuthenticationBean.class);
                            bundle.putSerializable("authenticationBean", authenticationBean);
                        }
                        // The bundle always carries "baseBean", while "authenticationBean" is
                        // present only on success, so the receiving screen must handle its
                        // absence.
                        UiManager.startActivity(mActivity, PersonalCertificationActivity.class, bundle);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * ButterKnife routes taps on every id listed here to onViewClicked; the two group-dynamic
     * entries are wired separately in initListener.
     */
    @OnClick({R.id.fragment_my_feedback_rl, R.id.id_rl_my_set,
            R.id.id_ll_mine_dynamic_collect, R.id.id_ll_mine_dynamic,
            R.id.id_ll_mine_receiving_gifts, R.id.id_ll_mine_deliver_gifts_received,
            R.id.id_rl_mine_data, R.id.id_tv_me_phone, R.id.id_tv_usern_ame, R.id.id_ll_mine_name_authentication,
            R.id.id_ll_mine_authentication_information, R.id.id_ll_like_number, R.id.id_ll_visitor_number, R.id.id_ll_mine_album,
            R.id.id_ll_my_customer_service, R.id.id_tv_my_custom_set_loginout, R.id.id_tv_mine_introduction,
            R.id.id_rl_mine_coupon, R.id.id_rl_mine_share, R.id.id_rl_mine_gift, R.id.id_rl_mine_order, R.id.id_ll_close})
    public void onViewClicked(View view) {
        // Most cases follow one pattern: drop the tap if isDoubleClick reports true, then open the
        // screen only if againJudgeLogin returns true. Where a case uses return instead of break,
        // the effect is the same because the switch is the last statement.
        switch (view.getId()) {
            case R.id.id_tv_mine_introduction:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    // The Intent is built from the application context but started through the
                    // fragment's startActivity.
                    startActivity(new Intent(JGApplication.context, MyMoreMemberListActivity.class));
                }
                break;

            case R.id.id_rl_mine_share:
                //分享
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    UiManager.startActivity(mActivity, ShareActivity.class);
                }
                break;
            case R.id.id_rl_mine_gift:
                //礼物
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MineRoseActivity.class));
                }
                break;
            case R.id.id_rl_mine_order:
                //订单
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MemberOrderListActivity.class));
                }
                break;
            case R.id.id_rl_mine_coupon:
                //优惠券
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, CouponsListActivity.class));
                }
                break;

            // Feedback and settings open with no double-click or login check, so they stay
            // reachable while logged out.
            case R.id.fragment_my_feedback_rl://问题反馈
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.id_rl_my_set://设置
                startActivity(new Intent(mActivity, SetUpActivity.class));
                break;
            case R.id.id_ll_mine_dynamic_collect:
                //动态收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, DynamicCollectListActivity.class));
                }
                break;
            case R.id.id_ll_mine_dynamic:
                //我的动态
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MyDynamicListActivity.class));
                }
                break;
            case R.id.id_ll_mine_deliver_gifts_received:
                //我送出的礼物
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MineDeliverReceivingGiftsActivity.class));
                }
                break;
            case R.id.id_ll_mine_receiving_gifts:
                //我收到的礼物  MineReceivingGiftsActivity
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MineReceivingGiftsActivity.class));
                }
                break;
            case R.id.id_rl_mine_data:

                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    //个人资料
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                }
                break;
            // The phone and name views share one handler by falling through to the next case, both
            // opening the profile editor.
            case R.id.id_tv_me_phone:

            case R.id.id_tv_usern_ame:
                //个人资料
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    //个人资料
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                }
                break;
            case R.id.id_ll_mine_name_authentication:
                //实名认证
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    getAuthentica();
                }
                break;
            case R.id.id_ll_mine_authentication_information:
                //认证资料
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, AuthenticationInformationActivity.class));
                }
                break;
            case R.id.id_ll_like_number:
                //我喜欢的
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MineLikeListActivity.class));
                }
                break;
            case R.id.id_ll_visitor_number:
                //访客
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MineVisitorListActivity.class));
                }
                break;
            case R.id.id_ll_mine_album:
                //相册
                if (NoDoubleClickUtils.isDoubleClick()) {
                    break;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, MineAlbumActivity.class));
                }

                break;

            case R.id.id_ll_my_customer_service:
                //客服
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, CustomerServiceActivity.class));
                }
                break;
            // The log-in text skips the login check because it is only visible while logged out,
            // and it opens LoginActivity directly.
            case R.id.id_tv_my_custom_set_loginout:
                //登录
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            // id_ll_close is the block shown when no membership is open; tapping it leads to the
            // purchase screen.
            case R.id.id_ll_close:
                //开通会员
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    startActivity(new Intent(mActivity, OpenMemberActivity.class));
                }
                break;
        }
    }

    /**
     * 显示大图片
     *
     * @param HeadUrl 头像地址
     */
    private void viewPluImg(String HeadUrl) {
        // Packs the single avatar URL into the list PlusImageActivity reads, starting at position
        // 0 with the "delete" extra set to true, and launches it for a result with request code
        // 10.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(HeadUrl);
        Intent intent = new Intent(mActivity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", strings);
        intent.putExtra("position", 0);
        intent.putExtra("delete", true);
        startActivityForResult(intent, 10);
    }


    /**
     * 登出
     */
    public void Logout() {
        // Clears stored preferences, resets the avatar, cancels notifications and returns the
        // views to the logged-out state, matching setInfo's else branch and also blanking the
        // grade name.
        SPUtils.clear(mActivity);
        mIvHeadPortrait.setImageResource(R.mipmap.icon_default_head);
        //设置退出登录后，删除所有通知
        cancelNotification();

        mGradenameTv.setText("");
        mPhoneTv.setText("点击登录");
        mTvUsernAme.setText("");
        // Clears the user type held statically by MainActivity so that no membership information
        // from the previous account remains there.
        MainActivity.setUserTypeBean(null);
        mLlClose.setVisibility(View.VISIBLE);
        mLlOpen.setVisibility(View.GONE);
        mTvLoginOut.setVisibility(View.VISIBLE);
        mTvLoginOut.setText("点击登录");
        mTvMineLikeNumber.setText("");
        mTvMineVisitorNumber.setText("");
        mTvMineDynamicNumber.setText("");

    }

    /**
     * 取消所有通知
     */
    public void cancelNotification() {
        // Uses the application context's NotificationManager; cancelAll removes every notification
        // this app has posted, not just chat ones.
        NotificationManager manager = (NotificationManager) mActivity.getApplicationContext().getSystemService
                (mActivity.getApplicationContext().NOTIFICATION_SERVICE);
        manager.cancelAll();
    }


    /**
     * @param event 登录状态事件
     * @desc 订阅通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the handlers can update views
        // directly; login values other than 1, 2 and 3 are ignored.
        switch (event.getLogin()) {
            // 1 repeats the full refresh, including the membership and count requests.
            case 1:
                setInfo();
                break;
            case 2:
                Logout();
                break;
            // 3 refetches only the profile, leaving the counts and membership display as they are.
            case 3:
                getData();

                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true opts this fragment into event-bus registration so that onEvent can
        // receive LoginInBus events.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so no more LoginInBus events reach this destroyed
        // fragment or its views.
        EventBus.getDefault().unregister(this);
    }
}
