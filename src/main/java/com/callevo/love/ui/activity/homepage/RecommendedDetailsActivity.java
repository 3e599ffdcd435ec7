/*
 * Shows the detail profile of one recommended user, taken from a serialized bean passed in the
 * launching Intent, and offers actions on that user. initView reads the Intent extras, sets up the
 * album grid and the gift strip, fills every section through loadData and setView, then fetches
 * the user's received gifts. Each click handler uses the shared dataBean and userId fields. Most
 * actions POST or GET a server endpoint with an optional bearer token: response code "000" counts
 * as success, and "700" (or any failure, for the chat and friend checks) opens a permission
 * dialog. The IM SDK friend check writes friendStatus, which later decides whether the friend
 * button opens a chat or starts adding a friend. EventBus carries HomesRefreshBus out after like
 * or block changes, and carries GivingGiftsBus in to reload the gift list.
 */
package com.callevo.love.ui.activity.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.dynamic.DynamicPictureRecyclerAdapter;
import com.callevo.love.adapter.gifts.GiftsDisplayRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.GivingGiftsBus;
import com.callevo.love.bus.HomesRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.PresenceBean;
import com.callevo.love.entity.gifts.ReceivingGiftsBean;
import com.callevo.love.entity.gifts.ReceivingGiftsListBean;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.homepage.RecommendedDetailsBean;
import com.callevo.love.ui.activity.chat.MyFriendProfileActivity;
import com.callevo.love.ui.activity.dynamic.UserDynamicActivity;
import com.callevo.love.ui.activity.group.UserGroupDynamicActivity;
import com.callevo.love.ui.activity.other.ImagePreActivity;
import com.callevo.love.utlis.DateUtils;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.callevo.love.view.dialog.ListBottomDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.NewNestedScrollView;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 - 推荐 详情
 */
public class RecommendedDetailsActivity extends MyBaseActivity {

    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_iv_gender)
    ImageView mIvGender;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_age)
    TextView mTvAge;
    @BindView(R.id.id_iv_recommended_collect)
    ImageView mIvRecommendedCollect;
    @BindView(R.id.id_rl_recommended_collect)
    RelativeLayout mRlRecommendedCollect;
    @BindView(R.id.id_tv_marriage_proclamation)
    TextView mTvMarriageProclamation;
    @BindView(R.id.id_tv_marital_status)
    TextView mTvMaritalStatus;
    @BindView(R.id.id_ll_name_authentication)
    LinearLayout mLlNameAuthentication;

    @BindView(R.id.id_ll_avatar_authentication)
    LinearLayout mLlAvatarAuthentication;
    @BindView(R.id.id_tv_dynamic_number)
    TextView mTvDynamicNumber;
    @BindView(R.id.id_ll_dynamic_number_more)
    LinearLayout mLlDynamicNumber;
    @BindView(R.id.id_ll_basic_message_more)
    LinearLayout mLlBasicMessage;
    @BindView(R.id.id_tv_personal_data)
    TextView mTvPersonalData;
    @BindView(R.id.id_tv_income)
    TextView mTvIncome;
    @BindView(R.id.id_tv_marital_status_details)
    TextView mTvMaritalStatusDetails;
    @BindView(R.id.id_tv_working_living)
    TextView mTvWorkingLiving;
    @BindView(R.id.id_tv_wechat_number)
    TextView mTvWechatNumber;
    @BindView(R.id.id_ll_matchmaking_requirements_more)
    LinearLayout mLlMatchmakingRequirements;
    @BindView(R.id.id_tv_personal_data_others)
    TextView mTvPersonalDataOthers;
    @BindView(R.id.id_tv_income_others)
    TextView mTvIncomeOthers;
    @BindView(R.id.id_tv_marital_status_details_others)
    TextView mTvMaritalStatusDetailsOthers;
    @BindView(R.id.id_tv_domicile_others)
    TextView mTvDomicileOthers;
    @BindView(R.id.id_tv_name_authentication)
    TextView mTvNameAuthentication;
    @BindView(R.id.id_tv_authentication_name)
    TextView mTvAuthenticationName;
    @BindView(R.id.id_tv_education)
    TextView mTvEducation;
    @BindView(R.id.id_tv_real_estate)
    TextView mTvRealEstate;
    @BindView(R.id.id_tv_vehicle)
    TextView mTvVehicle;
    @BindView(R.id.id_tv_real_divorce)
    TextView mTvRealDivorce;
    @BindView(R.id.id_tv_upgrade_details)
    TextView mTvUpgradeDetails;

    @BindView(R.id.id_ll_giving_gifts_btn)
    LinearLayout mLlGivingGifts;

    @BindView(R.id.mNestedScrollView)
    NewNestedScrollView mNestedScrollView;

    @BindView(R.id.id_recycler_view_album)
    RecyclerView mRecyclerViewAlbum;
    @BindView(R.id.id_tv_album)
    TextView mTvAlbum;
    @BindView(R.id.id_recycler_view_gift)
    RecyclerView mRecyclerViewGift;
    @BindView(R.id.id_tv_gift)
    TextView mTvGift;
    @BindView(R.id.id_tv_on_line)
    TextView mTvOnLine;
    @BindView(R.id.id_details_friends)
    TextView mDetailsFriends;
    /**
     * Deserialized from the "recommendedDetailsBean" Intent extra; only its getData() payload is
     * used, copied into dataBean by loadData.
     */
    RecommendedDetailsBean recommendedDetailsBean;
    /**
     * The profile payload that setView renders and every click handler reads; it must be set by
     * loadData before any of them run.
     */
    HomeRecommendBean dataBean;
    /**
     * From the "weChatDisplay" extra (false if absent); controls whether the getWechatNumber line
     * is shown and is passed on to BasicInformationActivity.
     */
    boolean weChatDisplay;

    /**
     * Id from the "userId" extra; used for the gift list, blocking, the gift target, the chat id
     * and HomesRefreshBus events, whereas the friend, online, exchange and privacy requests use
     * dataBean.getUserId().
     */
    String userId;
    /**
     * Stays false until the IM friend check succeeds, so a click on the friend button before that
     * callback goes down the add-friend path.
     */
    boolean friendStatus;
    String[] Array = {"你现在有空吗？我想认识你", "你好，很高兴认识你", "我喜欢你很久了，我们聊一聊"};

    @Override
    protected int initLayout() {
        return R.layout.activity_recommended_details;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Both extras are read before loadData because setView depends on them; the bean extra
        // must be present, since loadData dereferences it directly.
        userId = getIntent().getStringExtra("userId");
        weChatDisplay = getIntent().getBooleanExtra("weChatDisplay", false);
        // API 33 added the type-checked getSerializableExtra overload; older releases only have
        // the untyped one, hence the cast in the else branch.
        if (Build.VERSION.SDK_INT >= 33){
            recommendedDetailsBean = getIntent().getSerializableExtra("recommendedDetailsBean", RecommendedDetailsBean.class);
        }else {
            recommendedDetailsBean = (RecommendedDetailsBean) getIntent().getSerializableExtra("recommendedDetailsBean");
        }

        // Three columns, matching the at most three album photos that
        // setCirclePictureRecyclerAdapter hands to the adapter, so the preview fits one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewAlbum.setLayoutManager(gridLayoutManager);

        // 礼物
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mActivity);
        // Gifts scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewGift.setLayoutManager(manager);

        // The profile is rendered synchronously from the Intent data, while the gift list request
        // below completes later and fills mRecyclerViewGift in its callback.
        loadData();
        // 礼物
        getUserGiftList();
    }

    @Override
    protected void initData() {

    }

    /**
     * Requests page "0" with size "100", so at most 100 received gifts are shown; also rerun by
     * onEvent after a gift is sent. The Authorization header is added only when a token exists.
     */
    private void getUserGiftList() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("page", "0");
        map.put("size", "100");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/gift/getUserGiftList"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("礼物-获取用户礼物列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("礼物-获取用户礼物列表" + response);
                        // Only code "000" fills the list; other codes, and network errors, are
                        // just logged, which leaves the gift area as it was.
                        ReceivingGiftsListBean bean = JSON.parseObject(response, ReceivingGiftsListBean.class);
                        if ("000".equals(bean.getCode())) {
                            setGiftsDisplayRecyclerAdapter(bean.getData().getContent());
                        }
                    }
                });
    }

    private void setGiftsDisplayRecyclerAdapter(List<ReceivingGiftsBean> list) {
        // The empty-state text is shown only when the server list is empty, and is hidden as soon
        // as there is at least one gift.
        if (list.size() > 0) {
            mTvGift.setVisibility(View.GONE);
        } else {
            mTvGift.setVisibility(View.VISIBLE);
        }

        // A new adapter is created on every load, so a reload after onEvent replaces the old
        // contents instead of adding to them.
        GiftsDisplayRecyclerAdapter giftsDisplayRecyclerAdapter = new GiftsDisplayRecyclerAdapter(mActivity, list);
        mRecyclerViewGift.setAdapter(giftsDisplayRecyclerAdapter);
    }

    private void loadData() {
        // setView and every action read this field, so it is assigned before setView runs.
        dataBean = recommendedDetailsBean.getData();

        setView();
    }

    private void setView() {
        ImageLoaderManager.loadImage(mActivity, dataBean.getAvatarUrl(), mIvHeadPortrait);
        mTvName.setText(dataBean.getName());
        mTvAddress.setText(dataBean.getDistrict());

        // Joins age, height and zodiac with "|" only between parts that are present; for example,
        // a birthday giving age 30, no height and a zodiac Z gives "30岁|Z".
        StringBuilder ageHeightZodiac = new StringBuilder();
        if (StringUtils.isNotEmpty(dataBean.getBirthday())) {
            ageHeightZodiac.append(DateUtils.getAge(dataBean.getBirthday(), "yyyy-MM-dd")).append("岁");
        }
        if (StringUtils.isNotEmpty(dataBean.getHeight())) {
            if (ageHeightZodiac.length() > 0) ageHeightZodiac.append("|");
            ageHeightZodiac.append(dataBean.getHeight());
        }
        if (StringUtils.isNotEmpty(dataBean.getZodiac())) {
            if (ageHeightZodiac.length() > 0) ageHeightZodiac.append("|");
            ageHeightZodiac.append(dataBean.getZodiac());
        }
        // Only the two gender values shown here get an icon; any other value leaves mIvGender with
        // whatever the layout shows.
        if ("男".equals(dataBean.getGender())) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_male, mIvGender);
        } else if ("女".equals(dataBean.getGender())) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_female, mIvGender);
        }
        mTvAge.setText(ageHeightZodiac.toString());

        mTvMarriageProclamation.setText(dataBean.getMarriageProclamation());
        // Unlike the age line, the two parts are joined with "|" without emptiness checks.
        mTvMaritalStatus.setText(dataBean.getMaritalStatus() + "|" + dataBean.getExpectedMarriageTime());

        // An authentication status of "2" shows the badge; every other value, including null,
        // hides it.
        if ("2".equals(dataBean.getAuthenticaStatus())){
            mLlNameAuthentication.setVisibility(View.VISIBLE);
        }else {
            mLlNameAuthentication.setVisibility(View.GONE);
        }
        if ("2".equals(dataBean.getAvatarAuthenticationStatus())){
            mLlAvatarAuthentication.setVisibility(View.VISIBLE);
        }else {
            mLlAvatarAuthentication.setVisibility(View.GONE);
        }

        mTvMarriageProclamation.setText(dataBean.getMarriageProclamation());
        // The dynamic count is shown in the section title text, for example "Ta的动态(5)" for a count
        // of 5.
        mTvDynamicNumber.setText("Ta的动态(" + dataBean.getTrendsCount() + ")");

        // Same parts as the header line but in a different order and with different separators: a
        // comma after age and "|" before height, giving for example "30岁,Z|170" or "Z|170" when
        // there is no birthday.
        StringBuilder personalData = new StringBuilder();
        if (StringUtils.isNotEmpty(dataBean.getBirthday())) {
            personalData.append(DateUtils.getAge(dataBean.getBirthday(), "yyyy-MM-dd")).append("岁");
        }
        if (StringUtils.isNotEmpty(dataBean.getZodiac())) {
            if (personalData.length() > 0) personalData.append(",");
            personalData.append(dataBean.getZodiac());
        }
        if (StringUtils.isNotEmpty(dataBean.getHeight())) {
            if (personalData.length() > 0) personalData.append("|");
            personalData.append(dataBean.getHeight());
        }
        mTvPersonalData.setText("个人信息:" + personalData);
        mTvIncome.setText("职业收入:" + dataBean.getAnnualIncome());
        mTvMaritalStatusDetails.setText("婚姻状况:" + dataBean.getMaritalStatus());
        mTvWorkingLiving.setText("工作生活在:" + dataBean.getWorkingAndLivingIn());
        mTvWechatNumber.setText("微信号:" + dataBean.getWechatNumber());
        // The number text is always set, but it is visible only when the launcher passed
        // weChatDisplay as true.
        if (weChatDisplay){
            mTvWechatNumber.setVisibility(View.VISIBLE);
        }else {
            mTvWechatNumber.setVisibility(View.GONE);
        }

        // Mate-selection age and height are joined with a comma; getMateSelection() must be
        // non-null, since it is called for every field here.
        StringBuilder personalDataOthers = new StringBuilder();
        if (StringUtils.isNotEmpty(dataBean.getMateSelection().getAge())) {
            personalDataOthers.append(dataBean.getMateSelection().getAge());
        }
        if (StringUtils.isNotEmpty(dataBean.getMateSelection().getHeight())) {
            if (personalDataOthers.length() > 0) {
                personalDataOthers.append(",");
            }
            personalDataOthers.append(dataBean.getMateSelection().getHeight());
        }

        mTvPersonalDataOthers.setText("个人信息:" + personalDataOthers);
        mTvIncomeOthers.setText("职业收入:" + dataBean.getMateSelection().getAnnualIncome());
        mTvMaritalStatusDetailsOthers.setText("婚姻状况:" + dataBean.getMateSelection().getMarriageHistory());
        mTvDomicileOthers.setText("工作生活在:" + dataBean.getMateSelection().getWorkingAndLivingIn());
        // Starts the asynchronous IM friend check; the friend button label is updated later in its
        // callback.
        friendStatus();

        // Each certification label changes to "已认证" only when its status is "2"; otherwise the
        // layout's default text stays.
        if ("2".equals(dataBean.getAuthenticaStatus())) {
            mTvNameAuthentication.setText("已认证");
            mTvAuthenticationName.setText(dataBean.getName());
        }
        if ("2".equals(dataBean.getEducationCertificationStatus())) {
            mTvEducation.setText("已认证");
        }
        if ("2".equals(dataBean.getHousingCertificationStatus())) {
            mTvRealEstate.setText("已认证");
        }
        if ("2".equals(dataBean.getVehicleCertification())) {
            mTvVehicle.setText("已认证");
        }
        if ("2".equals(dataBean.getDivorceCertification())) {
            mTvRealDivorce.setText("已认证");
        }
        // The collect icon reflects the current like state; clickLike flips both the icon and the
        // flag once the server succeeds.
        if (dataBean.getClickLike()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_recommended_details_collect_true, mIvRecommendedCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_recommended_details_collect_false, mIvRecommendedCollect);
        }

        String description = "<<font color=\"#FE546B\">以下行为都极可能是诈骗</font>，一旦发现，请立即举报：<br /><br />1." + (getString(R.string.app_name)) + "只允许本人发布征婚信息，凡是交往中发现<<font color=\"#FE546B\">信息与平台认证信息不一致(或者非本人相亲的)</font>，肯定都是骗子！<br />2.凡是要带你<<font color=\"#FE546B\">赚钱、投资、炒币、证券、股票、赌博、传销</font>等要你出钱的，都是骗子！<br />3.凡是向你<<font color=\"#FE546B\">要路费、红包、礼物</font>等行为的都是骗子，请立即举报！<br />4.凡是没聊几句，就<<font color=\"#FE546B\">直接发你或者向你索要WX、QQ</font>等联系方式的，肯定是骗子！<br />5.请谨慎交换其他联系方式，因为很多骗子都是跟你加其他联系方式后再逐步实施诈骗。";
        // The warning text is HTML with coloured font spans and numbered items separated by line
        // breaks, with the app name inserted into item 1; Html.fromHtml turns it into styled text.
        mTvUpgradeDetails.setText(Html.fromHtml(description));

        // Runs last because it may replace the head portrait loaded at the top of setView.
        setCirclePictureRecyclerAdapter(dataBean.getPhotoAlbum());
    }

    /**
     * albumStr must be non-null. Arrays.asList returns a fixed-size list, so it is copied into an
     * ArrayList before the iterator removes empty entries; for example "a,,b,c,d" becomes
     * [a,b,c,d].
     */
    private void setCirclePictureRecyclerAdapter(String albumStr) {
        List<String> strings = Arrays.asList(albumStr.split(","));
        List<String> album = new ArrayList<>();

        List<String> list = new ArrayList<>(strings);
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String element = iterator.next();
            if (StringUtils.isEmpty(element)) {
                iterator.remove();
            }
        }

        // Keeps at most the first three photos for the grid, so [a,b,c,d] gives album [a,b,c], and
        // two photos stay as they are.
        if (list.size() > 3) {
            album.add(list.get(0));
            album.add(list.get(1));
            album.add(list.get(2));
        } else {
            album.addAll(list);
        }

        // When the album has any photo, the first one overrides the avatar URL as the head
        // portrait.
        if (list.size() > 0) {
            ImageLoaderManager.loadImage(mActivity, list.get(0), mIvHeadPortrait);
        }

        DynamicPictureRecyclerAdapter circlePictureRecyclerAdapter = new DynamicPictureRecyclerAdapter(mActivity, album);
        mRecyclerViewAlbum.setAdapter(circlePictureRecyclerAdapter);

        circlePictureRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            // The cast holds because album was created as an ArrayList; the preview gets only the
            // first three photos shown, not the full album.
            bundle.putStringArrayList("imageList", (ArrayList<String>) album);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    private void clickLike() {
        String url;
        // The endpoint is chosen from the current like state: like when it is false, cancel when
        // it is true.
        if (!dataBean.getClickLike()) {
            //点赞
            url = InterfaceUrl.getInterfaceUrl("/user/clickLike");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/user/clickLikeCancel");
        }
        Map<String, String> map = new HashMap<>();
        map.put("beLikedUserId", dataBean.getId());

        // With no network the request is skipped after a toast, so neither the like flag nor the
        // icon changes.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url).params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // The flag has not been flipped yet, so it still names the action that
                        // failed.
                        if (dataBean.getClickLike()) {
                            ToastUtil.showShort(mActivity, "取消失败");
                        } else {
                            ToastUtil.showShort(mActivity, "点赞失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            // The icon and toast are chosen from the old state before the flag is
                            // flipped; flipping first would show the opposite result.
                            if (dataBean.getClickLike()) {
                                ToastUtil.showShort(mActivity, "取消成功");
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_recommended_details_collect_false, mIvRecommendedCollect);
                            } else {
                                ToastUtil.showShort(mActivity, "点赞成功");
                                ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_recommended_details_collect_true, mIvRecommendedCollect);
                            }
                            dataBean.setClickLike(!dataBean.getClickLike());

                            //发送数据
                            EventBus.getDefault().post(new HomesRefreshBus(3, userId));
                        } else if ("700".equals(baseBean.getCode())) {
                            // "700" opens the permission dialog built from the response; any other
                            // code leaves the state unchanged with no message.
                            new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(baseBean);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // The group dynamic link is wired here rather than in @OnClick and passes dataBean's user
        // id and name.
        findViewById(R.id.id_tv_group_dynamic_more).setOnClickListener(v -> startActivity(new Intent(mActivity, UserGroupDynamicActivity.class).putExtra("userId", dataBean.getUserId()).putExtra("name", dataBean.getName())));
        // The scroll listener only logs positions; the scroll state callback does nothing.
        mNestedScrollView.addScrollChangeListener(new NewNestedScrollView.AddScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.i("scrollX=" + scrollX + ",scrollY=" + scrollY + ",oldScrollX=" + oldScrollX + ",oldScrollY=" + oldScrollY);
            }

            @Override
            public void onScrollState(NewNestedScrollView.ScrollState scrollState) {

            }
        });
    }

    /**
     * Every id listed here routes through the switch below, and each id must appear both in the
     * annotation and in a case to have an effect.
     */
    @OnClick({R.id.id_iv_details_return, R.id.id_ll_basic_message_more, R.id.id_ll_matchmaking_requirements_more, R.id.id_ll_album, R.id.id_iv_details_more, R.id.id_rl_recommended_collect,
            R.id.id_ll_giving_gifts_btn, R.id.id_ll_details_merely, R.id.id_ll_details_friend, R.id.id_ll_on_line, R.id.id_ll_exchange, R.id.id_ll_privacy, R.id.id_ll_dynamic_number_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_details_more:
                ArrayList<String> list = new ArrayList<>();
                list.add("拉黑");
                list.add("举报");

                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(list);
                // Position 0 is the first entry, block, and position 1 is report, matching the
                // order the list was filled in.
                dialog.setCallback(position -> {
                    if (position == 0) {
                        // Blocks both on the server and in the IM SDK, without waiting for either;
                        // setBlacklist closes this screen if the server accepts.
                        setBlacklist();
                        addBlack();
                    } else if (position == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", dataBean.getUserId());
                        UiManager.startActivity(mActivity, RecommendedReportActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            case R.id.id_iv_details_return:
                finish();
                break;
            case R.id.id_ll_album:
                //相册
                Bundle bundleAlbum = new Bundle();
                // Passes the raw comma-separated album string, so AlbumActivity gets every photo
                // and not just the three shown in the grid.
                bundleAlbum.putString("photoAlbum", dataBean.getPhotoAlbum());
                UiManager.startActivity(mActivity, AlbumActivity.class, bundleAlbum);
                break;
            case R.id.id_ll_basic_message_more:
                //基本信息-更多
                Bundle bundleBasicInformation = new Bundle();
                // Passes the whole profile as a Serializable, together with the same
                // contact-visibility flag this screen uses.
                bundleBasicInformation.putSerializable("dataBean", dataBean);
                bundleBasicInformation.putBoolean("weChatDisplay", weChatDisplay);
                UiManager.startActivity(mActivity, BasicInformationActivity.class, bundleBasicInformation);
                break;
            case R.id.id_ll_matchmaking_requirements_more:
                //征婚要求-更多
                Bundle bundleMateSelection = new Bundle();
                bundleMateSelection.putSerializable("dataBean", dataBean);
                UiManager.startActivity(mActivity, MateSelectionActivity.class, bundleMateSelection);
                break;
            case R.id.id_ll_dynamic_number_more:
                //Ta的动态
                Bundle bundleDynamic = new Bundle();
                bundleDynamic.putString("userId", dataBean.getUserId());
                bundleDynamic.putString("name", dataBean.getName());
                UiManager.startActivity(mActivity, UserDynamicActivity.class, bundleDynamic);
                break;
            case R.id.id_rl_recommended_collect:
                // 点赞
                clickLike();
                break;
            case R.id.id_ll_giving_gifts_btn:
                // 赠送礼物
                Bundle bundleGift = new Bundle();
                // The target id is the Intent userId, put as a Serializable String under
                // "grantedUserId".
                bundleGift.putSerializable("grantedUserId", userId);
                UiManager.startActivity(mActivity, GivingGiftsActivity.class, bundleGift);
                break;

            case R.id.id_ll_details_friend:
                // 加好友
                detailsFriends();
                break;

            case R.id.id_ll_details_merely:
                // 仅聊天
                startChat();
                break;
            case R.id.id_ll_on_line:
                //查看在线状态
                onLine();
                break;
            case R.id.id_ll_exchange:
                //微信申请
                exchange();
                break;
            case R.id.id_ll_privacy:
                //隐身访问
                privacy();
                break;
        }
    }

    /**
     * 增加黑名单
     */
    private void addBlack() {
        // userId is split on commas, so a single id becomes a one-element list for addToBlackList;
        // the outcome of that call is not handled here.
        FriendProfilePresenter presenter = new FriendProfilePresenter();
        String[] ids = userId.split(",");
        List<String> list = new ArrayList<>(Arrays.asList(ids));
        presenter.addToBlackList(list);
    }

    /**
     * Blocks userId on the server; on "000" it shows the server message, closes this screen and
     * posts HomesRefreshBus(2, userId). Other codes and errors are only logged.
     */
    private void setBlacklist() {
        Map<String, String> map = new HashMap<>();
        map.put("bePulledBlackUserId", userId);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/block"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("拉黑" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("拉黑" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            finish();
                            //发送数据
                            EventBus.getDefault().post(new HomesRefreshBus(2, userId));
                        }
                    }
                });
    }


    /**
     * friendStatus：当前用户是否已添加该联系人好友
     * true：是
     * false：否
     */
    private void friendStatus() {
        List<String> userList = new ArrayList<>();
        userList.add(dataBean.getUserId());
        // Only one user id is checked, so the loop below sees one result on success; on error
        // nothing changes, and friendStatus stays false.
        V2TIMManager.getFriendshipManager().checkFriend(userList, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> resultList) {
                //opt success
                for (V2TIMFriendCheckResult v2TIMFriendCheckResult : resultList) {
                    v2TIMFriendCheckResult.getUserID();
                    int relationType = v2TIMFriendCheckResult.getResultType();
                    LogUtils.i("relationType=" + relationType);
                    // Result type 0 counts as not a friend, and the button shows the price from
                    // getAddFriendPrices; any other type counts as a friend.
                    if (relationType == 0) {
                        friendStatus = false;
                        mDetailsFriends.setText("加好友（" + dataBean.getAddFriendPrices() + "玫瑰）");
                    } else {
                        friendStatus = true;
                        mDetailsFriends.setText("好友");
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                //opt failed
            }
        });
    }

    /**
     * Friends go straight to the chat permission check; everyone else starts the add-friend
     * permission check.
     */
    private void detailsFriends() {
        if (friendStatus) {
            startChat();
        } else {
            friends();
        }
    }

    //好友
    private void friends() {
        // Asks the server whether adding this user is allowed; "000" opens the friend profile
        // screen, and any other code, not only "700", opens the add-friend dialog.
        Map<String, String> map = new HashMap<>();
        map.put("addUserId", dataBean.getUserId());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/addFriendPermissions"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("添加好友权限" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("添加好友权限" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            addFriends();
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setAddFriendsDialog(bean);
                        }

                    }
                });
    }

    private void addFriends() {
        // Builds the contact record for the profile screen, marked as not yet a friend, using
        // dataBean's id, avatar, name and marriage proclamation.
        ContactItemBean contactItemBean = new ContactItemBean();
        ////是否是好友
        contactItemBean.setFriend(false);
        ////用户id
        contactItemBean.setId(dataBean.getUserId());
        ////用户头像
        contactItemBean.setAvatarUrl(dataBean.getAvatarUrl());
        ////用户名
        contactItemBean.setNickName(dataBean.getName());
        ////用户信息描述
        contactItemBean.setSignature(dataBean.getMarriageProclamation());

        Intent intent = new Intent(this, MyFriendProfileActivity.class);
        // ContactItemBean travels as the "content" extra, which MyFriendProfileActivity is
        // expected to read.
        intent.putExtra("content", contactItemBean);
        startActivity(intent);
    }

    /**
     * 开始聊天
     */
    private void startChat() {
        // Asks the server for chat permission; "000" opens the chat, and any other code opens the
        // permission dialog.
        Map<String, String> map = new HashMap<>();
        map.put("chatUserId", dataBean.getUserId());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userChatPermissions"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("用户聊天权限" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("用户聊天权限" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            startChatActivity();
                        } else {
                            new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(bean);
                        }

                    }
                });
    }

    private void startChatActivity() {
        //跳转好友聊天
        Bundle bundle = new Bundle();
        // The chat id is the Intent userId, and chatType 1 and isTopChat false are passed as
        // given.
        bundle.putInt("chatType", 1);
        bundle.putString("chatId", userId);
        bundle.putString("chatName", dataBean.getName());
        bundle.putBoolean("isTopChat", false);
        UiManager.startActivity(mActivity, TUIC2CChatActivity.class, bundle);
    }

    /**
     * 查看在线状态
     */
    private void onLine() {
        // Reads the user's online status with a GET request; the response is parsed as BaseBean to
        // check the code, then again as PresenceBean for the data.
        Map<String, String> map = new HashMap<>();
        map.put("viewUserId", dataBean.getUserId());

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/viewOnlineStatus"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("查看在线状态" + e.toString());

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("查看在线状态" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            PresenceBean bean = JSON.parseObject(response, PresenceBean.class);
                            // Reads only the first query result, so a "000" response must contain
                            // at least one; exactly "Online" shows online, and any other status
                            // shows the not-logged-in label.
                            if ("Online".equals(bean.getData().getQueryResult().get(0).getStatus())) {
                                mTvOnLine.setText("在线");
                            } else {
                                mTvOnLine.setText("未登录");
                            }
                            ToastUtil.showShort(bean.getMessage());
                        } else if ("700".equals(baseBean.getCode())) {
                            new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(baseBean);
                        }
                    }
                });
    }

    /**
     * 微信申请   BaseBean
     */
    private void exchange() {
        // Sends a contact-exchange request for dataBean's user; "000" shows the server message,
        // "700" opens the permission dialog, and other codes do nothing.
        Map<String, String> map = new HashMap<>();
        map.put("applyUserId", dataBean.getUserId());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/wxApply"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("微信申请" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("微信申请" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(bean.getMessage());
                        } else if ("700".equals(bean.getCode())) {
                            new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(bean);
                        }

                    }
                });
    }

    /**
     * 隐身访问   BaseBean
     */
    private void privacy() {
        // Requests a stealth visit to dataBean's user and logs the parameters and URL first;
        // response handling matches exchange.
        Map<String, String> map = new HashMap<>();
        map.put("visitedUserId", dataBean.getUserId());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        LogUtils.i(map.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/stealthAccess"));
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/stealthAccess"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("隐身访问" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("隐身访问" + response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(bean.getMessage());
                        } else if ("700".equals(bean.getCode())) {
                            new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(bean);
                        }

                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread; after a gift is sent, the list is fetched again and the
     * adapter replaced, so the new gift appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GivingGiftsBus bus) {
        getUserGiftList();
    }
}
