/*
 * One chat message, single or room. The wire part (what toJsonString writes and ChatMessage(json)
 * reads, also the JSON the server's history returns) is the first group of fields; the rest is
 * local state kept by ChatMessageDao: the send state (0 sending, 1 sent, 2 failed), upload
 * progress, read receipt and selection. The packet id travels under the key "messageId".
 */
package com.weltario.sxchatapp.im.entity;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.weltario.sxchatapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {

    private int type;
    /**
     * Gson uses the same "messageId" key that ChatMessage(String) and toJsonString write by hand,
     * so a message read by Gson and one read through the JSON constructor carry the same id.
     */
    @SerializedName("messageId")
    private String packetId;
    private long timeSend;
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String toUserName;
    private String content;
    private String objectId;
    private int fileSize;
    private String location_x;
    private String location_y;
    private int timeLen;
    private int isReadDel;
    private long deleteTime;
    private String signature;
    private String other;

    /**
     * None of the fields from here on is written by toJsonString or read by ChatMessage(String),
     * so they all reset to defaults whenever a message goes through its JSON form; that is why
     * msg.ChatMessage.toSkMessage sets isMySend again afterwards.
     */
    private String filePath;
    private String fromId;
    private String toId;
    private String serviceId;
    private long seqNo;
    private int messageState;
    private int reSendCount;
    private int readPersons;
    private int uploadSchedule;
    private boolean isMySend;
    private boolean isUpload;
    private boolean isDownload;
    private boolean isDecrypted;
    private boolean isSendRead;
    private boolean isGroup;
    private boolean isMoreSelected;
    private boolean isVerifySignatureFailed;

    /**
     * Leaves every field at its Java default (null strings, 0 numbers, false flags); MessageUtil
     * builds its tip lines from here through setters.
     */
    public ChatMessage() {
    }

    /**
     * Reads the JSON that toJsonString writes; a malformed text leaves the defaults.
     */
    public ChatMessage(String json) {
        // Only the JSONObject constructor can throw here, on malformed or null text; the opt
        // getters return defaults for a missing or mistyped key, so either every field is read or
        // none is.
        try {
            JSONObject o = new JSONObject(json);
            type = o.optInt("type");
            // The null fallback keeps an absent key as null rather than an empty string, so a null
            // written out by toJsonString reads back as null and equals keeps treating the id as
            // unset.
            packetId = o.optString("messageId", null);
            // Missing numeric keys read as 0, so an absent timeSend, fileSize or deleteTime comes
            // back as 0.
            timeSend = o.optLong("timeSend");
            fromUserId = o.optString("fromUserId", null);
            fromUserName = o.optString("fromUserName", null);
            toUserId = o.optString("toUserId", null);
            toUserName = o.optString("toUserName", null);
            content = o.optString("content", null);
            objectId = o.optString("objectId", null);
            fileSize = o.optInt("fileSize");
            location_x = o.optString("location_x", null);
            location_y = o.optString("location_y", null);
            timeLen = o.optInt("timeLen");
            isReadDel = o.optInt("isReadDel");
            deleteTime = o.optLong("deleteTime");
            signature = o.optString("signature", null);
            other = o.optString("other", null);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new JSONObject on each call; org.json's put with a null value removes the key, so
     * null strings are left out rather than written as JSON null.
     */
    public String toJsonString() {
        JSONObject o = new JSONObject();
        try {
            o.put("type", type);
            o.put("messageId", packetId);
            o.put("timeSend", timeSend);
            o.put("fromUserId", fromUserId);
            o.put("fromUserName", fromUserName);
            o.put("toUserId", toUserId);
            o.put("toUserName", toUserName);
            o.put("content", content);
            o.put("objectId", objectId);
            o.put("fileSize", fileSize);
            o.put("location_x", location_x);
            o.put("location_y", location_y);
            o.put("timeLen", timeLen);
            o.put("isReadDel", isReadDel);
            o.put("deleteTime", deleteTime);
            o.put("signature", signature);
            o.put("other", other);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /**
     * The one-line form used in previews and the conversation list: the text itself, or the kind
     * of message in brackets.
     */
    public String getSimpleContent(Context context) {
        // Example: type 2 gives the picture label whatever content holds; a type not listed, such
        // as the 10 that MessageUtil uses for tips, falls to default and shows content, and a null
        // content becomes an empty string, so callers never get null.
        switch (type) {
            case 2:
                return context.getString(R.string.msg_picture);
            case 3:
                return context.getString(R.string.msg_voice);
            case 4:
                return context.getString(R.string.msg_location);
            case 6:
                return context.getString(R.string.msg_video);
            case 8:
                return context.getString(R.string.msg_card);
            case 9:
                return context.getString(R.string.msg_file);
            case 74:
                return context.getString(R.string.msg_short_video_share);
            case 82:
                return context.getString(R.string.msg_link);
            case 85:
                return context.getString(R.string.msg_chat_history);
            default:
                return content == null ? "" : content;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    /**
     * Widens the millisecond long to double; the value stays exact up to 2^53, far above any
     * current epoch-millisecond time.
     */
    public double getDoubleTimeSend() {
        return timeSend;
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

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getIsReadDel() {
        return isReadDel;
    }

    public void setIsReadDel(int isReadDel) {
        this.isReadDel = isReadDel;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public int getReSendCount() {
        return reSendCount;
    }

    public void setReSendCount(int reSendCount) {
        this.reSendCount = reSendCount;
    }

    public int getReadPersons() {
        return readPersons;
    }

    public void setReadPersons(int readPersons) {
        this.readPersons = readPersons;
    }

    public int getUploadSchedule() {
        return uploadSchedule;
    }

    public void setUploadSchedule(int uploadSchedule) {
        this.uploadSchedule = uploadSchedule;
    }

    /**
     * isMySend() and getMySend() read the same field; from Kotlin, the property isMySend maps to
     * isMySend() and setMySend(), as toSkMessage uses it.
     */
    public boolean isMySend() {
        return isMySend;
    }

    public void setMySend(boolean isMySend) {
        this.isMySend = isMySend;
    }

    public boolean getMySend() {
        return isMySend;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean getUpload() {
        return isUpload;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean isDecrypted() {
        return isDecrypted;
    }

    public void setDecrypted(boolean isDecrypted) {
        this.isDecrypted = isDecrypted;
    }

    public boolean getDecrypted() {
        return isDecrypted;
    }

    public boolean isSendRead() {
        return isSendRead;
    }

    public void setSendRead(boolean isSendRead) {
        this.isSendRead = isSendRead;
    }

    public boolean getSendRead() {
        return isSendRead;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isMoreSelected() {
        return isMoreSelected;
    }

    public void setMoreSelected(boolean isMoreSelected) {
        this.isMoreSelected = isMoreSelected;
    }

    public boolean isVerifySignatureFailed() {
        return isVerifySignatureFailed;
    }

    public void setVerifySignatureFailed(boolean isVerifySignatureFailed) {
        this.isVerifySignatureFailed = isVerifySignatureFailed;
    }

    /**
     * One message is one packetId: a copy reloaded from the store equals the one on screen, so the chat's
     * distinct() and removal by equality see them as one.
     */
    @Override
    public boolean equals(Object o) {
        // A message with a null packetId equals only itself, so two unsent messages that both lack
        // an id never count as duplicates.
        if (this == o) return true;
        return o instanceof ChatMessage && packetId != null && packetId.equals(((ChatMessage) o).packetId);
    }

    @Override
    public int hashCode() {
        // This matches equals: an id-less message hashes by identity and messages with an id hash
        // by it. Changing packetId while the object sits in a HashSet or HashMap would leave it
        // under the old hash, so set the id before inserting.
        return packetId == null ? System.identityHashCode(this) : packetId.hashCode();
    }
}
