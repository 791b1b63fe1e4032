/*
 * Plain data holder for one receiving address, with getters and setters for its id, receiver name,
 * mobile, district text, address text and default flag.
 */
package com.ixlebex.face3d.bean;

import java.io.Serializable;

/**
 * A receiving address of the member; passed between screens as a Serializable extra.
 */
public class AddressBean implements Serializable {
    /**
     * The setters do no checks, so null strings and any numbers are stored exactly as given.
     */
    private long id;
    private String receiverName;
    private String receiverMobile;
    private String receiverDistrict;
    private String receiverAddress;
    /**
     * The default flag is kept as an int rather than a boolean.
     */
    private int isDefault;
    /**
     * The three region ids below have setters but no getters in this class, so they are written
     * here and read only through serialization.
     */
    private int addressProvinceId;
    private int addressCityId;
    private int addressDistrictId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setAddressProvinceId(int addressProvinceId) {
        this.addressProvinceId = addressProvinceId;
    }

    public void setAddressCityId(int addressCityId) {
        this.addressCityId = addressCityId;
    }

    public void setAddressDistrictId(int addressDistrictId) {
        this.addressDistrictId = addressDistrictId;
    }
}
