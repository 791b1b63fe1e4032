/*
 * A plain mutable bean with one getter and setter per field and no logic of its own. Whatever
 * fills it decides what each field holds, and fields never set keep Java defaults: false, 0 or
 * null.
 */
package com.ixlebex.face3d;

import com.syvitec.mvclib.MVCBinaryStream;

import java.util.List;

/**
 * A decoration tool. The list parser keeps favorite as selected, toolId as createTime, toolName
 * as caption and updateTime as sort; the tool details add the style config (thumbnail), the bin
 * file names (tags) and, once loaded, the bin streams.
 */
public class MediaItem {
    private boolean selected;
    private long createTime;
    private String caption;
    private int sort;
    private String info;
    private String thumbnail;
    /**
     * The list reference is stored as given, so later changes the caller makes to it show through
     * here.
     */
    private List<String> tags;
    private String coverUrl;
    /**
     * Null until the bin streams are loaded; the array itself is stored and returned, not copied,
     * so the setter's caller and every getter caller share it.
     */
    private MVCBinaryStream[] streams;
    private boolean enabled;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public MVCBinaryStream[] getStreams() {
        return streams;
    }

    public void setStreams(MVCBinaryStream[] streams) {
        this.streams = streams;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
