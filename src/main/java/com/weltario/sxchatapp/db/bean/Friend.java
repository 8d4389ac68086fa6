/*
 * One contact of the logged-in user ownerId, as FriendDao stores it: a person (roomFlag 0) or a
 * group chat room (roomFlag 1, userId = the room's jid, roomId = its server id). It also carries
 * the conversation: the last message text content at timeSend, unReadNum, topTime (pinned when
 * > 0) and offlineNoPushMsg (muted when 1). status: 2 friends, 8 system, -1 blacklisted.
 */
package com.weltario.sxchatapp.db.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable, so every field that is not transient travels when an instance is
 * written with Java serialization, including the conversation counters.
 * FriendDao.createOrUpdateFriend replaces the whole stored row with whatever SQLiteHelper.values
 * takes from the instance.
 */
public class Friend implements Serializable {

    /**
     * Together with userId, this is the key of a row: FriendDao finds, replaces and deletes
     * contacts by this pair.
     */
    private String ownerId;
    private String userId;
    private String nickName;
    private String remarkName;
    private String description;
    private String account;
    /**
     * Summary text of the last message. FriendDao lists as conversations only the rows where this
     * is neither null nor empty, so setting it to null hides the conversation.
     */
    private String content;
    /**
     * In milliseconds. It is taken from a message's timeSend or from System.currentTimeMillis(),
     * and conversations sort on it newest first.
     */
    private long timeSend;
    private long timeCreate;
    private int status;
    /**
     * Grows by one for each message saved from the other side. markUserMessageRead sets it to 0,
     * and markUserMessageUnRead sets it to 1 only when it is 0, so a count of 3 stays 3.
     */
    private int unReadNum;
    /**
     * Only whether this is above 0 affects the order of the conversation list, so two pinned rows
     * still sort by timeSend. A value of 0, as resetTopFriend writes, unpins the row.
     */
    private long topTime;
    private int offlineNoPushMsg;
    /**
     * Kept as a double because FriendDao's update helper stores a Double as a real, so a fraction
     * such as 0.5 is not cut to 0.
     */
    private double chatRecordTimeOut;
    private int isVip;
    private int isDevice;
    private int companyId;
    /**
     * Cleared to 0 together with unReadNum when the conversation is marked read.
     */
    private int isAtMe;
    private int roomFlag;
    /**
     * The room's server id, which differs from its jid held in userId. Lookups and renames by room
     * go through this column.
     */
    private String roomId;
    private String roomCreateUserId;
    private int roomRole;
    /**
     * A value of 1 drops the room from FriendDao.getAllRooms; saveRooms writes 0 for each room the
     * server still lists with a member record. It has a getter only.
     */
    private int groupStatus;
    private int isSecretGroup;
    private long joinSeqNo;
    private String roomMyNickName;
    /**
     * Boxed so it can be null; FriendDao's update helper writes a null value as SQL NULL.
     */
    private Long roomTalkTime;
    /**
     * None of the DAO queries shown read or filter on it; it is set and read only through setCheck
     * and isCheck.
     */
    private boolean isCheck;

    /**
     * The name the user gave the contact, else its own.
     */
    public String getShowName() {
        // TextUtils.isEmpty treats null and "" alike, so a cleared remark falls back to nickName.
        // The result is null when remarkName is empty and nickName is null.
        return TextUtils.isEmpty(remarkName) ? nickName : remarkName;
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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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

    public long getTimeCreate() {
        return timeCreate;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public void setOfflineNoPushMsg(int offlineNoPushMsg) {
        this.offlineNoPushMsg = offlineNoPushMsg;
    }

    public double getChatRecordTimeOut() {
        return chatRecordTimeOut;
    }

    public void setChatRecordTimeOut(double chatRecordTimeOut) {
        this.chatRecordTimeOut = chatRecordTimeOut;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsDevice() {
        return isDevice;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getIsAtMe() {
        return isAtMe;
    }

    public void setIsAtMe(int isAtMe) {
        this.isAtMe = isAtMe;
    }

    /**
     * 1 marks a room, whose userId is then its jid. 0 marks a person, the only kind getAllFriends
     * returns.
     */
    public int getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomCreateUserId() {
        return roomCreateUserId;
    }

    public void setRoomCreateUserId(String roomCreateUserId) {
        this.roomCreateUserId = roomCreateUserId;
    }

    public int getRoomRole() {
        return roomRole;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public int getIsSecretGroup() {
        return isSecretGroup;
    }

    public void setIsSecretGroup(int isSecretGroup) {
        this.isSecretGroup = isSecretGroup;
    }

    public long getJoinSeqNo() {
        return joinSeqNo;
    }

    public void setJoinSeqNo(long joinSeqNo) {
        this.joinSeqNo = joinSeqNo;
    }

    public String getRoomMyNickName() {
        return roomMyNickName;
    }

    /**
     * Unlike the primitive getters, this can return null.
     */
    public Long getRoomTalkTime() {
        return roomTalkTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
