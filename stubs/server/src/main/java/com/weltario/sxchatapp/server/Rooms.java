// Stand-in for the app's backend: rooms (MUC metadata) with members, admins, mute, notices, shared files, invitations.
package com.weltario.sxchatapp.server;

import static com.weltario.sxchatapp.server.Server.fail;
import static com.weltario.sxchatapp.server.Server.m;

import com.weltario.sxchatapp.server.Accounts.User;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Rooms {
    static final List<String> FLAGS = List.of("allowUploadFile", "allowSendCard", "isNeedVerify", "allowModifyCard", "isAttritionNotice",
            "allowInviteFriend", "allowConference", "allowSpeakCourse", "allowOpenLive", "showRead", "isSecretGroup");

    static final class Member {
        final long userId, createTime = System.currentTimeMillis() / 1000;
        int role = 3, offlineNoPushMsg;
        long talkTime, openTopChatTime, joinSeqNo;
        String nickName;

        Member(long userId, String nickName) { this.userId = userId; this.nickName = nickName; }

        Map<String, Object> json() {
            return m("userId", String.valueOf(userId), "nickName", nickName, "role", role, "talkTime", talkTime, "joinSeqNo", joinSeqNo,
                    "offlineNoPushMsg", offlineNoPushMsg, "openTopChatTime", openTopChatTime, "createTime", createTime);
        }
    }

    static final class Room {
        final String id = Crypto.hex(Crypto.random(12)), jid;
        final long owner, createTime = System.currentTimeMillis() / 1000;
        String name, desc, subject = "", type;
        int maxUserSize = 500, s = 1;
        long talkTime;
        double chatRecordTimeOut = -1;
        final Map<String, Integer> flags = new HashMap<>();
        final Map<Long, Member> members = new LinkedHashMap<>();
        final List<Map<String, Object>> notices = new ArrayList<>(), files = new ArrayList<>();

        Room(String jid, long owner) { this.jid = jid; this.owner = owner; }
    }

    final Server s;
    final Map<String, Room> rooms = new LinkedHashMap<>();

    Rooms(Server s) {
        this.s = s;
        s.on("/room/add", r -> {
            User me = r.me();
            String jid = r.str("jid", Crypto.hex(Crypto.random(16)));
            if (rooms.values().stream().anyMatch(x -> x.jid.equals(jid))) throw fail("群组已存在");
            Room room = new Room(jid, me.id);
            room.name = r.need("name");
            room.desc = r.str("desc", "");
            room.type = r.str("type", "0");
            for (String f : FLAGS) room.flags.put(f, r.num(f, f.startsWith("allow") ? 1 : 0));
            join(room, me).role = 1;
            rooms.put(room.id, room);
            return json(room, me, 1000);
        });
        s.on("/room/list", this::myRooms);
        s.on("/room/list/his", this::myRooms);
        s.on("/room/fanList", r -> {
            User me = r.me(), author = r.user("authUserId");
            return rooms.values().stream().filter(x -> x.owner == author.id && x.s == 1).map(x -> json(x, me, 0)).collect(Collectors.toList());
        });
        s.on("/room/get", this::get);
        s.on("/room/getRoom", this::get);
        s.on("/room/getRoomByJid", r -> json(find(r.need("roomJid")), r.me(), r.num("pageSize", 1000)));
        s.on("/room/member/update", r -> r.has("text") ? invite(r) : updateMember(r));
        s.on("/room/member/delete", r -> {
            User me = r.me();
            Room room = find(r.need("roomId"));
            User who = r.user("userId");
            Member target = room.members.get(who.id);
            if (target == null) throw fail("该用户不在群内");
            if (who != me) {
                if (role(room, me) >= target.role || role(room, me) > 2) throw fail("没有权限");
            } else if (target.role == 1) throw fail("群主不能退出群组，请解散群组");
            room.members.remove(who.id);
            if (who != me) tell(room, me, 904, who.uid(), "", false);
            return m("userIds", List.of(who.uid()), "msg", who == me ? who.nickName + " 退出了群组" : who.nickName + " 已被移出群组");
        });
        s.on("/room/set/admin", r -> {
            Room room = find(r.need("roomId"));
            if (role(room, r.me()) != 1) throw fail("只有群主可以设置管理员");
            Member target = room.members.get(r.user("toUserId").id);
            if (target == null || target.role == 1) throw fail("该用户不在群内");
            target.role = r.num("type", 2) == 2 ? 2 : 3;
            return target.json();
        });
        s.on("/room/update", r -> {
            User me = r.me();
            Room room = find(r.need("roomId"));
            if (role(room, me) > 2) throw fail("只有群主和管理员可以修改群设置");
            if (r.has("roomName")) room.name = r.need("roomName");
            if (r.has("desc")) room.desc = r.str("desc");
            if (r.has("subject")) room.subject = r.str("subject");
            if (r.has("talkTime")) room.talkTime = r.lng("talkTime", 0);
            if (r.has("chatRecordTimeOut")) room.chatRecordTimeOut = r.dbl("chatRecordTimeOut", -1);
            for (String f : FLAGS) if (r.has(f)) room.flags.put(f, r.num(f, 0));
            if (r.has("notice")) room.notices.add(0, m("id", Crypto.hex(Crypto.random(8)), "text", r.str("notice"), "nickname", me.nickName,
                    "userId", me.uid(), "time", System.currentTimeMillis() / 1000));
            if (r.has("notice")) tell(room, me, 905, null, r.str("notice"), false);
            return json(room, me, 0);
        });
        s.on("/room/updateAvatar", r -> {
            Room room = find(r.need("roomId"));
            if (role(room, r.me()) > 2) throw fail("没有权限");
            if (!s.files.exists("avatar_group/o/" + room.jid + ".jpg")) throw fail("请先上传群头像");
            return m("roomId", room.id, "url", s.files.url("avatar_group/t/" + room.jid + ".jpg"));
        });
        s.on("/room/delete", r -> {
            Room room = find(r.need("roomId"));
            if (role(room, r.me()) != 1) throw fail("只有群主可以解散群组");
            rooms.remove(room.id);
            return m("roomId", room.id, "jid", room.jid);
        });
        s.on("/room/member/setBeginMsgTime", r -> {
            User me = r.me();
            Room room = find(r.need("roomId"));
            member(room, me);
            s.social.clearedAt.computeIfAbsent(me.uid(), k -> new HashMap<>()).put(room.jid, System.currentTimeMillis());
            return m();
        });
        s.on("/room/member/setOfflineNoPushMsg", r -> {
            Room room = find(r.need("roomId"));
            Member mine = member(room, r.me());
            int type = r.num("type", 0), on = r.num("offlineNoPushMsg", 0);
            if (type == 1 || type == 2) mine.openTopChatTime = on == 1 ? System.currentTimeMillis() / 1000 : 0;
            else mine.offlineNoPushMsg = on;
            return type == 0 ? mine.json() : null;  // a pin answers no data: one caller reads it as Void
        });
        s.on("/room/member/forbidden", r -> {
            Room room = find(r.need("roomId"));
            long now = System.currentTimeMillis() / 1000;
            return Server.page(room.members.values().stream().filter(x -> x.talkTime == -1 || x.talkTime > now).map(Member::json)
                    .collect(Collectors.toList()), r, 200, 0);
        });
        s.on("/room/inviteJoinRoom", r -> {
            User me = r.me(), inviter = r.user("userId");
            Room room = find(r.need("roomId"));
            member(room, inviter);
            if (room.members.containsKey(me.id)) throw fail("你已在群内");
            if (room.flags.getOrDefault("isNeedVerify", 0) == 1 && role(room, inviter) > 2) throw new Server.ApiError(100421, "需要群主或管理员确认");
            full(room, 1);
            join(room, me);
            return json(room, me, 0);
        });
        s.on("/room/join", r -> {
            User me = r.me();
            Room room = find(r.need("roomId"));
            if (!room.members.containsKey(me.id)) {
                if (room.flags.getOrDefault("isNeedVerify", 0) == 1) throw new Server.ApiError(100421, "需要群主确认");
                full(room, 1);
                join(room, me);
            }
            return null;
        });
        s.on("/room/share/find", r -> {
            Room room = find(r.need("roomId"));
            member(room, r.me());
            return room.files;
        });
        s.on("/room/add/share", r -> {
            User me = r.me();
            Room room = find(r.need("roomId"));
            if (role(room, me) > 2 && room.flags.getOrDefault("allowUploadFile", 1) == 0) throw fail("群主已关闭上传文件");
            Map<String, Object> f = m("shareId", Crypto.hex(Crypto.random(8)), "roomId", room.id, "userId", me.uid(), "nickname", me.nickName,
                    "url", r.need("url"), "name", r.str("name", ""), "size", r.lng("size", 0), "fileSize", r.lng("size", 0),
                    "type", r.num("type", -1), "time", System.currentTimeMillis() / 1000);
            room.files.add(0, f);
            return f;
        });
    }

    /** Prosody's room events (stubs/prosody/mod_sxchat_archive), setting sxchat.prosody.room; blank: none. */
    private final String prosodyRoom = Server.setting("sxchat.prosody.room", "http://127.0.0.1:5280/sxchat_room/");

    /**
     * Tells the room's members of an owner's or admin's act through Prosody, as a groupchat message from the room whose
     * body is the app's message JSON: type, toUserId the member concerned, objectId the room id, content. With alone,
     * only that member hears it, as a one-to-one message from the room. Prosody not answering tells no one.
     */
    private void tell(Room room, User from, int type, String toUserId, Object content, boolean alone) {
        if (prosodyRoom.isBlank()) return;
        String body = Server.GSON.toJson(m("type", type, "messageId", Crypto.hex(Crypto.random(16)), "fromUserId", from.uid(),
                "fromUserName", from.nickName, "toUserId", toUserId, "objectId", room.id, "content", String.valueOf(content),
                "timeSend", System.currentTimeMillis()));
        try {
            Server.PROSODY_HTTP.send(HttpRequest.newBuilder(URI.create(prosodyRoom + room.jid + (alone ? "/" + toUserId : "")))
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.discarding());
        } catch (Exception e) {
            System.out.println("Room event not sent: " + e);
        }
    }

    Room find(String idOrJid) {
        Room room = rooms.get(idOrJid);
        if (room == null) room = rooms.values().stream().filter(x -> x.jid.equals(idOrJid)).findFirst().orElse(null);
        if (room == null) throw new Server.ApiError(100411, "群组不存在或已被解散");
        return room;
    }

    Member member(Room room, User u) {
        Member m = room.members.get(u.id);
        if (m == null) throw fail("你不在该群组中");
        return m;
    }

    boolean isMember(String jid, User u) {
        return rooms.values().stream().anyMatch(x -> x.jid.equals(jid) && x.members.containsKey(u.id));
    }

    /** 1 owner, 2 admin, 3 member, 4 not a member. */
    private int role(Room room, User u) {
        Member m = room.members.get(u.id);
        return m == null ? 4 : m.role;
    }

    private void full(Room room, int adding) {
        if (room.members.size() + adding > room.maxUserSize) throw fail("群成员已满（上限 " + room.maxUserSize + " 人）");
    }

    private Member join(Room room, User u) {
        Member m = new Member(u.id, u.nickName);
        m.joinSeqNo = s.social.messages.size();
        room.members.put(u.id, m);
        return m;
    }

    private Object myRooms(Req r) {
        User me = r.me();
        return Server.page(rooms.values().stream().filter(x -> x.members.containsKey(me.id)).map(x -> json(x, me, 0))
                .collect(Collectors.toList()), r, 200, 0);
    }

    private Object get(Req r) {
        Room room = find(r.need("roomId"));
        if (room.s == -1) throw new Server.ApiError(100401, "该群组已被禁用");
        int pageSize = r.num("pageSize", 1000); // 0: all members (the member list page asks so)
        return json(room, r.me(), pageSize > 0 ? pageSize : Integer.MAX_VALUE);
    }

    /** Invite: text = JSON array of user ids; a member's invite to a room that needs verification waits for the owner (100421). */
    private Object invite(Req r) {
        User me = r.me();
        Room room = find(r.need("roomId"));
        int myRole = role(room, me);
        if (myRole > 3) throw fail("你不在该群组中");
        boolean confirm = "1".equals(r.str("operationType")) && r.num("version", 1) == 0;
        if (confirm && myRole > 2) throw fail("只有群主和管理员可以确认邀请");
        if (!confirm && myRole == 3 && room.flags.getOrDefault("isNeedVerify", 0) == 1) throw new Server.ApiError(100421, "需要群主确认");
        if (!confirm && myRole == 3 && room.flags.getOrDefault("allowInviteFriend", 1) == 0) throw fail("群主已关闭邀请好友");
        List<String> added = new ArrayList<>(), names = new ArrayList<>();
        List<Object> ids = Server.GSON.fromJson(r.need("text"), List.class);
        for (Object id : ids) {
            User u = s.accounts.users.get((long) Double.parseDouble(String.valueOf(id)));
            if (u == null || room.members.containsKey(u.id) || Integer.valueOf(0).equals(u.settings.get("beInvitedJoinRoom"))) continue;
            full(room, 1);
            join(room, u);
            added.add(u.uid());
            names.add(u.nickName);
        }
        if (added.isEmpty()) throw fail("没有可邀请的用户");
        User inviter = r.str("inviteUserId", "").isEmpty() ? me : r.user("inviteUserId");
        String msg = inviter.nickName + " 邀请 " + String.join("、", names) + " 加入了群组";
        for (String id : added) tell(room, me, 907, id, msg, true); // each one added: its app syncs and joins its rooms
        return m("userIds", added, "msg", msg);
    }

    /** A member's group nickname (self, or an admin) or mute (talkTime in seconds, 0 off, -1 forever; admins only). */
    private Object updateMember(Req r) {
        User me = r.me();
        Room room = find(r.need("roomId"));
        User who = r.user("userId");
        Member target = room.members.get(who.id);
        if (target == null) throw fail("该用户不在群内");
        if (r.has("nickname")) {
            if (who != me && role(room, me) > 2) throw fail("没有权限");
            if (who == me && role(room, me) == 3 && room.flags.getOrDefault("allowModifyCard", 1) == 0) throw fail("群主已关闭修改群名片");
            target.nickName = r.need("nickname");
        }
        if (r.has("talkTime")) {
            if (role(room, me) >= target.role) throw fail("没有权限");
            target.talkTime = r.lng("talkTime", 0);
            tell(room, me, 906, who.uid(), target.talkTime, false);
        }
        return m("userIds", List.of(who.uid()), "msg", "", "member", target.json());
    }

    /** MucRoom as seen by u; members limited to pageSize. */
    Map<String, Object> json(Room room, User u, int pageSize) {
        Member mine = room.members.get(u.id);
        User owner = s.accounts.users.get(room.owner);
        Map<String, Object> j = m("id", room.id, "jid", room.jid, "name", room.name, "desc", room.desc, "subject", room.subject,
                "userId", owner.uid(), "nickname", owner.nickName, "userSize", room.members.size(), "maxUserSize", room.maxUserSize,
                "talkTime", room.talkTime, "chatRecordTimeOut", room.chatRecordTimeOut, "s", room.s, "type", room.type,
                "inGroup", mine != null, "roomTitleUrl", "", "createTime", room.createTime,
                "offlineNoPushMsg", mine == null ? 0 : mine.offlineNoPushMsg, "openTopChatTime", mine == null ? 0 : mine.openTopChatTime,
                "member", mine == null ? null : mine.json(), "notices", room.notices,
                "notice", room.notices.isEmpty() ? null : room.notices.get(0),
                "members", room.members.values().stream().limit(pageSize).map(Member::json).collect(Collectors.toList()));
        j.putAll(room.flags);
        return j;
    }
}
