package com.ixlebex.face3d;

import java.util.List;

/**
 * The decoration tools offered on the biu page, with the member's default model if there is one.
 */
public class FaceGroup {
    private List<MediaItem> items;
    private FaceModel faceModel;

    public List<MediaItem> getItems() {
        return items;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public FaceModel getFaceModel() {
        return faceModel;
    }

    public void setFaceModel(FaceModel faceModel) {
        this.faceModel = faceModel;
    }
}
