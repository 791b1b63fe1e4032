/*
 * Label entry from MVCGLView.getLabelLocations: id, text and x/y location.
 */
package com.syvitec.mvclib;

public class MVCLabelData {
    public String uniqueId;
    public float locX;
    public float locY;
    public String label;
}
