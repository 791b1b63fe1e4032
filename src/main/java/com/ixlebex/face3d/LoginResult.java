package com.ixlebex.face3d;

/**
 * Result of a login or register call: the token and the member, as RegionInfo (login) or as
 * UserInfo (register, password and code calls).
 */
public class LoginResult {
    private String token;
    private RegionInfo member;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RegionInfo getMember() {
        return member;
    }

    public void setMember(RegionInfo member) {
        this.member = member;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
