// Stand-in for the Tencent IM SDK's V2TIMConversationManager: the logged-in user's C2C conversations.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** Conversations by latest message first, {@code count} from position {@code nextSeq}. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            all = new ArrayList<>(me.conversations.values());
        }
        all.sort((a, b) -> Long.compare(b.lastMessage.getTimestamp(), a.lastMessage.getTimestamp()));
        // nextSeq is a plain list position in this stub, while the real SDK hands out an opaque
        // cursor, so callers should only pass back a previous getNextSeq().
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(all.size(), from + Math.max(count, 0));
        V2TIMManager.succeed(callback, new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to))));
    }

    public void deleteConversationList(List<String> conversationIDList, boolean clearMessages,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String conversationID : conversationIDList) {
                String userID = conversationID != null && conversationID.startsWith("c2c_") ? conversationID.substring(4) : null;
                if (userID == null || me.conversations.remove(userID) == null) {
                    results.add(new V2TIMConversationOperationResult(conversationID, V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation"));
                    continue;
                }
                if (clearMessages) me.messages.remove(userID);
                results.add(new V2TIMConversationOperationResult(conversationID, 0, ""));
            }
        }
        V2TIMManager.succeed(callback, results);
    }

    void notifyChanged(List<V2TIMConversation> conversations, boolean isNew) {
        V2TIMManager.post(() -> {
            for (V2TIMConversationListener listener : listeners) {
                if (isNew) listener.onNewConversation(conversations);
                else listener.onConversationChanged(conversations);
            }
        });
    }
}
