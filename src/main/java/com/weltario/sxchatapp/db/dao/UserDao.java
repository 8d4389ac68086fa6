/*
 * The users' own records, by userId: the logged-in user's profile as the server last sent it.
 */
package com.weltario.sxchatapp.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.weltario.sxchatapp.db.SQLiteHelper;
import com.weltario.sxchatapp.db.bean.User;

public class UserDao {

    private static final UserDao INSTANCE = new UserDao();
    private final Gson gson = new Gson();

    private UserDao() {
    }

    public static UserDao getInstance() {
        return INSTANCE;
    }

    public User getUserByUserId(String userId) {
        Cursor cursor = SQLiteHelper.db().query("user", new String[]{"json"}, "userId=?", new String[]{userId}, null, null, null);
        try {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), User.class) : null;
        } finally {
            cursor.close();
        }
    }

    public void updateByUser(User user) {
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put("json", gson.toJson(user));
        SQLiteHelper.db().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateNickName(String userId, String nickName) {
        User user = getUserByUserId(userId);
        if (user != null) {
            user.setNickName(nickName);
            updateByUser(user);
        }
    }
}
