/*
 * Record pairing a file name with a version number and an integer id, as a DBFlow BaseModel.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ModelFile extends BaseModel {
    public String fileName;
    public int version;  //版本号
    public int id;

    public String getFileName() {
        return fileName;
    }
}
