package com.ixlebex.face3d;

/**
 * A face model of the member. Besides id, name and path (the model url), the parsers keep the
 * thumbnail as hash, isPublic as sortOrder, and for a model made from a work the toolId as
 * timestamp and isFavorite as version. data holds the downloaded model bytes.
 */
public class FaceModel {
    private long id;
    private String name;
    private String path;
    private long timestamp;
    private int version;
    private int sortOrder;
    private int isDefault;
    private String hash;
    private byte[] data;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
