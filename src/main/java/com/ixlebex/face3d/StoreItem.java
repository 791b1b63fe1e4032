package com.ixlebex.face3d;

/**
 * A product the member collected in the store. The surface picture is read back as headImg and
 * the price as amount.
 */
public class StoreItem {
    private long id;
    private String name;
    private String headImg;
    private String amount;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setSurfacePicture(String headImg) {
        this.headImg = headImg;
    }

    public String getAmount() {
        return amount;
    }

    public void setPrice(String amount) {
        this.amount = amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
