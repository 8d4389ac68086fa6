/*
 * A user as the server describes it (/user/get, searches), and the logged-in user's own record
 * that UserDao keeps. vipExpiryTime is in epoch seconds; systemStatus -1 banned, -2 cancelled;
 * password is the IM login secret; friends is the relation of the user to the one asking, settings
 * their privacy settings.
 */
package com.weltario.sxchatapp.db.bean;

import com.weltario.sxchatapp.bean.Friends;
import com.weltario.sxchatapp.bean.PrivacySetting;

/**
 * A plain holder with no logic. Only userId, nickName, account, description, sex, birthday and
 * realNameCertified have setters, so every other field is filled by whatever maps the object.
 */
public class User {

    private String userId;
    private String password;
    private String nickName;
    private String account;
    private String description;
    private String telephone;
    private String telephoneNoAreaCode;
    private int sex;
    private long birthday;
    private int systemStatus;
    private int status;
    private int userType;
    private int realNameCertified;
    private int vipType;
    /**
     * In seconds, not milliseconds. Compare it with System.currentTimeMillis() / 1000; comparing
     * it with the raw millisecond value makes a still valid membership look expired.
     */
    private long vipExpiryTime;
    private int vipInventory;
    private boolean isProfileVipFlag;
    /**
     * This and the two RSA fields are key material held as strings. The class only carries them
     * and does nothing to read or check them.
     */
    private String dhMsgPrivateKey;
    private String rsaMsgPrivateKey;
    private String rsaMsgPublicKey;
    /**
     * Of the bean type Friends from the bean package, not the stored contact type Friend from this
     * package.
     */
    private Friends friends;
    private PrivacySetting settings;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTelephoneNoAreaCode() {
        return telephoneNoAreaCode;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getSystemStatus() {
        return systemStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getUserType() {
        return userType;
    }

    public int getRealNameCertified() {
        return realNameCertified;
    }

    public void setRealNameCertified(int realNameCertified) {
        this.realNameCertified = realNameCertified;
    }

    public int getVipType() {
        return vipType;
    }

    public long getVipExpiryTime() {
        return vipExpiryTime;
    }

    public int getVipInventory() {
        return vipInventory;
    }

    public boolean isProfileVipFlag() {
        return isProfileVipFlag;
    }

    public String getDhMsgPrivateKey() {
        return dhMsgPrivateKey;
    }

    public String getRsaMsgPrivateKey() {
        return rsaMsgPrivateKey;
    }

    public String getRsaMsgPublicKey() {
        return rsaMsgPublicKey;
    }

    public Friends getFriends() {
        return friends;
    }

    public PrivacySetting getSettings() {
        return settings;
    }
}
