/*
 * Shows one user's posts in a pull-to-refresh list, loaded page by page from /circle/getList for
 * the userId passed in the launching Intent. The refresh and LoadMore flags are set just after
 * each request is sent. The shared response callback reads them to decide whether to replace
 * dynamicBeanList or append to it, and the adapter draws from that list. Tapping a row fetches
 * /circle/getDetail before the details screen opens, and DynamicListBus events drive the report,
 * like, comment and delete actions. Those actions post DynamicRefreshBus events, which this
 * activity also handles to reload the list, drop one post, or re-fetch one post and replace it in
 * place.
 */
package com.callevo.love.ui.activity.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.dynamic.DynamicListRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.DynamicListBus;
import com.callevo.love.bus.DynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.dynamic.DynamicBean;
import com.callevo.love.entity.dynamic.DynamicDetailsBean;
import com.callevo.love.entity.dynamic.DynamicListBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.ListBottomDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.radish.framelibrary.widget.ShowCommentPopupWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View clicks reach onClick only through the registration shown here, the title bar's left image,
 * and that click closes the activity.
 */
public class UserDynamicActivity extends MyBaseActivity implements View.OnClickListener{

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Raised just after a load-more request is sent; the callback then appends the page, or rolls
     * page back by one on a network error. Every callback path clears it.
     */
    boolean LoadMore=false;
    /**
     * Raised just after a first-page request is sent; the callback then clears the list before it
     * adds the new page.
     */
    boolean refresh=false;
    /**
     * Passed to the adapter when the adapter is created. Changes made here show on screen only
     * after notifyDataSetChanged is called.
     */
    List<DynamicBean> dynamicBeanList=new ArrayList<>();
    /**
     * Page index sent with a fixed size of 15. Refresh resets it to 0, load-more increments it
     * before the request, and a failed load-more decrements it again.
     */
    private int page=0;
    /**
     * Replaced in initView by the Intent extra, which getStringExtra returns as null when the
     * extra is absent.
     */
    private String userId="";
    private String name="";


    @Override
    protected void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a divider between the vertical rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // userId goes out with every list request; name is only used in the title.
        userId=getIntent().getStringExtra("userId");
        name=getIntent().getStringExtra("name");
    }

    @Override
    protected void initTitle() {
        // The title is the user's name followed by a fixed suffix, and the back image sends its
        // clicks to onClick.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText(name+"的动态");
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first request so that the callback can notify it.
        setDynamicRecyclerAdapter();
        page=0;
        loadData();
        // The flag is raised after the request is issued, and the callback reads it later when the
        // response arrives.
        refresh=true;
    }

    DynamicListRecyclerAdapter dynamicListRecyclerAdapter;
    /**
     * Builds the adapter over dynamicBeanList and wires row taps. It is called from initData, and
     * again from the list callback if the adapter is still null.
     */
    private void setDynamicRecyclerAdapter() {

        dynamicListRecyclerAdapter=new DynamicListRecyclerAdapter(mActivity, dynamicBeanList);
        mRecyclerView.setAdapter(dynamicListRecyclerAdapter);
        dynamicListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            //动态跳转
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // Repeated taps flagged by NoDoubleClickUtils return early, which avoids duplicate
            // detail requests.
            getDynamicDetailsActivity(position);

        });
    }

    /**
     * Fetches the full post for the tapped row before navigating. On code "000" and a passing
     * login check it opens DynamicDetailsActivity with the circleId and the parsed bean. On any
     * other code it re-parses the body as BaseBean and hands it to setMineLikeDialog.
     */
    private void getDynamicDetailsActivity(int position) {
        // The id is read at tap time and captured, so the callback uses it even if the list
        // changes before the response arrives.
        String circleId=dynamicBeanList.get(position).getId();
        Map<String, String> map = new HashMap<>();
        map.put("circleId",circleId);
        // With no network, no request is made and only a toast is shown; a failure while showing
        // the toast is caught and printed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");//网络请求不可用
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header value is the literal prefix bearer joined straight to the token. The
            // header is left out when no token is stored.
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        GetBuilder url = builder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        url.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                DynamicDetailsBean bean = JSON.parseObject(response, DynamicDetailsBean.class);
                if ("000".equals(bean.getCode())) {
                    // The login check runs after the fetch; if againJudgeLogin returns false,
                    // nothing is opened.
                    boolean b = CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。");
                    if(!b)return;

                    Bundle bundle=new Bundle();
                    bundle.putString("circleId",circleId);
                    bundle.putSerializable("dynamicDetailsBean",bean);
                    UiManager.startActivity(mActivity, DynamicDetailsActivity.class,bundle);

                } else {//setMineLikeDialog
                    // The body is parsed a second time as BaseBean so that the dialog receives the
                    // code and message of the failed response.
                    BaseBean bean1 = JSON.parseObject(response, BaseBean.class);
                    new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(bean1);

                }
            }
        });
    }

    @Override
    protected void initListener() {
        // One listener handles both gestures, and each sets page and its flag the same way
        // initData does.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; if page 2 fails, the error callback sets
                // it back to 1 so the next pull-up retries page 2.
                page++;
                loadData();
                LoadMore=true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 0, and its result replaces the whole list.
                page=0;
                loadData();
                refresh=true;
            }

        });
    }

    /**
     * Requests one page of 15 posts for userId and merges it into dynamicBeanList according to the
     * flags. It then stops the refresh and load-more indicators, and switches load-more to
     * no-more-data when the server marks the page as the last.
     */
    private void loadData() {
        //获取数据
        Map<String, String> map=new HashMap<>();
        map.put("page", page+"");
        map.put("size", "15");
        map.put("userId", userId);

        GetBuilder get = OkHttpUtils.get();
        if(StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            get.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        GetBuilder url = get.url(InterfaceUrl.getInterfaceUrl("/circle/getList"));
        url.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failed load-more rolls page back. Both flags are cleared and both
                // indicators stop in the failed state.
                if(LoadMore) page--;
                refresh=false;
                LoadMore=false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("动态列表"+response);
                DynamicListBean bean = JSON.parseObject(response, DynamicListBean.class);
                if ("000".equals(bean.getCode())) {

                    // Entries with status 99 are removed before display, so a page of 15 with two
                    // such entries shows 13 rows.
                    List<DynamicBean> content = bean.getData().getContent();

                    for (Iterator<DynamicBean> iterator = content.iterator(); iterator.hasNext(); ) {
                        DynamicBean next = iterator.next();
                        if(99==next.getStatus()){
                            iterator.remove();
                        }
                    }

                    // If the adapter was never created it is built here, before the notify calls
                    // below.
                    if(dynamicListRecyclerAdapter ==null){
                        setDynamicRecyclerAdapter();
                    }
                    // When neither flag is set, the page is fetched but not added to the list.
                    if(refresh){
                        dynamicBeanList.clear();
                        dynamicBeanList.addAll(content);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    // New rows go after the existing ones: 15 rows already shown plus a page of 15
                    // gives 30, minus any status-99 entries.
                    if(LoadMore){
                        dynamicBeanList.addAll(content);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh=false;
                    LoadMore=false;

                    // Both finish calls run whichever gesture started the load.
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // A last page switches the footer to the no-more-data state, which stops
                    // further load-more.
                    if(bean.getData().isLast()){
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();//已经加载全部
                    }

                } else {
                    // A response whose code is not "000" clears the flags and stops both
                    // indicators as failed, and page keeps its current value.
                    refresh=false;
                    LoadMore=false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }

            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        // The layout must contain id_recycler_view and id_smart_refresh_layout, because the
        // binding looks both up as required views.
        return  R.layout.activity_user_dynamic;
    }

    @Override
    public void onClick(View view) {
        // Any click routed here closes the screen, whatever view sent it.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // Opts into EventBus registration, which the two @Subscribe handlers below depend on.
        return true;
    }

    /**
     * Handles actions on a list item. Type 1 opens a one-option sheet that leads to reporting, 6
     * opens the poster's flow through startRecommendedDetailsActivity, 2 toggles the like, 3 opens
     * the comment popup, and 4 asks for confirmation and then deletes. Other types are ignored.
     * Types 2 and 3 first need a passing login check.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(DynamicListBus event) {

        DynamicBean entity = event.getEntity();
        int type = event.getType();
        switch (type){
            case 1:
                // The sheet has a single entry, so index 0 is the only choice that does anything.
                ArrayList<String> list = new ArrayList<>();
                list.add("举报");
                ListBottomDialog listBottomDialog=new ListBottomDialog(mActivity);
                listBottomDialog.setList(list);
                listBottomDialog.setCallback(index -> {

                    if(index==0) {
                        //动态举报
                        Bundle bundle = new Bundle();
                        bundle.putString("circleId", entity.getId());
                        UiManager.startActivity(mActivity, DynamicReportActivity.class, bundle);
                    }

                });
                listBottomDialog.show();

                break;
            case 6://TA人动态
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(entity.getUserId(),false);
                break;
            case 2://点赞
                LogUtils.i("点赞");
                boolean b1 = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。");
                if(!b1)return;
                collectDynamic(entity);
                break;
            case 3://评论
                LogUtils.i("评论");
                boolean b = CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。");
                if(!b)return;
                commentDynamic(entity);
                break;
            case 4:
                LogUtils.i("删除动态");
                // The sure button dismisses the dialog and calls deleteDynamic; the cancel button
                // only dismisses it.
                GeneralDialog intoGeneralDialog=new GeneralDialog(mActivity,android.R.style.Theme_InputMethod);
                intoGeneralDialog.setContentTxt("是否删除此条动态信息");
                intoGeneralDialog.setYesTxt("马上删除");
                intoGeneralDialog.setCureTxt("稍后再去");

                intoGeneralDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteDynamic(entity);
                });
                intoGeneralDialog.setOnCureButtonClickListener(dialog -> dialog.dismiss());
                intoGeneralDialog.show();
                break;
        }
    }

    /**
     * Picks the cancel or the add endpoint from the post's current isCollect flag, so a liked post
     * is unliked and an unliked one is liked. On success it posts DynamicRefreshBus type 3, which
     * re-fetches this post and replaces its row.
     */
    private void collectDynamic(DynamicBean entity) {
        String url;
        if(entity.isCollect()){ //取消
            url=InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        }else{//添加
           url=InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }

        Map<String, String> map = new HashMap<>();
        map.put("circleId",entity.getId());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");//网络请求不可用
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        PostFormBuilder url1 = builder.url(url);
        url1.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "点赞失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                // A code other than "000" gives no feedback; only the network error callback shows
                // a toast.
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    EventBus.getDefault().post(new DynamicRefreshBus(3,entity.getId()));

                }
            }
        });
    }

    /**
     * Sends the post id as ids to /circle/remove. On success it posts DynamicRefreshBus type 2,
     * which removes the matching rows through dynamicDelete.
     */
    private void deleteDynamic(DynamicBean entity){
               //删除自己的动态
            Map<String, String> map = new HashMap<>();
            map.put("ids",entity.getId());
            LogUtils.i(map.toString());
            if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                try {
                    ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");//网络请求不可用
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            PostFormBuilder builder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            PostFormBuilder url = builder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"));
            url.params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.toString());
                    ToastUtil.showShort(mActivity, "删除失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i(response);
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    if ("000".equals(bean.getCode())) {
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        EventBus.getDefault().post(new DynamicRefreshBus(2,entity.getId()));
                    }
                }
            });
    }

    /**
     * A new popup is created for each comment, and the field holds the latest one so that the send
     * callback can dismiss it.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /**
     * Shows a comment popup anchored at the bottom of the list. Its send callback checks the text
     * and posts it to /circle/comment/add.
     */
    private void commentDynamic(DynamicBean entity) {
        mShowCommentPopupWindow=new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, commentText, type) -> {

            // Null or empty text shows a toast and leaves the popup open.
            if ("".equals(commentText) || TextUtils.isEmpty(commentText)) {
                ToastUtil.showShort(mActivity,"评论不能为空");
            } else {
                //发布信息
                if(commentText.length()>50){
                    // Text longer than 50 characters is rejected and the popup stays open: 51
                    // characters fails, exactly 50 passes.
                    ToastUtil.showShort(mActivity,"评论最多为50字！");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("circleId", entity.getId());
                map.put("content", commentText);
                LogUtils.i(map.toString());
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");//网络请求不可用
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                PostFormBuilder builder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                PostFormBuilder url = builder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"));
                url.params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "评论失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                            EventBus.getDefault().post(new DynamicRefreshBus(3,entity.getId()));
                        }
                    }
                });

                // The popup is dismissed once the request is sent, before any response arrives.
                // The no-network return above leaves it open.
                mShowCommentPopupWindow.dismiss();
            }
        });
        // Anchors the popup at the bottom of the list view with no offset.
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles list-change events, including those posted by collectDynamic, deleteDynamic and
     * commentDynamic. Type 1 triggers an automatic refresh that reloads page 0, 2 removes the post
     * and 3 re-fetches the post and replaces it.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEvent(DynamicRefreshBus event) {
        int type = event.getType();
        String circleId = event.getCircleId();
        switch (type){
            case 1:
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2:
                dynamicDelete(circleId);
                break;
            case 3:
                dynamicReplace(circleId);
                break;
        }
    }

    /**
     * Removes every row whose id equals circleId, using the iterator so that removal during the
     * loop is allowed. Each row's id must be non-null, because equals is called on it.
     */
    private void dynamicDelete(String circleId) {
        for (Iterator<DynamicBean> iterator = dynamicBeanList.iterator(); iterator.hasNext(); ) {
            DynamicBean bean = iterator.next();
            if(bean.getId().equals(circleId)){
                iterator.remove();
            }
        }
        dynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the current version of one post and overwrites the matching rows so that they show
     * the server's state. On an error it only shows a toast, and the old entry stays.
     */
    private void dynamicReplace(String circleId) {
        LogUtils.i("circleReplace");
        //动态详情
        Map<String, String> map = new HashMap<>();
        map.put("circleId",circleId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");//网络请求不可用
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            //用户已经登录,获取自己相关
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        GetBuilder url = builder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        url.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                DynamicDetailsBean bean = JSON.parseObject(response, DynamicDetailsBean.class);
                if ("000".equals(bean.getCode())) {
                    DynamicBean data = bean.getData();
                    // If no row matches, the list is unchanged, but the adapter is still notified.
                    addData(data,circleId);
                    dynamicListRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets every row whose id matches to the same fetched object. Nothing is inserted when no row
     * matches.
     */
    private void addData(DynamicBean data,String circleId) {
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if(circleId.equals(dynamicBeanList.get(i).getId())){
                dynamicBeanList.set(i,data);
            }
        }
    }
}
