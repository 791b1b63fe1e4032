/*
 * Holds the member's profile as plain fields filled by setters. Until a setter runs, each field
 * keeps Java's default: null for strings and 0 for id, point and gender. loginName, point and
 * pointLevel have only setters, so they cannot be read back through this class. The other fields
 * have matching getters.
 */
package com.ixlebex.face3d;

/**
 * The member returned by the login calls, under the server's own key names.
 */
public class RegionInfo {
    private int id;
    private String name;
    private String portraitUrl;
    private String loginName;
    private int point;
    private String pointLevel;
    /**
     * The birthday is kept as the text it was set with; nothing here parses it as a date.
     */
    private String birthday;
    private int gender;
    private String motto;
    private String mobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPointLevel(String pointLevel) {
        this.pointLevel = pointLevel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMotto() {
        return motto;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
