package com.ixlebex.face3d;

/**
 * The member as the register, password and profile calls fill it. The parsers store the server
 * keys under other setter names (loginName as province, point as pageSize, pointLevel as city,
 * birthday as district, gender as sortOrder, motto as street, mobile as location, loginPassword as
 * postalCode); the getters under the real names read those same fields.
 */
public class UserInfo {
    private int id;
    private String name;
    private String imageUrl;
    private String province;
    private int pageSize;
    private String city;
    private String district;
    private int sortOrder;
    private String street;
    private String location;
    private String postalCode;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * The login name (stored through setProvince).
     */
    public String getUserName() {
        return province;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * The birthday (stored through setDistrict).
     */
    public String getBirthday() {
        return district;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * The gender (stored through setSortOrder).
     */
    public int getGender() {
        return sortOrder;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * The motto (stored through setStreet).
     */
    public String getMotto() {
        return street;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The mobile number (stored through setLocation).
     */
    public String getPhone() {
        return location;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * The login password the server returns (stored through setPostalCode).
     */
    public String getLoginPassword() {
        return postalCode;
    }
}
