package com.ixlebex.face3d;

import android.graphics.Bitmap;

/**
 * Class that describes the attributes of a point marker.
 */
public class PointMarker {
    public float x;
    public float y;
    public int width;
    public int height;
    public Bitmap bitmap;
    boolean visible = false;
    public float opacity;
}
