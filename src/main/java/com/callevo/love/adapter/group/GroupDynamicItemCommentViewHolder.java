/*
 * Binds a one-line comment preview as the name plus a colon, followed by the content. It uses the
 * same reply rule as the full comment list but has no avatar, time or delete control.
 */
package com.callevo.love.adapter.group;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.groupDynamic.GroupDynamicCommentBean;
import com.radish.framelibrary.base.BaseRecyclerViewHolder;
import com.radish.framelibrary.utils.StringUtils;

public class GroupDynamicItemCommentViewHolder extends BaseRecyclerViewHolder<GroupDynamicCommentBean> {

    private TextView mTvRealname;
    private TextView mTvContent;

    public GroupDynamicItemCommentViewHolder(View itemView) {
        super(itemView);

        mTvRealname = itemView.findViewById(R.id.id_tv_realname);
        mTvContent = itemView.findViewById(R.id.id_tv_content);

    }

    @Override
    public void setEntityView(GroupDynamicCommentBean entity) {

        // It is a reply only when both parent ids are set. User A replying to B shows as A回复B:
        // with the verb in blue, while a plain comment shows A: without any HTML.
        if (StringUtils.isNotEmpty(entity.getParentId()) && StringUtils.isNotEmpty(entity.getParentUserId())) {
            String s = encode(entity.getUserName()) + "<font color=\"#3894E4\">回复</font>" + encode(entity.getParentName()) + ":";
            mTvRealname.setText(Html.fromHtml(s));
        } else {
            // No escaping is needed because this text is set as plain text, not parsed as HTML. A
            // null name shows as null:.
            mTvRealname.setText(entity.getUserName() + ":");
        }

        mTvContent.setText(entity.getContent());

    }

    // User names are escaped so they are shown as plain text inside the HTML markup
    private static String encode(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }
}
