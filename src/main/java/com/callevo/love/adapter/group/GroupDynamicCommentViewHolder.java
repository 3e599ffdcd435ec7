/*
 * Binds one comment under a group post: rounded avatar, author name or a reply line, formatted
 * time, content and a delete control. Whether the delete control shows depends on state outside
 * the row: the logged-in user id read from shared preferences and the post author's id handed in
 * by the adapter. The last bound bean is kept in the entity field.
 */
package com.callevo.love.adapter.group;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.groupDynamic.GroupDynamicCommentBean;
import com.callevo.love.utlis.TimeFormat;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

public class GroupDynamicCommentViewHolder extends BaseRecyclerViewHolder<GroupDynamicCommentBean> {

    private ImageView mIvHeadPortrait;
    private TextView mTvRealname;
    private TextView mTvTime;
    private TextView mTvContent;
    private LinearLayout mLlDelete;

    /**
     * The last bean passed to setEntityView. It is replaced on every bind, so it matches the row
     * currently shown.
     */
    GroupDynamicCommentBean entity;
    String dynamicUserId;

    public GroupDynamicCommentViewHolder(View itemView, String dynamicUserId) {
        super(itemView);

        this.dynamicUserId = dynamicUserId;

        mIvHeadPortrait = itemView.findViewById(R.id.id_iv_head_portrait);
        mTvRealname = itemView.findViewById(R.id.id_tv_realname);
        mTvTime = itemView.findViewById(R.id.id_tv_time);
        mTvContent = itemView.findViewById(R.id.id_tv_content);
        mLlDelete = itemView.findViewById(R.id.id_ll_delete);

    }

    @Override
    public void setEntityView(GroupDynamicCommentBean entity) {

        this.entity = entity;

        if (StringUtils.isNotEmpty(entity.getUserAvatar())) {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), entity.getUserAvatar(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(itemView.getContext(), R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }

        // A comment counts as a reply only when both parentId and parentUserId are set. For
        // example, user A replying to B renders as A回复B, with 回复 (reply) in blue #3894E4. Both
        // names go through encode before Html.fromHtml, so any markup inside a name is shown
        // literally.
        if (StringUtils.isNotEmpty(entity.getParentId()) && StringUtils.isNotEmpty(entity.getParentUserId())) {
            String s = encode(entity.getUserName()) + "<font color=\"#3894E4\">回复</font>" + encode(entity.getParentName());
            mTvRealname.setText(Html.fromHtml(s));
        } else {
            mTvRealname.setText(entity.getUserName());
        }

        // The current user id comes from preferences and defaults to empty when none is stored.
        String s = SPUtils.get(JGApplication.context, "userId", "");

        // Delete is shown to the comment's author or the post's author. With stored id 7, a
        // comment written by 7, or any comment on a post by 7, shows the control. Otherwise it is
        // set to GONE and takes no space.
        if (entity.getUserId().equals(s) || TextUtils.equals(dynamicUserId, s)) {
            mLlDelete.setVisibility(View.VISIBLE);
        } else {
            mLlDelete.setVisibility(View.GONE);
        }

        // TimeFormat turns createTime into display text using the row's context.
        TimeFormat format = new TimeFormat(itemView.getContext(), entity.getCreateTime());
        mTvTime.setText(format.getTime());

        mTvContent.setText(entity.getContent());

    }

    // User names are escaped so they are shown as plain text inside the HTML markup
    private static String encode(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }
}
