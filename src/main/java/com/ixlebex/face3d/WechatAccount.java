package com.ixlebex.face3d;

/**
 * The server's public key for password encryption: openId holds the key flag, unionId the key.
 */
public class WechatAccount {
    private String openId;
    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
