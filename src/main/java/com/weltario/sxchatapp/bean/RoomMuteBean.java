/*
 * Holds one member's per-room record as mutable fields, each with a matching getter and setter
 * that perform no checks or side effects. Every flag and most timestamps are held as int, while
 * talkTime alone is a long.
 */
package com.weltario.sxchatapp.bean;

/**
 * Fields start at zero, and nickname at null, until a setter runs, so a zero can mean either unset
 * or a real zero value.
 */
public class RoomMuteBean {

    private int userId;
    private int role;
    private int active;
    private String nickname;
    private int beginMsgTime;
    private int inviteUserId;
    private int operationType;
    private int joinSeqNo;
    private int clearMaxSeqNo;
    private int offlineNoPushMsg;
    private int sub;
    /**
     * Flag-like fields such as these are ints rather than booleans, so any int is accepted and
     * callers must agree on which values count as on.
     */
    private int isOpenTopChat;
    private int isBlack;
    private int openTopChatTime;
    private int hideChatSwitch;
    /**
     * The only long field, so it can carry values past the int range that the other time fields
     * cannot, such as 3000000000, which exceeds int's maximum of 2147483647.
     */
    private long talkTime;
    private int hiding;
    /**
     * These time fields are 32-bit signed ints; a value above 2147483647 must be narrowed by the
     * caller before it reaches the setter, since the setters take int.
     */
    private int createTime;
    private int modifyTime;
    private int loginTime;
    private int readNotice;
    private int onlinestate;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getBeginMsgTime() {
        return beginMsgTime;
    }

    public void setBeginMsgTime(int beginMsgTime) {
        this.beginMsgTime = beginMsgTime;
    }

    public int getClearMaxSeqNo() {
        return clearMaxSeqNo;
    }

    public void setClearMaxSeqNo(int clearMaxSeqNo) {
        this.clearMaxSeqNo = clearMaxSeqNo;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getHideChatSwitch() {
        return hideChatSwitch;
    }

    public void setHideChatSwitch(int hideChatSwitch) {
        this.hideChatSwitch = hideChatSwitch;
    }

    public int getHiding() {
        return hiding;
    }

    public void setHiding(int hiding) {
        this.hiding = hiding;
    }

    public int getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(int inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getIsOpenTopChat() {
        return isOpenTopChat;
    }

    public void setIsOpenTopChat(int isOpenTopChat) {
        this.isOpenTopChat = isOpenTopChat;
    }

    public int getJoinSeqNo() {
        return joinSeqNo;
    }

    public void setJoinSeqNo(int joinSeqNo) {
        this.joinSeqNo = joinSeqNo;
    }

    public int getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(int loginTime) {
        this.loginTime = loginTime;
    }

    public int getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Returns null if setNickname was never called or was given null.
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Stores the reference as given, null included, with no trimming.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public void setOfflineNoPushMsg(int offlineNoPushMsg) {
        this.offlineNoPushMsg = offlineNoPushMsg;
    }

    public int getOnlinestate() {
        return onlinestate;
    }

    public void setOnlinestate(int onlinestate) {
        this.onlinestate = onlinestate;
    }

    public int getOpenTopChatTime() {
        return openTopChatTime;
    }

    public void setOpenTopChatTime(int openTopChatTime) {
        this.openTopChatTime = openTopChatTime;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getReadNotice() {
        return readNotice;
    }

    public void setReadNotice(int readNotice) {
        this.readNotice = readNotice;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    public long getTalkTime() {
        return talkTime;
    }

    /**
     * Takes long, unlike every other numeric setter here, so talkTime keeps the full 64-bit value.
     */
    public void setTalkTime(long talkTime) {
        this.talkTime = talkTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
