/*
 * Chat messages of the logged-in user ownerId, one list per conversation chatId (a friend's
 * userId or a room's jid), unique by packetId. Saving a new message also moves it into the
 * conversation's row in FriendDao: last message, time and, when it came from the other side, one
 * more unread.
 */
package com.weltario.sxchatapp.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.db.SQLiteHelper;
import com.weltario.sxchatapp.db.bean.Friend;
import com.weltario.sxchatapp.im.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageDao {

    private static final ChatMessageDao INSTANCE = new ChatMessageDao();
    private static final String WHERE_CHAT = "ownerId=? AND chatId=?";
    private static final String WHERE_MSG = "ownerId=? AND chatId=? AND packetId=?";

    private ChatMessageDao() {
    }

    public static ChatMessageDao getInstance() {
        return INSTANCE;
    }

    /**
     * How many times the IM core may send a message again before it counts as failed; the same
     * for every type.
     */
    public static int fillReCount(int type) {
        return 5;
    }

    private static boolean insert(String ownerId, String chatId, ChatMessage message) {
        ContentValues values = SQLiteHelper.values(message);
        values.put("ownerId", ownerId);
        values.put("chatId", chatId);
        return SQLiteHelper.db().insertWithOnConflict("chat_message", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /**
     * Stores a message sent or received now; false when the conversation already holds its
     * packetId.
     */
    public boolean saveNewSingleChatMessage(String ownerId, String chatId, ChatMessage message) {
        if (ownerId.equals(message.getFromUserId())) message.setMySend(true); // the owner's own message
        if (!insert(ownerId, chatId, message)) {
            return false;
        }
        SQLiteHelper.db().execSQL("UPDATE friend SET content=?, timeSend=?, unReadNum=unReadNum+? WHERE ownerId=? AND userId=?",
                new Object[]{message.getSimpleContent(Utils.getApp()), message.getTimeSend(), message.isMySend() ? 0 : 1, ownerId, chatId});
        return true;
    }

    /**
     * Stores a message fetched from the server's history; one already stored stays as it is.
     */
    public void saveRoamingChatMessage(String ownerId, String chatId, ChatMessage message, boolean isRoom) {
        message.setGroup(isRoom);
        insert(ownerId, chatId, message);
    }

    public ChatMessage findMsgById(String ownerId, String chatId, String packetId) {
        return SQLiteHelper.first(SQLiteHelper.db().query("chat_message", null, WHERE_MSG,
                new String[]{ownerId, chatId, packetId}, null, null, null), ChatMessage.class);
    }

    /**
     * The newest message of the conversation sent at or after minId (ms).
     */
    public ChatMessage getLastChatMessage(String ownerId, String chatId, long minId) {
        return SQLiteHelper.first(SQLiteHelper.db().query("chat_message", null, WHERE_CHAT + " AND timeSend>=?",
                new String[]{ownerId, chatId, String.valueOf(minId)}, null, null, "timeSend DESC", "1"), ChatMessage.class);
    }

    /**
     * Adds to messages the pageSize newest messages sent before minId (ms), newest first, and
     * returns it.
     */
    public List<ChatMessage> getOneGroupChatMessages(ArrayList<ChatMessage> messages, String ownerId, String chatId, long minId, int pageSize) {
        messages.addAll(SQLiteHelper.list(SQLiteHelper.db().query("chat_message", null, WHERE_CHAT + " AND timeSend<?",
                new String[]{ownerId, chatId, String.valueOf(minId)}, null, null, "timeSend DESC", String.valueOf(pageSize)), ChatMessage.class));
        return messages;
    }

    public List<ChatMessage> queryChatMessageByType(String ownerId, String chatId, int type) {
        return SQLiteHelper.list(SQLiteHelper.db().query("chat_message", null, WHERE_CHAT + " AND type=?",
                new String[]{ownerId, chatId, String.valueOf(type)}, null, null, "timeSend DESC"), ChatMessage.class);
    }

    /**
     * Text messages (plain or replies) of the conversation that contain text, newest first.
     */
    public List<ChatMessage> queryChatMessageByContent(String ownerId, String chatId, String text) {
        return SQLiteHelper.list(SQLiteHelper.db().query("chat_message", null, WHERE_CHAT + " AND type IN (1, 94) AND content LIKE ?",
                new String[]{ownerId, chatId, "%" + text + "%"}, null, null, "timeSend DESC"), ChatMessage.class);
    }

    /**
     * The same search in friend's conversation, each hit as a copy of friend that shows the
     * message and its time.
     */
    public List<Friend> queryChatMessageByContent(Friend friend, String text) {
        List<Friend> hits = new ArrayList<>();
        for (ChatMessage message : queryChatMessageByContent(friend.getOwnerId(), friend.getUserId(), text)) {
            Friend hit = SQLiteHelper.first(SQLiteHelper.db().query("friend", null, "ownerId=? AND userId=?",
                    new String[]{friend.getOwnerId(), friend.getUserId()}, null, null, null), Friend.class);
            hit.setContent(message.getContent());
            hit.setTimeSend(message.getTimeSend());
            hits.add(hit);
        }
        return hits;
    }

    private static int update(String ownerId, String chatId, String packetId, ContentValues values) {
        return SQLiteHelper.db().update("chat_message", values, WHERE_MSG, new String[]{ownerId, chatId, packetId});
    }

    public void updateMessageUploadSchedule(String ownerId, String chatId, String packetId, int schedule) {
        ContentValues values = new ContentValues();
        values.put("uploadSchedule", schedule);
        update(ownerId, chatId, packetId, values);
    }

    /**
     * Marks the upload done or not; once done, url is the content the message is sent with.
     */
    public void updateMessageUploadState(String ownerId, String chatId, String packetId, boolean isUpload, String url) {
        ContentValues values = new ContentValues();
        values.put("isUpload", isUpload ? 1 : 0);
        if (isUpload) {
            values.put("content", url);
        }
        update(ownerId, chatId, packetId, values);
    }

    /**
     * The IM core's answer to a send: 1 sent, 2 failed.
     */
    public void updateMessageState(String ownerId, String chatId, String packetId, int state) {
        ContentValues values = new ContentValues();
        values.put("messageState", state);
        update(ownerId, chatId, packetId, values);
    }

    /**
     * Marks a room's join request (its type-10 tip) confirmed by the owner; the confirmation page reads it as isDownload.
     */
    public void updateMessageConfirmed(String ownerId, String chatId, String packetId) {
        ContentValues values = new ContentValues();
        values.put("isDownload", 1);
        update(ownerId, chatId, packetId, values);
    }

    /**
     * A recalled message becomes a tip (type 10) telling who recalled it.
     */
    public void updateMessageBack(String ownerId, String chatId, String packetId, String name) {
        ContentValues values = new ContentValues();
        values.put("type", 10);
        values.put("content", name + " " + Utils.getApp().getString(R.string.already_with_draw));
        update(ownerId, chatId, packetId, values);
    }

    /**
     * Removes a message the user deleted for themselves; false when it was not stored.
     */
    public boolean updateExpiredStatus(String ownerId, String chatId, String packetId) {
        return SQLiteHelper.db().delete("chat_message", WHERE_MSG, new String[]{ownerId, chatId, packetId}) > 0;
    }

    public void deleteSingleChatMessage(String ownerId, String chatId, String packetId) {
        SQLiteHelper.db().delete("chat_message", WHERE_MSG, new String[]{ownerId, chatId, packetId});
    }

    public void deleteMessageTable(String ownerId, String chatId) {
        SQLiteHelper.db().delete("chat_message", WHERE_CHAT, new String[]{ownerId, chatId});
    }
}
