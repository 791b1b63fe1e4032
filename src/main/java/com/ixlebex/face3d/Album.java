/*
 * Holds one comment message as a plain bean: each setter stores its value unchecked and each
 * getter returns it unchanged, so nulls and any number pass through as given.
 */
package com.ixlebex.face3d;

/**
 * A comment message: id, the commenting member (count), the work (sequence), read state (kind:
 * 0 unread), member name, time (description), comment (remark), kind of comment (subtitle) and
 * portrait path (label).
 */
public class Album {
    /**
     * Java's defaults apply until a setter runs: the long and int fields read as 0 and the strings
     * as null.
     */
    private long id;
    private long count;
    private long sequence;
    /**
     * An Album whose kind was never set reads 0, so under the 0-is-unread rule it counts as
     * unread; for example, new Album().getKind() gives 0.
     */
    private int kind;
    private String name;
    private String description;
    private String remark;
    /**
     * Only a label string is kept here; turning it into a full portrait address is left to the
     * code that reads it.
     */
    private String subtitle;
    private String label;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
