package com.ixlebex.face3d;

/**
 * A payment prepared by the server. The parser keeps payRequestNo (the order number) as appId,
 * transAmount as expireTime, responseCode as partnerId and payOrderInfo (the Alipay order info)
 * as nonceStr; payType and noType are the ones the payment was asked with.
 */
public class PrepayResult {
    private String appId;
    private long expireTime;
    private String partnerId;
    private String responseMessage;
    private String nonceStr;
    private String prepayId;
    private int noType;
    private int payType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public int getNoType() {
        return noType;
    }

    public void setNoType(int noType) {
        this.noType = noType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
