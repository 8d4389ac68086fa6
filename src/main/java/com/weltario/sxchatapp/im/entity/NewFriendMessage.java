/*
 * A friend-relation message (type 500 hello, 505 deleted, 507/509 blacklist on/off, 508 added)
 * and, in NewFriendDao, one row of the "new friends" list of the logged-in user ownerId: userId and
 * nickName name the other person, state is the relation as shown (10 request sent, 16 deleted,
 * 18/27 blacklisted/un-blacklisted, 22 friends, ...).
 */
package com.weltario.sxchatapp.im.entity;

import com.weltario.sxchatapp.db.bean.Friend;
import com.weltario.sxchatapp.db.bean.User;

import java.util.UUID;

/**
 * The same class serves as the outgoing relation message and as the stored list row, so the
 * sender-side fields and the row fields are filled together by createWillSendMessage.
 */
public class NewFriendMessage {

    private String packetId;
    private int type;
    private String content;
    private long timeSend;
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String ownerId;
    private String userId;
    private String nickName;
    /**
     * The relation as the list shows it; stored separately from type, because a message type and
     * the state it leaves behind are different numbers, for example type 508 and state 22.
     */
    private int state;

    /**
     * Takes recipient id and name from a stored friend, for actions on someone already in the
     * friend list.
     */
    public static NewFriendMessage createWillSendMessage(User user, int type, String content, Friend friend) {
        return createWillSendMessage(user, type, content, friend.getUserId(), friend.getNickName());
    }

    /**
     * Takes them from a User instead, for someone who is not a friend yet; both overloads end in
     * the private builder below.
     */
    public static NewFriendMessage createWillSendMessage(User user, int type, String content, User friend) {
        return createWillSendMessage(user, type, content, friend.getUserId(), friend.getNickName());
    }

    /**
     * Fills the message from the logged-in user's side: ownerId and fromUserId are both the
     * sender, while userId and toUserId are both the recipient, so the new row lists the other
     * person. state is not set and stays 0, so a caller must set the relation state before the row
     * is shown.
     */
    private static NewFriendMessage createWillSendMessage(User user, int type, String content, String toUserId, String toNickName) {
        NewFriendMessage message = new NewFriendMessage();
        // A random UUID without its four dashes gives a 32-character hexadecimal packet id, new
        // for each message.
        message.packetId = UUID.randomUUID().toString().replace("-", "");
        message.type = type;
        message.content = content;
        // Stamped in wall-clock milliseconds at creation, not when the message is actually sent.
        message.timeSend = System.currentTimeMillis();
        message.fromUserId = user.getUserId();
        message.fromUserName = user.getNickName();
        message.toUserId = toUserId;
        message.ownerId = user.getUserId();
        message.userId = toUserId;
        message.nickName = toNickName;
        return message;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
