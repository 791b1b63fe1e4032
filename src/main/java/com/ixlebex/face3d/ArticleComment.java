/*
 * Holds one reply to a comment as a plain bean. Several fields carry parsed values under other
 * names, and getUserName reads the title field, so the member name set through setTitle is what
 * callers get as the user name.
 */
package com.ixlebex.face3d;

/**
 * A reply to a comment. The parser keeps commentSeriesNo as content, memberId as createTime,
 * replyMemberId as updateTime, replymemberName as remark, dateTime as summary, memberName as title
 * and flag as level.
 */
public class ArticleComment {
    private long id;
    private String content;
    /**
     * For example, a reply from member 7 to member 9 has createTime 7 and updateTime 9; neither
     * field holds a time.
     */
    private long createTime;
    private String imageUrl;
    private String comment;
    private long updateTime;
    /**
     * Holds the name that belongs to the member id in updateTime, while title holds the name of
     * the member in createTime.
     */
    private String remark;
    /**
     * The date text lives here as a string, separate from the two long fields.
     */
    private String summary;
    private String title;
    /**
     * Unset, level reads 0.
     */
    private int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * There is no getter for content, so the series number stored here can only be set through
     * this class.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the same field as getTitle.
     */
    public String getUserName() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
