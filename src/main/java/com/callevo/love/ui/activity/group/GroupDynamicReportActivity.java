/*
 * Lets a logged-in user report a group post identified by the trendsId extra. The list shows
 * reasons from GroupDynamicReportAdapter; the first is preselected, and the tapped row's tag
 * replaces reportType. The typed text is prefixed with that reason and posted. Submission passes a
 * double-tap guard, a login check, a non-blank text check and a network check, in that order,
 * before the request, and a "000" response closes the screen.
 */
package com.callevo.love.ui.activity.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.group.GroupDynamicReportAdapter;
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

public class GroupDynamicReportActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_list_view_report)
    ListView mReportLv;
    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;

    private GroupDynamicReportAdapter reportAdapter;

    /**
     * Sent as the trendsId form field; null if the extra is absent.
     */
    String trendsId;

    private String content;

    /**
     * The currently chosen reason, placed before the text on submit.
     */
    private String reportType;


    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_report_dynamic;
    }

    @Override
    protected void initView() {
        trendsId = getIntent().getStringExtra("trendsId");
        // The layout is shared with the dynamic report screen, whose submit button this screen hides.
        findView(R.id.id_btn_confirm_submission).setVisibility(View.GONE);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("群动态举报");
    }

    @Override
    protected void initData() {
        reportAdapter = new GroupDynamicReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // The first row starts highlighted and is the reason until another row is tapped.
        reportAdapter.setSelectedPosition(0);
        // reportType must be set here, because the item listener changes it only on a tap.
        reportType = reportAdapter.mReportContent[0];
    }

    @Override
    protected void initListener() {
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();

            // Reads the reason from the row view's tag, so each row needs a non-null tag or
            // toString throws.
            reportType = view.getTag().toString();
        });
    }

    @OnClick(R.id.id_btn_commit_report)
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再举报。")) {
            return;
        }
        // Trimmed, so input made only of spaces is rejected below.
        content = mEtReleaseContent.getText().toString().trim();
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // Reason and text are joined with no separator: reason R and text "spam" give "Rspam".
        map.put("content", reportType + content);
        map.put("trendsId", trendsId);

        // The network check runs after the login and text checks, so those messages appear first
        // even when offline.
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
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/complain/add"))
                .params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error only shows a toast; the screen stays open for another try.
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean bean = JSON.parseObject(response, BaseBean.class);
                        // Any code other than "000" leaves the screen open without a message.
                        if ("000".equals(bean.getCode())) {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back arrow in the title bar closes the screen.
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }
}
