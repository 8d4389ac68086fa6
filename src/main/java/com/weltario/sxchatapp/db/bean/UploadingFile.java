/*
 * A file upload in progress: the message msgId that userId sends to toUserId. UploadingFileDao
 * keeps one row per upload until it ends.
 */
package com.weltario.sxchatapp.db.bean;

public class UploadingFile {

    private String userId;
    private String toUserId;
    private String msgId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
