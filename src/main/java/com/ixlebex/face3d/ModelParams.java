package com.ixlebex.face3d;

import java.util.HashMap;

/**
 * The content of a bury point report: the fields that were set, under their names. Being a map,
 * it goes into the request body as a JSON object.
 */
public class ModelParams extends HashMap<String, Object> {

    public void setModelId(long modelId) {
        put("modelId", modelId);
    }

    public void setUpdateTime(long updateTime) {
        put("updateTime", updateTime);
    }

    public void setStartTime(long startTime) {
        put("startTime", startTime);
    }

    public void setEndTime(long endTime) {
        put("endTime", endTime);
    }

    public void setDownloadUrl(String downloadUrl) {
        put("downloadUrl", downloadUrl);
    }

    public void setSortOrder(int sortOrder) {
        put("sortOrder", sortOrder);
    }

    public void setLabel(String label) {
        put("label", label);
    }

    public void setUploadUrl(String uploadUrl) {
        put("uploadUrl", uploadUrl);
    }

    public void setThumbUrl(String thumbUrl) {
        put("thumbUrl", thumbUrl);
    }
}
