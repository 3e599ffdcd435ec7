/*
 * Renders one comment: avatar, name line, relative time and text, plus a delete control shown only
 * to the comment's author or the dynamic's publisher. setEntityView keeps the bound bean in entity
 * so the avatar click handler can send it on the EventBus as a DynamicCommentBus. The current user
 * id is read from SPUtils on every bind and compared with the comment and publisher ids.
 */
package com.callevo.love.adapter.dynamic;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.bus.DynamicCommentBus;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.dynamic.DynamicCommentBean;
import com.callevo.love.utlis.TimeFormat;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

import org.greenrobot.eventbus.EventBus;

public class DynamicCommentViewHolder extends BaseRecyclerViewHolder<DynamicCommentBean> implements View.OnClickListener {
    /**
     * Null when the adapter was built without a publisher id.
     */
    String dynamicUserId;
    private ImageView mIvHeadPortrait;
    private TextView mTvRealname;
    private TextView mTvTime;
    private TextView mTvContent;
    private LinearLayout mLlDelete;
    DynamicCommentBean entity;


    public DynamicCommentViewHolder(View itemView, String dynamicUserId) {
        super(itemView);
        this.dynamicUserId=dynamicUserId;
        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mTvRealname = itemView.findViewById(R.id.id_tv_realname);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvContent = itemView.findViewById(R.id.id_tv_content);
        mLlDelete=itemView.findViewById(R.id.id_ll_delete);
        // Guarded so a layout lacking the avatar view does not throw here.
        if (mIvHeadPortrait != null) {
            mIvHeadPortrait.setOnClickListener(this);
        }
    }

    @Override
    public void setEntityView(DynamicCommentBean entity) {
        this.entity = entity;
        if (StringUtils.isNotEmpty(entity.getUserAvatar())){
            // 250 is passed as the rounding value to loadRoundImage; when there is no avatar, the
            // app logo is shown instead.
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getUserAvatar(), mIvHeadPortrait,250);
        }else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait,250);
        }
        // 回复评论
        if (StringUtils.isNotEmpty(entity.getParentId()) && StringUtils.isNotEmpty(entity.getParentUserId())) {
            // Both names are HTML-escaped before going into the markup, so angle brackets in a
            // name show as text, and String.valueOf turns a null name into the text "null". A
            // reply from user A to user B reads "A回复B", with 回复 in blue.
            String html = TextUtils.htmlEncode(String.valueOf(entity.getUserName())) + "<font color=\"#3894E4\">回复</font>"
                    + TextUtils.htmlEncode(String.valueOf(entity.getParentName()));
            mTvRealname.setText(Html.fromHtml(html));
        } else {
            mTvRealname.setText(entity.getUserName());
        }

        // 评论者本人或动态发布者可删除
        String currentUserId = (String) SPUtils.get(JGApplication.context, "userId","");
        // getUserId must be non-null for this call. For example, current user u1 viewing u2's
        // comment on a dynamic u1 posted sees delete, while u3 sees nothing. Setting GONE in the
        // else branch clears visibility left over when the holder is recycled.
        if (entity.getUserId().equals(currentUserId)||(dynamicUserId != null && dynamicUserId.equals(currentUserId))){
            mLlDelete.setVisibility(View.VISIBLE);
        }else {
            mLlDelete.setVisibility(View.GONE);
        }
        TimeFormat timeFormat = new TimeFormat(itemView.getContext(), entity.getCreateTime());
        mTvTime.setText(timeFormat.getTime());
        mTvContent.setText(entity.getContent());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_head_portrait:
                // Repeated taps within NoDoubleClickUtils' window are dropped, so only one event
                // is posted.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                // Posts the bean last bound in setEntityView, tagged with code 6.
                EventBus.getDefault().post(new DynamicCommentBus(entity, 6));
                break;
            default:
                break;
        }
    }
}
