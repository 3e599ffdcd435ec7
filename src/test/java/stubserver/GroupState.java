package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Reads the running stub server's groups, group dynamics and complaints, for the group tests' assertions. */
public final class GroupState {
    private GroupState() {
    }

    private static Backend backend() {
        return StubServer.current.backend;
    }

    public static boolean isMember(int groupId, String userId) {
        synchronized (backend()) {
            return backend().groups.get(groupId).members.contains(userId);
        }
    }

    /** The post's title, pic, status, dealStatus, group, likers and comment texts. */
    public static JSONObject post(String id) {
        synchronized (backend()) {
            Backend.Post p = backend().posts.get(id);
            if (p == null) return null;
            return Backend.o("title", p.title, "pic", p.pic, "status", p.status, "dealStatus", p.dealStatus, "groupId", p.groupId,
                    "userId", p.userId, "likes", new ArrayList<>(p.likes.keySet()),
                    "comments", p.comments.stream().map(c -> c.content).collect(Collectors.toList()));
        }
    }

    /** Ids of a user's posts in a group, newest last. */
    public static List<String> groupPostsOf(String userId, String groupId) {
        synchronized (backend()) {
            return backend().posts.values().stream().filter(p -> userId.equals(p.userId) && groupId.equals(p.groupId))
                    .map(p -> p.id).collect(Collectors.toList());
        }
    }

    /** Contents of the complaints made against a target through a base path ("/groupDynamics"). */
    public static List<String> complaints(String base, String targetId) {
        synchronized (backend()) {
            return backend().complaints.stream().filter(c -> base.equals(c.getString("type")) && targetId.equals(c.getString("targetId")))
                    .map(c -> c.getString("content")).collect(Collectors.toList());
        }
    }

    /** Whether the photo store holds the file that a URL it handed out names. */
    public static boolean storedFile(String url) {
        StubServer s = StubServer.current;
        return s.files.keySet().stream().anyMatch(url::endsWith);
    }
}
