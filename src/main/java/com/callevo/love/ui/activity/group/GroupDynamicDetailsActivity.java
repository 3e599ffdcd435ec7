/*
 * Shows one group dynamic: the author's avatar, name and date, the text, an age/height/district
 * line, pictures and like state. Below that is a paged comment list with pull-to-refresh and
 * load-more, plus actions to comment, delete a comment, delete the dynamic, like or unlike it, and
 * report or edit it from a bottom menu. initView reads trendsId and a serialized details bean from
 * the intent, initTitle renders that bean, and initData requests comment page 0. The fields page,
 * refresh and LoadMore are shared between the refresh listener and the loadData callback, and
 * decide whether a response replaces or extends the list. Each successful change posts a
 * GroupDynamicRefreshBus, and onEvent answers any such post with a full refresh.
 */
package com.callevo.love.ui.activity.group;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.callevo.love.adapter.group.GroupDynamicCommentRecyclerAdapter;
import com.callevo.love.adapter.group.GroupPictureDetailsRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.GroupDynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicCommentBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicCommentListBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicDetailsBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.ui.activity.other.ImagePreActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.DateUtils;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the title bar's back and "more" images can be routed into
 * onClick.
 */
public class GroupDynamicDetailsActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_release_time)
    TextView mTvReleaseTime;
    @BindView(R.id.id_ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.id_tv_content)
    TextView mTvContent;
    @BindView(R.id.id_tv_address)
    TextView mTvAddress;
    @BindView(R.id.id_tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.id_recycler_view_comment)
    RecyclerView mRecyclerViewComment;
    @BindView(R.id.id_iv_collect)
    ImageView mIvCollect;
    @BindView(R.id.id_ll_collect)
    LinearLayout mLlCollect;
    @BindView(R.id.id_smart_refresh_layout_comment)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view_picture)
    RecyclerView mRecyclerViewPicture;
    @BindView(R.id.id_et_search)
    EditText mEtSearch;
    @BindView(R.id.id_tv_circle_release_input_num)
    TextView mControlInputTv;
    @BindView(R.id.id_ll_comment)
    LinearLayout mLlComment;
    /**
     * Id of the dynamic, taken from the intent extra "trendsId". Every request in this class sends
     * it, and the report screen and refresh events receive it too.
     */
    String trendsId;


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Mode flags for the next loadData response: LoadMore appends the page, and refresh (below)
     * replaces the list. Both are set just after loadData is called and cleared when its response
     * or error arrives.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Backing list shared by reference with the comment adapter. It is mutated in place and
     * followed by notifyDataSetChanged, so it must not be reassigned.
     */
    List<GroupDynamicCommentBean> groupDynamicCommentBeans = new ArrayList<>();
    GroupDynamicCommentRecyclerAdapter groupDynamicCommentRecyclerAdapter;

    private GroupDynamicDetailsBean groupDynamicDetailsBean;
    private GroupDynamicBean groupDynamicBean;
    /**
     * Entries for the bottom "more" menu, rebuilt by setDetailsView. Index 0 is always report, and
     * index 1 (edit) exists only when the current user wrote the dynamic. onClick maps positions
     * to actions by these indexes.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Adds a translucent-status flag to the window before the layout is shown.
     */
    @Override
    protected void initBundle() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void initView() {


        // Both extras must be present. initTitle unwraps groupDynamicDetailsBean straight away, so
        // a missing bean fails there.
        trendsId = getIntent().getStringExtra("trendsId");
        groupDynamicDetailsBean = (GroupDynamicDetailsBean) getIntent().getSerializableExtra("groupDynamicDetailsBean");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewComment.setLayoutManager(layoutManager);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mActivity);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewPicture.setLayoutManager(layoutmanager);
        mTvContent.setMaxLines(150);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setMiddleTitleText("群动态详情")
                .setRightImageRes1(R.mipmap.icon_dynamic_more)
                .setRightImage1Listener(this)
                .setLeftTextOrImageListener(this);
        // Relies on groupDynamicDetailsBean having been read in initView, so initView has to run
        // before initTitle. The first render uses the intent data with no network call.
        groupDynamicBean = groupDynamicDetailsBean.getData();
        setDetailsView();
    }

    @Override
    protected void initData() {


        // The adapter is created first so the loadData response finds one. page 0 is the first
        // page.
        setGroupDynamicCommentRecyclerAdapter();
        page = 0;
        loadData();
        // The request runs asynchronously, so setting refresh after loadData still takes effect
        // before the response is handled, and the response then replaces the list.
        refresh = true;

    }

    /**
     * Binds the shared comment list to a new adapter, along with the dynamic author's id. A click
     * on a comment offers to delete it, after a confirmation dialog.
     */
    private void setGroupDynamicCommentRecyclerAdapter() {
        groupDynamicCommentRecyclerAdapter = new GroupDynamicCommentRecyclerAdapter(mActivity, groupDynamicCommentBeans, groupDynamicBean.getUserId());
        mRecyclerViewComment.setAdapter(groupDynamicCommentRecyclerAdapter);
        groupDynamicCommentRecyclerAdapter.setOnItemClickListener((view, position) -> {
            GroupDynamicCommentBean groupDynamicCommentBean = groupDynamicCommentBeans.get(position);
            // Only the comment's author or the dynamic's author may delete a comment
            if (groupDynamicCommentBean.getUserId().equals(SPUtils.get(JGApplication.context, "userId", "")) || groupDynamicBean.getUserId().equals(SPUtils.get(JGApplication.context, "userId", ""))) {
                // Deletion also needs a logged-in user. Only when againJudgeLogin returns true is
                // the confirm dialog shown.
                if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                    GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                    generalDialog.setContentTxt("是否删除此条评论信息");
                    generalDialog.setYesTxt("马上删除");
                    generalDialog.setCureTxt("稍后再去");
                    generalDialog.setOnSureButtonClickListener(dialog -> {
                        dialog.dismiss();
                        deleteDynamicComment(groupDynamicCommentBean);
                    });
                    generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                    generalDialog.show();
                }
            }
        });
    }

    /**
     * Posts the comment's id to the delete endpoint. On success it reloads comment page 0 from
     * scratch and broadcasts a type-3 refresh event for this dynamic.
     */
    private void deleteDynamicComment(GroupDynamicCommentBean groupDynamicCommentBean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", groupDynamicCommentBean.getId());
        LogUtils.i(params.toString());
        // With no network a toast is shown and no request is sent. Any exception from the toast
        // itself is only printed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when an access token exists, so a request can
        // still go out without a token.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/comment/delete")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                // Only code "000" counts as success. Any other code, and any error, leaves the
                // list unchanged apart from the toast in onError.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    page = 0;
                    loadData();
                    refresh = true;
                    // Event type 3 is the one posted after a comment or like change. This
                    // activity's own onEvent also reacts to it with autoRefresh.
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(3, trendsId));
                }
            }
        });

    }


    /**
     * Fetches the dynamic by trendsId. On a "000" reply it swaps in the new bean and redraws the
     * header, which is how like state and comment count get updated after changes.
     */
    private void getDynamicDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail"));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                // The outer bean is replaced too, so the edit menu entry later passes the latest
                // server data rather than the intent copy.
                groupDynamicDetailsBean = JSON.parseObject(s, GroupDynamicDetailsBean.class);
                if ("000".equals(groupDynamicDetailsBean.getCode())) {
                    groupDynamicBean = groupDynamicDetailsBean.getData();
                    setDetailsView();
                }
            }
        });
    }


    /**
     * Renders groupDynamicBean into the header views and rebuilds the "more" menu entries. It is
     * called on first display and after each getDynamicDetails success.
     */
    private void setDetailsView() {
        LogUtils.i(groupDynamicBean.toString());
        UserDetailsBean userDetailsBean = MainActivity.getUserTypeBean();
        // When no user details are cached, both the delete button and the menu list are left as
        // they were. On first display that means an empty menu and a hidden or default delete
        // button.
        if (userDetailsBean != null) {
            String userId = userDetailsBean.getData().getUserId();
            if (groupDynamicBean.getUserId().equals(userId)) {
                // The delete button is shown only when the logged-in user id equals the dynamic's
                // author id, and edit is added only in that case.
                mLlDelete.setVisibility(View.VISIBLE);
                arrayList.clear();
                arrayList.add("举报");
                arrayList.add("编辑");
            } else {
                arrayList.clear();
                arrayList.add("举报");
            }
        }
        mTvName.setText(groupDynamicBean.getUserName());
        if (StringUtils.isNotEmpty(groupDynamicBean.getAvatar())) {
            ImageLoaderManager.loadRoundImage(mActivity, groupDynamicBean.getAvatar(), mIvHeadPortrait, 150);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 150);
        }
        mTvName.setText(groupDynamicBean.getUserName());
        // An update time of 0 is treated as missing and hides the date view. Any other value is
        // formatted as yyyy-MM-dd.
        if (groupDynamicBean.getUpdateTime() != 0) {
            mTvReleaseTime.setText(DateUtils.convertToString(groupDynamicBean.getUpdateTime(), "yyyy-MM-dd"));
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(groupDynamicBean.getTitle());
        // Builds a "|"-separated line that skips empty parts. For example, a birthday giving age
        // 28, height "170" and district "D" yields "28岁|170|D", while a missing birthday yields
        // "170|D".
        StringBuilder stringBuilder1 = new StringBuilder();
        if (StringUtils.isNotEmpty(groupDynamicBean.getBirthday())) {
            stringBuilder1.append(DateUtils.getAge(groupDynamicBean.getBirthday(), "yyyy-MM-dd"));
            stringBuilder1.append("岁");
        }
        if (StringUtils.isNotEmpty(groupDynamicBean.getHeight())) {
            if (stringBuilder1.length() > 0) stringBuilder1.append("|");
            stringBuilder1.append(groupDynamicBean.getHeight());
        }
        if (StringUtils.isNotEmpty(groupDynamicBean.getDistrict())) {
            if (stringBuilder1.length() > 0) stringBuilder1.append("|");
            stringBuilder1.append(groupDynamicBean.getDistrict());
        }
        mTvAddress.setText(stringBuilder1.toString());
        mTvCommentNum.setText("(" + groupDynamicBean.getCountComment() + ")");
        setDynamicPictureRecyclerAdapter(groupDynamicBean.getPic());
        if (groupDynamicBean.getLike()) {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(mActivity, R.mipmap.icon_collection_false, mIvCollect);
        }
    }

    /**
     * Turns the comma-separated picture string into a list, drops empty entries, and shows it in
     * the picture list. Tapping a picture opens the previewer at that position with the full list.
     */
    private void setDynamicPictureRecyclerAdapter(String pic) {
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
        // iterator.remove is used. For example, ",a.jpg,,b.jpg" gives "", "a.jpg", "", "b.jpg",
        // which is filtered to a.jpg and b.jpg. split already drops trailing empties.
        List<String> pics = Arrays.asList(pic.split(","));
        List<String> result = new ArrayList<>(pics);
        for (Iterator<String> iterator = result.iterator(); iterator.hasNext(); ) {
            if (StringUtils.isEmpty(iterator.next())) {
                iterator.remove();
            }
        }
        GroupPictureDetailsRecyclerAdapter groupPictureDetailsRecyclerAdapter = new GroupPictureDetailsRecyclerAdapter(mActivity, result);
        mRecyclerViewPicture.setAdapter(groupPictureDetailsRecyclerAdapter);
        groupPictureDetailsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            // The cast holds because result was created as an ArrayList above. The captured list
            // is the filtered one, so preview positions match the displayed items.
            bundle.putStringArrayList("imageList", (ArrayList<String>) result);
            UiManager.startActivity(mActivity, ImagePreActivity.class, bundle);
        });
    }

    @Override
    protected void initListener() {
        // Pull-down refresh resets to page 0 and also refetches the dynamic. Load-more only
        // advances the page.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is incremented before the request. If the request fails, onError in
                // loadData undoes the increment so the next attempt asks for the same page.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                loadData();
                // Refetching the details keeps the header, comment count and like icon in step
                // with the reloaded comments.
                getDynamicDetails();
                refresh = true;
            }
        });
        // Keeps a live count of the characters left in the comment box, out of 50, and trims input
        // that goes past that limit.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int editStart;// 光标开始位置
            private int editEnd;// 光标结束位置
            private final int MAX_LENGTH = 50;// 最大字符限制
            private int Rest_Length = MAX_LENGTH;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Redraws the counter with the value from the previous change. The new value is
                // computed in onTextChanged and shown in afterTextChanged.
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count equals 50 minus the current length. It goes negative while the
                // text is over the limit, until afterTextChanged trims it.
                Rest_Length = MAX_LENGTH - mEtSearch.getText().length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                mControlInputTv.setText(Html.fromHtml("您还可以输入:<font color=\"red\">" + Rest_Length + "</font>字"));
                editStart = mEtSearch.getSelectionStart();
                editEnd = mEtSearch.getSelectionEnd();

                // Going past MAX_LENGTH removes the characters over the limit from just before the
                // cursor. With 50 characters and a 51st typed at the end, the cursor is at 51 and
                // delete(50, 51) removes it.
                if (temp.length() > MAX_LENGTH) {
                    ToastUtil.showShort(mActivity, "你输入的字数已经超过了限制！");
                    // The excess is cut from just before the cursor, so a paste that overflows
                    // loses its last characters. For example, pasting 5 characters at position 10
                    // into 48 gives length 53 and excess 3, the cursor sits at 15, and delete(12,
                    // 15) runs. Deleting from s fires the watcher again, which recomputes and
                    // redraws the counter.
                    int excess = s.length() - MAX_LENGTH;
                    int from = Math.max(0, editStart - excess);
                    s.delete(from, from + excess);
                }
            }
        });
    }


    /**
     * Requests one page of 10 comments for this dynamic, using the zero-based page. The refresh or
     * LoadMore flag decides how the result is merged into the shared list.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
        params.put("page", page + "");
        params.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/comment/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                // Rolls back the increment made in onLoadMore so the failed page is requested
                // again next time.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both finish calls are made because the flags are already cleared, and whichever
                // animation is active gets stopped.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("群动态评论-获取列表" + s);
                GroupDynamicCommentListBean groupDynamicCommentListBean = JSON.parseObject(s, GroupDynamicCommentListBean.class);

                List<GroupDynamicCommentBean> groupDynamicCommentBeans1 = groupDynamicCommentListBean.getData().getContent();
                // Rebuilds the adapter if none exists yet, so the merges below always have an
                // adapter to notify.
                if (groupDynamicCommentRecyclerAdapter == null) {
                    setGroupDynamicCommentRecyclerAdapter();
                }
                // Refresh swaps the whole list for page 0. Load-more appends, for example adding
                // items 10–19 after page 1.
                if (refresh) {
                    groupDynamicCommentBeans.clear();
                    groupDynamicCommentBeans.addAll(groupDynamicCommentBeans1);
                    groupDynamicCommentRecyclerAdapter.notifyDataSetChanged();
                }
                if (LoadMore) {
                    groupDynamicCommentBeans.addAll(groupDynamicCommentBeans1);
                    groupDynamicCommentRecyclerAdapter.notifyDataSetChanged();
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // When the server reports the last page, load-more is disabled with a no-more-data
                // state. A later pull-to-refresh calls finishLoadMore again.
                if (groupDynamicCommentListBean.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * Zero-based page index sent with loadData. It is reset to 0 on every full reload.
     */
    private int page = 0;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The title's left image closes the screen. The first right image opens the bottom menu
        // built from arrayList.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            case R.id.title_right_imageview1:

                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(arrayList);
                dialog.setCallback(whatPosition -> {
                    switch (whatPosition) {
                        case 0:
                            Bundle bundle = new Bundle();
                            bundle.putString("trendsId", trendsId);
                            UiManager.startActivity(mActivity, GroupDynamicReportActivity.class, bundle);
                            break;
                        // Position 1 exists only when setDetailsView added the edit entry, so only
                        // the author reaches the edit screen. That screen gets the latest details
                        // bean.
                        case 1:
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("groupDynamicDetailsBean", groupDynamicDetailsBean);
                            UiManager.startActivity(mActivity, GroupDynamicModificationActivity.class, bundle1);
                            break;
                    }
                });
                dialog.show();

                break;
        }
    }

    /**
     * Any GroupDynamicRefreshBus post triggers autoRefresh, whatever its type or id, including the
     * ones posted by this activity. autoRefresh runs onRefresh, which reloads page 0 and the
     * details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicRefreshBus groupDynamicRefreshBus) {

        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_dynamic_details;
    }

    /**
     * Handles send-comment, delete-dynamic and like, each behind a double-click guard. Commenting
     * and liking also require login.
     */
    @OnClick({R.id.id_ll_delete, R.id.id_tv_search, R.id.id_ll_collect})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_tv_search:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog
                        .againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再发布评论。")) {
                    // The first argument is sent to the server as the comment's parentId. The
                    // second is not used by commentDynamic.
                    commentDynamic("0", "");
                }
                break;
            case R.id.id_ll_delete:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条群动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteDynamic();
                });
                generalDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                generalDialog.show();
                break;

            case R.id.id_ll_collect:
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (CheckLoginDialog
                        .againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    collectDynamic();
                }
                break;
        }
    }

    /**
     * Picks the cancel endpoint when the dynamic is currently liked and the add endpoint
     * otherwise. The local flag is not toggled: the icon changes only after getDynamicDetails
     * returns fresh state.
     */
    private void collectDynamic() {
        String url;
        if (groupDynamicBean.getLike()) {
            url = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/add");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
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
        postFormBuilder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                // The failure message is chosen from the same unchanged like flag, so it names the
                // action that was attempted.
                if (groupDynamicBean.getLike()) {
                    ToastUtil.showShort(mActivity, "取消失败");
                } else {
                    ToastUtil.showShort(mActivity, "点赞失败");
                }
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    // Refetching updates groupDynamicBean and the like icon, so a second tap then
                    // calls the opposite endpoint.
                    getDynamicDetails();
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(3, trendsId));
                }
            }
        });
    }

    /**
     * Removes this dynamic, sending its id under "ids". On success it closes the screen and posts
     * a type-2 refresh event.
     */
    private void deleteDynamic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", trendsId);
        LogUtils.i(params.toString());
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/remove")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    // finish is called before the event is posted. The post reaches other
                    // subscribers, and this activity may still receive it as well, since its own
                    // subscriber can still be registered at this point.
                    finish();
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(2, trendsId));
                }
            }
        });
    }

    /**
     * Validates the trimmed input before sending. Empty or whitespace-only text and text longer
     * than 50 characters are each rejected with a toast, and no request is made.
     */
    private void commentDynamic(String commentId, String replyContent) {
        String toReplyContent = mEtSearch.getText().toString().trim();
        if ("".equals(toReplyContent) || TextUtils.isEmpty(toReplyContent)) {
            ToastUtil.showShort(mActivity, "评论不能为空");
        } else {
            // The watcher already caps the box at 50, but this check applies the limit to the
            // trimmed text that is actually sent.
            if (toReplyContent.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                comment(toReplyContent, commentId);
            }
        }
    }

    /**
     * Posts the comment for this dynamic. On success it clears the input, reloads comment page 0,
     * refetches the details so the comment count updates, and broadcasts a type-3 event.
     */
    private void comment(String toReplyContent, String parentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
        params.put("content", toReplyContent);
        // parentId carries whatever the caller passed as commentId. The only shown caller passes
        // "0".
        params.put("parentId", parentId);
        LogUtils.i(params.toString());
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/comment/add")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(s);
                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    // Setting empty text runs the watcher, which resets the remaining-characters
                    // counter to 50.
                    mEtSearch.setText("");
                    page = 0;
                    loadData();
                    refresh = true;
                    // Refetching the details is what refreshes the "(n)" comment count, because
                    // the count comes from the server bean and not from the list size.
                    getDynamicDetails();
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(3, trendsId));
                }
            }
        });
    }
}
