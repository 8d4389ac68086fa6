/*
 * One member of a group chat room, as the server lists it. role: 1 owner, 2 admin, 3 member,
 * 4 invisible, 5 guardian; talkTime is the end of the member's mute in epoch seconds (0 none,
 * -1 forever). isCheck is the local selection mark of the member pickers.
 */
package com.weltario.sxchatapp.im.entity;

import com.blankj.utilcode.util.Utils;
import com.weltario.sxchatapp.R;

import java.io.Serializable;

public class MucRoomMember implements Serializable {

    private String userId;
    private String nickName;
    private int role;
    private long talkTime;
    private long joinSeqNo;
    private int offlineNoPushMsg;
    private long openTopChatTime;
    private boolean isCheck;

    /**
     * Invisible members and guardians watch the room; they may not bring others in.
     */
    public boolean disallowInvite() {
        return role == 4 || role == 5;
    }

    public String getRoleName() {
        switch (role) {
            case 1:
                return Utils.getApp().getString(R.string.group_owner);
            case 2:
                return Utils.getApp().getString(R.string.group_manager);
            case 4:
                return Utils.getApp().getString(R.string.role_invisible);
            case 5:
                return Utils.getApp().getString(R.string.role_guardian);
            default:
                return Utils.getApp().getString(R.string.group_member);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRole() {
        return role;
    }

    public long getTalkTime() {
        return talkTime;
    }

    public long getJoinSeqNo() {
        return joinSeqNo;
    }

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public long getOpenTopChatTime() {
        return openTopChatTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
