/*
 * Shows one circle post with its author, text, pictures and a paged list of comments, and lets the
 * user comment, collect, report, edit or delete. The post arrives through the launching intent and
 * is later re-read from the server by circle id. Comment pages come back through one asynchronous
 * callback that reads the refresh and LoadMore flags and the page counter to decide whether to
 * replace or append rows. Each server change that succeeds reloads the affected data and posts a
 * DynamicRefreshBus event for other screens. Only a response code of "000" counts as success.
 */
package com.callevo.love.ui.activity.dynamic;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.adapter.dynamic.DynamicCommentRecyclerAdapter;
import com.callevo.love.adapter.dynamic.PictureDetailsRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.DynamicCommentBus;
import com.callevo.love.bus.DynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.dynamic.DynamicBean;
import com.callevo.love.entity.dynamic.DynamicCommentBean;
import com.callevo.love.entity.dynamic.DynamicCommentListBean;
import com.callevo.love.entity.dynamic.DynamicDetailsBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.ui.activity.other.ImagePreActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.DateUtils;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.ListBottomDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
 * describe:动态详情
 */

public class DynamicDetailsActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Id of the post shown, read from the intent; it is sent with every request this screen makes.
     */
    String circleId;
    @BindView(R.id.id_ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.id_iv_collect)
    ImageView mIvCollect;
    //发表信息评论输入框提示信息
    @BindView(R.id.id_tv_circle_release_input_num)
    TextView mControlInputTv;
    @BindView(R.id.id_ll_comment)
    LinearLayout mLlComment;
    @BindView(R.id.id_et_search)
    EditText mEtSearch;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_recycler_view_picture)
    RecyclerView mRecyclerViewPicture;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.id_recycler_view_comment)
    RecyclerView mRecyclerViewComment;
    @BindView(R.id.id_smart_refresh_layout_comment)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_ll_delete)
    LinearLayout mLlDelete;
    /**
     * Whole detail response; initView fills it from the intent, getDynamicDetails replaces it, and
     * the edit entry passes it on to the modification screen.
     */
    private DynamicDetailsBean dynamicDetailsBean;
    /**
     * The post itself, taken from dynamicDetailsBean; setDetailsView, the comment adapter and the
     * collect toggle all read it, so it must be set before initData runs.
     */
    private DynamicBean beanData;
    /**
     * Set right after a load-more request is sent and read in its callback to append rows, or on
     * failure to step page back by one; the callback clears it.
     */
    boolean LoadMore = false;
    /**
     * Set right after a page-0 request is sent; the callback then replaces the whole comment list
     * instead of appending, then clears it.
     */
    boolean refresh = false;

    /**
     * Zero-based page index for the comment list; load-more raises it before the request and a
     * failed load-more lowers it again.
     */
    private int page = 0;
    DynamicCommentRecyclerAdapter dynamicCommentRecyclerAdapter;
    /**
     * Rows shown by the comment adapter; loadData clears or extends it and then notifies the
     * adapter.
     */
    List<DynamicCommentBean> dynamicCommentBeans = new ArrayList<>();

    @Override
    protected void initView() {
        // Both extras are read here, so initTitle and initData rely on initView having run first.
        circleId = getIntent().getStringExtra("circleId");
        dynamicDetailsBean = (DynamicDetailsBean) getIntent().getSerializableExtra("dynamicDetailsBean");
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        //设置layoutManager的滑动方式
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //recyclerView设置layoutManager
        mRecyclerViewComment.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(mActivity);
        //设置layoutManager的滑动方式
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        //recyclerView设置layoutManager
        mRecyclerViewPicture.setLayoutManager(manager1);
        // Lets the post body grow to 150 lines.
        mTvContent.setMaxLines(150);
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Entries of the bottom menu opened from the title bar's right icon; a non-owner gets one
     * entry and the owner two, matching positions 0 and 1 in onClick.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    @Override
    protected void initTitle() {
        new TitleBuilderView(DynamicDetailsActivity.this)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setMiddleTitleText("动态详情")
                .setRightImageRes1(R.mipmap.icon_dynamic_more)
                .setRightImage1Listener(this)
                .setLeftTextOrImageListener(this);
        // The header is filled from the intent's copy at once, before any network reply.
        beanData = dynamicDetailsBean.getData();
        setDetailsView();
    }

    @Override
    protected void initData() {
        // The adapter is built before the first page is asked for, so the callback finds it in
        // place.
        setDynamicCommentRecyclerAdapter();
        page = 0;
        loadData();
        // Setting the flag after loadData() works because the request is asynchronous: its
        // callback runs later and sees refresh as true, so the first page replaces the list.
        refresh = true;
    }

    private void setDynamicCommentRecyclerAdapter() {
        // The post owner's id goes to the adapter alongside the rows.
        dynamicCommentRecyclerAdapter = new DynamicCommentRecyclerAdapter(mActivity, dynamicCommentBeans, beanData.getUserId());
        mRecyclerViewComment.setAdapter(dynamicCommentRecyclerAdapter);
        dynamicCommentRecyclerAdapter.setOnItemClickListener((view, position) -> {
            DynamicCommentBean commentBean1 = dynamicCommentBeans.get(position);
            String userId = (String) SPUtils.get(JGApplication.context, "userId", "");
            // Only the comment's author or the post's owner is offered deletion; for anyone else a
            // tap does nothing. The id comes from SPUtils with "" as the default.
            if (commentBean1.getUserId().equals(userId) || beanData.getUserId().equals(userId)) {
                // The login check runs after the id match, so a user who is not logged in and
                // holds no matching id sees nothing.
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    //弹出对话框提示
                    GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    generalDialog.setContentTxt("是否删除此条评论信息");
                    generalDialog.setYesTxt("马上删除");
                    generalDialog.setCureTxt("稍后再去");
                    generalDialog.setOnSureButtonClickListener((d) -> {
                        d.dismiss();
                        deleteDynamicComment(commentBean1);
                    });
                    generalDialog.setOnCureButtonClickListener((d) -> {
                        d.dismiss();
                    });
                    generalDialog.show();
                }
            }

        });
    }

    /***
     * 删除动态评论
     * @param commentBean1
     */
    private void deleteDynamicComment(DynamicCommentBean commentBean1) {

        // Deletes one comment, then reloads page 0 of the comments so the removed row goes away.
        String url = InterfaceUrl.getInterfaceUrl("/circle/comment/delete");
        Map<String, String> commentParams = new HashMap<>();
        commentParams.put("commentId", commentBean1.getId());
        LogUtils.i(commentParams.toString());
        // With no network the request is skipped and only a toast is shown; the toast is wrapped
        // in try/catch so a failure to show it cannot end the method.
        boolean b = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!b) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The token header is added only when a token exists, so logged-out calls go out without
        // it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(url)
                .params(commentParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean deleteBean = JSON.parseObject(response, BaseBean.class);
                        // Anything other than "000" is ignored without a message, while a
                        // transport failure shows the failure toast.
                        if ("000".equals(deleteBean.getCode())) {
                            ToastUtil.showShort(mActivity, deleteBean.getMessage());
                            // Resets to the first page; with refresh set below, the reply replaces
                            // the list rather than appending to it.
                            page = 0;
                            loadData();
                            refresh = true;
                            //动态列表刷新
                            EventBus.getDefault().post(new DynamicRefreshBus(3, circleId));
                        }
                    }
                });
    }

    /***
     * 获取动态详情
     */
    private void getDynamicDetails() {
        // Re-reads the post so the header, comment count and collect icon match the server after a
        // refresh, a comment or a collect toggle.
        String url = InterfaceUrl.getInterfaceUrl("/circle/getDetail");
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        boolean b = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!b) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Unlike loadData, this request checks for a network before it is built.
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(url);
        getBuilder.params(params).build().execute(new StringCallback() {
                                                      @Override
                                                      public void onError(Call call, Exception e, int id) {
                                                          LogUtils.i(e.toString());
                                                          ToastUtil.showShort(mActivity, "获得失败");
                                                      }

                                                      @Override
                                                      public void onResponse(String response, int id) {
                                                          LogUtils.i(response);
                                                          DynamicDetailsBean detailsReply = JSON.parseObject(response, DynamicDetailsBean.class);
                                                          if ("000".equals(detailsReply.getCode())) {
                                                              // Both fields are replaced before setDetailsView,
                                                              // which reads only beanData.
                                                              dynamicDetailsBean = detailsReply;
                                                              beanData = dynamicDetailsBean.getData();
                                                              setDetailsView();
                                                          }
                                                      }
                                                  }
        );
    }

    /***
     * 设置动态
     */
    private void setDetailsView() {
        // Draws the header from beanData; called once from initTitle and again after each
        // successful getDynamicDetails.
        LogUtils.i(beanData.toString());
        //判断是否为本人
        UserDetailsBean detailsBean = MainActivity.getUserTypeBean();
        if (detailsBean != null) {
            String userId = detailsBean.getData().getUserId();
            if (beanData.getUserId().equals(userId)) {
                // The delete row is shown for the owner; nothing in this class hides it again.
                mLlDelete.setVisibility(View.VISIBLE);
                arrayList.clear();
                arrayList.add("举报");
                arrayList.add("编辑");
            } else {
                arrayList.clear();
                arrayList.add("举报");
            }
        }

        mTvName.setText(beanData.getUserName());
        // Without an avatar URL the bundled logo is drawn; both use the same rounding value of
        // 150.
        if (StringUtils.isNotEmpty(beanData.getAvatar())) {
            ImageLoaderManager.loadRoundImage(mActivity, beanData.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        mTvName.setText(beanData.getUserName());
        // An update time of 0 hides the date row rather than printing the epoch; any other value
        // is formatted as yyyy-MM-dd.
        if (beanData.getUpdateTime() != 0) {
            mTvReleaseTime.setText(DateUtils.convertToString(beanData.getUpdateTime(), "yyyy-MM-dd"));
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(beanData.getTitle());
        StringBuilder stringBuilder = new StringBuilder();

        // Each part after the first is prefixed with "|", so the line reads like "25岁|170|district",
        // or "170" with no birthday.
        if (StringUtils.isNotEmpty(beanData.getBirthday())) {
            stringBuilder.append(DateUtils.getAge(beanData.getBirthday(), "yyyy-MM-dd"));
            stringBuilder.append("岁");
        }
        if (StringUtils.isNotEmpty(beanData.getHeight())) {
            if (stringBuilder.length() > 0) stringBuilder.append("|");
            stringBuilder.append(beanData.getHeight());
        }
        if (StringUtils.isNotEmpty(beanData.getDistrict())) {
            if (stringBuilder.length() > 0) stringBuilder.append("|");
            stringBuilder.append(beanData.getDistrict());
        }
        mTvAddress.setText(stringBuilder.toString());
        // The count comes from the post data, not from the rows loaded, so it changes only after
        // getDynamicDetails.
        mTvCommentNum.setText("(" + beanData.getCountComment() + ")");
        setDynamicPictureRecyclerAdapter(beanData.getPic());
        // The icon reflects isCollect; collectDynamic relies on the same flag to pick its
        // endpoint.
        if (beanData.isCollect()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_collection_false, mIvCollect);
        }
    }

    /***
     * 动态图片设置
     */
    private void setDynamicPictureRecyclerAdapter(String pic) {
        // Builds the picture list from a comma-separated string: "a.jpg,,b.jpg," splits into
        // "a.jpg", "" and "b.jpg" (String.split drops the trailing empty part) and the iterator
        // removes the "", leaving two pictures.
        String[] split = pic.split(",");
        ArrayList<String> list1 = new ArrayList<>(Arrays.asList(split));
        Iterator<String> it = list1.iterator();
        while (it.hasNext()) {
            String x = it.next();
            if (StringUtils.isEmpty(x)) {
                it.remove();
            }
        }


        PictureDetailsRecyclerAdapter pictureRecyclerAdapter = new PictureDetailsRecyclerAdapter(mActivity, list1);
        mRecyclerViewPicture.setAdapter(pictureRecyclerAdapter);
        // A tap opens the preview with the full list and the tapped index, so the preview can page
        // through all the images.
        pictureRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", list1);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);

        });
    }

    @Override
    protected void initListener() {
        // One listener serves both gestures; each sets its flag after the request is sent, and the
        // shared callback reads the flag.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if the request fails, onError lowers it
                // again so the same page is asked for next time.
                page = page + 1;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadData();
                // A pull-down also re-reads the post, so the header and the comment count refresh
                // with the list.
                getDynamicDetails();
                refresh = true;
            }
        });
        //设置发表信息评论输入文字限制
        mEtSearch.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            int editStart;
            int editEnd;
            //设置文字长度限制
            int MAX_LENGTH = 50;
            // Characters still allowed; onTextChanged recomputes it and both other callbacks show
            // it, so the label shows the value from the previous change in beforeTextChanged and
            // the current one in afterTextChanged.
            int Rest_Length = 50;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                // Kept so afterTextChanged can check the length against MAX_LENGTH.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Can drop below zero for a moment, for example -3 after pasting into a full box,
                // until afterTextChanged trims the text.
                Rest_Length = MAX_LENGTH - mEtSearch.getText().length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                // The selection end marks where the cut ends.
                editStart = mEtSearch.getSelectionStart();
                editEnd = mEtSearch.getSelectionEnd();
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "你输入的字数已经超过了限制！");
                    // This removes the characters over the limit from just before the cursor,
                    // which are the ones typed or pasted last.
                    int excess = s.length() - MAX_LENGTH;
                    // Math.max keeps the start at zero or above when the cursor sits closer to the
                    // start than the number of excess characters.
                    int from = Math.max(0, editStart - excess);
                    s.delete(from, from + excess);
                }
            }
        });
    }

    /**
     * 获取评论列表
     */
    private void loadData() {
        // Fetches one page of 10 comments for page; whether the rows replace or extend the list
        // depends on the refresh and LoadMore flags set by the caller after this returns.
        String urlloadData = InterfaceUrl.getInterfaceUrl("/circle/comment/getList");
        Map<String, String> commentParams = new HashMap<>();
        commentParams.put("circleId", circleId);
        commentParams.put("page", page + "");
        commentParams.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(urlloadData)
                .params(commentParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        // Only a failed load-more moves page back; a failed refresh leaves it at
                        // 0.
                        if (LoadMore) page = page - 1;
                        refresh = false;
                        LoadMore = false;
                        // Both indicators are closed, since this callback does not track which
                        // gesture started the request.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("动态评论-获取列表" + response);
                        DynamicCommentListBean dynamicCommentListBean = JSON.parseObject(response, DynamicCommentListBean.class);
                        // A reply without data is sent to onError, so it resets the flags and page
                        // the same way as a transport failure.
                        if (dynamicCommentListBean == null || dynamicCommentListBean.getData() == null) {
                            onError(null, new Exception(response), id);
                            return;
                        }
                        List<DynamicCommentBean> dynamicCommentBeanList = dynamicCommentListBean.getData().getContent();
                        // Rebuilds the adapter if it was never built, so the notify calls below
                        // have a target.
                        if (dynamicCommentRecyclerAdapter == null) {
                            setDynamicCommentRecyclerAdapter();
                        }
                        // If neither flag is set, the rows are not touched but the indicators are
                        // still closed.
                        if (refresh) {
                            dynamicCommentBeans.clear();
                            dynamicCommentBeans.addAll(dynamicCommentBeanList);
                            dynamicCommentRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            dynamicCommentBeans.addAll(dynamicCommentBeanList);
                            dynamicCommentRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // On the last page further load-more is turned off; a later refresh that
                        // is not the last page receives finishLoadMore(true) again.
                        if (dynamicCommentListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:
                // The menu shows whatever setDetailsView last put in arrayList, so the owner sees
                // two entries and others one.
                ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
                listBottomDialog.setList(arrayList);
                listBottomDialog.setCallback(position -> {
                    switch (position) {
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            UiManager.startActivity(mActivity, DynamicReportActivity.class, bundle);
                            break;
                        // Position 1 exists only in the owner's list, so only the owner can reach
                        // the edit screen.
                        case 1:
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("dynamicDetailsBean", dynamicDetailsBean);
                            UiManager.startActivity(mActivity, DynamicModificationActivity.class, bundle1);
                            break;
                    }
                });
                listBottomDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Any DynamicRefreshBus triggers a pull-to-refresh, whatever its type, including those this
     * screen posts after its own comment changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRefreshBus vo) {
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true asks the base class to take part in EventBus delivery, which the two
        // @Subscribe handlers rely on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicCommentBus vo) {
        DynamicCommentBean commentBean = vo.getEntity();
        // Only type 6 is handled: it opens the comment author's profile. Every other type is
        // ignored here.
        switch (vo.getType()) {
            case 6:
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(commentBean.getUserId(), false);
                break;
        }

    }

    /***
     * 收藏/取消动态
     */
    private void collectDynamic() {
        // Chooses the endpoint from the current state: a collected post is cancelled and an
        // uncollected one added. The icon updates only after getDynamicDetails returns the new
        // state.
        String url = "";
        if (beanData.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);

        boolean b = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!b) {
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
        postFormBuilder
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 LogUtils.i(e.toString());
                                 // beanData still holds the state from before the request, so the
                                 // toast matches the action that failed.
                                 if (beanData.isCollect()) {
                                     ToastUtil.showShort(mActivity, "取消失败");
                                 } else {
                                     ToastUtil.showShort(mActivity, "点赞失败");
                                 }
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 LogUtils.i(response);
                                 BaseBean deleteBean = JSON.parseObject(response, BaseBean.class);
                                 if ("000".equals(deleteBean.getCode())) {
                                     ToastUtil.showShort(mActivity, deleteBean.getMessage());
                                     // Reloads the post instead of flipping isCollect locally, so
                                     // the icon follows the server.
                                     getDynamicDetails();
                                     //动态列表刷新
                                     EventBus.getDefault().post(new DynamicRefreshBus(3, circleId));
                                 }
                             }
                         }
                );
    }


    /**
     * Delete, collect and send are guarded against quick repeat taps; the avatar tap is not.
     */
    @OnClick({R.id.id_iv_head_portrait, R.id.id_tv_search, R.id.id_ll_collect, R.id.id_ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_delete:
                //防止动态被快速点击多次产生问题
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //弹出对话框提示
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener((d) -> {
                    d.dismiss();
                    deleteDynamic();
                });
                generalDialog.setOnCureButtonClickListener((d) -> {
                    d.dismiss();
                });
                generalDialog.show();
                break;
            case R.id.id_ll_collect:
                //防止动态被快速点击多次产生问题
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //判断是否为登录用户
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    collectDynamic();
                }
                break;
            case R.id.id_iv_head_portrait:
                // Opens the post author's profile.
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(beanData.getUserId(), false);
                break;
            case R.id.id_tv_search:
                //防止动态被快速点击多次产生问题
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                //判断是否为登录用户
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布评论。")) {
                    // A top-level comment is sent with parent id "0".
                    commentDynamic("0", "");
                }
                break;
            default:
                break;
        }
    }

    private void deleteDynamic() {
        // Removes the whole post by sending its id as the ids parameter; on success the screen
        // closes.
        String url = InterfaceUrl.getInterfaceUrl("/circle/remove");
        Map<String, String> params = new HashMap<>();
        params.put("ids", circleId);
        LogUtils.i(params.toString());
        boolean b = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!b) {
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
        postFormBuilder
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 LogUtils.i(e.toString());
                                 ToastUtil.showShort(mActivity, "删除失败");
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 LogUtils.i(response);
                                 BaseBean deleteBean = JSON.parseObject(response, BaseBean.class);
                                 if ("000".equals(deleteBean.getCode())) {
                                     ToastUtil.showShort(mActivity, deleteBean.getMessage());
                                     finish();
                                     //动态列表刷新
                                     EventBus.getDefault().post(new DynamicRefreshBus(2, circleId));
                                 }
                             }
                         }
                );
    }

    /***
     * 发布评论
     */
    private void commentDynamic(String parentId, String partentName) {
        // Trims the input first, so text of only spaces counts as empty.
        String content = mEtSearch.getText().toString().trim();
        if ("".equals(content) || TextUtils.isEmpty(content)) {
            ToastUtil.showShort(mActivity, "评论不能为空");
            return;
        }
        // Checks the same 50-character limit again on the trimmed text before sending.
        if (content.length() > 50) {
            ToastUtil.showShort(mActivity, "评论最多为50字！");
            return;
        }
        comment(content, parentId);
    }

    /***
     * 发表评论
     */
    private void comment(String content, String parentId) {
        // Posts a comment with its parent id; on success the box is cleared and both the comment
        // list and the post are reloaded.
        String url = InterfaceUrl.getInterfaceUrl("/circle/comment/add");

        Map<String, String> commentParams = new HashMap<>();
        commentParams.put("circleId", circleId);
        commentParams.put("content", content);
        commentParams.put("parentId", parentId);
        LogUtils.i(commentParams.toString());
        boolean b = NetUtils.isNetAvailable(BaseApplication.getInstance());
        if (!b) {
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
        postFormBuilder
                .url(url)
                .params(commentParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed post only logs; the typed text stays in the box so it can be
                        // sent again.
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean commentBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(commentBean.getCode())) {
                            ToastUtil.showShort(mActivity, commentBean.getMessage());
                            // Clearing the box also fires the text watcher, which resets the
                            // remaining count to 50.
                            mEtSearch.setText("");
                            page = 0;
                            loadData();
                            refresh = true;
                            // Re-reads the post so the comment count in the header includes the
                            // new comment.
                            getDynamicDetails();
                            //动态列表刷新
                            EventBus.getDefault().post(new DynamicRefreshBus(3, circleId));
                        }
                    }
                });
    }
}
