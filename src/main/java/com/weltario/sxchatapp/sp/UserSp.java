/*
 * Keeps session values in private SharedPreferences files, with one cached UserSp per file name.
 * getInstance(context) opens a shared file and getInstance(context, userId) a file per user, and
 * both go through a synchronized cache, so repeated calls return the same object. Setters write
 * with apply. Getters read with fixed defaults (null for the tokens and key, empty for the HTTP
 * key, false or 0 for the flags), except the user id and the access token overload, which take the
 * caller's default.
 */
package com.weltario.sxchatapp.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's session on this device: user id, access token, the auto-login token and
 * key, and the HTTP key. getInstance(context, userId) opens the settings kept for one user.
 */
public class UserSp {
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_LOGIN_TOKEN = "loginToken";
    private static final String KEY_LOGIN_KEY = "loginKey";
    private static final String KEY_HTTP_KEY = "httpKey";
    private static final String KEY_UPDATE = "update";
    private static final String KEY_NEED_GROUP = "needGroup";

    /**
     * Keyed by file name, so "user_sp" and "user_sp_42" are separate entries, each created on
     * first use and kept for the process.
     */
    private static final Map<String, UserSp> INSTANCES = new HashMap<>();

    private final SharedPreferences sp;

    private UserSp(Context context, String name) {
        // The application context is stored, so a cached instance never keeps an Activity passed
        // in alive.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static UserSp getInstance(Context context) {
        return get(context, "user_sp");
    }

    public static UserSp getInstance(Context context, String userId) {
        // A null userId makes the file name "user_sp_null", one file shared by every such call.
        return get(context, "user_sp_" + userId);
    }

    /**
     * synchronized makes concurrent first calls for the same name share a single instance.
     */
    private static synchronized UserSp get(Context context, String name) {
        UserSp instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new UserSp(context, name);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public String getUserId(String defaultValue) {
        return sp.getString(KEY_USER_ID, defaultValue);
    }

    public void setUserId(String userId) {
        sp.edit().putString(KEY_USER_ID, userId).apply();
    }

    public String getAccessToken() {
        return getAccessToken(null);
    }

    public String getAccessToken(String defaultValue) {
        return sp.getString(KEY_ACCESS_TOKEN, defaultValue);
    }

    public void setAccessToken(String accessToken) {
        sp.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public String getLoginToken() {
        return sp.getString(KEY_LOGIN_TOKEN, null);
    }

    public void setLoginToken(String loginToken) {
        sp.edit().putString(KEY_LOGIN_TOKEN, loginToken).apply();
    }

    /** The auto-login AES key, Base64. */
    public String getLoginKey() {
        return sp.getString(KEY_LOGIN_KEY, null);
    }

    public void setLoginKey(String loginKey) {
        sp.edit().putString(KEY_LOGIN_KEY, loginKey).apply();
    }

    public String getHttpKey() {
        return sp.getString(KEY_HTTP_KEY, "");
    }

    public void setHttpKey(String httpKey) {
        sp.edit().putString(KEY_HTTP_KEY, httpKey).apply();
    }

    public boolean isUpdate() {
        return sp.getBoolean(KEY_UPDATE, false);
    }

    public void setUpdate(boolean update) {
        sp.edit().putBoolean(KEY_UPDATE, update).apply();
    }

    /** Whether the server recommends groups to this user (isNeedRecommendation at login). */
    public Integer getNeedGroup() {
        return sp.getInt(KEY_NEED_GROUP, 0);
    }

    public void setNeedGroup(Integer needGroup) {
        // A null needGroup is stored as 0, which is also what getNeedGroup returns when nothing is
        // stored.
        sp.edit().putInt(KEY_NEED_GROUP, needGroup == null ? 0 : needGroup).apply();
    }

    /** Drops the auto-login token and key and the HTTP key, so the next start asks to log in. */
    public void clearUserInfo() {
        // Only these three keys go; the user id, access token, update flag and needGroup stay in
        // the file.
        sp.edit().remove(KEY_LOGIN_TOKEN).remove(KEY_LOGIN_KEY).remove(KEY_HTTP_KEY).apply();
    }
}
