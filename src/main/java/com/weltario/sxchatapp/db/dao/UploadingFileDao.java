/*
 * The file uploads in progress: a row from the upload's start until it ends.
 */
package com.weltario.sxchatapp.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.weltario.sxchatapp.db.SQLiteHelper;
import com.weltario.sxchatapp.db.bean.UploadingFile;

public class UploadingFileDao {

    private static final UploadingFileDao INSTANCE = new UploadingFileDao();

    private UploadingFileDao() {
    }

    public static UploadingFileDao getInstance() {
        return INSTANCE;
    }

    public void createUploadingFile(UploadingFile file) {
        SQLiteHelper.db().insertWithOnConflict("uploading_file", null, SQLiteHelper.values(file), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteUploadingFile(String userId, String msgId) {
        SQLiteHelper.db().delete("uploading_file", "userId=? AND msgId=?", new String[]{userId, msgId});
    }
}
