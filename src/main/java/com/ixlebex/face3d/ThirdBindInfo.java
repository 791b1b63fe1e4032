package com.ixlebex.face3d;

/**
 * Third-party accounts bound to the member: the QQ nickname is kept as district, the Weibo one as
 * city and the WeChat one as province (see AccountModel).
 */
public class ThirdBindInfo {
    private String district;
    private String city;
    private String province;

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
