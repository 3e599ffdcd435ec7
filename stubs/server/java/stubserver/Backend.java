// Stand-in for the app's backend: every path the app calls, answered from in-memory state (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The backend's state and every path's rules. All calls arrive synchronized on this object. */
final class Backend {
    static final String OK = "000";
    static final long DAY = 86_400_000L, MIN = 60_000L;
    static final String[] PROFILE_FIELDS = {"avatarUrl", "name", "gender", "birthday", "height", "zodiac", "district", "expectedMarriageTime",
            "workingAndLivingIn", "nation", "annualIncome", "withOrWithoutChildren", "maritalStatus", "industry", "wechatNumber",
            "marriageProclamation", "photoAlbum"};
    static final String[] MATE_FIELDS = {"age", "height", "annualIncome", "workingAndLivingIn", "district", "marriageHistory", "withOrWithoutChildren"};
    static final String[] MATE_PARAMS = {"age", "height2", "annualIncome2", "workingAndLivingIn2", "district2", "marriageHistory", "withOrWithoutChildren2"};
    static final String[] CERT_FIELDS = {"authenticaStatus", "educationCertificationStatus", "housingCertificationStatus", "vehicleCertification", "divorceCertification"};
    static final String[] MODULE_DESC = {"", "实名认证", "学历认证", "房产认证", "汽车认证", "离婚认证"};

    enum Kind { OBJ, LIST, PAGE, STR, BOOL }
    interface Handler { Object handle(Req r); }
    static final class Route { final Kind kind; final Handler handler; Route(Kind kind, Handler handler) { this.kind = kind; this.handler = handler; } }
    static final class Biz extends RuntimeException {
        final String code;
        Biz(String code, String msg) { super(msg, null, false, false); this.code = code; }
    }
    static final class Reply { final Object data; final String msg; Reply(Object d, String m) { data = d; msg = m; } }

    static final class User {
        String id, phone, password, inviter = "", invitationCode;
        JSONObject profile = new JSONObject();
        int roses; double lat, lng; boolean loc, deleted, recommend = true;
        boolean bottle = true, sameProvince, ageSimilar;
        long regTime, lastActive;
        final Set<String> friendPaid = new LinkedHashSet<>();
        JSONObject device = new JSONObject();
    }
    static final class Membership { String id, userId, kind, typeId, name; long start, expire; int total, remain; }
    static final class Post {
        String id, userId, groupId, title = "", pic = "", videoUrl = "", district = "", shareContent = "", shareTitle = "", reason = "";
        long createTime, updateTime; int dealStatus, status = 1;
        final LinkedHashMap<String, Long> likes = new LinkedHashMap<>();
        final List<Cmt> comments = new ArrayList<>();
    }
    static final class Cmt { String id, postId, userId, parentId = "", parentUserId = "", content; long time; }
    static final class Order {
        String orderNo, userId, kind, typeId, itemId, memberNo = "", couponId = "", payWay = "", name, memberWay = "", prepayWay = "";
        double priceDisc, priceOrig, amount, couponAmount; int days, times, roses, status; long createTime, payTime; boolean viewed;
    }
    static final class Group { int id; JSONObject info; final LinkedHashSet<String> members = new LinkedHashSet<>(); }
    static final class Visit { String from, to; int count; long last; boolean stealth; }
    static final class Sms { String phone, code, serial, timeId, purpose; long exp; }

    final StubServer srv;
    final Map<String, Route> routes = new HashMap<>();
    final Random rnd = new Random();
    JSONObject seed, config, rules;
    long seq;
    Map<String, User> users; Map<String, User> byPhone;
    Map<String, Object[]> tokens; Map<String, String> refresh; // token -> {userId, expiresAt}
    Map<String, Sms> sms;
    List<Membership> members; List<Order> orders; Map<String, Post> posts; Map<Integer, Group> groups;
    Map<String, LinkedHashMap<String, Long>> likes, black; Map<String, Visit> visits;
    List<JSONObject> gifts, giftRecords, ledger, coupons, wx, certs, ads, anns, notices, info, complaints, feedback, shares;
    Map<String, Integer> daily;

    Backend(StubServer srv, String seedText) {
        this.srv = srv;
        routes();
        load(seedText);
    }

    // ================================================================== seed

    void load(String text) {
        seed = JSON.parseObject(text);
        config = seed.getJSONObject("config");
        rules = seed.getJSONObject("rules");
        seq = 1000;
        users = new LinkedHashMap<>(); byPhone = new HashMap<>(); tokens = new HashMap<>(); refresh = new HashMap<>(); sms = new HashMap<>();
        members = new ArrayList<>(); orders = new ArrayList<>(); posts = new LinkedHashMap<>(); groups = new LinkedHashMap<>();
        likes = new HashMap<>(); black = new HashMap<>(); visits = new LinkedHashMap<>(); daily = new HashMap<>();
        gifts = list("gifts"); ads = list("ads"); anns = list("announcements"); info = list("information");
        giftRecords = new ArrayList<>(); ledger = new ArrayList<>(); coupons = new ArrayList<>(); wx = new ArrayList<>(); certs = new ArrayList<>();
        notices = new ArrayList<>(); complaints = new ArrayList<>(); feedback = new ArrayList<>(); shares = new ArrayList<>();
        long now = now();
        for (JSONObject s : list("users")) {
            User u = new User();
            u.id = s.getString("id"); u.phone = s.getString("phone"); u.password = s.getString("password");
            u.roses = s.getIntValue("roses");
            if (s.containsKey("lat")) { u.lat = s.getDoubleValue("lat"); u.lng = s.getDoubleValue("lng"); u.loc = true; }
            u.regTime = now - (long) (s.getDoubleValue("regDaysAgo") * DAY);
            u.lastActive = now - (long) (s.getDoubleValue("activeMinutesAgo") * MIN);
            for (String f : PROFILE_FIELDS) u.profile.put(f, str(s.getJSONObject("profile").get(f)));
            JSONObject ms = new JSONObject();
            JSONObject sm = s.getJSONObject("mateSelection");
            for (String f : MATE_FIELDS) ms.put(f, sm == null ? "" : str(sm.get(f)));
            u.profile.put("mateSelection", ms);
            u.invitationCode = "YQ" + u.id;
            users.put(u.id, u); byPhone.put(u.phone, u);
        }
        for (JSONObject s : list("memberships")) {
            Membership m = new Membership(); m.id = nid(); m.userId = s.getString("userId"); m.kind = s.getString("kind"); m.typeId = s.getString("typeId");
            m.name = memberName(m.kind, m.typeId);
            m.start = now - (long) (s.getDoubleValue("startDaysAgo") * DAY); m.expire = m.start + (long) (s.getDoubleValue("days") * DAY);
            m.total = m.remain = s.getIntValue("times");
            members.add(m);
        }
        for (JSONObject s : list("certs")) {
            JSONObject c = new JSONObject(s); c.put("id", Integer.parseInt(nid())); c.put("createTime", now - 5 * DAY);
            int mod = c.getIntValue("certificationModule"); c.put("certificationModuleDesc", MODULE_DESC[mod]);
            c.put("dealStatusDesc", dealDesc(c.getIntValue("dealStatus"))); c.put("dealTime", "");
            for (String f : new String[]{"realName", "facePic", "backPic", "reasonsRejection", "dealName", "pic", "educationalBackground",
                    "educationalBackgroundPic", "purchase", "purchasePic", "carPurchase", "carPurchasePic", "divorceCertificate", "idCard"})
                if (!c.containsKey(f)) c.put(f, "");
            certs.add(c);
        }
        for (JSONObject s : list("groups")) {
            Group g = new Group(); g.id = s.getIntValue("id"); g.info = s;
            for (Object m : s.getJSONArray("members")) g.members.add(str(m));
            groups.put(g.id, g);
        }
        for (JSONObject s : list("posts")) {
            Post p = new Post(); p.id = s.getString("id"); p.userId = s.getString("userId"); p.groupId = s.getString("groupId");
            p.title = p.shareContent = p.shareTitle = str(s.get("title")); p.pic = str(s.get("pic"));
            p.district = users.get(p.userId).profile.getString("district");
            p.createTime = p.updateTime = now - (long) (s.getDoubleValue("hoursAgo") * 3_600_000L);
            p.dealStatus = s.getIntValue("dealStatus"); p.reason = str(s.get("reasonsRejection"));
            JSONArray lk = s.getJSONArray("likes");
            if (lk != null) for (Object l : lk) p.likes.put(str(l), p.createTime + MIN);
            JSONArray cm = s.getJSONArray("comments");
            if (cm != null) for (Object o : cm) {
                JSONArray a = (JSONArray) o;
                Cmt c = new Cmt(); c.id = nid(); c.postId = p.id; c.userId = a.getString(0); c.content = a.getString(1); c.time = p.createTime + 10 * MIN;
                p.comments.add(c);
            }
            posts.put(p.id, p);
        }
        for (Object o : seed.getJSONArray("likes")) { JSONArray a = (JSONArray) o; rel(likes, a.getString(0)).put(a.getString(1), now - a.getLongValue(2) * DAY); }
        for (Object o : seed.getJSONArray("visits")) {
            JSONArray a = (JSONArray) o; Visit v = visit(a.getString(0), a.getString(1)); v.count = a.getIntValue(2); v.last = now - a.getLongValue(3) * 3_600_000L;
        }
        for (Object o : seed.getJSONArray("giftRecords")) {
            JSONArray a = (JSONArray) o;
            giftRecords.add(o("id", nid(), "fromId", a.getString(0), "toId", a.getString(1), "giftId", a.getString(2), "createTime", now - a.getLongValue(3) * DAY));
        }
        for (Object o : seed.getJSONArray("wxRequests")) {
            JSONArray a = (JSONArray) o;
            wx.add(o("id", nid(), "from", a.getString(0), "to", a.getString(1), "applyStatus", a.getString(2), "createTime", now - DAY));
        }
        for (JSONObject s : list("coupons")) issueCoupon(users.get(s.getString("userId")), s.getString("templateId"), s.getBooleanValue("viewed"));
        for (JSONObject s : list("systemMessages")) {
            JSONObject n = new JSONObject(s); n.put("createTime", now - s.getLongValue("daysAgo") * DAY); n.remove("daysAgo");
            if (!n.containsKey("userId")) n.put("userId", "");
            notices.add(n);
        }
        for (JSONObject s : info) { s.put("createTime", now - s.getLongValue("daysAgo") * DAY); }
        for (JSONObject s : list("orders")) {
            Order od = new Order(); od.orderNo = s.getString("orderNo"); od.userId = s.getString("userId"); od.kind = s.getString("kind");
            od.typeId = s.getString("typeId"); od.itemId = s.getString("itemId"); od.name = s.getString("name"); od.payWay = s.getString("payWay");
            od.priceDisc = od.amount = s.getDoubleValue("amount"); od.priceOrig = s.getDoubleValue("priceOrig"); od.status = 1; od.viewed = true;
            od.createTime = od.payTime = now - s.getLongValue("daysAgo") * DAY; od.memberWay = "fuse".equals(od.kind) ? "2" : "1";
            orders.add(od);
        }
    }

    List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) for (Object o : a) out.add((JSONObject) o);
        return out;
    }

    // ================================================================== plumbing

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) j.put(String.valueOf(kv[i]), kv[i + 1]);
        return j;
    }
    static String str(Object o) { return o == null ? "" : String.valueOf(o); }
    static long now() { return System.currentTimeMillis(); }
    String nid() { return String.valueOf(++seq); }
    static Reply ok(Object data, String msg) { return new Reply(data, msg); }
    static Biz fail(String msg) { return new Biz("999", msg); }

    static Object empty(Kind k) {
        switch (k) {
            case LIST: return new JSONArray();
            case PAGE: return o("content", new JSONArray(), "last", true, "first", true, "totalElements", 0, "totalPages", 0, "number", 0, "size", 0, "numberOfElements", 0);
            case STR: return "";
            case BOOL: return false;
            default: return new JSONObject();
        }
    }

    void reg(String path, Kind k, Handler h) { routes.put(path, new Route(k, h)); }

    String dispatch(Req r) {
        long now = now();
        if (!r.token.isEmpty()) {
            Object[] t = tokens.get(r.token);
            User u = t == null ? null : users.get((String) t[0]);
            if (t == null || (Long) t[1] < now || u == null || u.deleted) r.badToken = true;
            else { r.user = u; u.lastActive = now; }
        }
        if (r.path.equals("/oauth/token")) return oauth(r);
        if (r.path.equals("/pay/alipay/notify")) return alipayNotify(r);
        Route rt = routes.get(r.path);
        String code = OK, msg = "操作成功";
        Object data;
        if (rt == null) { code = "999"; msg = "接口不存在: " + r.path; data = new JSONObject(); }
        else {
            try {
                Object res = rt.handler.handle(r);
                if (res instanceof Reply) { data = ((Reply) res).data; msg = ((Reply) res).msg; } else data = res;
                if (data == null) data = empty(rt.kind);
            } catch (Biz b) { code = b.code; msg = b.getMessage(); data = empty(rt.kind); }
        }
        return JSON.toJSONString(o("code", code, "message", msg, "data", data, "timestamp", now), SerializerFeature.DisableCircularReferenceDetect);
    }

    User need(Req r) {
        if (r.user != null) return r.user;
        if (r.badToken) throw new Biz("404", "登录已失效，请重新登录");
        throw fail("请先登录");
    }
    User user(String id) {
        User u = users.get(id);
        if (u == null || u.deleted) throw fail("用户不存在");
        return u;
    }

    <T> JSONObject page(List<T> all, Req r, int defSize, Function<T, Object> map) {
        int page = Math.max(0, r.i("page", 0)), size = r.i("size", defSize);
        if (size <= 0) size = defSize;
        long from = (long) page * size;
        JSONArray content = new JSONArray();
        for (long i = from; i < all.size() && i < from + size; i++) content.add(map.apply(all.get((int) i)));
        int total = all.size(), pages = (int) ((total + (long) size - 1) / size);
        return o("content", content, "last", from + size >= total, "first", page == 0, "totalElements", total, "totalPages", pages,
                "number", page, "size", size, "numberOfElements", content.size());
    }

    static LinkedHashMap<String, Long> rel(Map<String, LinkedHashMap<String, Long>> m, String id) { return m.computeIfAbsent(id, k -> new LinkedHashMap<>()); }
    boolean liked(String a, String b) { return likes.containsKey(a) && likes.get(a).containsKey(b); }
    boolean blocked(String a, String b) { return black.containsKey(a) && black.get(a).containsKey(b); }
    boolean blockedEither(User v, String other) { return v != null && (blocked(v.id, other) || blocked(other, v.id)); }
    Visit visit(String from, String to) {
        return visits.computeIfAbsent(from + ">" + to, k -> { Visit v = new Visit(); v.from = from; v.to = to; return v; });
    }
    int bump(String key) { String k = key + ":" + (now() / DAY); int n = daily.getOrDefault(k, 0) + 1; daily.put(k, n); return n; }
    int count(String key) { return daily.getOrDefault(key + ":" + (now() / DAY), 0); }

    // ------------------------------------------------------------------ membership rules

    String memberName(String kind, String typeId) {
        String key = "fuse".equals(kind) ? "fuseTemplates" : "memberTypes", idk = "fuse".equals(kind) ? "id" : "memberTypeCode";
        for (JSONObject t : list(key)) if (typeId.equals(t.getString(idk))) return t.getString("fuse".equals(kind) ? "memberFuseName" : "memberTypeDesc");
        return "会员";
    }
    Membership membership(User u, String kind, String typeId) {
        for (Membership m : members) if (m.userId.equals(u.id) && m.kind.equals(kind) && m.typeId.equals(typeId)) return m;
        return null;
    }
    static boolean active(Membership m) { long n = now(); return m != null && m.start <= n && n < m.expire; }
    boolean vip(User u) {
        if (u == null) return false;
        for (Membership m : members) if (m.userId.equals(u.id) && "fuse".equals(m.kind) && active(m)) return true;
        return false;
    }
    boolean topped(User u) { return active(membership(u, "model", "1319")); }
    boolean canCertify(User u) { return config.getBooleanValue("certificationFree") || active(membership(u, "model", "1028")); }

    void gateVip(User u, String feature, String msg) {
        if (rules.getJSONArray("vipFeatures").contains(feature) && !vip(u)) throw new Biz("700", msg);
    }
    void gateRealName(User u, String msg) {
        if (!"2".equals(certStatus(u, 1))) throw new Biz(canCertify(u) ? "886" : "889", msg);
    }

    JSONObject cert(User u, int module) {
        JSONObject last = null;
        for (JSONObject c : certs) if (u.id.equals(c.getString("userId")) && c.getIntValue("certificationModule") == module) last = c;
        return last;
    }
    String certStatus(User u, int module) { JSONObject c = cert(u, module); return c == null ? "0" : str(c.get("dealStatus")); }
    static String dealDesc(int s) { return s == 2 ? "已认证" : s == 1 ? "认证中" : s == -1 ? "认证失败" : "未认证"; }

    // ------------------------------------------------------------------ output shapes

    static int age(String birthday) {
        try { return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears(); } catch (Exception e) { return -1; }
    }
    static int num(String s) {
        String d = s == null ? "" : s.replaceAll("[^0-9].*$", "");
        try { return d.isEmpty() ? -1 : Integer.parseInt(d); } catch (NumberFormatException e) { return -1; }
    }
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(lat2 - lat1), g = Math.toRadians(lng2 - lng1);
        double a = Math.sin(r / 2) * Math.sin(r / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(g / 2) * Math.sin(g / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
    static JSONObject distance(double k) {
        if (k < 1) return o("value", Math.max(1, Math.round(k * 1000)), "unit", "m");
        return o("value", Math.round(k * 10) / 10.0, "unit", "km");
    }

    boolean wxAgreed(String a, String b) {
        for (JSONObject w : wx)
            if ("true".equals(w.getString("applyStatus")) && ((a.equals(w.getString("from")) && b.equals(w.getString("to"))) || (b.equals(w.getString("from")) && a.equals(w.getString("to")))))
                return true;
        return false;
    }

    /** HomeRecommendBean / UserDetailsBean.DataBean: the user as the viewer may see them. */
    JSONObject card(User t, User v) {
        JSONObject c = new JSONObject(true);
        c.put("id", t.id); c.put("userId", t.id);
        for (String f : PROFILE_FIELDS) c.put(f, str(t.profile.get(f)));
        if (v == null || !(v.id.equals(t.id) || wxAgreed(v.id, t.id))) c.put("wechatNumber", "");
        c.put("mateSelection", t.profile.getJSONObject("mateSelection"));
        for (int m = 1; m <= 5; m++) c.put(CERT_FIELDS[m - 1], certStatus(t, m));
        c.put("avatarAuthenticationStatus", certStatus(t, 1));
        c.put("clickLike", v != null && liked(v.id, t.id));
        c.put("trendsCount", posts.values().stream().filter(p -> p.groupId == null && p.userId.equals(t.id) && p.status != 99 && p.dealStatus == 0).count());
        c.put("addFriendPrices", config.getDoubleValue("addFriendPrices"));
        c.put("age", age(t.profile.getString("birthday")));
        c.put("vip", vip(t)); c.put("topping", topped(t));
        if (v != null && v.loc && t.loc && v != t) c.put("distance", distance(km(v.lat, v.lng, t.lat, t.lng)));
        return c;
    }

    JSONObject own(User u) {
        JSONObject c = card(u, u);
        c.put("phone", u.phone); c.put("invitationCode", u.invitationCode); c.put("personalizedRecommendationStatus", u.recommend);
        c.put("roses", u.roses); c.put("createTime", u.regTime);
        return c;
    }

    JSONObject comment(Cmt c) {
        User a = users.get(c.userId), pu = users.get(c.parentUserId);
        return o("id", c.id, "userId", c.userId, "userName", a == null ? "" : a.profile.getString("name"), "userAvatar", a == null ? "" : a.profile.getString("avatarUrl"),
                "parentId", c.parentId, "parentUserId", c.parentUserId, "parentName", pu == null ? "" : pu.profile.getString("name"),
                "content", c.content, "createTime", c.time, "circleId", c.postId, "trendsId", c.postId);
    }

    /** DynamicBean and GroupDynamicBean in one: collect/countCollect and like/countLike both set. */
    JSONObject post(Post p, User v) {
        User a = users.get(p.userId);
        boolean mine = v != null && p.likes.containsKey(v.id);
        List<Cmt> cs = visibleComments(p, v);
        JSONArray first = new JSONArray();
        for (int i = 0; i < cs.size() && i < 3; i++) first.add(comment(cs.get(i)));
        JSONObject j = o("id", p.id, "userId", p.userId, "userName", a.profile.getString("name"), "avatar", a.profile.getString("avatarUrl"), "userPhone", a.phone,
                "gender", a.profile.getString("gender"), "title", p.title, "pic", p.pic, "videoUrl", p.videoUrl, "district", p.district,
                "birthday", a.profile.getString("birthday"), "height", a.profile.getString("height"), "createTime", p.createTime, "updateTime", p.updateTime,
                "collect", mine, "like", mine, "countCollect", p.likes.size(), "countLike", p.likes.size(), "countComment", String.valueOf(cs.size()),
                "comments", first, "status", p.status, "dealStatus", p.dealStatus, "dealStatusDesc", p.dealStatus == 0 ? "审核通过" : p.dealStatus == 32 ? "待审核" : "已驳回",
                "reasonsRejection", p.reason, "shareContent", p.shareContent, "shareTitle", p.shareTitle, "groupId", str(p.groupId));
        if (p.groupId != null) { Group g = groups.get(Integer.parseInt(p.groupId)); j.put("groupName", g == null ? "" : g.info.getString("groupName")); }
        if (v != null && v != a && v.loc && a.loc) j.put("distance", distance(km(v.lat, v.lng, a.lat, a.lng)));
        return j;
    }

    List<Cmt> visibleComments(Post p, User v) {
        List<Cmt> out = new ArrayList<>();
        for (Cmt c : p.comments) { User a = users.get(c.userId); if (a != null && !a.deleted && !blockedEither(v, c.userId)) out.add(c); }
        out.sort(Comparator.comparingLong((Cmt c) -> c.time).reversed());
        return out;
    }

    JSONObject group(Group g, User v) {
        long count = posts.values().stream().filter(p -> String.valueOf(g.id).equals(p.groupId) && p.status != 99).count();
        return o("id", g.id, "groupName", g.info.getString("groupName"), "groupAvatar", g.info.getString("groupAvatar"), "notice", g.info.getString("notice"),
                "groupMembers", g.members.size(), "heat", g.info.getIntValue("heat") + g.members.size() * 10 + count * 5,
                "join", v != null && g.members.contains(v.id), "vipOnly", g.info.getBooleanValue("vipOnly"), "realNameOnly", g.info.getBooleanValue("realNameOnly"),
                "dealStatus", 0, "status", 1);
    }

    JSONObject giftRecord(JSONObject rec) {
        JSONObject g = gift(rec.getString("giftId"));
        User f = users.get(rec.getString("fromId")), t = users.get(rec.getString("toId"));
        return o("id", rec.getString("id"), "giftId", g.getString("id"), "name", g.getString("name"), "giftIcon", g.getString("giftIcon"), "price", g.get("price"),
                "givingGiftsUserId", f.id, "givingGiftsUserName", f.profile.getString("name"), "givingGiftsUserHeadSculpture", f.profile.getString("avatarUrl"),
                "giftRecipientUserId", t.id, "giftRecipientUserName", t.profile.getString("name"), "giftRecipientUserHeadSculpture", t.profile.getString("avatarUrl"),
                "userId", f.id, "createTime", rec.getLongValue("createTime"));
    }
    JSONObject gift(String id) {
        for (JSONObject g : gifts) if (g.getString("id").equals(id)) return g;
        throw fail("礼物不存在");
    }

    void addLedger(User u, int changeType, String desc, int amount, User target, String destination) {
        ledger.add(o("id", nid(), "userId", u.id, "changeType", changeType, "changeTypeDesc", desc, "amountOfMoney", amount, "destination", destination,
                "targetUserId", target == null ? "" : target.id, "targetUserName", target == null ? "" : target.profile.getString("name"),
                "targetUserAvatarUrl", target == null ? "" : target.profile.getString("avatarUrl"), "balance", u.roses, "createTime", now()));
    }
    void notice(User u, String title, String content, String sendType) {
        notices.add(o("id", nid(), "userId", u.id, "title", title, "content", content, "sendType", sendType, "sendValue", "", "createTime", now()));
    }
    JSONObject issueCoupon(User u, String templateId, boolean viewed) {
        for (JSONObject t : list("couponTemplates")) if (t.getString("id").equals(templateId)) {
            JSONObject c = o("id", nid(), "userId", u.id, "templateId", templateId, "name", t.getString("name"), "amountOfMoney", t.getDoubleValue("amountOfMoney"),
                    "threshold", t.getDoubleValue("threshold"), "desc", t.getString("desc"), "useStatus", 1, "viewed", viewed, "startTime", now(),
                    "expireTime", now() + t.getLongValue("validDays") * DAY, "orderNo", "");
            coupons.add(c);
            return c;
        }
        return null;
    }
    int couponStatus(JSONObject c) { return c.getIntValue("useStatus") == 1 && c.getLongValue("expireTime") < now() ? 3 : c.getIntValue("useStatus"); }
    JSONObject couponOut(JSONObject c) { JSONObject j = new JSONObject(new LinkedHashMap<>(c)); j.put("useStatus", couponStatus(c)); j.remove("viewed"); return j; }

    /** Users the home lists may show to this viewer: others with a filled-in card, not blocked, of the wanted gender. */
    List<User> candidates(User v, String gender) {
        String want = "男".equals(gender) ? "女" : "女".equals(gender) ? "男" : "";
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.deleted || (v != null && u.id.equals(v.id)) || blockedEither(v, u.id)) continue;
            if (u.profile.getString("gender").isEmpty() || u.profile.getString("birthday").isEmpty() || u.profile.getString("avatarUrl").isEmpty()) continue;
            if (!want.isEmpty() && !want.equals(u.profile.getString("gender"))) continue;
            out.add(u);
        }
        return out;
    }
    String genderOf(Req r, User v) { return r.has("gender") ? r.p("gender") : v == null ? "" : v.profile.getString("gender"); }

    boolean visible(Post p, User v) {
        User a = users.get(p.userId);
        return p.status != 99 && a != null && !a.deleted && (p.dealStatus == 0 || (v != null && v.id.equals(p.userId))) && !blockedEither(v, p.userId);
    }
    List<Post> postList(Predicate<Post> f) {
        List<Post> l = posts.values().stream().filter(f).collect(Collectors.toList());
        l.sort(Comparator.comparingLong((Post p) -> p.createTime).reversed());
        return l;
    }
    Post findPost(String id, User v) {
        Post p = posts.get(id);
        if (p == null || p.status == 99 || users.get(p.userId).deleted) throw fail("动态不存在或已删除");
        if (blockedEither(v, p.userId)) throw fail("对方已将你拉黑或你已将对方拉黑");
        if (p.dealStatus != 0 && (v == null || !v.id.equals(p.userId))) throw fail(p.dealStatus == 32 ? "该动态正在审核中" : "该动态未通过审核");
        return p;
    }
    Post ownPost(String id, User u) {
        Post p = posts.get(id);
        if (p == null || p.status == 99) throw fail("动态不存在或已删除");
        if (!p.userId.equals(u.id)) throw fail("只能操作自己的动态");
        return p;
    }

    // ================================================================== OAuth and payment notify (not enveloped)

    String oauth(Req r) {
        String grant = r.p("grant_type");
        User u;
        if ("refresh_token".equals(grant)) {
            u = users.get(refresh.getOrDefault(r.p("refresh_token"), ""));
            if (u == null || u.deleted) return o("error", "invalid_grant", "error_description", "刷新令牌无效").toJSONString();
        } else if (grant.isEmpty() || "pwd_type".equals(grant) || "password".equals(grant)) {
            u = byPhone.get(r.p("username"));
            if (u == null || u.deleted) return o("error", "invalid_grant", "error_description", "用户不存在").toJSONString();
            if (!u.password.equals(r.p("password"))) return o("error", "invalid_grant", "error_description", "用户名或密码错误").toJSONString();
        } else return o("error", "unsupported_grant_type", "error_description", "不支持的授权类型: " + grant).toJSONString();
        long life = rules.getLongValue("tokenHours") * 3_600_000L;
        String tok = java.util.UUID.randomUUID().toString(), ref = java.util.UUID.randomUUID().toString();
        tokens.put(tok, new Object[]{u.id, now() + life});
        refresh.put(ref, u.id);
        u.lastActive = now();
        return o("access_token", tok, "token_type", "bearer", "refresh_token", ref, "expires_in", life / 1000, "scope", "all", "userId", u.id).toJSONString();
    }

    /** Alipay-style asynchronous notify: out_trade_no + trade_status=TRADE_SUCCESS marks the order paid. */
    String alipayNotify(Req r) {
        Order od = orders.stream().filter(x -> x.orderNo.equals(r.p("out_trade_no"))).findFirst().orElse(null);
        if (od == null) return "failure";
        String st = r.p("trade_status");
        if (!"TRADE_SUCCESS".equals(st) && !"TRADE_FINISHED".equals(st)) return "success";
        // A live Alipay asynchronous notify carries a sign and an app_id, and the receiver
        // verifies them with Alipay's public key. This stub checks neither. It looks only at
        // out_trade_no, trade_status and, when sent, total_amount, so any post naming a known
        // unpaid order with TRADE_SUCCESS or TRADE_FINISHED marks that order paid.
        if (r.has("total_amount") && Math.abs(r.d("total_amount", -1) - od.amount) > 0.001) return "failure";
        if (od.status == 0) pay(od, r.p("trade_no"));
        return "success";
    }

    void pay(Order od, String tradeNo) {
        User u = users.get(od.userId);
        od.status = 1; od.payTime = now(); od.viewed = false; od.payWay = "支付宝";
        if ("rose".equals(od.kind)) {
            boolean first = orders.stream().noneMatch(x -> x != od && x.userId.equals(u.id) && "rose".equals(x.kind) && x.status == 1);
            int add = od.roses * (first && config.getBooleanValue("firstRechargeDouble") ? 2 : 1);
            u.roses += add;
            addLedger(u, 1, "玫瑰充值", add, null, "充值" + add + "玫瑰");
            notice(u, "充值成功", "您已成功充值" + add + "玫瑰，当前余额" + u.roses + "玫瑰。", "");
        } else {
            Membership m = od.memberNo.isEmpty() ? membership(u, od.kind, od.typeId)
                    : members.stream().filter(x -> x.id.equals(od.memberNo)).findFirst().orElse(null);
            if (m == null) {
                m = new Membership(); m.id = nid(); m.userId = u.id; m.kind = od.kind; m.typeId = od.typeId; m.name = memberName(od.kind, od.typeId);
                members.add(m);
            }
            long n = now();
            if (!active(m)) { m.start = n; m.expire = n; }
            m.expire += od.days * DAY;
            m.total += od.times; m.remain += od.times;
            notice(u, m.name + "开通成功", "您的" + m.name + "有效期至" + LocalDate.ofEpochDay(m.expire / DAY) + "。", "3");
        }
        for (JSONObject c : coupons) if (c.getString("id").equals(od.couponId)) { c.put("useStatus", 2); c.put("orderNo", od.orderNo); }
    }

    Order newOrder(User u, String kind, String typeId, String itemId, String name, double disc, double orig, Req r) {
        Order od = new Order();
        od.orderNo = "SO" + System.currentTimeMillis() + nid();
        od.userId = u.id; od.kind = kind; od.typeId = typeId; od.itemId = itemId; od.name = name;
        od.priceDisc = disc; od.priceOrig = orig; od.amount = disc; od.createTime = now();
        String pw = r.p("payWay");
        od.payWay = pw.isEmpty() ? "支付宝" : pw;
        od.memberWay = "fuse".equals(kind) ? "2" : "model".equals(kind) ? "1" : "3";
        orders.add(od);
        return od;
    }

    JSONObject orderOut(Order od) {
        return o("id", od.orderNo, "orderNo", od.orderNo, "orderName", od.name, "orderType", od.kind, "memberWay", od.memberWay, "payWay", od.payWay,
                "priceDisc", od.priceDisc, "priceOrig", od.priceOrig, "amountOfMoney", od.amount, "couponAmount", od.couponAmount, "couponId", od.couponId,
                "payStatus", String.valueOf(od.status), "payStatusDesc", od.status == 1 ? "已支付" : "待支付", "createTime", od.createTime, "payTime", od.payTime,
                "duration", od.days, "times", od.times, "roses", od.roses, "memberNo", od.memberNo);
    }

    Order myOrder(Req r, User u) {
        Order od = orders.stream().filter(x -> x.orderNo.equals(r.p("orderNo"))).findFirst().orElse(null);
        if (od == null || !od.userId.equals(u.id)) throw fail("订单不存在");
        if (od.status == 1) throw fail("订单已支付");
        return od;
    }

    /** Operator review used by tests and /admin/review. */
    boolean review(String what, String id, int deal, String reason) {
        if ("circle".equals(what) || "groupDynamic".equals(what)) {
            Post p = posts.get(id);
            if (p == null) return false;
            p.dealStatus = deal; p.reason = reason == null ? "" : reason;
            notice(users.get(p.userId), deal == 0 ? "动态审核通过" : "动态未通过审核", deal == 0 ? "您发布的动态已通过审核。" : "您发布的动态未通过审核：" + p.reason, "");
            return true;
        }
        if ("authentica".equals(what)) {
            for (JSONObject c : certs) if (c.getString("id").equals(id)) {
                c.put("dealStatus", deal); c.put("dealStatusDesc", dealDesc(deal)); c.put("reasonsRejection", reason == null ? "" : reason);
                c.put("dealTime", LocalDate.now().toString()); c.put("dealName", "客服");
                User u = users.get(c.getString("userId"));
                notice(u, c.getString("certificationModuleDesc") + (deal == 2 ? "已通过" : "未通过"), deal == 2 ? "恭喜，您的认证已通过。" : "认证未通过：" + reason, "");
                return true;
            }
        }
        return false;
    }

    // ================================================================== routes

    void routes() {
        // ---------------- config
        reg("/config/system/get", Kind.OBJ, r -> config);
        reg("/category/getList/root/all", Kind.PAGE, r -> {
            List<JSONObject> all = list("categories").stream().filter(c -> !r.has("module") || r.p("module").equals(c.getString("module"))).collect(Collectors.toList());
            return page(all, r, 10, c -> {
                JSONObject top = o("id", c.getString("id"), "categoryName", c.getString("categoryName"), "module", c.getString("module"));
                JSONArray sons = new JSONArray();
                for (Object s : c.getJSONArray("sonList")) {
                    JSONObject so = (JSONObject) s;
                    JSONArray leaf = so.getJSONArray("sonList");
                    sons.add(o("id", so.getString("id"), "categoryName", so.getString("categoryName"), "sonList", leaf == null || leaf.isEmpty() ? "" : leaf.toJSONString()));
                }
                top.put("sonList", sons);
                return top;
            });
        });
        reg("/app/getVersion", Kind.OBJ, r -> seed.getJSONObject("appVersion"));
        reg("/mine/getCustomerService", Kind.OBJ, r -> seed.getJSONObject("customerService"));
        reg("/admin/review", Kind.BOOL, r -> {
            if (!review(r.p("what"), r.p("id"), r.i("dealStatus", 0), r.p("reason"))) throw fail("记录不存在");
            return true;
        });

        // ---------------- registration and account
        reg("/user/sms/getVerify", Kind.OBJ, r -> {
            String phone = r.p("phone"), purpose = r.has("verify") ? r.p("verify") : "0";
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            User ex = byPhone.get(phone);
            if ("0".equals(purpose) && ex != null && !ex.deleted) throw fail("该手机号已注册，请直接登录");
            if (!"0".equals(purpose) && (ex == null || ex.deleted)) throw fail("该手机号未注册");
            Sms s = new Sms(); s.phone = phone; s.purpose = purpose; s.code = String.format("%06d", rnd.nextInt(1_000_000));
            s.serial = "FF" + nid(); s.timeId = String.valueOf(now()); s.exp = now() + rules.getLongValue("smsMinutes") * MIN;
            sms.put(phone, s);
            StubServer.SMS.put(phone, s.code);
            System.out.println("[SMS] to " + phone + ": 您的验证码是" + s.code + "，" + rules.getLongValue("smsMinutes") + "分钟内有效。");
            return ok(o("ffId", s.serial, "timeId", s.timeId), "验证码已发送");
        });
        reg("/user/reg", Kind.STR, r -> {
            String phone = r.p("phone"), pw = r.p("password");
            if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (byPhone.containsKey(phone) && !byPhone.get(phone).deleted) throw fail("该手机号已注册，请直接登录");
            if (pw.length() < 6 || pw.length() > 14) throw fail("密码长度为6-14位");
            checkSms(r, phone, "0");
            User u = new User();
            u.id = String.valueOf(users.keySet().stream().mapToLong(Long::parseLong).max().orElse(10000) + 1);
            u.phone = phone; u.password = pw; u.invitationCode = "YQ" + u.id; u.regTime = u.lastActive = now();
            for (String f : PROFILE_FIELDS) u.profile.put(f, "");
            JSONObject ms = new JSONObject(); for (String f : MATE_FIELDS) ms.put(f, ""); u.profile.put("mateSelection", ms);
            users.put(u.id, u); byPhone.put(phone, u);
            User inv = users.values().stream().filter(x -> !x.deleted && x.invitationCode.equalsIgnoreCase(r.p("invitationCode"))).findFirst().orElse(null);
            if (inv != null && r.has("invitationCode")) {
                u.inviter = inv.id;
                int bonus = rules.getIntValue("inviteRoses");
                inv.roses += bonus;
                addLedger(inv, 3, "邀请奖励", bonus, u, "邀请新用户注册");
            }
            for (JSONObject t : list("couponTemplates")) if (t.getBooleanValue("newUser")) issueCoupon(u, t.getString("id"), false);
            notice(u, "欢迎加入", "欢迎加入！完善资料后即可被更多人看到。", "");
            return ok(u.id, "注册成功");
        });
        reg("/user/resetPassword", Kind.STR, r -> {
            User u = byPhone.get(r.p("phone"));
            if (u == null || u.deleted) throw fail("该手机号未注册");
            String pw = r.p("password");
            if (pw.length() < 6 || pw.length() > 14) throw fail("密码长度为6-14位");
            checkSms(r, u.phone, "1");
            u.password = pw;
            tokens.values().removeIf(t -> u.id.equals(t[0]));
            return ok("", "密码已重置，请重新登录");
        });
        reg("/user/updatePassword", Kind.STR, r -> {
            User u = need(r);
            if (!u.password.equals(r.p("oldPassword"))) throw fail("原密码错误");
            String pw = r.p("newPassword");
            if (pw.length() < 6 || pw.length() > 14) throw fail("密码长度为6-14位");
            u.password = pw;
            return ok("", "密码修改成功");
        });
        reg("/user/logout", Kind.STR, r -> { tokens.remove(r.token); return ok("", "已退出登录"); });
        reg("/user/cancellation", Kind.STR, r -> {
            User u = need(r);
            if (r.has("password") && !u.password.equals(r.p("password"))) throw fail("密码错误");
            u.deleted = true; byPhone.remove(u.phone);
            tokens.values().removeIf(t -> u.id.equals(t[0]));
            for (Post p : posts.values()) if (p.userId.equals(u.id)) p.status = 99;
            for (Group g : groups.values()) g.members.remove(u.id);
            return ok("", "账号已注销");
        });
        reg("/login/getLogin", Kind.STR, r -> {
            User u = need(r);
            for (String k : new String[]{"appVersion", "mobilePlate", "mobileSystem", "netType", "systemVersion"}) u.device.put(k, r.p(k));
            u.device.put("loginTime", now());
            return ok("", "登录记录成功");
        });

        // ---------------- own profile
        reg("/user/userInfo/get", Kind.OBJ, r -> own(need(r)));
        reg("/user/userInfo/update", Kind.STR, r -> {
            User u = need(r);
            if (r.has("gender") && !r.p("gender").matches("男|女")) throw fail("性别只能是男或女");
            if (r.has("birthday") && age(r.p("birthday")) < 18) throw fail(age(r.p("birthday")) < 0 ? "生日格式应为yyyy-MM-dd" : "未满18周岁不能使用");
            if (r.p("name").length() > 20) throw fail("昵称不能超过20个字");
            for (String f : PROFILE_FIELDS) if (r.params.containsKey(f)) u.profile.put(f, r.p(f));
            JSONObject ms = u.profile.getJSONObject("mateSelection");
            for (int i = 0; i < MATE_FIELDS.length; i++) if (r.params.containsKey(MATE_PARAMS[i])) ms.put(MATE_FIELDS[i], r.p(MATE_PARAMS[i]));
            if (r.params.containsKey("personalizedRecommendationStatus")) u.recommend = "true".equals(r.p("personalizedRecommendationStatus")) || "1".equals(r.p("personalizedRecommendationStatus"));
            return ok("", "保存成功");
        });

        // ---------------- other users
        reg("/user/getUserInfoDetails", Kind.OBJ, r -> {
            User v = r.user, t = user(r.p("accessedUserId"));
            if (v != null && blocked(t.id, v.id)) throw fail("对方已将你拉黑，无法查看");
            if (v != null && !v.id.equals(t.id)) { Visit vi = visit(v.id, t.id); vi.count++; vi.last = now(); }
            return card(t, v);
        });
        reg("/user/clickLike", Kind.STR, r -> {
            User u = need(r), t = user(r.p("beLikedUserId"));
            if (t == u) throw fail("不能喜欢自己");
            if (liked(u.id, t.id)) return ok("", "已经喜欢过TA了");
            if (!vip(u) && count("like:" + u.id) >= rules.getIntValue("freeLikesPerDay"))
                throw new Biz("700", "今日免费喜欢次数已用完，开通会员即可无限喜欢");
            bump("like:" + u.id);
            rel(likes, u.id).put(t.id, now());
            return ok("", "点赞成功");
        });
        reg("/user/clickLikeCancel", Kind.STR, r -> {
            User u = need(r);
            if (rel(likes, u.id).remove(r.p("beLikedUserId")) == null) throw fail("还没有喜欢过TA");
            return ok("", "取消成功");
        });
        reg("/user/block", Kind.STR, r -> {
            User u = need(r), t = user(r.p("bePulledBlackUserId"));
            if (t == u) throw fail("不能拉黑自己");
            rel(black, u.id).put(t.id, now());
            return ok("", "已加入黑名单");
        });
        reg("/user/blockCancel", Kind.STR, r -> {
            User u = need(r);
            if (rel(black, u.id).remove(r.p("bePulledBlackUserId")) == null) throw fail("该用户不在黑名单中");
            return ok("", "已移出黑名单");
        });
        reg("/user/getBlacklist", Kind.PAGE, r -> {
            User u = need(r);
            List<Map.Entry<String, Long>> l = new ArrayList<>(rel(black, u.id).entrySet());
            Collections.reverse(l);
            return page(l, r, 10, e -> { JSONObject c = card(users.get(e.getKey()), u); c.put("bePulledBlackUserId", e.getKey()); c.put("createTime", e.getValue()); return c; });
        });
        reg("/user/complain/add", Kind.STR, r -> {
            User u = need(r); user(r.p("userId"));
            if (!r.has("content")) throw fail("请填写举报内容");
            complaints.add(o("id", nid(), "type", "user", "userId", u.id, "targetId", r.p("userId"), "content", r.p("content"), "pic", r.p("pic"), "createTime", now()));
            return ok("", "举报成功，我们会尽快核实处理");
        });
        reg("/user/stealthAccess", Kind.STR, r -> {
            User u = need(r), t = user(r.p("visitedUserId"));
            gateVip(u, "stealthAccess", "隐身访问为会员专享功能，开通会员即可使用");
            visit(u.id, t.id).stealth = true;
            return ok("", "已隐身，TA将看不到你的访问记录");
        });
        reg("/user/viewOnlineStatus", Kind.OBJ, r -> {
            User u = need(r), t = user(r.p("viewUserId"));
            gateVip(u, "viewOnlineStatus", "查看在线状态为会员专享功能，开通会员即可使用");
            boolean on = now() - t.lastActive < rules.getLongValue("onlineMinutes") * MIN && tokens.values().stream().anyMatch(x -> t.id.equals(x[0]));
            return ok(o("queryResult", Collections.singletonList(o("To_Account", t.id, "status", on ? "Online" : "Offline"))), on ? "TA当前在线" : "TA当前不在线");
        });

        // ---------------- home and nearby
        reg("/homePage/getTopRecommendationList", Kind.LIST, r -> {
            User v = r.user;
            return maybePage(candidates(v, "").stream().filter(this::topped).map(u -> card(u, v)).collect(Collectors.toList()), r);
        });
        reg("/homePage/getUserInfoList", Kind.LIST, r -> {
            User v = r.user;
            List<User> l = candidates(v, genderOf(r, v));
            l.sort(Comparator.comparing((User u) -> !topped(u)).thenComparing(u -> !vip(u)).thenComparing(u -> -u.lastActive));
            return maybePage(l.stream().map(u -> card(u, v)).collect(Collectors.toList()), r);
        });
        reg("/homePage/getMemberRecommendationList", Kind.LIST, r -> {
            User v = r.user;
            return maybePage(candidates(v, genderOf(r, v)).stream().filter(this::vip).map(u -> card(u, v)).collect(Collectors.toList()), r);
        });
        reg("/homePage/getNewPeopleList", Kind.LIST, r -> {
            User v = r.user;
            long since = now() - config.getLongValue("registrationDays") * DAY;
            return maybePage(candidates(v, genderOf(r, v)).stream().filter(u -> u.regTime >= since).sorted(Comparator.comparingLong((User u) -> -u.regTime))
                    .map(u -> card(u, v)).collect(Collectors.toList()), r);
        });
        reg("/homePage/getActivePersonList", Kind.LIST, r -> {
            User v = r.user;
            long since = now() - config.getLongValue("activeDays") * DAY;
            return maybePage(candidates(v, genderOf(r, v)).stream().filter(u -> u.lastActive >= since).sorted(Comparator.comparingLong((User u) -> -u.lastActive))
                    .map(u -> card(u, v)).collect(Collectors.toList()), r);
        });
        reg("/homePage/getQueryUserList", Kind.PAGE, r -> {
            User v = r.user;
            int minAge = r.i("minAge", 0), maxAge = r.i("maxAge", 200), minH = num(r.p("minHeight")), maxH = num(r.p("maxHeight"));
            List<User> l = candidates(v, genderOf(r, v)).stream().filter(u -> {
                int a = age(u.profile.getString("birthday")), h = num(u.profile.getString("height"));
                if (a < minAge || a > maxAge) return false;
                if (minH > 0 && (h < 0 || h < minH)) return false;
                if (maxH > 0 && (h < 0 || h > maxH)) return false;
                for (String f : new String[]{"district", "workingAndLivingIn"}) if (r.has(f) && !u.profile.getString(f).contains(r.p(f).replace(" ", ""))) return false;
                for (String f : new String[]{"maritalStatus", "annualIncome"}) if (r.has(f) && !u.profile.getString(f).equals(r.p(f))) return false;
                return true;
            }).collect(Collectors.toList());
            return page(l, r, 1000, u -> card(u, v));
        });
        reg("/nearby/getUserLocation", Kind.STR, r -> {
            User u = need(r);
            double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
            if (lat != 0 || lng != 0) { u.lat = lat; u.lng = lng; u.loc = true; }
            return ok("", u.loc ? "位置已更新" : "未获取到位置");
        });
        reg("/nearby/getNearbyUserLimit", Kind.LIST, r -> {
            User u = need(r);
            gateVip(u, "nearbyUsers", "查看附近的人为会员专享功能，开通会员即可使用");
            if (!u.loc) throw fail("请先开启定位");
            double radius = config.getDoubleValue("radius");
            List<User> l = candidates(u, genderOf(r, u)).stream().filter(x -> x.loc && km(u.lat, u.lng, x.lat, x.lng) <= radius)
                    .sorted(Comparator.comparingDouble(x -> km(u.lat, u.lng, x.lat, x.lng))).collect(Collectors.toList());
            return page(l, r, 15, x -> card(x, u)).getJSONArray("content");
        });

        // ---------------- circle dynamics
        reg("/circle/getList", Kind.PAGE, r -> {
            User v = r.user;
            String uid = r.p("userId");
            return page(postList(p -> p.groupId == null && visible(p, v) && (uid.isEmpty() || uid.equals(p.userId))
                    && (!r.has("dealStatus") || p.dealStatus == r.i("dealStatus", 0))), r, 10, p -> post(p, v));
        });
        reg("/circle/getFavoriteUsersCircleList", Kind.PAGE, r -> {
            User v = need(r);
            Set<String> liked = rel(likes, v.id).keySet();
            return page(postList(p -> p.groupId == null && p.dealStatus == 0 && visible(p, v) && liked.contains(p.userId)), r, 10, p -> post(p, v));
        });
        reg("/circle/getNearbyCircleList", Kind.PAGE, r -> {
            User v = need(r);
            gateVip(v, "nearbyCircles", "查看附近的动态为会员专享功能，开通会员即可使用");
            double lat = r.d("latitude", 0), lng = r.d("longitude", 0);
            if (lat != 0 || lng != 0) { v.lat = lat; v.lng = lng; v.loc = true; }
            if (!v.loc) throw fail("请先开启定位");
            double radius = config.getDoubleValue("radius");
            List<Post> l = postList(p -> p.groupId == null && p.dealStatus == 0 && visible(p, v) && users.get(p.userId).loc
                    && km(v.lat, v.lng, users.get(p.userId).lat, users.get(p.userId).lng) <= radius);
            l.sort(Comparator.comparingDouble(p -> km(v.lat, v.lng, users.get(p.userId).lat, users.get(p.userId).lng)));
            return page(l, r, 10, p -> post(p, v));
        });
        reg("/mine/getCircleList", Kind.PAGE, r -> {
            User v = need(r);
            int deal = r.i("dealStatus", 0);
            return page(postList(p -> p.groupId == null && p.userId.equals(v.id) && p.status != 99 && p.dealStatus == deal), r, 15, p -> post(p, v));
        });
        reg("/circle/collect/mine", Kind.PAGE, r -> {
            User v = need(r);
            List<Post> l = postList(p -> p.groupId == null && p.likes.containsKey(v.id) && visible(p, v));
            l.sort(Comparator.comparingLong((Post p) -> -p.likes.get(v.id)));
            return page(l, r, 15, p -> post(p, v));
        });
        reg("/circle/getDetail", Kind.OBJ, r -> detail(r, r.p("circleId")));
        reg("/groupDynamics/getDetail", Kind.OBJ, r -> detail(r, r.p("trendsId")));
        for (String[] k : new String[][]{{"/circle", "circleId", "collect"}, {"/groupDynamics", "trendsId", "like"}}) {
            String base = k[0], idKey = k[1], likeOp = k[2];
            reg(base + "/" + likeOp + "/add", Kind.STR, r -> {
                User u = need(r); Post p = findPost(r.p(idKey), u);
                p.likes.put(u.id, now());
                return ok("", "点赞成功");
            });
            reg(base + "/" + likeOp + "/cancel", Kind.STR, r -> {
                User u = need(r); Post p = findPost(r.p(idKey), u);
                if (p.likes.remove(u.id) == null) throw fail("还没有点过赞");
                return ok("", "取消成功");
            });
            reg(base + "/remove", Kind.STR, r -> {
                User u = need(r);
                if (!r.has("ids")) throw fail("请选择要删除的动态");
                List<Post> l = new ArrayList<>();
                for (String id : r.p("ids").split(",")) l.add(ownPost(id.trim(), u));
                for (Post p : l) p.status = 99;
                return ok("", "删除成功");
            });
            reg(base + "/comment/add", Kind.STR, r -> {
                User u = need(r); Post p = findPost(r.p(idKey), u);
                String content = r.p("content");
                if (content.isEmpty()) throw fail("评论内容不能为空");
                if (content.length() > 200) throw fail("评论内容过长");
                Cmt c = new Cmt(); c.id = nid(); c.postId = p.id; c.userId = u.id; c.content = content; c.time = now();
                c.parentId = r.p("parentId");
                for (Cmt pc : p.comments) if (pc.id.equals(c.parentId)) c.parentUserId = pc.userId;
                p.comments.add(c);
                return ok(c.id, "评论成功");
            });
            reg(base + "/comment/getList", Kind.PAGE, r -> {
                User v = r.user; Post p = findPost(r.p(idKey), v);
                return page(visibleComments(p, v), r, 10, this::comment);
            });
            reg(base + "/comment/delete", Kind.STR, r -> {
                User u = need(r);
                for (Post p : posts.values()) for (Cmt c : p.comments) if (c.id.equals(r.p("commentId"))) {
                    if (!c.userId.equals(u.id) && !p.userId.equals(u.id)) throw fail("只能删除自己的评论或自己动态下的评论");
                    p.comments.remove(c);
                    return ok("", "删除成功");
                }
                throw fail("评论不存在");
            });
            reg(base + "/complain/add", Kind.STR, r -> {
                User u = need(r);
                if (!r.has("content")) throw fail("请填写举报内容");
                complaints.add(o("id", nid(), "type", base, "userId", u.id, "targetId", r.p(idKey), "content", r.p("content"), "createTime", now()));
                return ok("", "举报成功，我们会尽快核实处理");
            });
            reg(base + "/add", Kind.STR, r -> savePost(r, null));
            reg(base + "/update", Kind.STR, r -> savePost(r, ownPost(r.p(idKey), need(r))));
        }
        reg("/groupDynamics/getList", Kind.PAGE, r -> {
            User v = r.user;
            String uid = r.p("userId"), gid = r.p("groupId");
            return page(postList(p -> p.groupId != null && visible(p, v) && (uid.isEmpty() || uid.equals(p.userId)) && (gid.isEmpty() || gid.equals(p.groupId))
                    && (!r.has("dealStatus") || p.dealStatus == r.i("dealStatus", 0))), r, 15, p -> post(p, v));
        });
        reg("/groupDynamics/like/mine", Kind.PAGE, r -> {
            User v = need(r);
            List<Post> l = postList(p -> p.groupId != null && p.likes.containsKey(v.id) && visible(p, v));
            l.sort(Comparator.comparingLong((Post p) -> -p.likes.get(v.id)));
            return page(l, r, 15, p -> post(p, v));
        });

        // ---------------- groups
        reg("/Group/getGroupList", Kind.PAGE, r -> {
            User v = r.user;
            List<Group> l = new ArrayList<>(groups.values());
            if (r.p("join").equals("true") && v != null) l.removeIf(g -> !g.members.contains(v.id));
            return page(l, r, 10, g -> group(g, v));
        });
        reg("/Group/addGroup", Kind.STR, r -> {
            User u = need(r);
            Group g = groups.get(r.i("groupId", -1));
            if (g == null) throw fail("群聊不存在");
            if (g.members.contains(u.id)) return ok("", "您已在该群中");
            if (g.info.getBooleanValue("realNameOnly")) gateRealName(u, "该群仅限实名认证用户加入，请先完成实名认证");
            if (g.info.getBooleanValue("vipOnly") && !vip(u)) throw new Biz("700", "该群仅限会员加入，开通会员即可加入");
            g.members.add(u.id);
            return ok("", "加入成功");
        });
        reg("/Group/getGroupDetail", Kind.PAGE, r -> {
            User u = need(r);
            Group g = groups.get(r.i("groupId", -1));
            if (g == null) throw fail("群聊不存在");
            List<User> l = g.members.stream().map(users::get).filter(x -> x != null && !x.deleted && !blockedEither(u, x.id)).collect(Collectors.toList());
            return page(l, r, 10, x -> card(x, u));
        });

        // ---------------- gifts and roses
        reg("/gift/getGiftList", Kind.PAGE, r -> page(gifts, r, 10, g -> g));
        reg("/gift/givingGifts", Kind.STR, r -> {
            User u = need(r), t = user(r.p("grantedUserId"));
            JSONObject g = gift(r.p("giftId"));
            if (t == u) throw fail("不能给自己送礼物");
            if (blockedEither(u, t.id)) throw fail("对方已将你拉黑或你已将对方拉黑");
            int price = g.getIntValue("price");
            if (u.roses < price) throw fail("玫瑰余额不足（需要" + price + "玫瑰，当前" + u.roses + "玫瑰），请先充值");
            u.roses -= price;
            giftRecords.add(o("id", nid(), "fromId", u.id, "toId", t.id, "giftId", g.getString("id"), "createTime", now()));
            addLedger(u, 2, "赠送礼物", price, t, "赠送" + g.getString("name"));
            notice(t, "收到礼物", u.profile.getString("name") + "送给你一个" + g.getString("name"), "");
            return ok("", "赠送成功");
        });
        reg("/gift/getUserGiftList", Kind.PAGE, r -> giftPage(r, "toId", user(r.p("userId")).id));
        reg("/user/getMineGiftList", Kind.PAGE, r -> giftPage(r, "toId", need(r).id));
        reg("/user/getMineSendOutGiftList", Kind.PAGE, r -> giftPage(r, "fromId", need(r).id));
        reg("/mine/getMyAccountRecord", Kind.PAGE, r -> {
            User u = need(r);
            List<JSONObject> l = ledger.stream().filter(x -> u.id.equals(x.getString("userId"))).collect(Collectors.toList());
            Collections.reverse(l);
            return page(l, r, 15, x -> x);
        });
        reg("/rose/getBalance", Kind.OBJ, r -> { User u = need(r); return o("userId", u.id, "balance", u.roses, "roses", u.roses); });
        reg("/rose/model/getList", Kind.LIST, r -> list("roseModels"));
        reg("/rose/recharge", Kind.STR, r -> {
            User u = need(r);
            JSONObject m = list("roseModels").stream().filter(x -> x.getString("id").equals(r.p("modelId"))).findFirst().orElseThrow(() -> fail("充值套餐不存在"));
            Order od = newOrder(u, "rose", "rose", m.getString("id"), m.getString("desc"), m.getDoubleValue("price"), m.getDoubleValue("price"), r);
            od.roses = m.getIntValue("roses");
            return ok(od.orderNo, "下单成功");
        });

        // ---------------- friends, chat, WeChat
        reg("/user/addFriendPermissions", Kind.STR, r -> {
            User u = need(r), t = user(r.p("addUserId"));
            if (t == u) throw fail("不能添加自己为好友");
            if (blockedEither(u, t.id)) throw fail("对方已将你拉黑或你已将对方拉黑");
            if (rules.getBooleanValue("addFriendNeedsRealName")) gateRealName(u, "添加好友需要先完成实名认证");
            if (u.friendPaid.contains(t.id) || t.friendPaid.contains(u.id)) return ok("", "可以添加好友");
            int price = (int) Math.round(config.getDoubleValue("addFriendPrices"));
            if (vip(u) && rules.getBooleanValue("vipFreeFriendAdd")) price = 0;
            if (u.roses < price) throw fail("玫瑰余额不足，添加好友需要" + price + "玫瑰，请先充值");
            u.roses -= price;
            u.friendPaid.add(t.id);
            if (price > 0) addLedger(u, 2, "添加好友", price, t, "添加好友" + t.profile.getString("name"));
            return ok("", price > 0 ? "已支付" + price + "玫瑰，可以添加好友" : "可以添加好友");
        });
        reg("/user/userChatPermissions", Kind.STR, r -> {
            User u = need(r), t = user(r.p("chatUserId"));
            if (blockedEither(u, t.id)) throw fail("对方已将你拉黑或你已将对方拉黑");
            if (vip(u) || u.friendPaid.contains(t.id) || t.friendPaid.contains(u.id) || liked(t.id, u.id)) return ok("", "可以聊天");
            throw new Biz("700", "开通会员即可与TA畅聊");
        });
        reg("/user/wxApply", Kind.STR, r -> {
            User u = need(r), t = user(r.p("applyUserId"));
            if (t == u) throw fail("不能申请自己的微信");
            gateVip(u, "wxApply", "交换微信为会员专享功能，开通会员即可使用");
            if (t.profile.getString("wechatNumber").isEmpty()) throw fail("对方还没有填写微信号");
            for (JSONObject w : wx) if (u.id.equals(w.getString("from")) && t.id.equals(w.getString("to"))) {
                String st = w.getString("applyStatus");
                if ("true".equals(st)) return ok("", "对方已同意，可在微信交换中查看");
                if (st.isEmpty()) return ok("", "已申请，请等待对方同意");
                wx.remove(w);
                break;
            }
            wx.add(o("id", nid(), "from", u.id, "to", t.id, "applyStatus", "", "createTime", now()));
            return ok("", "申请已发送，请等待对方同意");
        });
        reg("/user/addMeWx", Kind.PAGE, r -> wxPage(r, "to", "from"));
        reg("/user/meAddWx", Kind.PAGE, r -> wxPage(r, "from", "to"));
        reg("/user/applyForWx", Kind.STR, r -> {
            User u = need(r);
            String st = "true".equals(r.p("applyStatus")) ? "true" : "false";
            for (int i = wx.size() - 1; i >= 0; i--) {
                JSONObject w = wx.get(i);
                if (u.id.equals(w.getString("to")) && r.p("applyUserId").equals(w.getString("from")) && w.getString("applyStatus").isEmpty()) {
                    w.put("applyStatus", st);
                    w.put("answerTime", now());
                    User from = users.get(w.getString("from"));
                    if (from != null) notice(from, "微信交换", u.profile.getString("name") + ("true".equals(st) ? "同意了你的微信交换申请" : "拒绝了你的微信交换申请"), "");
                    return ok("", "true".equals(st) ? "已同意" : "已拒绝");
                }
            }
            throw fail("没有待处理的申请");
        });
        reg("/user/getOpenStatus", Kind.OBJ, r -> {
            User u = need(r);
            return o("fateDriftingBottle", u.bottle, "sameProvinceAndOppositeSex", u.sameProvince, "theOppositeSexAgeSimilarity", u.ageSimilar);
        });
        reg("/user/setOpenStatus", Kind.STR, r -> {
            User u = need(r);
            gateVip(u, "setOpenStatus", "消息过滤为会员专享功能，开通会员即可使用");
            u.bottle = "1".equals(r.p("fateDriftingBottle")) || "true".equals(r.p("fateDriftingBottle"));
            u.sameProvince = "1".equals(r.p("sameProvinceAndOppositeSex")) || "true".equals(r.p("sameProvinceAndOppositeSex"));
            u.ageSimilar = "1".equals(r.p("theOppositeSexAgeSimilarity")) || "true".equals(r.p("theOppositeSexAgeSimilarity"));
            return ok("", "设置成功");
        });

        // ---------------- mine: counters, likes, visitors, feedback
        reg("/mine/getMyLikeVisitorTrendsCount", Kind.OBJ, r -> {
            User u = need(r);
            long likeMe = likes.entrySet().stream().filter(e -> e.getValue().containsKey(u.id) && users.containsKey(e.getKey()) && !users.get(e.getKey()).deleted).count();
            long visitors = visits.values().stream().filter(v -> v.to.equals(u.id) && !v.stealth && v.count > 0).count();
            long trends = posts.values().stream().filter(p -> p.groupId == null && p.userId.equals(u.id) && p.status != 99).count();
            return o("likeCount", likeMe, "visitorCount", visitors, "trendsCount", trends, "myLikeCount", rel(likes, u.id).size());
        });
        reg("/mine/getVisitMeList", Kind.PAGE, r -> {
            User u = need(r);
            List<Visit> l = visits.values().stream().filter(v -> v.to.equals(u.id) && !v.stealth && v.count > 0 && live(v.from, u))
                    .sorted(Comparator.comparingLong((Visit v) -> -v.last)).collect(Collectors.toList());
            return page(l, r, 10, v -> {
                JSONObject c = card(users.get(v.from), u);
                c.put("accessToUserId", v.from); c.put("accessedUserId", v.to); c.put("numberOfVisits", v.count); c.put("visitTime", v.last);
                return c;
            });
        });
        reg("/mine/getMyVisitList", Kind.PAGE, r -> {
            User u = need(r);
            List<Visit> l = visits.values().stream().filter(v -> v.from.equals(u.id) && v.count > 0 && live(v.to, u))
                    .sorted(Comparator.comparingLong((Visit v) -> -v.last)).collect(Collectors.toList());
            return page(l, r, 10, v -> {
                JSONObject c = card(users.get(v.to), u);
                c.put("accessToUserId", v.from); c.put("accessedUserId", v.to); c.put("numberOfVisits", v.count); c.put("visitTime", v.last); c.put("stealth", v.stealth);
                return c;
            });
        });
        reg("/mine/getLikeMeList", Kind.PAGE, r -> {
            User u = need(r);
            gateVip(u, "likeMeList", "查看喜欢我的人为会员专享功能");
            List<Map.Entry<String, Long>> l = new ArrayList<>();
            for (Map.Entry<String, LinkedHashMap<String, Long>> e : likes.entrySet())
                if (e.getValue().containsKey(u.id) && live(e.getKey(), u)) l.add(Map.entry(e.getKey(), e.getValue().get(u.id)));
            l.sort(Comparator.comparingLong((Map.Entry<String, Long> e) -> -e.getValue()));
            boolean perm = vip(u);
            return page(l, r, 10, e -> {
                JSONObject c = card(users.get(e.getKey()), u);
                Visit vi = visits.get(e.getKey() + ">" + u.id);
                c.put("likeMeUserId", e.getKey()); c.put("beLikedUserId", u.id); c.put("clickLikeTime", e.getValue());
                c.put("likedDays", (now() - e.getValue()) / DAY); c.put("visits", vi == null || vi.stealth ? 0 : vi.count); c.put("withPermission", perm);
                return c;
            });
        });
        reg("/mine/getMyLikeList", Kind.PAGE, r -> {
            User u = need(r);
            List<Map.Entry<String, Long>> l = rel(likes, u.id).entrySet().stream().filter(e -> live(e.getKey(), u))
                    .sorted(Comparator.comparingLong((Map.Entry<String, Long> e) -> -e.getValue())).collect(Collectors.toList());
            return page(l, r, 10, e -> {
                JSONObject c = card(users.get(e.getKey()), u);
                c.put("likeMeUserId", u.id); c.put("beLikedUserId", e.getKey()); c.put("clickLikeTime", e.getValue());
                c.put("likedDays", (now() - e.getValue()) / DAY); c.put("withPermission", true);
                return c;
            });
        });
        reg("/mine/suggest", Kind.STR, r -> {
            if (!r.has("content")) throw fail("请填写反馈内容");
            feedback.add(o("id", nid(), "userId", r.user == null ? "" : r.user.id, "title", r.p("title"), "content", r.p("content"), "pic", r.p("pic"), "createTime", now()));
            return ok("", "感谢您的反馈，我们会尽快处理");
        });

        // ---------------- members, orders, coupons, pay
        reg("/mine/getMemberList", Kind.LIST, r -> {
            User u = need(r);
            JSONArray out = new JSONArray();
            for (JSONObject t : list("memberTypes")) {
                String code = t.getString("memberTypeCode");
                Membership m = membership(u, "model", code);
                out.add(o("id", m == null ? "" : m.id, "memberNo", m == null ? "" : m.id, "memberType", code, "memberTypeCode", code,
                        "memberTypeDesc", t.getString("memberTypeDesc"), "openStatus", active(m) ? "1" : "2", "limitType", t.getString("limitType"),
                        "startTime", m == null ? 0 : m.start, "expireTime", m == null ? 0 : m.expire, "totalTimes", m == null ? 0 : m.total,
                        "remainTimes", m == null ? 0 : m.remain, "desc", t.getString("desc")));
            }
            return out;
        });
        reg("/mine/getMemberFuseList", Kind.LIST, r -> {
            User u = need(r);
            JSONArray out = new JSONArray();
            for (Membership m : members) if (m.userId.equals(u.id) && "fuse".equals(m.kind))
                out.add(o("id", m.id, "memberNo", m.id, "memberFuseId", m.typeId, "memberFuseName", m.name, "openStatus", active(m) ? "1" : "2",
                        "startTime", m.start, "expireTime", m.expire, "client", !"1".equals(m.typeId)));
            return out;
        });
        reg("/member/fuseModel/getList", Kind.LIST, r -> list("fuseTemplates"));
        reg("/member/fuseModel/getFuseModelDetail", Kind.LIST, r ->
                list("fuseTiers").stream().filter(t -> t.getString("memberFuseId").equals(r.p("memberFuseId"))).collect(Collectors.toList()));
        reg("/member/model/getList", Kind.PAGE, r -> page(list("memberModels").stream()
                .filter(m -> !r.has("memberTypeCode") || m.getString("memberTypeCode").equals(r.p("memberTypeCode"))).collect(Collectors.toList()), r, 100, m -> m));
        Handler applyModel = r -> {
            User u = need(r);
            JSONObject m = list("memberModels").stream().filter(x -> x.getString("id").equals(r.p("modelId"))).findFirst().orElseThrow(() -> fail("会员套餐不存在"));
            String type = m.getString("memberTypeCode");
            if (r.has("memberType") && !r.p("memberType").equals(type)) throw fail("会员类型与套餐不符");
            Order od = newOrder(u, "model", type, m.getString("id"), memberName("model", type) + "·" + m.getString("desc"), m.getDoubleValue("priceDisc"), m.getDoubleValue("priceOrig"), r);
            od.days = m.getIntValue("duration"); od.times = m.getIntValue("times");
            if (r.path.endsWith("/renew")) od.memberNo = renewable(r, u, "model", type);
            return ok(od.orderNo, "下单成功");
        };
        reg("/member/apply", Kind.STR, applyModel);
        reg("/member/renew", Kind.STR, applyModel);
        Handler applyFuse = r -> {
            User u = need(r);
            JSONObject t = list("fuseTiers").stream().filter(x -> x.getString("id").equals(r.p("customizeMemberFuseId"))).findFirst().orElseThrow(() -> fail("会员套餐不存在"));
            String fid = t.getString("memberFuseId");
            Order od = newOrder(u, "fuse", fid, t.getString("id"), memberName("fuse", fid) + "·" + t.getString("desc"), t.getDoubleValue("priceDisc"), t.getDoubleValue("priceOrig"), r);
            od.days = t.getIntValue("duration");
            if (r.has("couponId")) {
                JSONObject c = coupons.stream().filter(x -> x.getString("id").equals(r.p("couponId")) && u.id.equals(x.getString("userId"))).findFirst().orElse(null);
                if (c == null || couponStatus(c) != 1) { orders.remove(od); throw fail("优惠券不可用"); }
                if (c.getDoubleValue("threshold") > od.priceDisc) { orders.remove(od); throw fail("未达到优惠券使用门槛"); }
                od.couponId = c.getString("id"); od.couponAmount = c.getDoubleValue("amountOfMoney");
                od.amount = Math.max(0.01, Math.round((od.priceDisc - od.couponAmount) * 100) / 100.0);
            }
            if (r.path.endsWith("/renewFuse")) od.memberNo = renewable(r, u, "fuse", fid);
            return ok(od.orderNo, "下单成功");
        };
        reg("/member/applyMemberFuse", Kind.STR, applyFuse);
        reg("/member/renewFuse", Kind.STR, applyFuse);
        reg("/pay/zfb/prepay", Kind.STR, r -> {
            User u = need(r); Order od = myOrder(r, u);
            od.prepayWay = "支付宝";
            // The string returned here is not an Alipay App orderString. Alipay's carries app_id,
            // method, biz_content, sign and sign_type, but this one holds only the order number,
            // the amount and the notify URL.
            String amount = String.format(java.util.Locale.ROOT, "%.2f", od.amount);
            // Every value is URL-safe as it stands (order numbers are [A-Z0-9]), so decoding or not gives the same string.
            return ok("out_trade_no=" + od.orderNo + "&total_amount=" + amount
                    + "&notify_url=" + srv.base + StubServer.API + "/pay/alipay/notify", "下单成功");
        });
        reg("/pay/wx/prepay", Kind.OBJ, r -> {
            User u = need(r); Order od = myOrder(r, u);
            od.prepayWay = "微信";
            String nonce = Long.toHexString(rnd.nextLong());
            // This result differs from a WeChat Pay prepay result in three ways. The appid and
            // mch_id are fixed placeholders. The prepay_id is made from the order number, where
            // WeChat's unified order API would return one. The sign is the hex of a Java String
            // hash, not the MD5 or HMAC-SHA256 signature WeChat Pay checks.
            return ok(o("appid", "YOUR_WECHAT_APP_ID", "mch_id", "1000000000", "partnerid", "1000000000", "prepay_id", "wx" + od.orderNo,
                    "nonce_str", nonce, "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay",
                    "sign", Integer.toHexString((od.orderNo + nonce).hashCode()), "out_trade_no", od.orderNo), "下单成功");
        });
        reg("/mine/getOrderList", Kind.PAGE, r -> {
            User u = need(r);
            List<Order> l = orders.stream().filter(x -> x.userId.equals(u.id) && (!r.has("payStatus") || String.valueOf(x.status).equals(r.p("payStatus"))))
                    .sorted(Comparator.comparingLong((Order x) -> -x.createTime)).collect(Collectors.toList());
            JSONObject pg = page(l, r, 10, this::orderOut);
            for (Order x : l) x.viewed = true;
            return pg;
        });
        reg("/mine/getIsOrderNotViewed", Kind.BOOL, r -> {
            User u = need(r);
            return orders.stream().anyMatch(x -> x.userId.equals(u.id) && x.status == 1 && !x.viewed);
        });
        reg("/mine/getCouponNotViewedList", Kind.PAGE, r -> {
            User u = need(r);
            List<JSONObject> l = coupons.stream().filter(c -> u.id.equals(c.getString("userId")) && !c.getBooleanValue("viewed") && couponStatus(c) == r.i("useStatus", 1))
                    .collect(Collectors.toList());
            JSONObject pg = page(l, r, 20, this::couponOut);
            for (JSONObject c : l) c.put("viewed", true);
            return pg;
        });
        reg("/mine/getCouponList", Kind.PAGE, r -> {
            User u = need(r);
            List<JSONObject> l = coupons.stream().filter(c -> u.id.equals(c.getString("userId")) && (!r.has("useStatus") || couponStatus(c) == r.i("useStatus", 1)))
                    .collect(Collectors.toList());
            Collections.reverse(l);
            return page(l, r, 10, this::couponOut);
        });
        reg("/coupon/getAvailableCoupons", Kind.PAGE, r -> {
            User u = need(r);
            JSONObject t = list("fuseTiers").stream().filter(x -> x.getString("id").equals(r.p("customizeMemberFuseId"))).findFirst().orElse(null);
            double price = t == null ? Double.MAX_VALUE : t.getDoubleValue("priceDisc");
            List<JSONObject> l = coupons.stream().filter(c -> u.id.equals(c.getString("userId")) && couponStatus(c) == 1 && c.getDoubleValue("threshold") <= price)
                    .sorted(Comparator.comparingDouble((JSONObject c) -> -c.getDoubleValue("amountOfMoney"))).collect(Collectors.toList());
            return page(l, r, 10, this::couponOut);
        });

        // ---------------- notices, information, ads
        reg("/systemMessage/getMessageList", Kind.PAGE, r -> {
            User u = r.user;
            List<JSONObject> l = notices.stream().filter(n -> n.getString("userId").isEmpty() || (u != null && u.id.equals(n.getString("userId"))))
                    .sorted(Comparator.comparingLong((JSONObject n) -> -n.getLongValue("createTime"))).collect(Collectors.toList());
            return page(l, r, 10, n -> n);
        });
        reg("/ann/getList", Kind.PAGE, r -> page(anns.stream().filter(a -> !r.has("annPosition") || a.getString("annPosition").equals(r.p("annPosition")))
                .collect(Collectors.toList()), r, 10, a -> a));
        reg("/information/getList", Kind.PAGE, r -> page(info, r, 10, a -> a));
        reg("/information/getDetail", Kind.OBJ, r -> info.stream().filter(a -> a.getString("id").equals(r.p("id"))).findFirst().orElseThrow(() -> fail("资讯不存在")));
        reg("/ad/getList", Kind.PAGE, r -> page(ads.stream().filter(a -> a.getString("position").equals(r.has("position") ? r.p("position") : "7"))
                .collect(Collectors.toList()), r, 10, a -> a));
        reg("/ad/getRandomAd", Kind.LIST, r -> {
            List<JSONObject> l = ads.stream().filter(a -> a.getString("position").equals(r.has("adPosition") ? r.p("adPosition") : "8")).collect(Collectors.toList());
            Collections.shuffle(l, rnd);
            return l.subList(0, Math.min(l.size(), r.i("size", 3)));
        });
        reg("/ad/addClickRecord", Kind.STR, r -> {
            JSONObject a = ads.stream().filter(x -> x.getString("id").equals(r.p("adId"))).findFirst().orElseThrow(() -> fail("广告不存在"));
            a.put("clicks", a.getIntValue("clicks") + 1);
            return ok("", "记录成功");
        });
        reg("/share/addRecord", Kind.STR, r -> {
            shares.add(o("userId", r.user == null ? "" : r.user.id, "shareType", r.p("shareType"), "createTime", now()));
            return ok("", "分享成功");
        });

        // ---------------- certification
        reg("/authentica/get/authentica", Kind.OBJ, r -> {
            User u = need(r);
            int mod = r.i("certificationModule", 1);
            JSONObject c = cert(u, mod);
            if (c != null) return ok(c, c.getString("dealStatusDesc"));
            if (mod == 1) {
                if (canCertify(u)) throw new Biz("886", "您还未实名认证，请先完成实名认证");
                throw new Biz("889", "实名认证需先开通认证会员");
            }
            throw fail("未认证");
        });
        reg("/authentica/add/authentica", Kind.STR, r -> {
            User u = need(r);
            int mod = r.i("certificationModule", 0);
            if (mod < 1 || mod > 5) throw fail("认证类型不正确");
            JSONObject old = cert(u, mod);
            if (old != null && old.getIntValue("dealStatus") == 1) throw fail("认证资料审核中，请耐心等待");
            if (old != null && old.getIntValue("dealStatus") == 2) throw fail("您已通过该认证");
            if (mod == 1) {
                if (!canCertify(u)) throw new Biz("889", "实名认证需先开通认证会员");
                if (!r.has("realName") || !r.has("facePic") || !r.has("backPic")) throw fail("请填写真实姓名并上传身份证正反面");
            }
            if (mod == 2 && !r.has("educationalBackground")) throw fail("请选择学历");
            if (mod == 3 && !r.has("purchase")) throw fail("请选择房产数量");
            if (mod == 4 && !r.has("carPurchase")) throw fail("请选择车辆数量");
            if (mod == 5 && !r.has("divorceCertificate")) throw fail("请上传离婚证照片");
            JSONObject c = o("id", Integer.parseInt(nid()), "userId", u.id, "certificationModule", mod, "certificationModuleDesc", MODULE_DESC[mod],
                    "dealStatus", 1, "dealStatusDesc", dealDesc(1), "createTime", now(), "dealTime", "", "dealName", "", "reasonsRejection", "", "idCard", r.p("idCard"), "pic", "");
            for (String f : new String[]{"realName", "facePic", "backPic", "educationalBackground", "educationalBackgroundPic", "purchase", "purchasePic",
                    "carPurchase", "carPurchasePic", "divorceCertificate"}) c.put(f, r.p(f));
            certs.add(c);
            return ok(String.valueOf(c.get("id")), "提交成功，请耐心等待审核");
        });
    }

    // ------------------------------------------------------------------ route helpers

    /** The home lists page when the app sends a page (10 a page); without one they return everything. */
    List<?> maybePage(List<?> all, Req r) { return r.has("page") ? page(all, r, 10, x -> x).getJSONArray("content") : all; }

    boolean live(String id, User viewer) { User u = users.get(id); return u != null && !u.deleted && !blockedEither(viewer, id); }

    void checkSms(Req r, String phone, String purpose) {
        Sms s = sms.get(phone);
        if (s == null || !s.purpose.equals(purpose) || s.exp < now()) throw fail("验证码已失效，请重新获取");
        if (!s.code.equals(r.p("verifyCode")) || (r.has("verifySerial") && !s.serial.equals(r.p("verifySerial")))) throw fail("验证码错误");
        sms.remove(phone);
    }

    Object detail(Req r, String id) {
        User v = r.user;
        Post p = findPost(id, v);
        if (v != null && !v.id.equals(p.userId) && !vip(v)) {
            String key = "detail:" + v.id + ":" + p.id;
            if (count(key) == 0) {
                if (count("details:" + v.id) >= rules.getIntValue("freeCircleDetailsPerDay"))
                    throw new Biz("700", "今日免费查看动态次数已用完，开通会员即可无限查看");
                bump("details:" + v.id);
                bump(key);
            }
        }
        return post(p, v);
    }

    Object savePost(Req r, Post p) {
        User u = need(r);
        boolean group = r.path.startsWith("/groupDynamics");
        String title = r.p("title");
        if (title.isEmpty() && !r.has("pic")) throw fail("请输入内容或上传图片");
        if (title.length() > 500) throw fail("内容不能超过500字");
        boolean isNew = p == null;
        if (isNew) {
            p = new Post(); p.id = nid(); p.userId = u.id; p.createTime = now();
            if (group) {
                Group g = groups.get(r.i("groupId", -1));
                if (g == null) throw fail("群聊不存在");
                if (!g.members.contains(u.id)) throw fail("请先加入该群聊");
                p.groupId = String.valueOf(g.id);
            }
            posts.put(p.id, p);
        }
        p.title = title; p.pic = r.p("pic"); p.videoUrl = r.p("videoUrl");
        p.district = r.has("district") ? r.p("district") : u.profile.getString("district");
        p.shareContent = r.has("shareContent") ? r.p("shareContent") : title;
        p.shareTitle = r.has("shareTitle") ? r.p("shareTitle") : title;
        p.updateTime = now();
        boolean review = config.getBooleanValue(group ? "dynamicsDeal" : "circleDeal");
        p.dealStatus = review ? 32 : 0; p.reason = "";
        if (review) return ok("32", isNew ? "已发布，请耐心等待客服审核" : "已修改，请耐心等待客服审核");
        return ok(p.id, isNew ? "发布成功" : "修改成功");
    }

    String renewable(Req r, User u, String kind, String typeId) {
        Membership m = members.stream().filter(x -> x.id.equals(r.p("memberNo"))).findFirst().orElse(null);
        if (m == null || !m.userId.equals(u.id) || !m.kind.equals(kind) || !m.typeId.equals(typeId)) throw fail("会员卡不存在，无法续费");
        return m.id;
    }

    JSONObject giftPage(Req r, String side, String uid) {
        List<JSONObject> l = giftRecords.stream().filter(x -> uid.equals(x.getString(side))).collect(Collectors.toList());
        Collections.reverse(l);
        return page(l, r, 10, this::giftRecord);
    }

    JSONObject wxPage(Req r, String meSide, String otherSide) {
        User u = need(r);
        List<JSONObject> l = wx.stream().filter(w -> u.id.equals(w.getString(meSide)) && live(w.getString(otherSide), u)).collect(Collectors.toList());
        Collections.reverse(l);
        return page(l, r, 10, w -> {
            User t = users.get(w.getString(otherSide));
            return o("id", w.getString("id"), "userId", t.id, "name", t.profile.getString("name"), "avatarUrl", t.profile.getString("avatarUrl"),
                    "birthday", t.profile.getString("birthday"), "height", t.profile.getString("height"), "district", t.profile.getString("district"),
                    "applyStatus", w.getString("applyStatus"), "createTime", w.getLongValue("createTime"),
                    "wechatNumber", "true".equals(w.getString("applyStatus")) ? t.profile.getString("wechatNumber") : "");
        });
    }
}
