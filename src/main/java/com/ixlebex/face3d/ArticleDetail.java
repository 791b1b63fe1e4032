/*
 * Holds one comment on a work as a plain bean. It nests the latest reply as an Article in author,
 * and getUserName and getCommentSeriesNo return the title and content fields under their parsed
 * names.
 */
package com.ixlebex.face3d;

/**
 * A comment on a work. The parser keeps memberId as createTime, memberName as title, portraitUrl
 * as imageUrl, commentSeriesNo as content, dateTime as summary and the latest reply as author.
 */
public class ArticleDetail {
    private long id;
    private long createTime;
    private String title;
    private String imageUrl;
    private String comment;
    private String content;
    private String summary;
    /**
     * Null until setAuthor runs, so callers reading getAuthor().getUserName() need a reply to have
     * been set.
     */
    private Article author;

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
     * Returns the member name the parser stored in title.
     */
    public String getUserName() {
        return title;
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

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The series number is stored through setContent and read back here; the class has no
     * getContent.
     */
    public String getCommentSeriesNo() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Article getAuthor() {
        return author;
    }

    /**
     * Keeps the given Article by reference, so later changes to that object show through this
     * comment.
     */
    public void setAuthor(Article author) {
        this.author = author;
    }
}
