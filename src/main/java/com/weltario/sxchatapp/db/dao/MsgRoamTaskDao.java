/*
 * The ranges of server history still to fetch, per logged-in user ownerId and conversation userId.
 */
package com.weltario.sxchatapp.db.dao;

import com.weltario.sxchatapp.db.SQLiteHelper;

public class MsgRoamTaskDao {

    private static final MsgRoamTaskDao INSTANCE = new MsgRoamTaskDao();

    private MsgRoamTaskDao() {
    }

    public static MsgRoamTaskDao getInstance() {
        return INSTANCE;
    }

    public void deleteFriendMsgRoamTaskList(String ownerId, String userId) {
        SQLiteHelper.db().delete("msg_roam_task", "ownerId=? AND userId=?", new String[]{ownerId, userId});
    }

    public void deleteAllMsgRoamTasks(String ownerId) {
        SQLiteHelper.db().delete("msg_roam_task", "ownerId=?", new String[]{ownerId});
    }
}
