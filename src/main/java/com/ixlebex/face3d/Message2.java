/*
 * A mutable bean for one state message, with no logic. NewsModel's state-list parser fills every
 * field from a JSON object, so missing keys arrive as 0 or empty strings.
 */
package com.ixlebex.face3d;

/**
 * A state message: id, the acting member (count), action (1: a work, which sequence names), read
 * state (kind: 0 unread), member name, html content, time (description) and portrait path (label).
 */
public class Message2 {
    private long id;
    private long count;
    private int action;
    private long sequence;
    private String name;
    /**
     * Kept as raw html; rendering is left to whatever displays it.
     */
    private String content;
    /**
     * The time stays as the server's string; nothing here parses it.
     */
    private String description;
    private int kind;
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

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
