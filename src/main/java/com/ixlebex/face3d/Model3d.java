/*
 * Plain DBFlow model for one row of the Model3d table: name, model URL, thumbnail and several int
 * fields; the getter only returns the URL field.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Model3d extends BaseModel {
    public int id;
    public String name;
    public String modelUrl;
    public int isDefault;
    public String thumbnail;
    public int loadStatus;
    public int useTime;

    public String getModelUrl() {
        return modelUrl;
    }
}
