// Stand-in for the app's backend: friends, attention, blacklist, remarks, friend requests, collections, reports,
// feedback and the message archive (history).
package com.weltario.sxchatapp.server;

import static com.weltario.sxchatapp.server.Server.fail;
import static com.weltario.sxchatapp.server.Server.m;

import com.weltario.sxchatapp.server.Accounts.User;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class Social {
    static final String AGREE_KEY = "YOUR_ENCRYPTION_KEY";

    /** The directed relation from userId to toUserId: status 1 follows (request sent), 2 friends, -1 blacklisted. */
    static final class Rel {
        final long userId, toUserId, createTime = System.currentTimeMillis() / 1000;
        int status, before, offlineNoPushMsg, isOpenSnapchat, fromAddType;
        long openTopChatTime;
        double chatRecordTimeOut = -1;
        String remarkName = "", markContent = "";

        Rel(long userId, long toUserId) { this.userId = userId; this.toUserId = toUserId; }
    }

    /** One archived IM message (single chat or room). */
    static final class Msg {
        String messageId, from, to, room, json;
        long timeSend, seqNo;
        int type;
        boolean recalled;
        final Set<String> hiddenFor = new HashSet<>(), readBy = new HashSet<>();
    }

    final Server s;
    final Map<String, Rel> rels = new LinkedHashMap<>();
    final Set<String> reportedUrls = new HashSet<>();
    final List<Map<String, Object>> reports = new ArrayList<>(), feedback = new ArrayList<>();
    final List<Map<String, Object>> collections = new ArrayList<>();
    final List<Msg> messages = new ArrayList<>();
    /** userId -> peer (or "*") -> time (ms) before which the user's history is cleared. */
    final Map<String, Map<String, Long>> clearedAt = new HashMap<>();
    private long nextCollect = 1, nextSeq = 1;
    /** Prosody's message archive (stubs/prosody/mod_sxchat_archive), setting sxchat.prosody.archive; blank: none. */
    private final String prosodyArchive = Server.setting("sxchat.prosody.archive", "http://127.0.0.1:5280/sxchat_archive/");
    private final long started = System.currentTimeMillis() / 1000;
    private long prosodySeq;

    Social(Server s) {
        this.s = s;
        s.on("/friends/attention/list", r -> {
            User me = r.has("userId") && !r.str("userId").isEmpty() ? r.user("userId") : r.me();
            int status = r.num("status", 0);
            return relsOf(me).stream().filter(x -> status == 0 ? x.status > 0 : x.status == status).map(this::json).collect(Collectors.toList());
        });
        s.on("/friends/attention/list/page", r -> {
            User me = r.has("userId") ? r.user("userId") : r.me();
            String kw = r.str("keyword", "");
            int status = r.num("status", 0);
            return Server.paged(relsOf(me).stream().filter(x -> (status == 0 ? x.status > 0 : x.status == status)
                    && (kw.isEmpty() || nick(x.toUserId).contains(kw) || x.remarkName.contains(kw))).map(this::json).collect(Collectors.toList()), r, 20, 0);
        });
        s.on("/friends/attention/add", this::addAttention);
        s.on("/friends/add", r -> {
            User me = r.me();
            byte[] key = Crypto.md5(AGREE_KEY);
            Map<String, Object> p = Server.GSON.fromJson(Crypto.aesDecrypt(r.need("data"), key), Map.class);
            String mac = (String) p.remove("mac");
            Accounts.verify(mac, AGREE_KEY + Crypto.joinValues(p) + r.str("salt"), key, "签名校验失败");
            User from = s.accounts.users.get(Long.parseLong(String.valueOf(p.get("toUserId"))));
            Rel req = from == null ? null : rels.get(from.id + ":" + me.id);
            if (req == null || req.status != 1) throw fail("没有该好友请求");
            befriend(me, from);
            return json(rel(me.id, from.id));
        });
        s.on("/friends/get", r -> {
            User me = r.me(), other = r.user("toUserId");
            Rel x = rels.get(me.id + ":" + other.id);
            if (x == null) throw fail("对方不是你的好友");
            return json(x);
        });
        s.on("/friends/update/OfflineNoPushMsg", r -> {
            Rel x = existing(r);
            int type = r.num("type", 0), on = r.num("offlineNoPushMsg", 0);
            if (type == 2) x.openTopChatTime = on == 1 ? System.currentTimeMillis() / 1000 : 0;
            else x.offlineNoPushMsg = on;
            return type == 2 ? null : json(x);  // a pin answers no data: one caller reads it as Void
        });
        s.on("/friends/update", r -> {
            Rel x = existing(r);
            if (r.has("chatRecordTimeOut")) x.chatRecordTimeOut = r.dbl("chatRecordTimeOut", -1);
            if (r.has("markContent")) x.markContent = r.str("markContent");
            if (r.has("isOpenSnapchat")) x.isOpenSnapchat = r.num("isOpenSnapchat", 0);
            return json(x);
        });
        s.on("/friends/remark", r -> {
            Rel x = existing(r);
            x.remarkName = r.str("remarkName", "");
            return json(x);
        });
        s.on("/friends/delete", r -> {
            User me = r.me(), other = r.user("toUserId");
            Rel x = rels.get(me.id + ":" + other.id);
            if (x == null || x.status != 2) throw fail("对方不是你的好友");
            rels.remove(me.id + ":" + other.id);
            Rel back = rels.get(other.id + ":" + me.id);
            if (back != null && back.status == 2) rels.remove(other.id + ":" + me.id);
            return m("toUserId", other.uid());
        });
        s.on("/friends/attention/delete", r -> {
            User me = r.me(), other = r.user("toUserId");
            Rel x = rels.get(me.id + ":" + other.id);
            if (x == null || x.status != 1) throw fail("未关注该用户");
            rels.remove(me.id + ":" + other.id);
            return m("toUserId", other.uid());
        });
        s.on("/friends/blacklist/add", r -> {
            User me = r.me(), other = r.user("toUserId");
            if (me == other) throw fail("不能拉黑自己");
            Rel x = rel(me.id, other.id);
            if (x.status == -1) throw fail("已在黑名单中");
            x.before = x.status;
            x.status = -1;
            return json(x);
        });
        s.on("/friends/blacklist/delete", r -> {
            User me = r.me(), other = r.user("toUserId");
            Rel x = rels.get(me.id + ":" + other.id);
            if (x == null || x.status != -1) throw fail("不在黑名单中");
            if (x.before == 0) rels.remove(me.id + ":" + other.id);
            else x.status = x.before;
            return m("toUserId", other.uid());
        });
        s.on("/friends/blacklist", r -> Server.page(relsOf(r.me()).stream().filter(x -> x.status == -1).map(this::json)
                .collect(Collectors.toList()), r, 30, 0));
        s.on("/friends/newFriend/list", this::requests);
        s.on("/friends/page", this::requests);
        s.on("/user/report", r -> {
            User me = r.me();
            int type = r.num("reportType", 1);
            if (type == 1) r.user("toUserId");
            if (type == 2 && s.rooms.rooms.get(r.need("roomId")) == null) throw fail("群组不存在");
            if (type == 3) reportedUrls.add(r.need("webUrl"));
            reports.add(m("userId", me.uid(), "reportType", type, "toUserId", r.str("toUserId"), "roomId", r.str("roomId"),
                    "reason", r.num("reason", 0), "webUrl", r.str("webUrl"), "content", r.str("content"), "contentUrl", r.str("contentUrl"),
                    "time", System.currentTimeMillis()));
            return m("count", reports.size());
        });
        s.on("/reportType", r -> {
            int[] codes = r.num("reportType", 1) == 2 ? new int[]{200, 210, 220, 230} : new int[]{100, 101, 102, 103, 104, 105, 106, 120, 130, 140, 150};
            List<Object> list = new ArrayList<>();
            for (int c : codes) list.add(m("id", c, "reportType", r.num("reportType", 1)));
            return list;
        });
        s.on("/propose/submit", r -> {
            feedback.add(m("userId", r.me().uid(), "type", r.str("type"), "contact", r.str("contact"), "content", r.need("content"),
                    "url", r.str("url"), "time", System.currentTimeMillis()));
            return m("count", feedback.size());
        });
        s.on("/user/emoji/add", r -> {
            User me = r.me();
            List<Map<String, Object>> items = Server.GSON.fromJson(r.need("emoji"), List.class);
            for (Map<String, Object> e : items) {
                Map<String, Object> c = new LinkedHashMap<>(e);
                c.put("emojiId", String.valueOf(nextCollect++));
                c.put("recordId", c.get("msgId"));
                c.put("userId", me.uid());
                c.put("type", (int) Double.parseDouble(String.valueOf(e.getOrDefault("type", "6"))));
                c.put("createTime", System.currentTimeMillis() / 1000);
                c.putIfAbsent("collectContent", e.get("msg"));
                collections.add(c);
            }
            return m("count", items.size());
        });
        s.on("/user/collection/list", r -> {
            User me = r.me();
            int type = r.num("type", 0);
            List<Map<String, Object>> mine = collections.stream().filter(c -> me.uid().equals(c.get("userId"))
                    && (type == 0 || c.get("type").equals(type))).collect(Collectors.toList());
            java.util.Collections.reverse(mine);
            return Server.page(mine, r, 30, 1);
        });
        s.on("/user/emoji/delete", r -> {
            User me = r.me();
            Set<String> ids = Set.of(r.str("emojiId", "").split(","));
            if (!collections.removeIf(c -> me.uid().equals(c.get("userId")) && ids.contains(String.valueOf(c.get("emojiId")))))
                throw fail("收藏不存在");
            return m();
        });
        // history
        s.on("/im/archive", r -> archive(r.need("from"), r.need("to"), "1".equals(r.str("isRoom")), r.need("message")));
        s.on("/message/chat_msgs", r -> {
            readProsodyArchive();
            User me = r.me();
            String peer = r.str("receiver", r.str("toUserId", r.str("userId", "")));
            return history(me, m -> m.room == null && (m.from.equals(me.uid()) && m.to.equals(peer) || m.from.equals(peer) && m.to.equals(me.uid())), peer, r);
        });
        s.on("/message/chat_muc_msgs", r -> {
            readProsodyArchive();
            User me = r.me();
            Rooms.Room room = s.rooms.find(r.need("roomId"));
            s.rooms.member(room, me);
            return history(me, m -> room.jid.equals(m.room), room.jid, r);
        });
        s.on("/message/getLastChatList", r -> {
            readProsodyArchive();
            User me = r.me();
            Map<String, Msg> last = new LinkedHashMap<>();
            for (Msg m : messages) {
                boolean mine = m.room != null ? s.rooms.isMember(m.room, me) : m.from.equals(me.uid()) || m.to.equals(me.uid());
                if (!mine || m.recalled || m.hiddenFor.contains(me.uid())) continue;
                last.put(m.room != null ? m.room : m.from.equals(me.uid()) ? m.to : m.from, m);
            }
            List<Object> out = new ArrayList<>();
            last.forEach((jid, m) -> out.add(m("jid", jid, "userId", m.from, "isRoom", m.room != null ? 1 : 0, "messageId", m.messageId,
                    "timeSend", m.timeSend, "type", m.type, "content", Server.GSON.fromJson(m.json, Map.class).get("content"),
                    "from", m.from, "to", m.to, "seqNo", m.seqNo, "isEncrypt", 0, "encryptType", 0)));
            return out;
        });
        s.on("/message/deleteMsg", r -> {
            readProsodyArchive();
            User me = r.me();
            int kind = r.num("delete", r.num("deleteType", 1));
            for (String id : r.need("messageId").split(",")) {
                Msg m = messages.stream().filter(x -> x.messageId.equals(id)).findFirst().orElse(null);
                if (m == null) continue;  // not archived here: nothing to delete
                if (kind == 2 && !m.from.equals(me.uid())) throw fail("只能撤回自己的消息");
                if (kind == 2) m.recalled = true;
                else m.hiddenFor.add(me.uid());
            }
            return m("messageId", r.str("messageId"));
        });
        s.on("/message/emptyMyMsg", r -> {
            User me = r.me();
            String peer = r.num("type", 2) == 1 ? "*" : r.need("toUserId");
            clearedAt.computeIfAbsent(me.uid(), k -> new HashMap<>()).put(peer, System.currentTimeMillis());
            return m();
        });
    }

    private String nick(long id) { return s.accounts.users.get(id).nickName; }

    List<Rel> relsOf(User u) { return rels.values().stream().filter(x -> x.userId == u.id).collect(Collectors.toList()); }

    Rel rel(long a, long b) { return rels.computeIfAbsent(a + ":" + b, k -> new Rel(a, b)); }

    private Rel existing(Req r) {
        User me = r.me(), other = r.user("toUserId");
        Rel x = rels.get(me.id + ":" + other.id);
        if (x == null) throw fail("对方不是你的好友");
        return x;
    }

    boolean blocked(User by, User who) {
        Rel x = rels.get(by.id + ":" + who.id);
        return x != null && x.status == -1;
    }

    boolean friends(User a, User b) {
        Rel x = rels.get(a.id + ":" + b.id);
        return x != null && x.status == 2;
    }

    private void befriend(User a, User b) {
        for (Rel x : List.of(rel(a.id, b.id), rel(b.id, a.id))) if (x.status != -1) x.status = 2;
    }

    /** AddAttentionResult.type: 1 request sent, 3 request sent again, 2 friends (the other had asked), 4 friends (no verification). */
    private Object addAttention(Req r) {
        User me = r.me(), other = r.user("toUserId");
        int from = r.num("fromAddType", 0);
        if (me == other) throw fail("不能添加自己");
        if (blocked(other, me)) throw fail("对方已将你拉黑，无法添加");
        if (blocked(me, other)) throw fail("请先将对方移出黑名单");
        if (friends(me, other)) throw fail("对方已经是你的好友");
        List<?> ways = (List<?>) other.settings.get("friendFromListArray");
        if (from >= 1 && from <= 5 && ways.stream().noneMatch(w -> ((Number) w).intValue() == from)) throw fail("对方不允许通过该方式添加好友");
        Rel back = rels.get(other.id + ":" + me.id);
        Rel x = rel(me.id, other.id);
        x.fromAddType = from;
        int type;
        if (back != null && back.status == 1) { befriend(me, other); type = 2; }
        else if (Integer.valueOf(0).equals(other.settings.get("isVerify"))) { befriend(me, other); type = 4; }
        else { type = x.status == 1 ? 3 : 1; x.status = 1; }
        return m("type", type, "toUserId", other.uid(), "fromAddType", from);
    }

    /** Requests to the caller that wait for an answer. */
    private Object requests(Req r) {
        User me = r.me();
        return Server.paged(rels.values().stream().filter(x -> x.toUserId == me.id && x.status == 1
                && !friends(me, s.accounts.users.get(x.userId))).map(x -> m("userId", String.valueOf(x.userId), "toUserId", me.uid(),
                "nickName", nick(x.userId), "fromAddType", x.fromAddType, "createTime", x.createTime)).collect(Collectors.toList()), r, 30, 0);
    }

    /** AttentionUser. */
    Map<String, Object> json(Rel x) {
        User to = s.accounts.users.get(x.toUserId);
        Rel back = rels.get(x.toUserId + ":" + x.userId);
        return m("userId", String.valueOf(x.userId), "toUserId", to.uid(), "toNickName", to.nickName, "remarkName", x.remarkName,
                "account", to.account, "createTime", x.createTime, "status", x.status, "blacklist", x.status == -1 ? 1 : 0,
                "isBeenBlack", back != null && back.status == -1 ? 1 : 0, "offlineNoPushMsg", x.offlineNoPushMsg,
                "openTopChatTime", x.openTopChatTime, "isOpenSnapchat", x.isOpenSnapchat, "chatRecordTimeOut", x.chatRecordTimeOut,
                "markContent", x.markContent, "fromAddType", x.fromAddType, "companyId", 0, "isVip", to.vip());
    }

    /** The relation shown in another user's profile (User.friends). */
    Object relationJson(User me, User other) {
        Rel x = rels.get(me.id + ":" + other.id);
        Map<String, Object> j = x == null ? m("userId", me.uid(), "toUserId", other.uid(), "status", 0) : json(x);
        j.put("isBeenBlack", blocked(other, me) ? 1 : 0);
        return j;
    }

    /** Archives a message (the IM side posts here); its JSON carries messageId/packetId, timeSend and type. */
    Object archive(String from, String to, boolean isRoom, String json) {
        Map<String, Object> body = Server.GSON.fromJson(json, Map.class);
        Msg m = new Msg();
        m.messageId = String.valueOf(body.getOrDefault("messageId", body.getOrDefault("packetId", Crypto.hex(Crypto.random(16)))));
        m.from = from;
        m.to = to;
        m.room = isRoom ? s.rooms.find(to).jid : null;
        m.json = json;
        m.type = (int) Double.parseDouble(String.valueOf(body.getOrDefault("type", 1)));
        m.timeSend = (long) Double.parseDouble(String.valueOf(body.getOrDefault("timeSend", System.currentTimeMillis())));
        m.seqNo = nextSeq++;
        messages.add(m);
        return m("messageId", m.messageId, "seqNo", m.seqNo);
    }

    /**
     * Files the messages that passed through Prosody since the last read, sent after this stand-in started between its
     * users or in its rooms (the history endpoints read the archive after this). Prosody not answering files nothing.
     */
    private void readProsodyArchive() {
        if (prosodyArchive.isBlank()) return;
        List<Map<String, Object>> list;
        try {
            HttpRequest get = HttpRequest.newBuilder(URI.create(prosodyArchive + "?after=" + prosodySeq)).build();
            list = Server.GSON.fromJson(Server.PROSODY_HTTP.send(get, HttpResponse.BodyHandlers.ofString()).body(), List.class);
        } catch (Exception e) {
            System.out.println("Prosody archive not read: " + e);
            return;
        }
        for (Map<String, Object> x : list) {
            prosodySeq = Math.max(prosodySeq, ((Number) x.get("seq")).longValue());
            String from = (String) x.get("from"), to = (String) x.get("to");
            boolean room = ((Number) x.get("isRoom")).intValue() == 1;
            if (((Number) x.get("when")).longValue() < started || !isUser(from)
                    || !(room ? s.rooms.rooms.values().stream().anyMatch(g -> g.jid.equals(to)) : isUser(to))) continue;
            try {
                archive(from, to, room, (String) x.get("message"));
            } catch (RuntimeException e) {
                System.out.println("not a message of the app: " + x.get("message"));
            }
        }
    }

    /** 1 while the user has a connected IM session on Prosody now (mod_sxchat_archive's online/<user>), else 0. */
    int online(String userId) {
        if (prosodyArchive.isBlank()) return 0;
        try {
            HttpRequest get = HttpRequest.newBuilder(URI.create(prosodyArchive + "online/" + userId)).build();
            return Integer.parseInt(Server.PROSODY_HTTP.send(get, HttpResponse.BodyHandlers.ofString()).body().trim());
        } catch (Exception e) {
            System.out.println("Prosody online state not read: " + e);
            return 0;
        }
    }

    private boolean isUser(String id) {
        return id != null && id.matches("\\d{1,18}") && s.accounts.users.containsKey(Long.parseLong(id));
    }

    /** ChatRecords older than endTime (all when 0), newest first, one page of pageSize (300). */
    private Object history(User me, java.util.function.Predicate<Msg> which, String peer, Req r) {
        long end = r.lng("endTime", r.lng("startTime", 0));
        Map<String, Long> cleared = clearedAt.getOrDefault(me.uid(), Map.of());
        long since = Math.max(cleared.getOrDefault("*", 0L), cleared.getOrDefault(peer, 0L));
        return messages.stream().filter(which).filter(m -> !m.recalled && !m.hiddenFor.contains(me.uid()) && m.timeSend > since
                        && (end <= 0 || m.timeSend < end)).sorted(Comparator.comparingLong((Msg m) -> m.timeSend).reversed())
                .limit(r.num("pageSize", 300)).map(m -> m("message", m.json, "messageId", m.messageId, "readCount", m.readBy.size(),
                        "seqNo", m.seqNo, "timeSend", m.timeSend, "sender", m.from, "receiver", m.to, "type", m.type))
                .collect(Collectors.toList());
    }
}
