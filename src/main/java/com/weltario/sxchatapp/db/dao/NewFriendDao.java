/*
 * The "new friends" list of the logged-in user ownerId: one row per other person userId, holding
 * the latest friend-relation message and its state.
 */
package com.weltario.sxchatapp.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.weltario.sxchatapp.db.SQLiteHelper;
import com.weltario.sxchatapp.im.entity.NewFriendMessage;

public class NewFriendDao {

    private static final NewFriendDao INSTANCE = new NewFriendDao();

    private NewFriendDao() {
    }

    public static NewFriendDao getInstance() {
        return INSTANCE;
    }

    public void createOrUpdateNewFriend(NewFriendMessage message) {
        SQLiteHelper.db().insertWithOnConflict("new_friend", null, SQLiteHelper.values(message), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Sets the state of the entries of the person userId.
     */
    public void changeNewFriendState(String userId, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        SQLiteHelper.db().update("new_friend", values, "userId=?", new String[]{userId});
    }

    /**
     * Gives the message's entry the new state and brings it to the top of the list.
     */
    public void ascensionNewFriend(NewFriendMessage message, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("timeSend", System.currentTimeMillis());
        SQLiteHelper.db().update("new_friend", values, "ownerId=? AND userId=?", new String[]{message.getOwnerId(), message.getUserId()});
    }
}
