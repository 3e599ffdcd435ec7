/*
 * Binds one group dynamic post to a list row: avatar, name, time, text, a three-column grid of
 * media thumbnails, collect and comment counts, a short comment preview and an age, height and
 * distance line. setEntityView stores the bean in entity and fills every view. The comment preview
 * either uses comments already on the bean or fetches up to three from the server. Taps on delete,
 * collect, avatar, comment and more are not acted on here. Each is posted on the default EventBus
 * as a GroupDynamicListBus with the bound bean and an action code.
 */
package com.callevo.love.adapter.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.bus.GroupDynamicListBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.groupDynamic.GroupDynamicBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicCommentBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicCommentListBean;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GroupDynamicListViewHolder extends BaseRecyclerViewHolder<GroupDynamicBean> implements View.OnClickListener {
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
     * The bean last passed to setEntityView. onClick sends it with each event, and the comment
     * callback compares against it to detect that the row was rebound.
     */
    private GroupDynamicBean entity;

    public GroupDynamicListViewHolder(View itemView) {
        super(itemView);
        this.mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        this.mTvName = itemView.findViewById(R.id.id_tv_name);
        this.mTvAddress = itemView.findViewById(R.id.id_tv_address);
        this.mTvContent = itemView.findViewById(R.id.id_tv_content);
        this.mRecyclerViewPicture = itemView.findViewById(R.id.id_recycler_view_picture);
        this.mTvReleaseTime = itemView.findViewById(R.id.id_tv_release_time);
        this.mLlDelete = itemView.findViewById(R.id.id_ll_delete);
        this.mLlGeneral = itemView.findViewById(R.id.id_ll_general);
        this.mIvCollect = itemView.findViewById(R.id.id_iv_collect);
        this.mLlCollect = itemView.findViewById(R.id.id_ll_collect);
        this.mTvCommentNum = itemView.findViewById(R.id.id_tv_comment_num);
        this.mTvCollectNum = itemView.findViewById(R.id.id_tv_collect_num);
        this.mLlComment = itemView.findViewById(R.id.id_ll_comment);
        this.mRecyclerViewDynamicComment = itemView.findViewById(R.id.id_recycler_view_circle_comment);
        this.mLlDynamicComment = itemView.findViewById(R.id.id_ll_circle_comment);
        this.mLvDynamicMore = itemView.findViewById(R.id.id_lv_dynamic_more);
        // A given layout may lack any of these views, so a listener is attached only when the view
        // was found; all of them route to onClick.
        if (mLlDelete != null) {
            mLlDelete.setOnClickListener(this);
        }
        if (mLlCollect != null) {
            mLlCollect.setOnClickListener(this);
        }
        if (mIvHeadPortrait != null) {
            mIvHeadPortrait.setOnClickListener(this);
        }
        if (mLlComment != null) {
            mLlComment.setOnClickListener(this);
        }
        if (mLvDynamicMore != null) {
            mLvDynamicMore.setOnClickListener(this);
        }
        // Pictures are laid out three per row. The layout manager is set once per holder here, so
        // each bind only swaps the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        if (mRecyclerViewPicture != null) mRecyclerViewPicture.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setEntityView(GroupDynamicBean entity) {
        this.entity = entity;
        // Reads the signed-in user's id from preferences. The delete control is visible only when
        // the post's userId equals that stored id.
        String userId = (String) SPUtils.get(JGApplication.context, "userId", "");
        if (entity.getUserId().equals(userId)) {
            //自己动态显示删除按钮
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }
        // Without an avatar URL the app logo drawable is loaded instead, so a recycled row never
        // keeps the previous post's face.
        if (!StringUtils.isNotEmpty(entity.getAvatar())) ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        else ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getAvatar(), mIvHeadPortrait, 250);
        // Both branches load an icon, filled when getLike is true, so a recycled row cannot keep a
        // stale collect state.
        if (entity.getLike()) {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_true, mIvCollect);
        }else {
            ImageLoaderManager.loadImage(itemView.getContext(), R.mipmap.icon_collection_false, mIvCollect);
        }
        mTvName.setText(entity.getUserName());
        // An updateTime of 0 is treated as unknown and hides the time label instead of formatting
        // it.
        if (entity.getUpdateTime() != 0) {
            TimeFormat timeFormat = new TimeFormat(itemView.getContext(), entity.getUpdateTime());
            mTvReleaseTime.setText(timeFormat.getTime());
            mTvReleaseTime.setVisibility(View.VISIBLE);
        } else {
            mTvReleaseTime.setVisibility(View.GONE);
        }
        mTvContent.setText(entity.getTitle());
        mTvAddress.setText(entity.getDistrict());
        mTvCollectNum.setText("(" + entity.getCountLike() + ")");
        mTvCommentNum.setText("(" + entity.getCountComment() + ")");
        String url = entity.getPic();
        String videoUrl = entity.getVideoUrl();
        // The video URL goes first, followed by the picture list, so the video becomes the first
        // thumbnail. For example, video "v.mp4" and pic "a.jpg,b.jpg" give "v.mp4,a.jpg,b.jpg".
        // With pic null the result "v.mp4," splits to just the video.
        if (StringUtils.isNotEmpty(videoUrl)) url = videoUrl + "," + (url == null ? "" : url);
        if (StringUtils.isNotEmpty(url)) {
            setCirclePictureRecyclerAdapter(url);
            mRecyclerViewPicture.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewPicture.setVisibility(View.GONE);
        }
        try {
            // The section is hidden first, so it stays hidden when the count is empty, zero or not
            // a number. countComment is a string, and Integer.valueOf on text like "abc" throws,
            // which the catch turns into a hidden section. For example, "5" shows the preview and
            // "0" leaves it hidden.
            mLlDynamicComment.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(entity.getCountComment()) && Integer.valueOf(entity.getCountComment()) > 0) {
                loadData(entity.getComments());
                mLlDynamicComment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            mLlDynamicComment.setVisibility(View.GONE);
        }
        // Builds the line under the name from the parts present, joined by "|": age from a
        // yyyy-MM-dd birthday plus 岁, then height, then either the distance value and unit or,
        // without a distance, the district. For example, age 25, height "170" and a distance of 3
        // km give "25岁|170|3km". A separator is added only when text already precedes it, so a
        // missing part leaves no stray "|".
        StringBuilder address = new StringBuilder();
        if (StringUtils.isNotEmpty(entity.getBirthday())) {
            address.append(DateUtils.getAge(entity.getBirthday(), "yyyy-MM-dd"));
            address.append("岁");
        }
        if (StringUtils.isNotEmpty(entity.getHeight())) {
            if (address.length() > 0) address.append("|");
            address.append(entity.getHeight());
        }
        GroupDynamicBean.DistanceBean distance = entity.getDistance();
        if (distance == null) {
            if (StringUtils.isNotEmpty(entity.getDistrict())) {
                if (address.length() > 0) address.append("|");
                address.append(entity.getDistrict());
            }
        } else {
            if (address.length() > 0) address.append("|");
            address.append(distance.getValue() + distance.getUnit());
        }
        mTvAddress.setText(address.toString());
    }

    /**
     * A non-null list is shown directly, an empty one clearing the previous comments. A null list
     * requests page 0 with three comments, but only when an access token exists.
     */
    private void loadData(List<GroupDynamicCommentBean> list) {
        if (list != null) {
            setDynamicCommentAdapter(list);
        } else if (list == null && StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // Captures the bean this request is for, because the callback runs later, possibly
            // after the holder has been bound to another post.
            final GroupDynamicBean requested = entity;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("trendsId", entity.getId());
            params.put("page", "0");
            params.put("size", "3");
            GetBuilder builder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/groupDynamics/comment/getList"));
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            builder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failures are only logged; no view is changed.
                    LogUtils.i(e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("动态评论-获取列表" + response);
                    // Drops the response if the holder now shows a different post, so comments
                    // never land on the wrong recycled row.
                    if (requested != entity) return;
                    GroupDynamicCommentListBean commentAllBean = JSON.parseObject(response, GroupDynamicCommentListBean.class);
                    // A response without data leaves the current comment list as it is.
                    if (commentAllBean.getData() == null) return;
                    List<GroupDynamicCommentBean> commentBeanList = commentAllBean.getData().getContent();
                    setDynamicCommentAdapter(commentBeanList);
                }
            });
        }
    }

    /**
     * Runs on every bind and again when a fetched page arrives. Each call builds a fresh layout
     * manager and adapter for the given list.
     */
    private void setDynamicCommentAdapter(List<GroupDynamicCommentBean> commentBeanList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerViewDynamicComment != null) {
            mRecyclerViewDynamicComment.addItemDecoration(new GridDividerItemDecoration(itemView.getContext(), 0, false));
            mRecyclerViewDynamicComment.setLayoutManager(linearLayoutManager);
        }
        GroupDynamicItemCommentRecyclerAdapter adapter = new GroupDynamicItemCommentRecyclerAdapter(itemView.getContext(), commentBeanList);
        mRecyclerViewDynamicComment.setAdapter(adapter);
    }

    /**
     * Splits the comma-joined URL string. The loop then removes empty entries, such as the one
     * between doubled commas in "a,,b" or before a leading comma. The copy into an ArrayList is
     * needed because Arrays.asList gives a fixed-size list whose iterator cannot remove. The same
     * pictureList backs both the grid and the preview screen, so a tapped position indexes the
     * same URL there.
     */
    private void setCirclePictureRecyclerAdapter(String url) {
        List<String> list = Arrays.asList(url.split(","));
        final ArrayList<String> pictureList = new ArrayList<>(list);
        Iterator<String> iterator = pictureList.iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            if (StringUtils.isEmpty(str)) {
                iterator.remove();
            }
        }
        GroupDynamicPictureRecyclerAdapter mAdapter = new GroupDynamicPictureRecyclerAdapter(itemView.getContext(), pictureList);
        mRecyclerViewPicture.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("imagePosition", position);
            bundle.putStringArrayList("imageList", pictureList);
            UiManager.startActivity(itemView.getContext(), ImagePreActivity.class, bundle);
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch first drops taps that NoDoubleClickUtils reports as a repeat. It then posts
        // the bound entity with a code per control: delete 4, collect 2, avatar 6, comment 3, more
        // 1. The code is the only thing in the event that tells the controls apart.
        switch (v.getId()) {
            case R.id.id_ll_delete: //删除
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else {
                    EventBus.getDefault().post(new GroupDynamicListBus(entity, 4));
                }
                break;
            case R.id.id_ll_collect: //收藏
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else {
                    EventBus.getDefault().post(new GroupDynamicListBus(entity, 2));
                }
                break;
            case R.id.id_iv_head_portrait: //头像
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else {
                    EventBus.getDefault().post(new GroupDynamicListBus(entity, 6));
                }
                break;
            case R.id.id_ll_comment: //评论
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else {
                    EventBus.getDefault().post(new GroupDynamicListBus(entity, 3));
                }
                break;
            case R.id.id_lv_dynamic_more: //更多
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else {
                    EventBus.getDefault().post(new GroupDynamicListBus(entity, 1));
                }
                break;
        }
    }

}
