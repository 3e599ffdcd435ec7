/*
 * Shows a one-line comment preview as a name prefix followed by the content, with no avatar, time
 * or delete control. The prefix follows the same reply rule as DynamicCommentViewHolder but ends
 * in a colon.
 */
package com.callevo.love.adapter.dynamic;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.dynamic.DynamicCommentBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;

public class DynamicItemCommentViewHolder extends BaseRecyclerViewHolder<DynamicCommentBean> {

    private TextView mTvRealname;
    private TextView mTvContent;

    public DynamicItemCommentViewHolder(View itemView) {
        super(itemView);
        mTvRealname = itemView.findViewById(R.id.id_tv_realname);
        mTvContent = itemView.findViewById(R.id.id_tv_content);
    }

    @Override
    public void setEntityView(DynamicCommentBean entity) {
        // 回复评论
        if (StringUtils.isNotEmpty(entity.getParentId()) && StringUtils.isNotEmpty(entity.getParentUserId())) {
            // A comment counts as a reply only when both the parent id and the parent user id are
            // non-empty. In that case user A answering user B reads "A回复B:", with 回复 in blue and
            // both names HTML-escaped.
            String html = TextUtils.htmlEncode(String.valueOf(entity.getUserName())) + "<font color=\"#3894E4\">回复</font>"
                    + TextUtils.htmlEncode(String.valueOf(entity.getParentName()))+":";
            mTvRealname.setText(Html.fromHtml(html));
        } else {
            // Plain string concatenation, so a null name shows as "null:".
            mTvRealname.setText(entity.getUserName()+":");
        }
        mTvContent.setText(entity.getContent());
    }
}
