/*
 * Output of MVCFace3D.reconstructFaceModel; both fields are null after a failed reconstruction.
 */
package com.syvitec.mvclib;

import android.graphics.Bitmap;

public class MVCModelData {
    public Bitmap thumbnail;
    public MVCBinaryStream binaryContent;

    public MVCModelData() {
    }
}
