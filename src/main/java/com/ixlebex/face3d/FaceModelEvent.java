package com.ixlebex.face3d;

/**
 * Event: a face model was added. type 701 comes back to the biu page, 702 to the apply page.
 */
public class FaceModelEvent {

    private final long id;
    private final int type;

    public FaceModelEvent(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
