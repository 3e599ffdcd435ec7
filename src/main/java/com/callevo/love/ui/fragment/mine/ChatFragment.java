/*
 * Shows IM conversations under four navigation rows. Each resume and each NewChartBus event calls
 * loadConversations. It fetches conversations from the IM SDK, looks up the other users' profiles,
 * filters the conversations through MessageUtils and passes the result to showConversations. The
 * inner adapter reads conversationList directly, and tapping a row opens a one-to-one chat with
 * that user.
 */
package com.callevo.love.ui.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.love.R;
import com.callevo.love.bus.NewChartBus;
import com.callevo.love.ui.activity.chat.ChatSetUpActivity;
import com.callevo.love.ui.activity.chat.FriendManagementActivity;
import com.callevo.love.ui.activity.chat.WeChatAddActivity;
import com.callevo.love.ui.activity.mine.NoticeActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.MessageUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天：系统消息、好友管理、微信交换、消息设置四个入口和 IM 会话列表
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These are looked up by hand in initView, not bound by annotation, so they stay null until
     * then.
     */
    RecyclerView mRecyclerView;
    TextView mTvNoMessage;
    /**
     * The adapter reads this list; showConversations replaces its whole content each time.
     */
    private final List<V2TIMConversation> conversationList = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        new TitleBuilderView(getContentView()).setMiddleTitleText("聊天");
        mRecyclerView = getContentView().findViewById(R.id.id_recycler_view_chat);
        mTvNoMessage = getContentView().findViewById(R.id.id_tv_chat_no_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ConversationAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the last message and unread count current when the user
        // comes back to this page.
        loadConversations();
    }

    @Override
    protected void initListener() {
        getContentView().findViewById(R.id.id_ll_chat_notice).setOnClickListener(this);
        getContentView().findViewById(R.id.id_ll_chat_friend).setOnClickListener(this);
        getContentView().findViewById(R.id.id_ll_chat_we_chat).setOnClickListener(this);
        getContentView().findViewById(R.id.id_ll_chat_set_up).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // All four rows require login; when the check fails, nothing opens.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
            return;
        }
        switch (view.getId()) {
            case R.id.id_ll_chat_notice:
                UiManager.startActivity(mActivity, NoticeActivity.class);
                break;
            case R.id.id_ll_chat_friend:
                UiManager.startActivity(mActivity, FriendManagementActivity.class);
                break;
            case R.id.id_ll_chat_we_chat:
                UiManager.startActivity(mActivity, WeChatAddActivity.class);
                break;
            case R.id.id_ll_chat_set_up:
                UiManager.startActivity(mActivity, ChatSetUpActivity.class);
                break;
        }
    }

    /**
     * 读取会话列表（最近的在前）
     */
    private void loadConversations() {
        // Starts from the first conversation and asks for at most 100. No further page is ever
        // requested, so only those 100 can appear.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<V2TIMConversation> all = result.getConversationList();
                // An empty result skips the profile lookup and goes straight to the empty label.
                if (all.isEmpty()) {
                    showConversations(all);
                    return;
                }
                // 按消息设置过滤会话（对方资料来自 IM）
                List<String> userIds = new ArrayList<>();
                for (V2TIMConversation conversation : all) {
                    userIds.add(conversation.getUserID());
                }
                // The filter needs the profile of the user behind each conversation, so one ID is
                // collected per conversation before the lookup.
                V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> userFullInfoList) {
                        showConversations(new MessageUtils().messageFiltering(all, userFullInfoList));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.i("会话用户资料 " + code + " " + desc);
                        // When the profile lookup fails, every conversation is shown unfiltered
                        // rather than leaving the list blank.
                        showConversations(all);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.i("会话列表 " + code + " " + desc);
                if (mRecyclerView == null) {
                    return;
                }
                // A failed fetch clears the old rows and shows the empty label instead of keeping
                // stale conversations.
                conversationList.clear();
                adapter.notifyDataSetChanged();
                mTvNoMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showConversations(List<V2TIMConversation> list) {
        // The IM callbacks can arrive while mRecyclerView has not been set; in that case the
        // result is dropped.
        if (mRecyclerView == null) {
            return;
        }
        conversationList.clear();
        conversationList.addAll(list);
        adapter.notifyDataSetChanged();
        mTvNoMessage.setVisibility(conversationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 会话有变化（MainActivity 转来）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewChartBus bus) {
        loadConversations();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void startChat(V2TIMConversation conversation) {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1);
        // Opens the chat page with the conversation's user id and display name, and always sets
        // isTopChat to false.
        bundle.putString("chatId", conversation.getUserID());
        bundle.putString("chatName", conversation.getShowName());
        bundle.putBoolean("isTopChat", false);
        UiManager.startActivity(mActivity, TUIC2CChatActivity.class, bundle);
    }

    class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            V2TIMConversation conversation = conversationList.get(position);
            holder.mTvName.setText(conversation.getShowName());
            V2TIMMessage last = conversation.getLastMessage();
            // Only a text message gives a preview; other message kinds, or no last message, leave
            // the line empty.
            holder.mTvContent.setText(last != null && last.getTextElem() != null ? last.getTextElem().getText() : "");
            // The timestamp is multiplied by 1000 because Date takes milliseconds.
            holder.mTvTime.setText(last != null ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getTimestamp() * 1000)) : "");
            int unread = conversation.getUnreadCount();
            // The badge is hidden at 0, shows the exact count from 1 to 99, and shows "99+" from
            // 100 up; for example, 150 shows "99+".
            holder.mTvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.mTvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            if (StringUtils.isNotEmpty(conversation.getFaceUrl())) {
                ImageLoaderManager.loadImage(mActivity, conversation.getFaceUrl(), holder.mIvAvatar);
            } else {
                holder.mIvAvatar.setImageResource(R.mipmap.icon_default_head);
            }
            // The listener is set again on each bind so that a recycled row opens the conversation
            // it shows now.
            holder.itemView.setOnClickListener(v -> {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    startChat(conversation);
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversationList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView mIvAvatar;
            TextView mTvName;
            TextView mTvContent;
            TextView mTvTime;
            TextView mTvUnread;

            Holder(View itemView) {
                super(itemView);
                mIvAvatar = itemView.findViewById(R.id.id_iv_conversation_avatar);
                mTvName = itemView.findViewById(R.id.id_tv_conversation_name);
                mTvContent = itemView.findViewById(R.id.id_tv_conversation_content);
                mTvTime = itemView.findViewById(R.id.id_tv_conversation_time);
                mTvUnread = itemView.findViewById(R.id.id_tv_conversation_unread);
            }
        }
    }
}
