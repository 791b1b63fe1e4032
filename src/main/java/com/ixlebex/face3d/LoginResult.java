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

    /**
     * The member; for the calls that give it as UserInfo, the same values under RegionInfo's names.
     */
    public RegionInfo getMember() {
        if (member == null && userInfo != null) {
            member = new RegionInfo();
            member.setId(userInfo.getId());
            member.setName(userInfo.getName());
            member.setPortraitUrl(userInfo.getImageUrl());
            member.setBirthday(userInfo.getBirthday());
            member.setGender(userInfo.getGender());
            member.setMotto(userInfo.getMotto());
            member.setMobile(userInfo.getPhone());
        }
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
