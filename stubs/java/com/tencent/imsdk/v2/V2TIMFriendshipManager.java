// Stand-in for the Tencent IM SDK's V2TIMFriendshipManager: friends, friend requests and the black list,
// kept per account in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class V2TIMFriendshipManager {
    static final int RESULT_FRIEND_EXIST = 30001;
    static final int RESULT_PEER_IN_MY_BLACKLIST = 30515;
    static final int RESULT_IN_PEER_BLACKLIST = 30525;
    static final int RESULT_NEED_CONFIRM = 30539;

    private final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMFriendshipManager() {
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeFriendListener(V2TIMFriendshipListener listener) {
        listeners.remove(listener);
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> friends;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            friends = new ArrayList<>(me.friends.values());
        }
        V2TIMManager.succeed(callback, friends);
    }

    /**
     * Asks {@code application.userID} to become a friend. The request waits for the other side's answer
     * (30539) unless that side has already asked this user, in which case both become friends (0).
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String target = application == null ? null : application.userID;
        V2TIMFriendOperationResult result;
        V2TIMFriendInfo added = null;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (V2TIMManager.isEmpty(target) || target.equals(me.id)) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            V2TIMManager.Account peer = V2TIMManager.account(target);
            if (me.friends.containsKey(target)) {
                result = new V2TIMFriendOperationResult(target, RESULT_FRIEND_EXIST, "Err_SNS_FriendAdd_Friend_Exist");
            } else if (me.black.containsKey(target)) {
                result = new V2TIMFriendOperationResult(target, RESULT_PEER_IN_MY_BLACKLIST, "Err_SNS_FriendAdd_Peer_In_Blacklist");
            } else if (peer.black.containsKey(me.id)) {
                result = new V2TIMFriendOperationResult(target, RESULT_IN_PEER_BLACKLIST, "Err_SNS_FriendAdd_In_Peer_Blacklist");
            } else {
                // Every new request here waits for confirmation unless the target has already
                // asked this user; the real SDK also consults the target's allow-type setting,
                // which can add the friend at once or refuse the request.
                V2TIMFriendApplication theirs = me.application(target, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
                if (theirs != null) {
                    me.applications.remove(theirs);
                    peer.applications.remove(peer.application(me.id, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
                    me.friends.put(target, added = new V2TIMFriendInfo(target, application.friendRemark));
                    peer.friends.put(me.id, new V2TIMFriendInfo(me.id, theirs.remark));
                    result = new V2TIMFriendOperationResult(target, 0, "OK");
                } else {
                    long now = System.currentTimeMillis() / 1000;
                    me.applications.remove(me.application(target, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
                    peer.applications.remove(peer.application(me.id, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN));
                    me.applications.add(new V2TIMFriendApplication(target, application.addWording, application.addSource,
                            application.friendRemark, now, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
                    peer.applications.add(new V2TIMFriendApplication(me.id, application.addWording, application.addSource,
                            application.friendRemark, now, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN));
                    result = new V2TIMFriendOperationResult(target, RESULT_NEED_CONFIRM, "Err_SNS_FriendAdd_Need_Confirm");
                }
            }
        }
        V2TIMManager.succeed(callback, result);
        if (added != null) {
            List<V2TIMFriendInfo> list = Collections.singletonList(added);
            List<String> ids = Collections.singletonList(target);
            notifyListeners(l -> {
                l.onFriendApplicationListDeleted(ids);
                l.onFriendListAdded(list);
            });
        }
    }

    /** Both ways ({@link V2TIMFriendInfo#V2TIM_FRIEND_TYPE_BOTH}) or from this user's list only. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                if (V2TIMManager.isEmpty(id) || me.friends.remove(id) == null) {
                    results.add(new V2TIMFriendOperationResult(id, V2TIMManager.ERR_INVALID_PARAMETERS, "not a friend"));
                    continue;
                }
                if (deleteType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) V2TIMManager.account(id).friends.remove(me.id);
                deleted.add(id);
                results.add(new V2TIMFriendOperationResult(id, 0, "OK"));
            }
        }
        V2TIMManager.succeed(callback, results);
        if (!deleted.isEmpty()) notifyListeners(l -> l.onFriendListDeleted(deleted));
    }

    /** Relation of each user to the logged-in one; checkType SINGLE looks at this user's list only. */
    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        List<V2TIMFriendCheckResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                int type = me.friends.containsKey(id) ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST : 0;
                if (checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH && !V2TIMManager.isEmpty(id)
                        && V2TIMManager.account(id).friends.containsKey(me.id)) {
                    type |= V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST;
                }
                results.add(new V2TIMFriendCheckResult(id, type));
            }
        }
        V2TIMManager.succeed(callback, results);
    }

    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        List<V2TIMFriendApplication> list;
        int incoming = 0;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            list = new ArrayList<>(me.applications);
            for (V2TIMFriendApplication application : list) {
                // Counts every incoming request; the real SDK counts only unread ones, which
                // setFriendApplicationRead clears.
                if (application.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) incoming++;
            }
        }
        Collections.reverse(list);
        V2TIMManager.succeed(callback, new V2TIMFriendApplicationResult(incoming, list));
    }

    /**
     * Accepts an incoming request: the applicant gets this user as a friend, and with
     * {@link V2TIMFriendApplication#V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD} this user gets the applicant too.
     */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String applicant = application == null ? null : application.getUserID();
        V2TIMFriendInfo added = null;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMFriendApplication pending = applicant == null ? null
                    : me.application(applicant, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
            if (pending == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such friend application");
                return;
            }
            V2TIMManager.Account peer = V2TIMManager.account(applicant);
            me.applications.remove(pending);
            peer.applications.remove(peer.application(me.id, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
            peer.friends.put(me.id, new V2TIMFriendInfo(me.id, pending.remark));
            if (responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) {
                me.friends.put(applicant, added = new V2TIMFriendInfo(applicant, null));
            }
        }
        V2TIMManager.succeed(callback, new V2TIMFriendOperationResult(applicant, 0, "OK"));
        List<V2TIMFriendInfo> list = added == null ? null : Collections.singletonList(added);
        notifyListeners(l -> {
            l.onFriendApplicationListDeleted(Collections.singletonList(applicant));
            if (list != null) l.onFriendListAdded(list);
        });
    }

    /** Blocks users: they leave the friend lists both ways and can no longer message or befriend this user. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<V2TIMFriendInfo> blocked = new ArrayList<>();
        List<String> unfriended = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                if (V2TIMManager.isEmpty(id) || id.equals(me.id)) {
                    results.add(new V2TIMFriendOperationResult(id, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid userID"));
                    continue;
                }
                if (!me.black.containsKey(id)) {
                    V2TIMFriendInfo info = new V2TIMFriendInfo(id, null);
                    me.black.put(id, info);
                    blocked.add(info);
                }
                if (me.friends.remove(id) != null) unfriended.add(id);
                V2TIMManager.account(id).friends.remove(me.id);
                results.add(new V2TIMFriendOperationResult(id, 0, "OK"));
            }
        }
        V2TIMManager.succeed(callback, results);
        notifyListeners(l -> {
            if (!unfriended.isEmpty()) l.onFriendListDeleted(unfriended);
            if (!blocked.isEmpty()) l.onBlackListAdd(blocked);
        });
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String id : userIDList) {
                if (id != null && me.black.remove(id) != null) {
                    removed.add(id);
                    results.add(new V2TIMFriendOperationResult(id, 0, "OK"));
                } else {
                    results.add(new V2TIMFriendOperationResult(id, V2TIMManager.ERR_INVALID_PARAMETERS, "not in the black list"));
                }
            }
        }
        V2TIMManager.succeed(callback, results);
        if (!removed.isEmpty()) notifyListeners(l -> l.onBlackListDeleted(removed));
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> list;
        synchronized (V2TIMManager.LOCK) {
            V2TIMManager.Account me = V2TIMManager.self();
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            list = new ArrayList<>(me.black.values());
        }
        V2TIMManager.succeed(callback, list);
    }

    private void notifyListeners(Consumer<V2TIMFriendshipListener> event) {
        V2TIMManager.post(() -> {
            for (V2TIMFriendshipListener listener : listeners) event.accept(listener);
        });
    }
}
