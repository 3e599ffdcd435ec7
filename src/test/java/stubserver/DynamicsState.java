package stubserver;

import java.util.ArrayList;
import java.util.List;

/** Reads and sets up the stub server's dynamics for the dynamics tests (test code only). */
public final class DynamicsState {
    private DynamicsState() {
    }

    private static Backend backend() {
        return StubServer.current.backend;
    }

    /** Adds approved posts by this user, older than every seeded one; returns their ids. */
    public static List<String> addApprovedPosts(String userId, String titlePrefix, int count) {
        Backend b = backend();
        List<String> ids = new ArrayList<>();
        synchronized (b) {
            for (int i = 0; i < count; i++) {
                Backend.Post p = new Backend.Post();
                p.id = b.nid();
                p.userId = userId;
                p.title = titlePrefix + i;
                p.createTime = p.updateTime = Backend.now() - (10 + i) * Backend.DAY;
                b.posts.put(p.id, p);
                ids.add(p.id);
            }
        }
        return ids;
    }

    /** The post with this title (the newest one, if several). */
    public static String idOf(String title) {
        Backend b = backend();
        synchronized (b) {
            String found = null;
            long time = Long.MIN_VALUE;
            for (Backend.Post p : b.posts.values()) {
                if (p.title.equals(title) && p.createTime >= time) {
                    found = p.id;
                    time = p.createTime;
                }
            }
            return found;
        }
    }

    public static String title(String postId) {
        synchronized (backend()) { return backend().posts.get(postId).title; }
    }

    public static String pic(String postId) {
        synchronized (backend()) { return backend().posts.get(postId).pic; }
    }

    public static int dealStatus(String postId) {
        synchronized (backend()) { return backend().posts.get(postId).dealStatus; }
    }

    /** True when the post was removed (status 99). */
    public static boolean removed(String postId) {
        synchronized (backend()) { return backend().posts.get(postId).status == 99; }
    }

    public static boolean likedBy(String postId, String userId) {
        synchronized (backend()) { return backend().posts.get(postId).likes.containsKey(userId); }
    }

    /** "userId:content" of each comment, oldest first. */
    public static List<String> comments(String postId) {
        List<String> out = new ArrayList<>();
        synchronized (backend()) {
            for (Backend.Cmt c : backend().posts.get(postId).comments) out.add(c.userId + ":" + c.content);
        }
        return out;
    }

    /** "userId>targetId:content" of each complaint about a personal dynamic. */
    public static List<String> complaints() {
        List<String> out = new ArrayList<>();
        synchronized (backend()) {
            for (com.alibaba.fastjson.JSONObject c : backend().complaints) {
                if ("/circle".equals(c.getString("type"))) {
                    out.add(c.getString("userId") + ">" + c.getString("targetId") + ":" + c.getString("content"));
                }
            }
        }
        return out;
    }

    /** True when the photo store holds the file behind this URL. */
    public static boolean storeHolds(String url) {
        int i = url.indexOf("/FileHandle/files/");
        return i >= 0 && StubServer.current.files.containsKey(url.substring(i + 18));
    }

    /** Puts a file into the photo store and returns its URL, as an earlier upload would have. */
    public static String storeFile(String name, byte[] bytes) {
        StubServer s = StubServer.current;
        s.files.put(name, bytes);
        s.fileTypes.put(name, StubServer.guessType(name));
        return s.base + "/FileHandle/files/" + name;
    }

    /** Gives a post these pictures. */
    public static void setPic(String postId, String pic) {
        synchronized (backend()) { backend().posts.get(postId).pic = pic; }
    }

    /** Counts the day's free views of others' dynamics as used up for this user. */
    public static void useUpFreeDetailViews(String userId) {
        Backend b = backend();
        synchronized (b) {
            b.daily.put("details:" + userId + ":" + (Backend.now() / Backend.DAY), b.rules.getIntValue("freeCircleDetailsPerDay"));
        }
    }
}
