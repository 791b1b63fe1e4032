/*
 * Holds one system message as a plain bean with no logic: setters store values unchecked and
 * getters return them.
 */
package com.ixlebex.face3d;

/**
 * A system message: id, title, content, time (description), read state (kind: 0 unread), level (1:
 * note is a web page to open) and the link (note).
 */
public class Article2 {
    private long id;
    private String title;
    private String content;
    private String description;
    /**
     * Unset, kind reads 0, so a message built without a read state counts as unread.
     */
    private int kind;
    /**
     * Unset, level reads 0, so the note is not treated as a page to open unless level was set to
     * 1.
     */
    private int level;
    /**
     * Null until set; a message with level 1 and no note has no link to open.
     */
    private String note;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
