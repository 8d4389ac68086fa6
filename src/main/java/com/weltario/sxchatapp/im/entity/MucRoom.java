/*
 * A group chat room as the server describes it (/room/get and the room lists): settings are 0/1
 * flags, talkTime > 0 mutes everyone, s == -1 marks a disabled room; member is the logged-in
 * user's own membership (null when not in the room) and members the member list.
 */
package com.weltario.sxchatapp.im.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so are MucRoomMember and Notice, so the whole graph including member lists and
 * notices can be serialized; a field of a non-serializable type would make writeObject throw
 * NotSerializableException. The class has only getters: its values come from whatever builds it
 * from the server response, and callers only read them.
 */
public class MucRoom implements Serializable {

    private String id;
    private String jid;
    private String name;
    private String desc;
    private String subject;
    private String userId;
    private String roomTitleUrl;
    private int userSize;
    private int maxUserSize;
    /**
     * Only a value above 0 counts as everyone muted; 0 and negative values do not.
     */
    private long talkTime;
    private int isNeedVerify;
    private int allowUploadFile;
    private int allowModifyCard;
    private int isAttritionNotice;
    private int allowSendCard;
    private int allowInviteFriend;
    private int allowConference;
    private int allowSpeakCourse;
    private int allowOpenLive;
    private int showRead;
    /**
     * A double rather than an int, so a fractional value from the server is kept as sent.
     */
    private double chatRecordTimeOut;
    private int isSecretGroup;
    private int s;
    /**
     * Boxed, so it stays null when the response carried no value; unboxing a null Boolean into a
     * boolean throws NullPointerException.
     */
    private Boolean inGroup;
    /**
     * Null means the logged-in user has no membership here, so check it before reading role or
     * mute state.
     */
    private MucRoomMember member;
    private List<MucRoomMember> members;
    /**
     * Null when the response had no notices, not an empty list.
     */
    private List<Notice> notices;

    public String getId() {
        return id;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoomTitleUrl() {
        return roomTitleUrl;
    }

    public int getUserSize() {
        return userSize;
    }

    public int getMaxUserSize() {
        return maxUserSize;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public int getIsNeedVerify() {
        return isNeedVerify;
    }

    public int getAllowUploadFile() {
        return allowUploadFile;
    }

    public int getAllowModifyCard() {
        return allowModifyCard;
    }

    public int getIsAttritionNotice() {
        return isAttritionNotice;
    }

    public int getAllowSendCard() {
        return allowSendCard;
    }

    public int getAllowInviteFriend() {
        return allowInviteFriend;
    }

    public int getAllowConference() {
        return allowConference;
    }

    public int getAllowSpeakCourse() {
        return allowSpeakCourse;
    }

    public int getAllowOpenLive() {
        return allowOpenLive;
    }

    public int getShowRead() {
        return showRead;
    }

    public double getChatRecordTimeOut() {
        return chatRecordTimeOut;
    }

    public int getIsSecretGroup() {
        return isSecretGroup;
    }

    public int getS() {
        return s;
    }

    public Boolean getInGroup() {
        return inGroup;
    }

    public MucRoomMember getMember() {
        return member;
    }

    public List<MucRoomMember> getMembers() {
        return members;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    /**
     * One room announcement: its text, the author's nickname and userId, and the time it was
     * posted; it is Serializable so MucRoom's notices list can be serialized with the room.
     */
    public static class Notice implements Serializable {
        private String text;
        private String nickname;
        private String userId;
        private long time;

        public String getText() {
            return text;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public long getTime() {
            return time;
        }
    }
}
