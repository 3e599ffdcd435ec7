/*
 * Lets a logged-in user report a post identified by the circleId extra. A list offers preset
 * reasons: the first is chosen when the screen opens, and a tapped row's tag replaces it.
 * Submitting needs non-blank text, then posts the reason and text joined together, with circleId,
 * to /circle/complain/add. The screen closes when the server answers with code "000".
 */
package com.callevo.love.ui.activity.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.dynamic.DynamicReportAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 动态举报
 */

public class DynamicReportActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;
    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;


    private DynamicReportAdapter reportAdapter;
    /**
     * Current reason text; set to the adapter's first entry in initData and replaced on each row
     * tap.
     */
    private String reportType;
    /**
     * Post id read from the launching intent in initView and sent with the report; null when the
     * extra was not supplied.
     */
    String circleId;
    private String content;

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("动态举报");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_report_dynamic;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        circleId = intent.getStringExtra("circleId");
        // The layout is shared with the group report screen, whose submit button this screen hides.
        findView(R.id.id_btn_commit_report).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        reportAdapter = new DynamicReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // The first reason shows as selected on open and is the reason until a row is tapped.
        reportAdapter.setSelectedPosition(0);
        reportType = reportAdapter.mReportContent[0];
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        // The tapped row is marked selected and the list redrawn so only it shows as chosen.
        // reportType comes from the row view's tag, so each row must carry a non-null tag.
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            reportType = view.getTag().toString();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview://返回
                finish();
                break;
        }
    }

    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        // A repeat tap inside the double-click window and a user who is not logged in are both
        // turned away before any input is read.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再举报。"))
            return;

        // Trimmed, so text made only of spaces counts as empty.
        content = mEtReleaseContent.getText().toString().trim();//看看有没有自己输入内容

        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
        } else {
            HashMap<String, String> params = new HashMap<>();
            // Reason and text are joined with no separator: reason A and text B are sent as AB.
            params.put("content", reportType + content);
            params.put("circleId", circleId);
            LogUtils.i(params.toString());
            //判断网络是否存在，网络可用才开始请求
            if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                try {
                    ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            PostFormBuilder formBuilder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                formBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            (formBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/complain/add")))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            ToastUtil.showLong(mActivity, "供应发布失败");
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.i(response);
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            // Only code "000" closes the screen; any other code is just logged and
                            // the form stays open.
                            if ("000".equals(baseBean.getCode())) {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                finish();
                            }
                        }
                    });
        }
    }
}
