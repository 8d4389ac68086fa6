package com.weltario.sxchatapp.livedatabus.event;

/**
 * A group's mute state: type 1 is a timed mute that holds while time lies in the future, any other
 * type is in force when isBanned.
 */
public class EventBanned {
    private final int type;
    private final String roomId;
    private final long time;
    private final boolean isBanned;

    public EventBanned(int type, String roomId, long time, boolean isBanned) {
        this.type = type;
        this.roomId = roomId;
        this.time = time;
        this.isBanned = isBanned;
    }

    public int getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getTime() {
        return time;
    }

    public boolean isBanned() {
        return isBanned;
    }
}
