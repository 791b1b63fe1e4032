package com.ixlebex.face3d;

import com.syvitec.mvclib.MVCBinaryStream;

/**
 * A work. The list and detail parsers store the server keys under other setter names: the work
 * id as expireTime, its title as thumbnail, productUrl as cover, memberId as createTime,
 * memberName as title, portraitUrl as imageUrl, likeCount as width, isLike as height, isAttention
 * as rotation, isFavorite as quality, favoriteCount as opacity and toolId as fileSize. The lists
 * read the same names back; the detail screen reads them under their real names, which share the
 * same fields. After the style has loaded, title holds its config string.
 */
public class FaceImageRecord {
    private long expireTime;
    private String thumbnail;
    private String cover;
    private long createTime;
    private String title;
    private String imageUrl;
    private int width;
    private int height;
    private int rotation;
    private int quality;
    private int opacity;
    private long fileSize;
    private int type;
    private FaceModel model;
    private MVCBinaryStream[] streams;
    private byte[] data;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getWorkId() {
        return expireTime;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getWorkTitle() {
        return thumbnail;
    }

    public String getCaption() {
        return thumbnail;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getMemberId() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConfigString() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHeadImgPath() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLikeCount() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLikeStatus() {
        return height;
    }

    public void setLikeStatus(int likeStatus) {
        this.height = likeStatus;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getFocusStatus() {
        return rotation;
    }

    public void setFocusStatus(int focusStatus) {
        this.rotation = focusStatus;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getCollectStatus() {
        return quality;
    }

    public void setCollectStatus(int collectStatus) {
        this.quality = collectStatus;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getCollectCount() {
        return opacity;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getToolId() {
        return fileSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FaceModel getModel() {
        return model;
    }

    public void setModel(FaceModel model) {
        this.model = model;
    }

    public MVCBinaryStream[] getStreams() {
        return streams;
    }

    public void setStreams(MVCBinaryStream[] streams) {
        this.streams = streams;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
