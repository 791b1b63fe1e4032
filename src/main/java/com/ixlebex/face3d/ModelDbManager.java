package com.ixlebex.face3d;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Keeps the face models the app has fetched in the Model3d table. The model file itself lies in
 * CacheFileUtils.MODEL_DIR under the row's modelUrl (the model's path).
 */
public class ModelDbManager {
    private static ModelDbManager instance;

    public static synchronized ModelDbManager getInstance() {
        if (instance == null) {
            instance = new ModelDbManager();
        }
        return instance;
    }

    private Model3d find(int id) {
        return SQLite.select().from(Model3d.class).where(Model3dAdapter.idColumn.eq(id)).querySingle();
    }

    /**
     * Writes the model's row, keeping its last use time; loadStatus 1 means its file has been
     * downloaded.
     */
    private void save(long id, String name, String path, int isDefault, String thumbnail, int loadStatus) {
        Model3d row = find((int) id);
        if (row == null) {
            row = new Model3d();
            row.id = (int) id;
        }
        row.name = name;
        row.modelUrl = path;
        row.isDefault = isDefault;
        row.thumbnail = thumbnail;
        row.loadStatus = loadStatus;
        row.save();
    }

    public FaceModel queryModel(int id) {
        Model3d row = find(id);
        if (row == null) {
            return null;
        }
        FaceModel model = new FaceModel();
        model.setId(row.id);
        model.setName(row.name);
        model.setPath(row.modelUrl);
        model.setIsDefault(row.isDefault);
        model.setHash(row.thumbnail);
        return model;
    }

    public FaceModel queryById(int id) {
        return queryModel(id);
    }

    public FaceModel findModel(int id) {
        Model3d row = find(id);
        if (row == null) {
            return null;
        }
        FaceModel model = new FaceModel();
        model.setId(row.id);
        model.setName(row.name);
        model.setPath(row.modelUrl);
        model.setIsDefault(row.isDefault);
        model.setHash(row.thumbnail);
        return model;
    }

    /**
     * Records a model before its file is downloaded.
     */
    public void insertModel(FaceModel model) {
        save(model.getId(), model.getName(), model.getPath(), model.getIsDefault(), model.getHash(), 0);
    }

    public void insert(FaceModel model) {
        insertModel(model);
    }

    /**
     * Records a model whose file has just been downloaded.
     */
    public void saveModel(FaceModel model) {
        save(model.getId(), model.getName(), model.getPath(), model.getIsDefault(), model.getHash(), 1);
    }

    /**
     * The last model shown is the one with the latest useTime (seconds).
     */
    public void saveLastModelId(int id) {
        Model3d row = find(id);
        if (row != null) {
            row.useTime = (int) (System.currentTimeMillis() / 1000);
            row.save();
        }
    }

    /**
     * The table has no user column: the models cached on this device are the signed-in user's.
     */
    public List<Model3d> getModelList(Integer userId) {
        return SQLite.select().from(Model3d.class).queryList();
    }

    public void deleteModels(Integer userId) {
        SQLite.delete(Model3d.class).executeUpdateDelete();
    }
}
