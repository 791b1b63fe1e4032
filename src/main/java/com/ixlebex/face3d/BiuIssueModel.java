/*
 * Gives BiuRepository's calls the names the issue, input result and share presenters use. Each
 * map-taking method copies the caller's map into a new HashMap before forwarding, so later changes
 * to the caller's map don't reach the request.
 */
package com.ixlebex.face3d;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BiuRepository's calls under the names the issue, input result and share presenters use.
 */
public class BiuIssueModel extends BiuRepository {

    public void cancelAll() {
        cancelRequests();
    }

    public void uploadImage(String imagePath, BaseApiRequest.ApiCallback callback) {
        uploadIssueImage(imagePath, callback);
    }

    public void collectOrDismiss(Map<String, Object> params, ResultCallback<String> callback) {
        // The copy is shallow: the values are the caller's own objects. A null map makes the
        // HashMap constructor throw NullPointerException before the repository is called.
        collectModel(new HashMap<>(params), callback);
    }

    public void requestShareContent(Map<String, Object> params, ResultCallback<ShareContent> callback) {
        getShareContent(new HashMap<>(params), callback);
    }

    public void requestModelList(Map<String, Object> params, ResultCallback<List<FaceModel>> callback) {
        getModelList(new HashMap<>(params), callback);
    }

    public void requestToolInfo(Map<String, Object> params, ResultCallback<ToolInfo> callback) {
        getToolInfo(new HashMap<>(params), callback);
    }
}
