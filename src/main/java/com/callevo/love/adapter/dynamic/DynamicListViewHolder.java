/*
 * Binds one post (DynamicBean) into a feed row: the avatar, name, time, text, a three-column grid
 * of media, the collect and comment counts, a short comment preview, and an age|height|distance
 * summary line. Clicks are not handled here; each one posts a DynamicListBus event on EventBus
 * carrying the bound post. Comments come from the bean, or are fetched from
 * "/circle/comment/getList" when the bean carries none. The entity field links binding, clicks and
 * that async callback, so setEntityView must run before any click is handled.
 */
package com.callevo.love.adapter.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.bus.DynamicListBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.dynamic.DynamicBean;
import com.callevo.love.entity.dynamic.DynamicCommentBean;
import com.callevo.love.entity.dynamic.DynamicCommentListBean;
import com.callevo.love.ui.activity.other.ImagePreActivity;
import com.callevo.love.utlis.DateUtils;
import com.callevo.love.utlis.TimeFormat;
import com.callevo.love.view.GridDividerItemDecoration;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态列表ViewHolder
 */

public class DynamicListViewHolder extends BaseRecyclerViewHolder<DynamicBean> implements View.OnClickListener {

    private ImageView mIvHeadPortrait;

    private TextView mTvName;

    private TextView mTvAddress;

    private TextView mTvContent;

    private RecyclerView mRecyclerViewPicture;

    private TextView mTvReleaseTime;

    private LinearLayout mLlDelete;

    private LinearLayout mLlGeneral;

    private ImageView mIvCollect;

    private LinearLayout mLlCollect;

    private TextView mTvCommentNum;

    private TextView mTvCollectNum;

    private LinearLayout mLlComment;

    private RecyclerView mRecyclerViewDynamicComment;

    private LinearLayout mLlDynamicComment;

    private ImageView mLvDynamicMore;

    /**
     * The post last passed to setEntityView. onClick and the comment fetch read it, and it changes
     * whenever RecyclerView recycles this holder for another post.
     */
    private DynamicBean entity;

    public DynamicListViewHolder(View itemView) {
        super(itemView);

        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mTvName = itemView.findViewById(R.id.id_tv_name);
        mTvAddress = itemView.findViewById(R.id.id_tv_address);
        mTvContent = itemView.findViewById(R.id.id_tv_content);
        mRecyclerViewPicture = itemView.findViewById(R.id.id_recycler_view_picture);
        mTvReleaseTime = itemView.findViewById(R.id.id_tv_release_time);
        mLlDelete = itemView.findViewById(R.id.id_ll_delete);
        mLlGeneral = itemView.findViewById(R.id.id_ll_general);
        mIvCollect = itemView.findViewById(R.id.id_iv_collect);
        mLlCollect = itemView.findViewById(R.id.id_ll_collect);
        mTvCommentNum = itemView.findViewById(R.id.id_tv_comment_num);
        mTvCollectNum = itemView.findViewById(R.id.id_tv_collect_num);
        mLlComment = itemView.findViewById(R.id.id_ll_comment);
        mRecyclerViewDynamicComment = itemView.findViewById(R.id.id_recycler_view_circle_comment);
        mLlDynamicComment = itemView.findViewById(R.id.id_ll_circle_comment);
        mLvDynamicMore = itemView.findViewById(R.id.id_lv_dynamic_more);


        // findViewById returns null when the layout lacks a view, so each listener is attached
        // only to views that exist.
        if (mLlDelete != null) {
            mLlDelete.setOnClickListener(this);
        }
        if (mIvHeadPortrait != null) {
            mIvHeadPortrait.setOnClickListener(this);
        }
        if (mLlCollect != null) {
            mLlCollect.setOnClickListener(this);
        }
        if (mLlComment != null) {
            mLlComment.setOnClickListener(this);
        }
        if (mLvDynamicMore != null) {
            mLvDynamicMore.setOnClickListener(this);
        }

        //网格布局，列数
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        //设置方向
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The grid manager is set once per holder. Later binds only swap the adapter on this
        // RecyclerView.
        if (mRecyclerViewPicture != null) {
            mRecyclerViewPicture.setLayoutManager(gridLayoutManager);
        }

    }

    @Override
    public void setEntityView(DynamicBean data) {
        // Stored first so that clicks and the comment callback both refer to the post now on
        // screen.
        entity = data;
        //判断是否是自己的动态
        String selfId = SPUtils.get(JGApplication.context, "userId", "");
        // The delete row shows only for the signed-in user's own posts, which are matched against
        // the stored "userId" preference. getUserId() must not be null, since equals is called on
        // it.
        if (data.getUserId().equals(selfId)) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }

        // An empty avatar URL falls back to the app logo resource, so a recycled row never keeps
        // the previous user's picture.
        if (StringUtils.isNotEmpty(data.getAvatar())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), data.getAvatar(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }

        if (data.isCollect()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        } else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }

        mTvName.setText(data.getUserName());

        // An updateTime of 0 means no time is known, so the label is hidden rather than showing a
        // formatted zero.
        if (data.getUpdateTime() != 0) {
            TimeFormat timeFormat = new TimeFormat(itemView.getContext(), data.getUpdateTime());
            mTvReleaseTime.setText(timeFormat.getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }

        mTvContent.setText(data.getTitle());

        mTvAddress.setText(data.getDistrict());

        // Counts are wrapped in parentheses, e.g. a count of 5 shows "(5)".
        mTvCollectNum.setText("(" + data.getCountCollect() + ")");
        mTvCommentNum.setText("(" + data.getCountComment() + ")");

        String fristPicture = data.getPic();
        String videoPicture = data.getVideoUrl();
        // The video URL is put first in the media list. For example, "v.mp4" with pic
        // "a.jpg,b.jpg" gives "v.mp4,a.jpg,b.jpg". With a null pic it gives "v.mp4,", and the
        // trailing empty entry is dropped in setCirclePictureRecyclerAdapter.
        if (StringUtils.isNotEmpty(videoPicture)) {
            fristPicture = videoPicture + "," + (fristPicture == null ? "" : fristPicture);
        }

        if (StringUtils.isNotEmpty(fristPicture)) {
            setCirclePictureRecyclerAdapter(fristPicture);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }

        try {
            // Hidden first so a recycled row does not keep the previous post's comments. The block
            // is shown only when countComment parses to more than 0. A non-numeric count throws
            // NumberFormatException, and the catch keeps the block hidden, as it does for any
            // failure in loadData.
            mLlDynamicComment.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(data.getCountComment()) && Integer.valueOf(data.getCountComment()) > 0) {
                loadData(data.getComments());
                mLlDynamicComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            mLlDynamicComment.setVisibility(View.GONE);
        }

        // Present parts are joined with "|". For example, an age of 25, a height of "170cm" and a
        // distance of value "3" with unit "km" give "25岁|170cm|3km". The district is used only
        // when no distance object exists.
        StringBuilder addressStringBuilder = new StringBuilder();

        if (StringUtils.isNotEmpty(data.getBirthday())) {
            addressStringBuilder.append(DateUtils.getAge(data.getBirthday(), "yyyy-MM-dd"));
            addressStringBuilder.append("岁");
        }

        if (StringUtils.isNotEmpty(data.getHeight())) {
            if (addressStringBuilder.length() > 0) addressStringBuilder.append("|");
            addressStringBuilder.append(data.getHeight());
        }

        DynamicBean.DistanceBean distanceBean = data.getDistance();
        if (distanceBean == null) {
            if (StringUtils.isNotEmpty(data.getDistrict())) {
                if (addressStringBuilder.length() > 0) addressStringBuilder.append("|");
                addressStringBuilder.append(data.getDistrict());
            }
        } else {
            if (addressStringBuilder.length() > 0) addressStringBuilder.append("|");
            addressStringBuilder.append(distanceBean.getValue() + distanceBean.getUnit());
        }

        // This summary replaces the district text set on the same view above.
        mTvAddress.setText(addressStringBuilder.toString());
    }

    /**
     * 加载动态评论
     **/
    private void loadData(List<DynamicCommentBean> commentBeans) {
        // A non-null list from the bean is shown directly, an empty one clearing the previous
        // comments. Only a null list fetches page 0 with 3 comments from the server.
        if (commentBeans != null) {
            setDynamicCommentAdapter(commentBeans);
        } else if (commentBeans == null) {
            // Without an access token, no request is sent.
            String access_token = JGApplication.getAccess_token();
            if (StringUtils.isNotEmpty(access_token)) {
                // Captures the post being requested, so the callback can tell whether the holder
                // was rebound before the response arrived.
                final DynamicBean requested = entity;
                HashMap<String, String> map = new HashMap<>();
                map.put("circleId", entity.getId());
                map.put("page", "0");
                map.put("size", "3");

                // The post id goes as circleId, and the token goes in the Authorization header.
                // OkHttpUtils delivers the callbacks so that they can touch the views directly.
                OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/comment/getList")).addHeader("Authorization", "bearer" + JGApplication.getAccess_token()).params(map).build().execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Failures are only logged, and the comment area keeps whatever it
                                // already showed.
                                LogUtils.i(e.toString());
                            }

                            // The parsed list goes into a new comment adapter on this holder while it
                            // is still bound to the requested post and the body carries data.
                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("动态评论-获取列表" + response);
                                if (requested != entity) {
                                    return;
                                }
                                // The body is parsed with fastjson into DynamicCommentListBean.
                                // Its data wrapper holds the page, and content holds the comment
                                // list.
                                DynamicCommentListBean commentListBean = JSON.parseObject(response, DynamicCommentListBean.class);
                                if (commentListBean.getData() == null) {
                                    return;
                                }
                                List<DynamicCommentBean> commentList = commentListBean.getData().getContent();
                                setDynamicCommentAdapter(commentList);
                            }
                        }
                );
            }
        }
    }


    /**
     * 设置动态评论列表
     *
     * @param data
     */
    private void setDynamicCommentAdapter(List<DynamicCommentBean> data) {
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        //设置方向
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        // Each call builds a new layout manager and a new adapter for the comment list, replacing
        // the ones from the previous bind.
        if (mRecyclerViewDynamicComment != null) {
            GridDividerItemDecoration divider = new GridDividerItemDecoration(itemView.getContext(), 0, false);
            mRecyclerViewDynamicComment.addItemDecoration(divider);
            mRecyclerViewDynamicComment.setLayoutManager(linearLayoutManager);
        }
        DynamicItemCommentRecyclerAdapter dynamicItemCommentRecyclerAdapter = new DynamicItemCommentRecyclerAdapter(itemView.getContext(), data);
        mRecyclerViewDynamicComment.setAdapter(dynamicItemCommentRecyclerAdapter);

    }

    /**
     * Splits the comma-separated media string, removes empty entries (from ",," or a trailing
     * comma), shows the rest in the grid, and opens ImagePreActivity at the tapped index.
     */
    private void setCirclePictureRecyclerAdapter(String pictures) {
        String[] listStr = pictures.split(",");

        // Arrays.asList returns a fixed-size list whose iterator cannot remove, so it is copied
        // into an ArrayList before filtering.
        final List<String> listTemp = Arrays.asList(listStr);
        List<String> listPicture = new ArrayList<String>(listTemp);

        Iterator<String> it = listPicture.iterator();
        while (it.hasNext()) {
            String x = it.next();
            if (StringUtils.isEmpty(x)) {
                it.remove();
            }
        }

        DynamicPictureRecyclerAdapter pictureRecyclerAdapter = new DynamicPictureRecyclerAdapter(itemView.getContext(), listPicture);
        mRecyclerViewPicture.setAdapter(pictureRecyclerAdapter);

        final List<String> finalListPicture = listPicture;
        pictureRecyclerAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            // The cast holds because listPicture is the ArrayList built above. The position
            // indexes that same filtered list, so a video URL placed first is also in the preview
            // list.
            bundle.putStringArrayList("imageList", (ArrayList<String>) finalListPicture);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }

    /**
     * Each handled view first drops repeated taps via NoDoubleClickUtils, then posts a
     * DynamicListBus with the bound post and a code that differs per view, leaving the action to
     * the subscriber. Views outside these cases do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_delete:
                //删除
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new DynamicListBus(entity, 4));
                break;
            case R.id.id_iv_head_portrait:
                //头像
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new DynamicListBus(entity, 6));
                break;
            case R.id.id_ll_collect:
                //喜欢、收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new DynamicListBus(entity, 2));
                break;
            case R.id.id_ll_comment:
                //评论
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new DynamicListBus(entity, 3));
                break;
            case R.id.id_lv_dynamic_more:
                //更多
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new DynamicListBus(entity, 1));
                break;
        }
    }
}
