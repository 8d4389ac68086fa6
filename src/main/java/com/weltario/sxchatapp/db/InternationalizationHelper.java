/*
 * Serves localized UI strings, country dialing prefixes and emoji usage counts from a bundled
 * SQLite file. Every query goes through the shared singleton's openDatabase, which on first use
 * copies the raw resource into the app's database directory and then keeps one open connection for
 * the process. The static methods read the lang, SMS_country and emoji tables and map rows into
 * plain beans. When the database cannot be opened they return null, a placeholder or an empty
 * list. The emoji list itself comes from EmojiInputFilter arrays, not from the database.
 */
package com.weltario.sxchatapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.base.BaseApplication;
import com.weltario.sxchatapp.db.bean.Emoji;
import com.weltario.sxchatapp.db.bean.Prefix;
import com.weltario.sxchatapp.utils.LocaleHelper;
import com.evlador.chatinput.EmojiInputFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InternationalizationHelper {

    /**
     * Eagerly created singleton; every static method shares its cached connection in db.
     */
    private static InternationalizationHelper helper = new InternationalizationHelper();
    private SQLiteDatabase db;
    public static final String DB_NAME = "constant_2.db";

    /**
     * Copy buffer size in bytes used when extracting the raw database resource.
     */
    private final int BUFFER_SIZE = 400000;

    private InternationalizationHelper() {
    }

    public static InternationalizationHelper getInternationalizationHelper() {
        return helper;
    }

    /**
     * 多语言处理  key:ios  获取文言
     */
    public static String getString(String iosValue) {
        SQLiteDatabase db = helper.openDatabase();
        String filedName = null;
        if (db != null) {
            // A single space is returned when the database opened but no row matches iosValue;
            // null is returned only when the database could not be opened.
            filedName = " ";
            String[] columnName = new String[3];
            columnName[0] = "zh";
            columnName[1] = "en";
            columnName[2] = "big5";
            Cursor cursor = db.query("lang", columnName, "ios=?", new String[]{iosValue}, null, null, null, "1");
            // The persisted locale choice picks the column: "zh" gives Simplified, "HK" or "TW"
            // give big5, and anything else, e.g. "fr", falls back to the en column.
            String curLanguage = LocaleHelper.getPersistedData(BaseApplication.Companion.getContext(), Locale.getDefault().getLanguage());
            if (cursor.moveToFirst()) {
                if (curLanguage.equals("zh")) {  //简体
                    filedName = cursor.getString(cursor.getColumnIndex("zh"));
                } else if (curLanguage.equals("HK") || curLanguage.equals("TW")) {
                    filedName = cursor.getString(cursor.getColumnIndex("big5"));
                } else {
                    filedName = cursor.getString(cursor.getColumnIndex("en"));
                }
            }
            cursor.close();
        }

        return filedName;
    }

    /**
     * 获取国家前缀列表
     */
    public static List<Prefix> getPrefixList() {
        List<Prefix> list = new ArrayList<Prefix>();
        SQLiteDatabase db = helper.openDatabase();
        if (db != null) {
            Cursor cursor = db.query("SMS_country", null, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Prefix c = new Prefix();
                String country = cursor.getString(cursor.getColumnIndex("country"));
                String eName = cursor.getString(cursor.getColumnIndex("enName"));
                int prefix = cursor.getInt(cursor.getColumnIndex("prefix"));
                String big5 = cursor.getString(cursor.getColumnIndex("big5"));
                c.setCountry(country);
                c.setEnName(eName);
                c.setPrefix(prefix);
                c.setBig5(big5);
                list.add(c);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 获取表情列表
     */
    public static List<Emoji> getEmojiList() {
        List<Emoji> list = new ArrayList<Emoji>();
        // Builds one Emoji per face name with count 0; the count stored in the emoji table is not
        // read here.
        for (int i = 0; i < EmojiInputFilter.faceNames.length; i++) {
            Emoji emoji = new Emoji();
            emoji.setCount(0);
            emoji.setEnglish(EmojiInputFilter.faceNames[i]);
            emoji.setFilename(EmojiInputFilter.faceNames[i]);
            list.add(emoji);
        }
        return list;
    }

    public static void getEmojiString(String english) {
        SQLiteDatabase db = helper.openDatabase();
        if (db != null) {
            // Stays 0 if no row matches, so the update then writes 1 to no rows; if several rows
            // match, the last one's count is used.
            int emoji_count = 0;
            Cursor cursor = db.query("emoji", null, "english=?", new String[]{english}, null, null, null, null);
            while (cursor.moveToNext()) {
                emoji_count = cursor.getInt(cursor.getColumnIndex("count"));
            }
            getEmoji(emoji_count, english);
            cursor.close();
        }
    }

    /**
     * Writes emoji_count + 1 into every emoji row whose english equals the given name, e.g. a
     * stored 4 becomes 5.
     */
    private static void getEmoji(int emoji_count, String english) {
        SQLiteDatabase db = helper.openDatabase();
        ContentValues values = new ContentValues();
        values.put("count", emoji_count + 1);
        db.update("emoji", values, "english=?", new String[]{english});
    }

    /**
     * 根据搜索类别查询前缀（电话号码或者国家）
     *
     * @param search
     */
    public static List<Prefix> getSearchPrefix(String search) {
        List<Prefix> list = new ArrayList<>();
        SQLiteDatabase db = helper.openDatabase();
        if (db != null) {
            // Both columns are matched as substrings, so a search of "86" finds prefix 86 and also
            // 886, with SQLite comparing the integer prefix as text for LIKE. Unlike
            // getPrefixList, big5 is not read, so these Prefix objects leave it unset.
            Cursor cursor = db.query("SMS_country", null, "prefix like ? or country like ?", new String[]{"%" + search + "%", "%" + search + "%"},
                    null, null, null, null);
            while (cursor.moveToNext()) {
                Prefix c = new Prefix();
                String country = cursor.getString(cursor.getColumnIndex("country"));
                String eName = cursor.getString(cursor.getColumnIndex("enName"));
                int prefix = cursor.getInt(cursor.getColumnIndex("prefix"));
                c.setCountry(country);
                c.setEnName(eName);
                c.setPrefix(prefix);
                list.add(c);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 打开数据库连接
     *
     * @return 数据库，失败时为 null
     */
    private SQLiteDatabase openDatabase() {
        // Fast path without locking once the connection exists; the check is repeated inside the
        // lock so two first callers don't both copy the file.
        if (this.db != null)
            return this.db;
        synchronized (this) {
            if (this.db != null)
                return this.db;
            try {
                File file = BaseApplication.Companion.getContext().getDatabasePath(DB_NAME);
                // The resource is copied only when the file is missing, so an existing copy is
                // kept even if the bundled resource changes.
                if (!file.exists()) {
                    InputStream is = BaseApplication.Companion.getContext().getResources().openRawResource(R.raw.constant);
                    FileOutputStream fos = new FileOutputStream(file);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count;
                    // Writes only count bytes on each pass so the final partial buffer is not
                    // padded; read returning -1 ends the loop.
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    is.close();
                }
                // Any IO failure above falls through to return null, and a later call tries the
                // copy again because db is still null.
                db = SQLiteDatabase.openOrCreateDatabase(file, null);
                return db;
            } catch (FileNotFoundException e) {
                Log.e("Database", "File not found");
                e.printStackTrace();
            } catch (IOException e) {
                BaseApplication.Companion.getContext().getDatabasePath(DB_NAME).delete();
                Log.e("Database", "IO exception");
                e.printStackTrace();
            }
        }
        return null;
    }

}
