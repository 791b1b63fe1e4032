package com.ixlebex.face3d;

/**
 * FaceModelEvent under the name InputResultActivity posts; FaceModelEvent's subscribers get it.
 */
public class ModelAddedEvent extends FaceModelEvent {

    public ModelAddedEvent(long id, int type) {
        super(id, type);
    }
}
