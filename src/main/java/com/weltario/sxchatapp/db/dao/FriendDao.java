/*
 * The contacts of the logged-in user ownerId: people and group chat rooms (roomFlag 1), each with
 * its conversation (last message content and timeSend, unReadNum, topTime, offlineNoPushMsg).
 * A row is unique by (ownerId, userId). The calls that name no ownerId change the contact for
 * every account on this device.
 */
package com.weltario.sxchatapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.blankj.utilcode.util.Utils;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.bean.AttentionUser;
import com.weltario.sxchatapp.db.SQLiteHelper;
import com.weltario.sxchatapp.db.bean.Friend;
import com.weltario.sxchatapp.im.entity.ChatMessage;
import com.weltario.sxchatapp.im.entity.MucRoom;
import com.weltario.sxchatapp.im.entity.MucRoomMember;

import java.util.List;

/**
 * Holds no state besides the singleton. Each method goes straight to SQLiteHelper.db(), so a
 * change is visible to the next query at once, and each call runs on the calling thread.
 */
public class FriendDao {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final FriendDao INSTANCE = new FriendDao();
    /**
     * Matches the unique key, so a query with it returns at most one row.
     */
    private static final String WHERE_FRIEND = "ownerId=? AND userId=?";

    /**
     * Told when a list from the server has been stored.
     */
    public interface OnCompleteListener {
        /**
         * Called once, after every item of the list has been written.
         */
        void onCompleted();
    }

    private FriendDao() {
    }

    public static FriendDao getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null columns reads every column. A null orderBy leaves the row order to SQLite.
     */
    private static List<Friend> query(String selection, String[] args, String orderBy) {
        return SQLiteHelper.list(SQLiteHelper.db().query("friend", null, selection, args, null, null, orderBy), Friend.class);
    }

    /**
     * pairs alternates column name and value, as in update(sel, args, "unReadNum", 0, "isAtMe",
     * 0). An odd count throws on pairs[i + 1], and a name that is not a String throws
     * ClassCastException.
     */
    private static void update(String selection, String[] args, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v == null) {
                values.putNull((String) pairs[i]);
            } else if (v instanceof Double) {
                values.put((String) pairs[i], (Double) v);
            } else if (v instanceof Number) {
                // Integer and Long values, boxed or not, end up stored as a long.
                values.put((String) pairs[i], ((Number) v).longValue());
            } else {
                values.put((String) pairs[i], v.toString());
            }
        }
        // When no row matches, nothing is written and no row is created; the count of changed rows
        // is dropped.
        SQLiteHelper.db().update("friend", values, selection, args);
    }

    public Friend getFriend(String ownerId, String userId) {
        List<Friend> list = query(WHERE_FRIEND, new String[]{ownerId, userId}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * roomId is not part of the key, so if several rows share it, whichever SQLite returns first
     * is taken.
     */
    public Friend getMucFriendByRoomId(String ownerId, String roomId) {
        List<Friend> list = query("ownerId=? AND roomId=?", new String[]{ownerId, roomId}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public void createOrUpdateFriend(Friend friend) {
        // CONFLICT_REPLACE deletes the old row and inserts this one, so any field not set on
        // friend loses its stored value. For that reason the callers load the existing row first
        // and change only some of its fields.
        SQLiteHelper.db().insertWithOnConflict("friend", null, SQLiteHelper.values(friend), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteFriend(String ownerId, String userId) {
        // Removes only the contact row; this call leaves its messages in chat_message untouched.
        SQLiteHelper.db().delete("friend", WHERE_FRIEND, new String[]{ownerId, userId});
    }

    /**
     * Stores the friend list from the server: new contacts are added, known ones get the
     * server's relation and settings and keep their conversation; the new-friends row (10001) is made once.
     */
    public void addAttentionUsers(String ownerId, List<AttentionUser> users, OnCompleteListener listener) {
        for (AttentionUser user : users) {
            Friend friend = getFriend(ownerId, user.getToUserId());
            // Only a contact not stored yet gets ownerId, userId and timeCreate, so a known one
            // keeps its creation time and its conversation fields.
            if (friend == null) {
                friend = new Friend();
                friend.setOwnerId(ownerId);
                friend.setUserId(user.getToUserId());
                friend.setTimeCreate(user.getCreateTime());
            }
            friend.setNickName(user.getToNickName());
            friend.setRemarkName(user.getRemarkName());
            friend.setAccount(user.getAccount());
            friend.setStatus(user.getStatus());
            friend.setOfflineNoPushMsg(user.getOfflineNoPushMsg());
            // The server's pin time replaces any pin made locally since the last sync.
            friend.setTopTime(user.getOpenTopChatTime());
            friend.setChatRecordTimeOut(user.getChatRecordTimeOut());
            friend.setCompanyId(user.getCompanyId());
            createOrUpdateFriend(friend);
        }
        // Checked after the loop, so the row is made only on the first sync, or again after it was
        // deleted.
        if (getFriend(ownerId, "10001") == null) {
            // The new-friends conversation: its last line and unread count tell of friend requests.
            Friend newFriends = new Friend();
            newFriends.setOwnerId(ownerId);
            newFriends.setUserId("10001");
            newFriends.setNickName(Utils.getApp().getString(R.string.str_new_friend));
            createOrUpdateFriend(newFriends);
        }
        // The listener may be null. When given, it runs synchronously on the calling thread.
        if (listener != null) {
            listener.onCompleted();
        }
    }

    /**
     * Stores the rooms the user is in as room contacts; a known room keeps its conversation.
     */
    public void saveRooms(String ownerId, List<MucRoom> rooms) {
        for (MucRoom room : rooms) {
            // A room's jid is its userId here, so each room maps to one row per owner.
            Friend friend = getFriend(ownerId, room.getJid());
            if (friend == null) {
                friend = new Friend();
                friend.setOwnerId(ownerId);
                friend.setUserId(room.getJid());
            }
            // Each listed room is forced to roomFlag 1 and status 2, whatever was stored before.
            friend.setRoomFlag(1);
            friend.setStatus(2);
            friend.setRoomId(room.getId());
            friend.setNickName(room.getName());
            friend.setDescription(room.getDesc());
            friend.setRoomCreateUserId(room.getUserId());
            friend.setChatRecordTimeOut(room.getChatRecordTimeOut());
            friend.setIsSecretGroup(room.getIsSecretGroup());
            createOrUpdateFriend(friend);
            MucRoomMember member = room.getMember();
            // Without a member record, the role, nickname, pin and mute fields keep their stored
            // values, and groupStatus is not touched.
            if (member != null) {
                // This second write runs after the replace, so these member values win. It also
                // sets groupStatus to 0, which brings a room marked as left back into getAllRooms.
                update(WHERE_FRIEND, new String[]{ownerId, room.getJid()}, "roomRole", member.getRole(),
                        "joinSeqNo", member.getJoinSeqNo(), "roomMyNickName", member.getNickName(), "roomTalkTime", member.getTalkTime(),
                        "offlineNoPushMsg", member.getOfflineNoPushMsg(), "topTime", member.getOpenTopChatTime(), "groupStatus", 0);
            }
        }
    }

    public void addRooms(Handler handler, String ownerId, List<MucRoom> rooms, OnCompleteListener listener) {
        // The rows are written on the calling thread before anything is posted.
        saveRooms(ownerId, rooms);
        if (listener != null) {
            // Only the listener runs on the handler's thread, so the handler must be non-null
            // whenever a listener is given.
            handler.post(listener::onCompleted);
        }
    }

    /**
     * Friends (status 2) the user may chat with.
     */
    public List<Friend> getAllFriends(String ownerId) {
        // roomFlag 0 drops rooms, and status 2 drops blacklisted (-1) and system (8) contacts.
        return query("ownerId=? AND roomFlag=0 AND status=2", new String[]{ownerId}, null);
    }

    public List<Friend> getAllFriendsWithOutHideChat(String ownerId) {
        // Returns the same list as getAllFriends, with no further filter.
        return getAllFriends(ownerId);
    }

    /**
     * The rooms the user has not left (groupStatus 1).
     */
    public List<Friend> getAllRooms(String ownerId) {
        return query("ownerId=? AND roomFlag=1 AND groupStatus!=1", new String[]{ownerId}, null);
    }

    public List<Friend> getAllFriendsAndGroup(String ownerId) {
        List<Friend> list = getAllFriends(ownerId);
        // Friends come first, then rooms, with no common ordering.
        list.addAll(getAllRooms(ownerId));
        return list;
    }

    public List<Friend> getAllBlacklists(String ownerId) {
        // Matches on status alone, so a room row with status -1 would be listed too.
        return query("ownerId=? AND status=-1", new String[]{ownerId}, null);
    }

    /**
     * The conversations, that is the contacts with a last message, newest first; with topFirst
     * the pinned ones lead.
     */
    public List<Friend> getNearlyFriendMsg(String ownerId, boolean topFirst) {
        // With topFirst, topTime>0 evaluates to 1 or 0 and sorts first. For A (topTime 0, timeSend
        // 300) and B (topTime 5, timeSend 100), the result is B, A; without topFirst it is A, B.
        return query("ownerId=? AND content IS NOT NULL AND content!=''", new String[]{ownerId},
                (topFirst ? "topTime>0 DESC, " : "") + "timeSend DESC");
    }

    /**
     * Unread messages of all conversations, the new-friends one (10001) aside.
     */
    public int getMsgUnReadNumTotal(String ownerId) {
        // TOTAL returns one row of 0.0 when nothing matches, where SUM would return NULL. Its
        // float result is read with getInt. Rooms are counted too.
        Cursor cursor = SQLiteHelper.db().rawQuery("SELECT TOTAL(unReadNum) FROM friend WHERE ownerId=? AND userId!='10001'",
                new String[]{ownerId});
        // The finally block closes the cursor even when reading it throws.
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void markUserMessageRead(String ownerId, String userId) {
        // The @-mention flag is cleared together with the count.
        update(WHERE_FRIEND, new String[]{ownerId, userId}, "unReadNum", 0, "isAtMe", 0);
    }

    public void markUserMessageUnRead(String ownerId, String userId) {
        // The extra unReadNum=0 condition turns a read conversation into 1 unread and leaves a
        // higher count as it is.
        update(WHERE_FRIEND + " AND unReadNum=0", new String[]{ownerId, userId}, "unReadNum", 1);
    }

    public void updateLastChatMessage(String ownerId, String userId, ChatMessage message) {
        // Writes only the summary and time; unReadNum is left alone.
        update(WHERE_FRIEND, new String[]{ownerId, userId}, "content", message.getSimpleContent(Utils.getApp()),
                "timeSend", message.getTimeSend());
    }

    public void updateLastChatMessage(String ownerId, String userId, String content) {
        // The time written is now, not the time of any message.
        update(WHERE_FRIEND, new String[]{ownerId, userId}, "content", content, "timeSend", System.currentTimeMillis());
    }

    /**
     * After the history is cleared: no last message, nothing unread.
     */
    public void resetFriendMessage(String ownerId, String userId) {
        // A null content removes the row from getNearlyFriendMsg; timeSend keeps its old value.
        update(WHERE_FRIEND, new String[]{ownerId, userId}, "content", null, "unReadNum", 0);
    }

    public void resetFriendRoomMessage(String ownerId, String roomJid) {
        // A room's jid is its userId, so the same row update applies.
        resetFriendMessage(ownerId, roomJid);
    }

    public void updateFriendStatus(String ownerId, String userId, int status) {
        update(WHERE_FRIEND, new String[]{ownerId, userId}, "status", status);
    }

    public void resetRemarkName(String ownerId, String userId, String remarkName) {
        // Writing null or "" makes getShowName fall back to nickName.
        update(WHERE_FRIEND, new String[]{ownerId, userId}, "remarkName", remarkName);
    }

    public void updateFriendGroupStatus(String ownerId, String roomJid, int groupStatus) {
        // Writing 1 hides the room from getAllRooms.
        update(WHERE_FRIEND, new String[]{ownerId, roomJid}, "groupStatus", groupStatus);
    }

    /**
     * Renames a room, found by its server id.
     */
    public void updateNickName(String ownerId, String roomId, String name) {
        // Renames every row of this owner that carries that roomId.
        update("ownerId=? AND roomId=?", new String[]{ownerId, roomId}, "nickName", name);
    }

    public void updateTopFriend(String userId, long time) {
        // Any value above 0 counts as pinned in getNearlyFriendMsg.
        update("userId=?", new String[]{userId}, "topTime", time);
    }

    public void resetTopFriend(String userId) {
        // 0 fails the topTime>0 test, so the row drops out of the pinned group.
        updateTopFriend(userId, 0);
    }

    public void updateOfflineNoPushMsgStatus(String userId, int offlineNoPushMsg) {
        update("userId=?", new String[]{userId}, "offlineNoPushMsg", offlineNoPushMsg);
    }

    public void updateAtMeStatus(String userId, int isAtMe) {
        // Like the pin and mute calls, this matches on userId alone.
        update("userId=?", new String[]{userId}, "isAtMe", isAtMe);
    }

    /**
     * Days after which messages expire, for a friend (userId) or a room (its server id).
     */
    public void updateChatRecordTimeOut(String id, double chatRecordTimeOut) {
        // The same id is tested against both columns. Because the value arrives as a Double, the
        // update helper stores it as a real.
        update("userId=? OR roomId=?", new String[]{id, id}, "chatRecordTimeOut", chatRecordTimeOut);
    }
}
