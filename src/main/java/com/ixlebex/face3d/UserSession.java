/*
 * Mutable bean filled by the login and profile flows; setters write the fields and getters under
 * several names read them back. clear empties the fields in place rather than replacing the
 * object, so anyone holding a reference sees the reset.
 */
package com.ixlebex.face3d;

/**
 * The signed-in user, held by AppInitializer. Logged in means a token is set. Several members
 * are other names for the same value.
 */
public class UserSession {

    /**
     * The sole login flag: isLogin reads only this field, so a set userId without a token still
     * counts as logged out.
     */
    private String token;
    private int userId;
    private String name;
    private String portraitUrl;
    private String motto;
    private String birthday;
    private int gender;
    private String phone;
    private String otherIcon;
    private String otherNickname;
    private String extra;
    /**
     * Survives clear; only setMainActivityAlive writes it.
     */
    private boolean mainActivityAlive;

    /**
     * The holder of the session: AppInitializer's getSession() and clear().
     */
    public static AppInitializer getInstance() {
        return AppInitializer.getInstance();
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Same write as setToken; the two names are interchangeable.
     */
    public void saveToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return token;
    }

    public void setId(int id) {
        this.userId = id;
    }

    /**
     * setId and setUserId both write userId, which getUserId and getMemberId both return.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public int getMemberId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return name;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /**
     * getHeadImg and getAvatar both read portraitUrl; likewise getSignature and getBrief both read
     * motto.
     */
    public String getHeadImg() {
        return portraitUrl;
    }

    public String getAvatar() {
        return portraitUrl;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getSignature() {
        return motto;
    }

    public String getBrief() {
        return motto;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setOtherIcon(String otherIcon) {
        this.otherIcon = otherIcon;
    }

    public void setOtherNickname(String otherNickname) {
        this.otherNickname = otherNickname;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMainActivityAlive(boolean alive) {
        this.mainActivityAlive = alive;
    }

    public boolean isLogin() {
        // An empty token counts as logged out: "" gives false, "abc" gives true.
        return token != null && token.length() > 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Forgets the user. Whether the main screen is alive is not about the user, so it stays.
     */
    public void clear() {
        token = null;
        // userId and gender go back to 0, so after clear getUserId returns 0 rather than the old
        // id.
        userId = 0;
        name = null;
        portraitUrl = null;
        motto = null;
        birthday = null;
        gender = 0;
        phone = null;
        otherIcon = null;
        otherNickname = null;
        extra = null;
    }
}
