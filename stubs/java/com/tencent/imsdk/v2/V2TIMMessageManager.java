// Stand-in for the Tencent IM SDK's V2TIMMessageManager: message listeners, C2C history and read marks.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A concrete class in this stub, while in the SDK it is abstract and is reached through
 * V2TIMManager.getMessageManager().
 */
public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** Up to {@code count} messages older than {@code lastMsg} (all when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMMessage> all = me.messages.get(userID);
            if (all != null) {
                int end = all.size();
                if (lastMsg != null) {
                    for (int i = 0; i < all.size(); i++) {
                        if (all.get(i).getMsgID().equals(lastMsg.getMsgID())) end = i;
                    }
                }
                page.addAll(all.subList(Math.max(0, end - Math.max(count, 0)), end));
                Collections.reverse(page);
            }
        }
        V2TIMManager.succeed(callback, page);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMConversation conversation;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            conversation = me.conversations.get(userID);
            if (conversation != null && conversation.unreadCount > 0) {
                conversation.unreadCount = 0;
                for (V2TIMMessage message : me.messages.get(userID)) message.read = true;
            } else {
                conversation = null;
            }
        }
        V2TIMManager.succeed(callback);
        if (conversation != null) {
            List<V2TIMConversation> changed = new ArrayList<>();
            changed.add(conversation);
            V2TIMManager.getConversationManager().notifyChanged(changed, false);
        }
    }
}
