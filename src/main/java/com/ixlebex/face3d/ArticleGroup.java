/*
 * Holds one comment together with its replies as a plain bean. The replies list is stored by
 * reference and returned as given. Some fields, such as createTime, status, content and count,
 * have setters but no getters here.
 */
package com.ixlebex.face3d;

import java.util.ArrayList;

/**
 * A comment with its replies. The parser keeps memberId as createTime, memberName as title, the
 * comment as description, commentSize as status, commentSeriesNo as content, dateTime as summary
 * and total as count.
 */
public class ArticleGroup {
    private long id;
    private long createTime;
    private String title;
    private String imageUrl;
    /**
     * Holds the comment text itself, while summary holds its date text.
     */
    private String description;
    private int status;
    private String content;
    /**
     * Null until setItems runs; getItems then returns the same list object, so adding to it
     * changes the group's replies.
     */
    private ArrayList<ArticleComment> items;
    private String summary;
    /**
     * Holds the total from the parsed answer, separate from the size of items; the two need not
     * match.
     */
    private int count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ArticleComment> getItems() {
        return items;
    }

    public void setItems(ArrayList<ArticleComment> items) {
        // No copy is made, and passing null leaves getItems returning null.
        this.items = items;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
