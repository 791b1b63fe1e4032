package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * The models made on this device whose image still waits for upload, in the ModelImage table
 * (one row per model).
 */
public class LocalModelStore {
    private static LocalModelStore instance;

    public static synchronized LocalModelStore getInstance() {
        if (instance == null) {
            instance = new LocalModelStore();
        }
        return instance;
    }

    public void saveModelTime(int modelId, String msTime) {
        ModelImage image = new ModelImage();
        image.id = modelId;
        image.modelId = modelId;
        image.imageName = msTime;
        image.save();
    }

    public void removeModel(int modelId) {
        SQLite.delete(ModelImage.class).where(ModelImageAdapter.modelId.eq(modelId)).executeUpdateDelete();
    }

    public List<ModelImage> getModelImages() {
        return SQLite.select().from(ModelImage.class).queryList();
    }
}
