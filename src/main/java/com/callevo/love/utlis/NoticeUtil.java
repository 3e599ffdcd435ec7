/*
 * Loads the notices for one screen position and shows them in a horizontally auto-scrolling list.
 * setNoticeView sets up the list, fetches notices with a bearer token when one exists, and shows
 * or hides the container. The private adapter helper binds the list and makes each tapped notice
 * open a dialog that dials a phone number.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.callevo.love.adapter.mine.NoticeNewsRecyclerAdapter;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.advertisement.NoticeBean;
import com.callevo.love.entity.advertisement.NoticeListBean;
import com.callevo.love.view.AutoPollRecyclerView;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.callevo.love.view.dialog.NoticeNewsDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.StringUtil;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NoticeUtil {
    /**
     * 首页公告
     *
     * @param rvNotice
     */
    public static void setNoticeView(LinearLayout llNotices, AutoPollRecyclerView rvNotice, Activity context, String type) {
        // The layout manager is set before the network check, so the list is configured even when
        // the fetch is skipped.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        rvNotice.setLayoutManager(linearLayoutManager);
        Map<String, String> params = new HashMap<>();
        params.put("annPosition", type);
        // When offline, a toast is shown and the container's visibility is not changed.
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
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/ann/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("公告列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("公告列表" + response);
                NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);
                // Only the code "000" changes visibility: a non-empty list shows the container and
                // an empty or missing list hides it. Any other code or a request error leaves it
                // as it was.
                if ("000".equals(noticeListBean.getCode())) {
                    List<NoticeBean> noticeBeans = noticeListBean.getData().getContent();
                    if (noticeBeans != null && noticeBeans.size() > 0) {
                        llNotices.setVisibility(View.VISIBLE);
                        setExpressNewsAdapter(rvNotice, context, noticeBeans);
                    } else {
                        llNotices.setVisibility(View.GONE);

                    }
                }
            }
        });

    }


    /**
     * 设置公告
     *
     * @param autoPollRecyclerView
     */
    private static void setExpressNewsAdapter(AutoPollRecyclerView autoPollRecyclerView, Activity context, List<NoticeBean> list) {
        NoticeNewsRecyclerAdapter noticeNewsRecyclerAdapter = new NoticeNewsRecyclerAdapter(context, list);
        autoPollRecyclerView.setAdapter(noticeNewsRecyclerAdapter);
        noticeNewsRecyclerAdapter.setOnItemClickListener((view, koiPosition) -> {
            //公告点击
            NoticeBean noticeBean = list.get(koiPosition % list.size());
            NoticeNewsDialog noticeNewsDialog = new NoticeNewsDialog(context);
            noticeNewsDialog.setContentTxt(noticeBean.getTitle());
            noticeNewsDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                // A notice without a phone number dials the customer service number instead of its
                // own.
                if (StringUtil.isEmpty(noticeBean.getPhone())) {
                    CallPhoneUtils.DIALPhoneCustomerService(context);
                } else {
                    CallPhoneUtils.DIALPhone(context, noticeBean.getPhone());
                }
            });
            noticeNewsDialog.show();
        });
        // Polling is started only after the adapter is set, so it scrolls the new list.
        autoPollRecyclerView.start();
    }


}
