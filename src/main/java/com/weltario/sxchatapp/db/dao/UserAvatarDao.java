/*
 * When each user's or room's avatar last changed, so an image cache keyed by it loads the new one.
 */
package com.weltario.sxchatapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltario.sxchatapp.db.SQLiteHelper;

public class UserAvatarDao {

    private static final UserAvatarDao INSTANCE = new UserAvatarDao();

    private UserAvatarDao() {
    }

    public static UserAvatarDao getInstance() {
        return INSTANCE;
    }

    /**
     * Records that the avatar of userId changed now.
     */
    public void saveUpdateTime(String userId) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("time", System.currentTimeMillis());
        SQLiteHelper.db().insertWithOnConflict("user_avatar", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The time of the last change (ms), 0 when none was recorded.
     */
    public long getUpdateTime(String userId) {
        Cursor cursor = SQLiteHelper.db().query("user_avatar", new String[]{"time"}, "userId=?", new String[]{userId}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
