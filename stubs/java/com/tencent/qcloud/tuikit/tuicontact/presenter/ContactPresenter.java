// Stand-in for TUIContact's ContactPresenter: loads the friend list into a ContactListView and keeps it current.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.widget.ContactListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactPresenter {
    private ContactListView contactListView;
    private V2TIMFriendshipListener friendListListener;

    public void setContactListView(ContactListView contactListView) {
        this.contactListView = contactListView;
    }

    /** Reloads the list whenever friends, friend requests or the black list change. */
    public void setFriendListListener() {
        if (friendListListener != null) return;
        friendListListener = new V2TIMFriendshipListener() {
            @Override
            public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                loadFriendList();
            }

            @Override
            public void onFriendApplicationListDeleted(List<String> userIDList) {
                loadFriendList();
            }

            @Override
            public void onFriendListAdded(List<V2TIMFriendInfo> users) {
                loadFriendList();
            }

            @Override
            public void onFriendListDeleted(List<String> userList) {
                loadFriendList();
            }

            @Override
            public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
                loadFriendList();
            }

            @Override
            public void onBlackListDeleted(List<String> userList) {
                loadFriendList();
            }
        };
        V2TIMManager.getFriendshipManager().addFriendListener(friendListListener);
    }

    public void removeFriendListListener() {
        V2TIMManager.getFriendshipManager().removeFriendListener(friendListListener);
        friendListListener = null;
    }

    /** Counts the waiting friend requests, then loads the friends, and hands both to the view. */
    public void loadFriendList() {
        if (contactListView == null) return;
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                loadFriends(result.getUnreadCount());
            }

            @Override
            public void onError(int code, String desc) {
                loadFriends(0);
            }
        });
    }

    private void loadFriends(int newApplications) {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (V2TIMFriendInfo friend : friends) {
                    V2TIMUserFullInfo profile = friend.getUserProfile();
                    ContactItemBean bean = new ContactItemBean(profile.getNickName());
                    bean.setId(friend.getUserID());
                    bean.setRemark(friend.getFriendRemark());
                    bean.setAvatarUrl(profile.getFaceUrl());
                    bean.setSignature(profile.getSelfSignature());
                    bean.setFriend(true);
                    beans.add(bean);
                }
                if (contactListView != null) contactListView.onDataSourceChanged(beans, newApplications);
            }

            @Override
            public void onError(int code, String desc) {
                if (contactListView != null) contactListView.onDataSourceChanged(Collections.emptyList(), newApplications);
            }
        });
    }
}
