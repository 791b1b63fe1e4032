/*
 * Carries the latest reply under a comment as a plain bean. Two readers give parsed values under
 * other names: getUserName returns the title field and getReplyCount returns the status field.
 */
package com.ixlebex.face3d;

/**
 * The latest reply shown under a comment. The parser keeps memberId as createTime, memberName as
 * title and commentSize as status.
 */
public class Article {
    private long id;
    private long createTime;
    private String title;
    private String imageUrl;
    private String comment;
    private int status;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * For example, a reply parsed with memberName "Lee" has title "Lee", so this returns "Lee".
     */
    public String getUserName() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * If setStatus was never called, this returns 0.
     */
    public int getReplyCount() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
