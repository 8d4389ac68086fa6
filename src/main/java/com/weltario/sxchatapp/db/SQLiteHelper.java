/*
 * The app's local store, one SQLite file for all DAOs. Each bean table has one column per field of
 * its bean (String as TEXT, numbers and booleans as INTEGER or REAL) plus the keys that place a row:
 * the logged-in user ownerId, and for chat messages the conversation chatId. Rows go in through
 * values and come back through list, field by field.
 */
package com.weltario.sxchatapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.weltario.sxchatapp.db.bean.Friend;
import com.weltario.sxchatapp.db.bean.UploadingFile;
import com.weltario.sxchatapp.im.entity.ChatMessage;
import com.weltario.sxchatapp.im.entity.MucRoomMember;
import com.weltario.sxchatapp.im.entity.NewFriendMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables are derived by reflection from bean classes, and onCreate runs only when the file does
 * not yet exist, so a field added to a bean gets a column only in databases created afterwards.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "sxchat.db";
    private static SQLiteHelper instance;

    private SQLiteHelper() {
        // Utils.getApp() supplies the Application context; with version 1, onCreate builds every
        // table the first time the file is opened.
        super(Utils.getApp(), DB_NAME, null, 1);
    }

    /**
     * synchronized so two threads calling first cannot create two helpers; SQLiteOpenHelper caches
     * the open database, so each call after the first returns the same SQLiteDatabase.
     */
    public static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new SQLiteHelper();
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (userId TEXT PRIMARY KEY, json TEXT)");
        // No ownerId is added for friend, so both ownerId and userId must be fields of Friend or
        // CREATE fails; UNIQUE keeps one row per owner and friend.
        db.execSQL("CREATE TABLE friend (" + columns(Friend.class) + ", UNIQUE(ownerId, userId))");
        // ownerId and chatId come first, outside the bean; packetId must be a field of ChatMessage
        // for the UNIQUE clause.
        db.execSQL("CREATE TABLE chat_message (ownerId TEXT, chatId TEXT, " + columns(ChatMessage.class)
                + ", UNIQUE(ownerId, chatId, packetId))");
        // Lets SQLite reach one conversation's rows in timeSend order without scanning all
        // messages.
        db.execSQL("CREATE INDEX chat_message_time ON chat_message (ownerId, chatId, timeSend)");
        db.execSQL("CREATE TABLE new_friend (" + columns(NewFriendMessage.class) + ", UNIQUE(ownerId, userId))");
        db.execSQL("CREATE TABLE room_member (roomId TEXT, " + columns(MucRoomMember.class) + ", UNIQUE(roomId, userId))");
        db.execSQL("CREATE TABLE uploading_file (" + columns(UploadingFile.class) + ", UNIQUE(userId, msgId))");
        db.execSQL("CREATE TABLE user_avatar (userId TEXT PRIMARY KEY, time INTEGER)");
        db.execSQL("CREATE TABLE msg_roam_task (ownerId TEXT, userId TEXT, startTime INTEGER, endTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Only fields declared on cls itself count, not inherited ones; boxed types other than Long,
     * such as Integer or Boolean, and object types are skipped, so they are neither stored nor
     * read back.
     */
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()
                    && (f.getType().isPrimitive() || f.getType() == String.class || f.getType() == Long.class)) {
                // Lets values and list read and write private fields.
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /**
     * E.g. fields String userId, int type, double price yield "userId TEXT, type INTEGER, price
     * REAL"; booleans and longs also become INTEGER.
     */
    private static String columns(Class<?> cls) {
        StringBuilder sb = new StringBuilder();
        for (Field f : fields(cls)) {
            Class<?> t = f.getType();
            sb.append(sb.length() == 0 ? "" : ", ").append(f.getName())
                    .append(t == String.class ? " TEXT" : t == double.class ? " REAL" : " INTEGER");
        }
        return sb.toString();
    }

    /**
     * Keys are field names, matching the columns from columns(); a null String or Long field is
     * written as SQL NULL.
     */
    public static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                Object v = f.get(bean);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    // Booleans are stored as 1 or 0, which list turns back into true for any
                    // non-zero value.
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Double) {
                    values.put(f.getName(), (Double) v);
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), (String) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Reads every row of the cursor into a new bean and closes the cursor.
     */
    public static <T> List<T> list(Cursor cursor, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            List<Field> fields = fields(cls);
            while (cursor.moveToNext()) {
                // Needs a no-arg constructor accessible to reflection; otherwise the failure
                // surfaces as IllegalStateException.
                T bean = cls.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    // Columns missing from the query's projection or holding NULL leave the field
                    // at the value the constructor gave it.
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(bean, cursor.getString(i));
                    } else if (t == boolean.class) {
                        f.setBoolean(bean, cursor.getInt(i) != 0);
                    } else if (t == int.class) {
                        f.setInt(bean, cursor.getInt(i));
                    } else if (t == double.class) {
                        f.setDouble(bean, cursor.getDouble(i));
                    } else {
                        // long and Long fields are read with getLong.
                        f.set(bean, cursor.getLong(i));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads and builds every row before taking the first, so the query should already be limited;
     * returns null for an empty cursor.
     */
    public static <T> T first(Cursor cursor, Class<T> cls) {
        List<T> list = list(cursor, cls);
        return list.isEmpty() ? null : list.get(0);
    }
}
