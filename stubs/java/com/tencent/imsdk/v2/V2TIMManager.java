// Stand-in for the Tencent IM SDK's V2TIMManager: one process, every account's state kept in memory,
// results and events delivered on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_BLOCKED_BY_RECEIVER = 20007;

    static final Object LOCK = new Object();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private String loginUser;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    /**
     * Ignores both arguments and always returns true; the real SDK sets up its native layer here
     * and can return false.
     */
    public boolean initSDK(Context context, int sdkAppID) {
        synchronized (LOCK) {
            initialized = true;
        }
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        List<V2TIMConversation> unread = new ArrayList<>();
        synchronized (LOCK) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            // Any non-empty userSig is accepted in this stub; the real SDK has the server verify
            // the signature and fails the login when it does not match.
            if (isEmpty(userID) || isEmpty(userSig)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            loginUser = userID;
            for (V2TIMConversation conversation : account(userID).conversations.values()) {
                if (conversation.unreadCount > 0) unread.add(conversation);
            }
        }
        succeed(callback);
        // messages that arrived while this user was away show up as changed conversations
        if (!unread.isEmpty()) CONVERSATION_MANAGER.notifyChanged(unread, false);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        succeed(callback);
    }

    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    /** Ends the session as when the same account signs in elsewhere; listeners hear onKickedOffline. */
    public void notifyKickedOffline() {
        // The real SDK has no public call like this; it raises onKickedOffline itself when the
        // server ends the session.
        if (endSession()) post(() -> {
            for (V2TIMSDKListener listener : sdkListeners) listener.onKickedOffline();
        });
    }

    /** Ends the session as when the userSig runs out; listeners hear onUserSigExpired. */
    public void notifyUserSigExpired() {
        if (endSession()) post(() -> {
            for (V2TIMSDKListener listener : sdkListeners) listener.onUserSigExpired();
        });
    }

    private boolean endSession() {
        synchronized (LOCK) {
            boolean wasIn = loginUser != null;
            loginUser = null;
            return wasIn;
        }
    }

    /** Sends a text to {@code userID}; returns the message id, or null when it was not sent. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage sent;
        boolean isNew;
        V2TIMConversation conversation;
        synchronized (LOCK) {
            Account me = self();
            if (me == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            if (isEmpty(userID) || isEmpty(text)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID or text is empty");
                return null;
            }
            Account peer = account(userID);
            if (peer.black.containsKey(me.id)) {
                fail(callback, ERR_BLOCKED_BY_RECEIVER, "the receiver has blocked you");
                return null;
            }
            String msgID = UUID.randomUUID().toString();
            long now = System.currentTimeMillis() / 1000;
            sent = new V2TIMMessage(msgID, me.id, userID, text, now, true);
            isNew = me.store(sent);
            if (peer != me) peer.store(new V2TIMMessage(msgID, me.id, me.id, text, now, false));
            conversation = me.conversations.get(userID);
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(conversation);
        succeed(callback, sent);
        CONVERSATION_MANAGER.notifyChanged(changed, isNew);
        return sent.getMsgID();
    }

    /**
     * A text that {@code fromUserID} sends from another device to {@code toUserID}; when the receiver is
     * logged in here, message listeners hear onRecvNewMessage and conversation listeners the change.
     */
    public String deliverC2CTextMessage(String fromUserID, String toUserID, String text) {
        V2TIMMessage received;
        boolean isNew;
        V2TIMConversation conversation;
        synchronized (LOCK) {
            // Not a real SDK call; there, incoming messages arrive from the server and this stub's
            // direct delivery has no counterpart.
            Account to = account(toUserID);
            if (to.black.containsKey(fromUserID)) return null;
            String msgID = UUID.randomUUID().toString();
            long now = System.currentTimeMillis() / 1000;
            account(fromUserID).store(new V2TIMMessage(msgID, fromUserID, toUserID, text, now, true));
            received = new V2TIMMessage(msgID, fromUserID, fromUserID, text, now, false);
            isNew = to.store(received);
            conversation = to.conversations.get(fromUserID);
            if (!toUserID.equals(loginUser)) return msgID;
        }
        post(() -> {
            for (V2TIMAdvancedMsgListener listener : MESSAGE_MANAGER.listeners) listener.onRecvNewMessage(received);
        });
        List<V2TIMConversation> changed = new ArrayList<>();
        changed.add(conversation);
        CONVERSATION_MANAGER.notifyChanged(changed, isNew);
        return received.getMsgID();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        synchronized (LOCK) {
            if (self() == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (userIDList == null || userIDList.isEmpty()) {
                fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
                return;
            }
            for (String id : userIDList) {
                if (!isEmpty(id)) infos.add(account(id).profile.copy());
            }
        }
        succeed(callback, infos);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            Account me = self();
            if (me == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (info != null) me.profile.update(info);
        }
        succeed(callback);
    }

    // ---- shared by the managers of this package ----

    /** The logged-in account, or null; call while holding LOCK. */
    static Account self() {
        String id = INSTANCE.loginUser;
        return id == null ? null : account(id);
    }

    /** Every user id has an account, made on first use; call while holding LOCK. */
    static Account account(String id) {
        Account account = ACCOUNTS.get(id);
        if (account == null) {
            account = new Account(id);
            ACCOUNTS.put(id, account);
        }
        return account;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    static <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) post(() -> callback.onError(code, desc));
    }

    /** One user's friends, black list, friend requests, conversations and messages. */
    static final class Account {
        final String id;
        final V2TIMUserFullInfo profile;
        final Map<String, V2TIMFriendInfo> friends = new LinkedHashMap<>();
        final Map<String, V2TIMFriendInfo> black = new LinkedHashMap<>();
        final List<V2TIMFriendApplication> applications = new ArrayList<>();
        final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
        final Map<String, List<V2TIMMessage>> messages = new HashMap<>();

        Account(String id) {
            this.id = id;
            this.profile = new V2TIMUserFullInfo(id);
        }

        /** Files a message under its conversation; true when the conversation is new. */
        boolean store(V2TIMMessage message) {
            String peer = message.getUserID();
            List<V2TIMMessage> list = messages.get(peer);
            if (list == null) messages.put(peer, list = new ArrayList<>());
            list.add(message);
            V2TIMConversation conversation = conversations.get(peer);
            boolean isNew = conversation == null;
            if (isNew) conversations.put(peer, conversation = new V2TIMConversation(this, peer));
            conversation.lastMessage = message;
            if (!message.isRead()) conversation.unreadCount++;
            return isNew;
        }

        V2TIMFriendApplication application(String userID, int type) {
            for (V2TIMFriendApplication application : applications) {
                if (application.getUserID().equals(userID) && application.getType() == type) return application;
            }
            return null;
        }
    }
}
