/*
 * Shows the users that match filter criteria passed in the launching Intent. The criteria are read
 * into string fields and summarised as one line in the edit box. They are then sent as query
 * parameters of a GET request. The JSON reply's content list replaces homeRecommendBeanList in
 * place, and the adapter shares that list by reference. Either the list or an empty-state layout
 * is shown. A tap on a row passes a double-click check and a login check, then opens the details
 * for that user's id.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.homepage.HomeRecommendRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.homepage.VicinityListBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 查询用户
 */
public class QueryUserActivity extends MyBaseActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;
    @BindView(R.id.mEditText)
    EditText mEditText;

    /**
     * Filter values copied from the Intent extras and sent unchanged as query parameters; any of
     * them is null when its extra is absent.
     */
    String district;
    String minAge;
    String maxAge;
    String minHeight;
    String maxHeight;
    String workingAndLivingIn;
    String maritalStatus;
    /**
     * The empty-string initializer holds only until initView overwrites it with the extra, which
     * may be null.
     */
    String annualIncome = "";

    /**
     * Created on the first successful response and bound to homeRecommendBeanList itself, so that
     * list must be refilled in place and never reassigned.
     */
    HomeRecommendRecyclerAdapter homeRecommendRecyclerAdapter;
    List<HomeRecommendBean> homeRecommendBeanList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_query_user;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("筛选")
                .setLeftTextOrImageListener(view -> this.finish());
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        district = getIntent().getStringExtra("district");
        minAge = getIntent().getStringExtra("minAge");
        maxAge = getIntent().getStringExtra("maxAge");
        minHeight = getIntent().getStringExtra("minHeight");
        maxHeight = getIntent().getStringExtra("maxHeight");
        workingAndLivingIn = getIntent().getStringExtra("workingAndLivingIn");
        maritalStatus = getIntent().getStringExtra("maritalStatus");
        annualIncome = getIntent().getStringExtra("annualIncome");

        // The four text criteria are appended back to back with no separator. The age and height
        // ranges are added only when their lower bound is non-empty; the upper bound is not
        // checked. For example, minAge "20", maxAge "30", minHeight "160" and maxHeight "175" add
        // "20岁-30岁160-175" after the text criteria.
        StringBuffer content = new StringBuffer();
        content.append("自定义标准：").append(district).append(workingAndLivingIn).append(maritalStatus).append(annualIncome);
        if (StringUtils.isNotEmpty(minAge)) {
            content.append(minAge).append("岁-").append(maxAge).append("岁");
        }
        if (StringUtils.isNotEmpty(minHeight)) {
            content.append(minHeight).append("-").append(maxHeight);
        }
        mEditText.setText(content.toString());
    }

    @Override
    protected void initData() {
        // The request reads the filter fields, so it depends on initView having filled them first.
        getRecommendationList();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 获取推荐名单信息
     */
    private void getRecommendationList() {
        String path = "/homePage/getQueryUserList";
        String url = InterfaceUrl.getInterfaceUrl(path);
        HashMap<String, String> map = new HashMap<>();
        map.put("district", district);
        map.put("minAge", minAge);
        map.put("maxAge", maxAge);
        map.put("minHeight", minHeight);
        map.put("maxHeight", maxHeight);
        map.put("workingAndLivingIn", workingAndLivingIn);
        map.put("maritalStatus", maritalStatus);
        map.put("annualIncome", annualIncome);
        // The map is logged before the access token is added below, so this line holds only the
        // filter values.
        LogUtils.i(map.toString());

        GetBuilder getBuilder = OkHttpUtils.get();
        // With a non-empty token the request carries it twice: in the Authorization header and as
        // an access_token parameter. With no token, both are left out.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            map.put("access_token", JGApplication.getAccess_token());
        }

        getBuilder
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged, and the list and empty-state views keep their
                        // previous state.
                        LogUtils.i("获取用户推荐列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("获取用户推荐列表" + response);
                        VicinityListBean vicinityListBean = JSON.parseObject(response, VicinityListBean.class);
                        List<HomeRecommendBean> content = vicinityListBean.getData().getContent();

                        // The adapter is created here on first use, so the refill below always has
                        // an adapter to notify.
                        if (homeRecommendRecyclerAdapter == null) {
                            setHomeRecommendRecyclerAdapter();
                        }
                        // Clearing before addAll makes each response replace the previous results
                        // rather than add to them; notifyDataSetChanged then redraws from the same
                        // list.
                        homeRecommendBeanList.clear();
                        homeRecommendBeanList.addAll(content);
                        homeRecommendRecyclerAdapter.notifyDataSetChanged();

                        LogUtils.i(homeRecommendBeanList.toString());

                        // Both branches set both visibilities, so repeated loads switch correctly
                        // from empty to filled and back. The empty case also suggests loosening
                        // the criteria.
                        if (homeRecommendBeanList.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            mLlNoMessage.setVisibility(View.VISIBLE);
                            ToastUtil.toastLongMessage(mActivity, "您可以降低下择偶要求试一试~~~");
                        } else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLlNoMessage.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 设置推荐名单列表Adapter
     */
    private void setHomeRecommendRecyclerAdapter() {
        //创建适配器
        homeRecommendRecyclerAdapter = new HomeRecommendRecyclerAdapter(mActivity, homeRecommendBeanList);
        mRecyclerView.setAdapter(homeRecommendRecyclerAdapter);
        //设置点击事件
        homeRecommendRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // A tap that NoDoubleClickUtils flags as a repeat is dropped before the login check
            // can show any dialog.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // 检查登录状态，如 True 是登录状态，反之
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                return;
            }

            // position indexes the same list the adapter displays, so the bean is the tapped
            // row's.
            HomeRecommendBean bean = homeRecommendBeanList.get(position);

            new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(bean.getUserId(), false);
        });
    }
}
