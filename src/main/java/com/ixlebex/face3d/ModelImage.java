/*
 * Image record that links an imageName to a model through modelId, stored keyed by id.
 */
package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ModelImage extends BaseModel {
    public String imageName;
    public int modelId; //模型id
    public int id;

    public int getModelId() {
        return modelId;
    }

    public String getImageName() {
        return imageName;
    }
}
