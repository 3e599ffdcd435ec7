// Stand-in for TUIContact's FriendProfileLayout: a profile built in code (detail area, add friend with a
// message, send message, delete friend, black list) working on the stand-in IM.
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter;

import java.util.Collections;
import java.util.List;

public class FriendProfileLayout extends LinearLayout {
    public interface OnBlackListClickListener {
        void addBlack();

        void deleteBlack();
    }

    private final FriendProfilePresenter presenter = new FriendProfilePresenter();
    private final TextView nameView;
    private final TextView idView;
    private final TextView signatureView;
    private final EditText wordingView;
    private final Button addFriendButton;
    private final Button chatButton;
    private final Button deleteFriendButton;
    private final Button blackListButton;
    private OnBlackListClickListener onBlackListClickListener;
    private ContactItemBean contact = new ContactItemBean();
    private boolean isFriend;
    private boolean isBlack;
    private final V2TIMFriendshipListener changes = new V2TIMFriendshipListener() {
        @Override
        public void onFriendListAdded(List<V2TIMFriendInfo> users) {
            loadRelation();
        }

        @Override
        public void onFriendListDeleted(List<String> userList) {
            loadRelation();
        }

        @Override
        public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
            loadRelation();
        }

        @Override
        public void onBlackListDeleted(List<String> userList) {
            loadRelation();
        }
    };

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        RelativeLayout detailArea = new RelativeLayout(context);
        // the app looks this area up by the id name the TUIContact layout gave it
        int detailId = getResources().getIdentifier("friend_detail_area", "id", context.getPackageName());
        detailArea.setId(detailId != 0 ? detailId : View.generateViewId());
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        idView = new TextView(context);
        signatureView = new TextView(context);
        texts.addView(nameView);
        texts.addView(idView);
        texts.addView(signatureView);
        detailArea.addView(texts);
        detailArea.setPadding(0, 0, 0, pad);
        addView(detailArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wordingView = new EditText(context);
        wordingView.setHint("验证消息");
        addView(wordingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFriendButton = button("加好友", v -> addFriend());
        chatButton = button("发送消息", v -> startChat());
        deleteFriendButton = button("删除好友", v -> deleteFriend());
        blackListButton = button("加入黑名单", v -> toggleBlackList());
        updateButtons();
    }

    public void setOnBlackListClickListener(OnBlackListClickListener onBlackListClickListener) {
        this.onBlackListClickListener = onBlackListClickListener;
    }

    public void initData(ContactItemBean bean) {
        contact = bean;
        nameView.setText(bean.getDisplayName());
        idView.setText("ID：" + (bean.getId() == null ? "" : bean.getId()));
        signatureView.setText(bean.getSignature() == null ? "" : bean.getSignature());
        isFriend = bean.isFriend();
        isBlack = bean.isBlackList();
        updateButtons();
        loadRelation();
    }

    private List<String> ids() {
        return Collections.singletonList(contact.getId());
    }

    private void loadRelation() {
        if (contact.getId() == null || contact.getId().isEmpty()) return;
        V2TIMManager.getFriendshipManager().checkFriend(ids(), V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,
                new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendCheckResult> results) {
                        isFriend = !results.isEmpty() && (results.get(0).getResultType()
                                & V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST) != 0;
                        updateButtons();
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                isBlack = false;
                for (V2TIMFriendInfo info : list) isBlack |= info.getUserID().equals(contact.getId());
                updateButtons();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void updateButtons() {
        boolean canAdd = !isFriend && !isBlack;
        wordingView.setVisibility(canAdd ? VISIBLE : GONE);
        addFriendButton.setVisibility(canAdd ? VISIBLE : GONE);
        chatButton.setVisibility(isFriend ? VISIBLE : GONE);
        deleteFriendButton.setVisibility(isFriend ? VISIBLE : GONE);
        blackListButton.setText(isBlack ? "移出黑名单" : "加入黑名单");
    }

    private void addFriend() {
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(contact.getId());
        application.setAddWording(wordingView.getText().toString());
        application.setAddSource("android");
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                switch (result.getResultCode()) {
                    case 0:
                        toast("已添加为好友");
                        break;
                    case 30539:
                        toast("好友申请已发送，等待对方验证");
                        break;
                    case 30001:
                        toast("对方已是你的好友");
                        break;
                    case 30515:
                        toast("对方在你的黑名单中");
                        break;
                    case 30525:
                        toast("你已被对方拉黑");
                        break;
                    default:
                        toast(result.getResultCode() + " " + result.getResultInfo());
                }
            }

            @Override
            public void onError(int code, String desc) {
                toast(desc);
            }
        });
    }

    private void startChat() {
        Intent intent = new Intent(getContext(), TUIC2CChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", contact.getId());
        intent.putExtra("chatName", contact.getDisplayName());
        if (!(getContext() instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void deleteFriend() {
        V2TIMManager.getFriendshipManager().deleteFromFriendList(ids(), V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> results) {
                        toast(results.get(0).getResultCode() == 0 ? "已删除好友" : results.get(0).getResultInfo());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        toast(desc);
                    }
                });
    }

    private void toggleBlackList() {
        if (isBlack) {
            presenter.deleteFromBlackList(ids());
            if (onBlackListClickListener != null) onBlackListClickListener.deleteBlack();
        } else {
            presenter.addToBlackList(ids());
            if (onBlackListClickListener != null) onBlackListClickListener.addBlack();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getFriendshipManager().addFriendListener(changes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        V2TIMManager.getFriendshipManager().removeFriendListener(changes);
    }

    private Button button(String text, OnClickListener onClick) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(onClick);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return button;
    }

    private void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
