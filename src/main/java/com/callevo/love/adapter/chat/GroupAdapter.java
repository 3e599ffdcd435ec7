/*
 * Binds each GroupBean to an item_layout_group row through BaseQuickAdapter's convert callback,
 * which runs once per bound row. The image-loading context and the row-click listener are both set
 * after construction. Image loading receives whatever context was last set, which is null until
 * setContext is called. Taps go through this class's own listener interface, not the library's
 * item-click mechanism.
 */
package com.callevo.love.adapter.chat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.entity.chat.GroupBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;

/**
 * The group list: avatar, name, members and heat; a tap on a row reports its position.
 */
public class GroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {
    private Context mContext;
    private OnItemContentClickListener onItemContentClickListener;

    public GroupAdapter() {
        super(R.layout.item_layout_group);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        onItemContentClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupBean item) {
        ImageView avatar = holder.getView(R.id.id_iv_head_portrait);
        // A missing or empty avatar URL falls back to the bundled logo. The fallback keeps the
        // same radius of 25, so both cases look alike.
        if (StringUtils.isNotEmpty(item.getGroupAvatar())) {
            ImageLoaderManager.loadRoundImage(mContext, item.getGroupAvatar(), avatar, 25);
        } else {
            ImageLoaderManager.loadRoundImage(mContext, R.mipmap.icon_share_logo, avatar, 25);
        }
        holder.<TextView>getView(R.id.id_tv_name).setText(item.getGroupName());
        // Members and heat share one line, separated by two spaces. For example, 12 members and
        // heat 300 show as 成员12  热度300.
        holder.<TextView>getView(R.id.id_tv_content).setText("成员" + item.getGroupMembers() + "  热度" + item.getHeat());
        // A new listener is attached on every bind. It reads the adapter position at tap time, so
        // a row that has moved since binding still reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            // The listener is optional, and taps are ignored until one is set.
            if (onItemContentClickListener != null) {
                onItemContentClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemContentClickListener {
        void onItemClick(int position);
    }
}
