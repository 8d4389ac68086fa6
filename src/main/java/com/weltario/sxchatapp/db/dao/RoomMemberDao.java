/*
 * The members of each group chat room, by the room's id.
 */
package com.weltario.sxchatapp.db.dao;

import com.weltario.sxchatapp.db.SQLiteHelper;

public class RoomMemberDao {

    private static final RoomMemberDao INSTANCE = new RoomMemberDao();

    private RoomMemberDao() {
    }

    public static RoomMemberDao getInstance() {
        return INSTANCE;
    }

    public void deleteRoomMember(String roomId, String userId) {
        SQLiteHelper.db().delete("room_member", "roomId=? AND userId=?", new String[]{roomId, userId});
    }

    public void deleteRoomMemberTable(String roomId) {
        SQLiteHelper.db().delete("room_member", "roomId=?", new String[]{roomId});
    }
}
