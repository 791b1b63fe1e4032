package com.ixlebex.face3d;

/**
 * A member's card on the mine and home pages: name, portrait (imageUrl), motto (category), gender,
 * fans count (subtitle), follow count (brief), unread message count (tags) and the follow state
 * towards the member (rotation: 0 none, 1 followed, 2 mutual).
 */
public class CategoryItem {
    private String name;
    private String imageUrl;
    private String category;
    private int gender;
    private String subtitle;
    private String brief;
    private String tags;
    private int rotation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
