// Stand-in for the app's backend: short videos (feeds, likes, views, shares, comments and replies, paid unlocks),
// author follows and subscriptions, and notes.
package com.weltario.sxchatapp.server;

import static com.weltario.sxchatapp.server.Server.fail;
import static com.weltario.sxchatapp.server.Server.m;

import com.weltario.sxchatapp.server.Accounts.User;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Videos {
    static final String[] SUBSCRIBE_KEYS = {"subscribeMonth", "subscribeSeason", "subscribeYear"};
    static final int[] SUBSCRIBE_MONTHS = {1, 3, 12};

    static final class Video {
        final String id = Crypto.hex(Crypto.random(12));
        final long userId, createTime = System.currentTimeMillis();
        final Map<String, String> fields = new HashMap<>();
        int type, paymentAmount;
        long freeTime, views, shares;
        final Set<Long> likes = new HashSet<>(), buyers = new HashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();

        Video(long userId) { this.userId = userId; }
    }

    final Server s;
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Set<String> follows = new HashSet<>();  // "fan:author"
    final Map<String, Long> subscriptions = new HashMap<>();  // "fan:author" -> expiry (s)
    final Map<Long, int[]> prices = new HashMap<>();
    final List<Map<String, Object>> types = new ArrayList<>(), notes = new ArrayList<>();
    private final Map<String, Set<Long>> commentLikes = new HashMap<>();

    Videos(Server s) {
        this.s = s;
        String[] titles = {"生活", "知识", "音乐", "游戏", "美食"};
        for (int i = 0; i < titles.length; i++) types.add(m("type", String.valueOf(i + 1), "title", titles[i]));
        s.on("/shortVideo/shortVideoTypeList", r -> types);
        s.on("/shortVideo/add", this::publish);
        s.on("/shortVideo/recommendedVideoList", r -> feed(r, v -> v.paymentAmount == 0));
        s.on("/shortVideo/followVideoList", r -> {
            User me = r.me();
            return feed(r, v -> follows.contains(me.id + ":" + v.userId));
        });
        s.on("/shortVideo/paidVideoList", r -> {
            String ct = r.str("contentType", "");
            return feed(r, v -> v.paymentAmount > 0 && (ct.isEmpty() || ct.equals(v.fields.get("contentType"))));
        });
        s.on("/shortVideo/page", r -> feed(r, v -> true));
        s.on("/shortVideo/paidVideoHotList", r -> {
            User me = r.me();
            String kw = r.str("keyWorld", "");
            Map<Long, List<Video>> byAuthor = videos.values().stream().filter(v -> v.paymentAmount > 0)
                    .collect(Collectors.groupingBy(v -> v.userId, LinkedHashMap::new, Collectors.toList()));
            List<Map<String, Object>> creators = new ArrayList<>();
            byAuthor.forEach((uid, list) -> {
                User a = s.accounts.users.get(uid);
                if (!kw.isEmpty() && !a.nickName.contains(kw)) return;
                creators.add(m("userId", a.uid(), "nickname", a.nickName, "paidVideoCount", list.size(),
                        "paidUserCount", list.stream().mapToInt(v -> v.buyers.size()).sum(),
                        "shortVideoList", list.stream().map(v -> json(v, me)).collect(Collectors.toList())));
            });
            creators.sort(Comparator.comparingInt(c -> -(Integer) c.get("paidUserCount")));
            return Server.paged(creators, r, 10, 1);
        });
        s.on("/shortVideo/details", r -> json(video(r.need("id")), r.me()));
        s.on("/shortVideo/likes", r -> {
            if (!video(r.need("id")).likes.add(r.me().id)) throw fail("已点赞");
            return m("likeCount", video(r.str("id")).likes.size());
        });
        s.on("/shortVideo/cancelLikes", r -> {
            if (!video(r.need("id")).likes.remove(r.me().id)) throw fail("未点赞");
            return m("likeCount", video(r.str("id")).likes.size());
        });
        s.on("/shortVideo/view", r -> m("viewCount", ++video(r.need("shortVideoId")).views));
        s.on("/shortVideo/share", r -> m("shareCount", ++video(r.need("shortVideoId")).shares));
        s.on("/shortVideo/buyVideo", r -> {
            User me = r.me();
            Video v = video(r.need("id"));
            if (unlocked(v, me)) throw fail("已购买");
            s.shop.spend(me, s.accounts.users.get(v.userId), v.paymentAmount, "购买视频：" + v.fields.get("title"));
            v.buyers.add(me.id);
            return json(v, me);
        });
        s.on("/shortVideo/delete", r -> {
            Video v = video(r.need("id"));
            if (v.userId != r.me().id) throw fail("只能删除自己的作品");
            videos.remove(v.id);
            return m("id", v.id);
        });
        s.on("/shortVideo/auth/follow", r -> {
            User me = r.me(), a = r.user("authId");
            if (me == a) throw fail("不能关注自己");
            if (!follows.add(me.id + ":" + a.id)) throw fail("已关注");
            return m("followStatus", 1);
        });
        s.on("/shortVideo/auth/cancelFollow", r -> {
            if (!follows.remove(r.me().id + ":" + r.user("authId").id)) throw fail("未关注");
            return m("followStatus", 0);
        });
        s.on("/shortVideo/auth/subscribeSet", r -> {
            int[] p = new int[3];
            for (int i = 0; i < 3; i++) {
                p[i] = r.num(SUBSCRIBE_KEYS[i], 0);
                if (p[i] < 1 || p[i] > 10000) throw fail("订阅价格须在 1 到 10000 金币之间");
            }
            prices.put(r.me().id, p);
            return subscribeInfo(r.me());
        });
        s.on("/shortVideo/getAuthSubscribeInfo", r -> subscribeInfo(r.str("userId", "").isEmpty() ? r.me() : r.user("userId")));
        s.on("/shortVideo/auth/subscribe", r -> {
            User me = r.me(), a = r.user("authId");
            int type = Math.min(3, Math.max(1, r.num("subscribeType", 1))) - 1;
            int[] p = prices.get(a.id);
            if (p == null) throw fail("该作者未开通订阅");
            if (me == a) throw fail("不能订阅自己");
            s.shop.spend(me, a, p[type], "订阅作者：" + a.nickName);
            long now = System.currentTimeMillis() / 1000;
            subscriptions.merge(me.id + ":" + a.id, now + SUBSCRIBE_MONTHS[type] * 31 * 86400L, (old, add) -> Math.max(old, now) + add - now);
            return m("subscribeStatus", 1, "expiryTime", subscriptions.get(me.id + ":" + a.id));
        });
        s.on("/shortVideo/getAuthInfo", r -> {
            User me = r.me(), a = r.user("userId");
            return m("userId", a.id, "authorId", a.uid(), "nickname", a.nickName, "account", a.account, "description", a.description,
                    "fansCount", count(f -> f.endsWith(":" + a.id)), "followCount", count(f -> f.startsWith(a.id + ":")),
                    "likesCount", videos.values().stream().filter(v -> v.userId == a.id).mapToInt(v -> v.likes.size()).sum(),
                    "fanGroupCount", s.rooms.rooms.values().stream().filter(x -> x.owner == a.id).count(),
                    "followStatus", follows.contains(me.id + ":" + a.id) ? 1 : 0, "subscribeStatus", subscribed(me, a) ? 1 : 0,
                    "subscribeCount", subscriptions.keySet().stream().filter(k -> k.endsWith(":" + a.id) && subscribed(s.accounts.users.get(
                            Long.parseLong(k.split(":")[0])), a)).count(), "vipStatus", a.vip(), "isVip", a.vip(), "location", "", "age", null);
        });
        s.on("/shortVideo/auth/shortVideoList", r -> {
            long a = r.user("authId").id;
            int free = r.num("isfree", -1);
            return feed(r, v -> v.userId == a && (free == -1 || (free == 1) == (v.paymentAmount == 0)));
        });
        s.on("/shortVideo/auth/followList", r -> fans(r, true));
        s.on("/shortVideo/auth/fansList", r -> fans(r, false));
        // comments
        s.on("/shortVideo/comment/listByShortVideoId", r -> {
            User me = r.me();
            Video v = video(r.need("shortVideoId"));
            List<Object> page = Server.page(v.comments, r, 20, 1).stream().map(c -> comment(c, me)).collect(Collectors.toList());
            return m("count", v.comments.size(), "data", page, "total", (double) v.comments.size(), "totalVo", String.valueOf(v.comments.size()));
        });
        s.on("/shortVideo/comment/add", r -> {
            User me = r.me();
            Video v = video(r.need("shortVideoId"));
            Map<String, Object> c = m("id", Crypto.hex(Crypto.random(12)), "shortVideoId", v.id, "userId", me.id, "userName", me.nickName,
                    "content", r.need("content"), "address", r.str("address", ""), "createTime", System.currentTimeMillis(), "replies", new ArrayList<>());
            v.comments.add(0, c);
            return comment(c, me);
        });
        s.on("/shortVideo/comment/del", r -> {
            User me = r.me();
            Video v = video(r.need("shortVideoId"));
            Map<String, Object> c = find(v.comments, "id", r.need("commentId"));
            if (!c.get("userId").equals(me.id) && v.userId != me.id) throw fail("没有权限删除该评论");
            v.comments.remove(c);
            return m("id", c.get("id"));
        });
        s.on("/shortVideo/comment/fabulous", r -> like(r, true));
        s.on("/shortVideo/comment/cancelFabulous", r -> like(r, false));
        s.on("/shortVideo/comment/reply/add", r -> {
            User me = r.me();
            Map<String, Object> c = find(video(r.need("shortVideoId")).comments, "id", r.need("commentId"));
            User to = r.has("toId") && !r.str("toId").isEmpty() ? r.user("toId") : s.accounts.users.get((Long) c.get("userId"));
            Map<String, Object> reply = m("replyId", Crypto.hex(Crypto.random(12)), "commentId", c.get("id"), "content", r.need("content"),
                    "address", r.str("address", ""), "createTime", System.currentTimeMillis(), "fromId", me.id, "fromName", me.nickName,
                    "toId", to.id, "toName", to.nickName);
            replies(c).add(reply);
            return reply(reply, me);
        });
        s.on("/shortVideo/comment/reply/page", r -> {
            User me = r.me();
            List<Map<String, Object>> all = replies(find(video(r.need("shortVideoId")).comments, "id", r.need("commentId")));
            return m("count", all.size(), "data", Server.page(all, r, 10, 1).stream().map(x -> reply(x, me)).collect(Collectors.toList()),
                    "total", (double) all.size(), "totalVo", String.valueOf(all.size()));
        });
        s.on("/shortVideo/comment/reply/del", r -> {
            User me = r.me();
            Video v = video(r.need("shortVideoId"));
            String id = r.need("replyId");
            for (Map<String, Object> c : v.comments) {
                Map<String, Object> x = replies(c).stream().filter(y -> id.equals(y.get("replyId"))).findFirst().orElse(null);
                if (x == null) continue;
                if (!x.get("fromId").equals(me.id) && v.userId != me.id) throw fail("没有权限删除该回复");
                replies(c).remove(x);
                return m("replyId", id);
            }
            throw fail("回复不存在");
        });
        // notes
        s.on("/note/add", r -> {
            User me = r.me();
            Map<String, Object> n = new LinkedHashMap<>(r.p);
            n.remove("access_token");
            n.putAll(m("id", Crypto.hex(Crypto.random(12)), "userId", me.uid(), "nickname", me.nickName, "title", r.need("title"),
                    "content", r.str("content", ""), "url", r.str("url", ""), "type", r.str("type", "1"), "openStatus", r.num("openStatus", 1),
                    "status", 1, "reviewComments", "", "likeCount", 0, "createTime", System.currentTimeMillis()));
            notes.add(0, n);
            return n;
        });
        s.on("/note/noteList", r -> {
            // type is the feed's tab: 1 every note, 2 friends' notes, 3 notes from the city of my own latest note
            User me = r.me();
            String type = r.str("type", "1"), city = notes.stream().filter(n -> me.uid().equals(n.get("userId")))
                    .map(n -> String.valueOf(n.get("city"))).findFirst().orElse("");
            return m("data", Server.page(notes.stream().filter(n -> n.get("status").equals(1) && n.get("openStatus").equals(1)
                    && switch (type) {
                        case "2" -> { Social.Rel x = s.social.rels.get(me.id + ":" + n.get("userId")); yield x != null && x.status == 2; }
                        case "3" -> city.equals(String.valueOf(n.get("city")));
                        default -> true;
                    }).collect(Collectors.toList()), r, 30, 1));
        });
        s.on("/note/myNoteList", r -> {
            String me = r.me().uid(), status = r.str("status", "");
            return m("data", Server.page(notes.stream().filter(n -> me.equals(n.get("userId"))
                    && (status.isEmpty() || status.equals(String.valueOf(n.get("status"))))).collect(Collectors.toList()), r, 30, 1));
        });
    }

    private Video video(String id) {
        Video v = videos.get(id);
        if (v == null) throw fail("视频不存在或已删除");
        return v;
    }

    private long count(Predicate<String> f) { return follows.stream().filter(f).count(); }

    private boolean subscribed(User fan, User author) {
        return subscriptions.getOrDefault(fan.id + ":" + author.id, 0L) > System.currentTimeMillis() / 1000;
    }

    private boolean unlocked(Video v, User u) {
        return v.paymentAmount == 0 || v.userId == u.id || v.buyers.contains(u.id) || subscribed(u, s.accounts.users.get(v.userId));
    }

    private Object publish(Req r) {
        User me = r.me();
        Video v = new Video(me.id);
        v.type = r.num("type", 1);
        v.paymentAmount = r.num("paymentAmount", 0);
        if (v.paymentAmount < 0 || v.paymentAmount > 800) throw fail("付费金额须在 0 到 800 金币之间");
        if (r.str("videoUrl", "").isEmpty()) throw fail(v.type == 2 ? "请添加图片" : "请上传视频");
        v.freeTime = r.lng("freeTime", 0);
        for (String k : List.of("title", "coverUrl", "videoUrl", "contentType", "duration", "friends"))
            v.fields.put(k, r.str(k, ""));
        types.stream().filter(t -> t.get("type").equals(v.fields.get("contentType"))).findFirst()
                .ifPresent(t -> v.fields.put("contentTypeTitle", (String) t.get("title")));
        videos.put(v.id, v);
        return json(v, me);
    }

    /** A page of videos (newest first) that pass the filter and match keyWorld. */
    private Object feed(Req r, Predicate<Video> which) {
        User me = r.me();
        String kw = r.str("keyWorld", "");
        List<Video> all = videos.values().stream().filter(which).filter(v -> kw.isEmpty() || v.fields.get("title").contains(kw))
                .sorted(Comparator.comparingLong((Video v) -> v.createTime).reversed()).collect(Collectors.toList());
        return m("count", all.size(), "data", Server.page(all, r, 10, 1).stream().map(v -> json(v, me)).collect(Collectors.toList()));
    }

    /** VideoItem / ShortVideoDetail / CourseVideo: the video as the viewer sees it. */
    private Map<String, Object> json(Video v, User me) {
        User a = s.accounts.users.get(v.userId);
        boolean follow = follows.contains(me.id + ":" + a.id);
        Map<String, Object> j = new LinkedHashMap<>(v.fields);
        j.putAll(m("id", v.id, "type", v.type, "userId", a.uid(), "userNickName", a.nickName, "likeCount", v.likes.size(),
                "likes", v.likes.contains(me.id) ? 1 : 0, "isLiked", v.likes.contains(me.id), "commentCount", v.comments.size(),
                "viewCount", v.views, "shareCount", v.shares, "freeTime", v.freeTime, "paymentAmount", v.paymentAmount,
                "purchased", unlocked(v, me) && v.paymentAmount > 0 && v.userId != me.id ? 1 : 0, "isPaid", unlocked(v, me),
                "paidUserCount", v.buyers.size(), "relationship", a == me ? 2 : follow ? 1 : 0, "followStatus", follow ? 1 : 0,
                "status", 1, "createTime", v.createTime));
        return j;
    }

    private Object subscribeInfo(User u) {
        int[] p = prices.getOrDefault(u.id, new int[3]);
        return m("userId", u.uid(), "subscribeMonth", p[0], "subscribeSeason", p[1], "subscribeYear", p[2], "open", prices.containsKey(u.id) ? 1 : 0);
    }

    private Object fans(Req r, boolean following) {
        User me = r.me();
        List<Object> rows = new ArrayList<>();
        for (String f : follows) {
            String[] ids = f.split(":");
            if (!ids[following ? 0 : 1].equals(me.uid())) continue;
            User other = s.accounts.users.get(Long.parseLong(ids[following ? 1 : 0]));
            rows.add(m("userId", other.uid(), "userNickName", other.nickName, "friendStatus", s.social.friends(me, other) ? 1 : 0,
                    "followBack", follows.contains(ids[1] + ":" + ids[0]) ? 1 : 0));
        }
        return Server.paged(rows, r, 20, 1);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> replies(Map<String, Object> c) { return (List<Map<String, Object>>) c.get("replies"); }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, String id) {
        return list.stream().filter(x -> id.equals(x.get(key))).findFirst().orElseThrow(() -> fail("评论不存在"));
    }

    /** type 1 likes the comment, 2 the reply (commentId then names the reply). */
    private Object like(Req r, boolean on) {
        User me = r.me();
        Video v = video(r.need("shortVideoId"));
        String id = r.need("commentId");
        boolean reply = r.num("type", 1) == 2;
        if (reply ? v.comments.stream().flatMap(c -> replies(c).stream()).noneMatch(x -> id.equals(x.get("replyId"))) : v.comments.stream().noneMatch(c -> id.equals(c.get("id"))))
            throw fail("评论不存在");
        Set<Long> likes = commentLikes.computeIfAbsent(id, k -> new HashSet<>());
        if (on ? !likes.add(me.id) : !likes.remove(me.id)) throw fail(on ? "已点赞" : "未点赞");
        return m("fabulousNum", likes.size());
    }

    private Map<String, Object> comment(Map<String, Object> c, User me) {
        Map<String, Object> j = new LinkedHashMap<>(c);
        List<Map<String, Object>> rs = replies(c);
        j.remove("replies");
        j.putAll(likes((String) c.get("id"), me));
        j.put("replyList", m("count", rs.size(), "data", rs.stream().limit(1).map(x -> reply(x, me)).collect(Collectors.toList()),
                "total", (double) rs.size(), "totalVo", String.valueOf(rs.size())));
        return j;
    }

    private Map<String, Object> reply(Map<String, Object> x, User me) {
        Map<String, Object> j = new LinkedHashMap<>(x);
        j.putAll(likes((String) x.get("replyId"), me));
        return j;
    }

    private Map<String, Object> likes(String id, User me) {
        Set<Long> l = commentLikes.getOrDefault(id, Set.of());
        return m("fabulousNum", l.size(), "likes", l.contains(me.id) ? 1 : 0);
    }
}
