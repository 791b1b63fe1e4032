package com.ixlebex.face3d;

/**
 * A work type (tag): id and name.
 */
public class TagInfo {
    private long id;
    private String name;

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
}
