package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Reads the running stub server's state for the Mine and settings tests' assertions. */
public final class MineState {
    private MineState() {
    }

    private static Backend backend() {
        return StubServer.current.backend;
    }

    /** The user's own profile as /user/userInfo/get gives it. */
    public static JSONObject profile(String userId) {
        synchronized (backend()) {
            return (JSONObject) backend().own(backend().users.get(userId)).clone();
        }
    }

    public static List<JSONObject> feedback() {
        synchronized (backend()) {
            return new ArrayList<>(backend().feedback);
        }
    }

    public static List<JSONObject> shares() {
        synchronized (backend()) {
            return new ArrayList<>(backend().shares);
        }
    }

    /** Ids the user has blocked. */
    public static Set<String> blacklist(String userId) {
        synchronized (backend()) {
            return new TreeSet<>(backend().rel(backend().black, userId).keySet());
        }
    }

    /** The user blocks another, as /user/block does. */
    public static void block(String userId, String blockedId) {
        synchronized (backend()) {
            backend().rel(backend().black, userId).put(blockedId, backend().now());
        }
    }
}
