/*
 * Plain data holder for one work row, with getters and setters only.
 * WorkListModel2.requestMemberWorks fills it from the server's list entries, and WorkListPresenter
 * hands the rows to WorkListView.showWorkList.
 */
package com.ixlebex.face3d;

/**
 * A work in a member's home page list (works, inspiration, collect or praise).
 */
public class WorkItem {
    private long id;
    private String title;
    /**
     * Author name, read from the memberName key.
     */
    private String name;
    /**
     * Read from likeCount with optInt, so a missing key leaves 0.
     */
    private int praiseCount;
    /**
     * Read from productUrl; optString gives an empty string when the key is missing.
     */
    private String coverImage;
    private String avatar;
    /**
     * The isLike value as an int, 0 when missing.
     */
    private int praiseState;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }
}
