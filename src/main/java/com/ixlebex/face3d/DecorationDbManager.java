package com.ixlebex.face3d;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the looks (tools) in the Tool3d table, keyed by the item's createTime (the tool id), and
 * the bin files each one uses in the ToolFile table.
 */
public class DecorationDbManager {
    private static DecorationDbManager instance;

    public static synchronized DecorationDbManager getInstance() {
        if (instance == null) {
            instance = new DecorationDbManager();
        }
        return instance;
    }

    private Tool3d find(int toolId) {
        return SQLite.select().from(Tool3d.class).where(Tool3dAdapter.id.eq(toolId)).querySingle();
    }

    /**
     * type 0 is a look not stored yet, 1 a newer version of a stored one: either way its row is
     * written. The file names (tags) are kept comma-separated, the config string in jsonStr and
     * the version (sort) in updateTime.
     */
    public void saveItem(MediaItem item, int type) {
        Tool3d tool = find((int) item.getCreateTime());
        if (tool == null) {
            tool = new Tool3d();
            tool.id = (int) item.getCreateTime();
        }
        tool.favorite = item.isSelected() ? 1 : 0;
        tool.toolName = item.getCaption();
        tool.jsonStr = item.getThumbnail();
        tool.mvcBinList = item.getTags() == null ? null : TextUtils.join(",", item.getTags());
        tool.updateTime = item.getSort();
        tool.save();
    }

    /**
     * Marks the look as used now (useTime in seconds).
     */
    public void updateItem(int toolId) {
        Tool3d tool = find(toolId);
        if (tool != null) {
            tool.useTime = (int) (System.currentTimeMillis() / 1000);
            tool.save();
        }
    }

    public MediaItem queryItem(int toolId) {
        Tool3d tool = find(toolId);
        if (tool == null) {
            return null;
        }
        MediaItem item = new MediaItem();
        item.setCreateTime(tool.id);
        item.setSelected(tool.favorite == 1);
        item.setCaption(tool.toolName);
        item.setThumbnail(tool.jsonStr);
        item.setTags(tool.mvcBinList == null ? null
                : new ArrayList<>(Arrays.asList(TextUtils.split(tool.mvcBinList, ","))));
        item.setSort(tool.updateTime);
        return item;
    }

    public MediaItem findItem(int toolId) {
        return queryItem(toolId);
    }

    /**
     * The tool id is kept in ModelFile.version (column toolId).
     */
    public void saveFile(int toolId, String fileName) {
        ModelFile file = new ModelFile();
        file.version = toolId;
        file.fileName = fileName;
        file.save();
    }

    public List<ModelFile> queryFiles(int toolId) {
        return SQLite.select().from(ModelFile.class).where(ToolFileAdapter.toolIdProperty.eq(toolId)).queryList();
    }

    public List<ModelFile> getToolFiles(int toolId) {
        return queryFiles(toolId);
    }

    public List<ModelFile> queryFilesByName(String fileName) {
        return SQLite.select().from(ModelFile.class).where(ToolFileAdapter.fileNameProperty.eq(fileName)).queryList();
    }

    public void deleteByToolId(int toolId) {
        SQLite.delete(ModelFile.class).where(ToolFileAdapter.toolIdProperty.eq(toolId)).executeUpdateDelete();
    }

    /**
     * The tables have no user column: the looks cached on this device are the signed-in user's.
     */
    public List<Tool3d> getTools(Integer userId) {
        return SQLite.select().from(Tool3d.class).queryList();
    }

    public void deleteTools(Integer userId) {
        SQLite.delete(Tool3d.class).executeUpdateDelete();
        SQLite.delete(ModelFile.class).executeUpdateDelete();
    }
}
