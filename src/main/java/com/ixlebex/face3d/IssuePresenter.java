/*
 * Connects a TagSearchView to the network layer for publishing: it loads the tag list, publishes a
 * work with its metadata, and uploads a captured image for tagging. Each call starts a request and
 * turns the callback stages into view calls. These are showLoadView on start, a result method on
 * success, a toast or a login redirect on failure, and finishLoadView only on a parse error. clear
 * cancels the pending tagged requests of both models.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class IssuePresenter implements Clearable {

    private BiuIssueModel mBiuModel;
    private IssueModel mIssueModel;
    private TagSearchView mView;

    public IssuePresenter(TagSearchView view) {
        this.mView = view;
        this.mIssueModel = new IssueModel();
        this.mBiuModel = new BiuIssueModel();
    }

    @Override
    public void clear() {
        mIssueModel.cancelIssueRequests();
        mBiuModel.cancelRequests();
    }

    /**
     * Sends an empty parameter map, so the tag request carries no filters.
     */
    public void getAllTagList() {

        HashMap<String, Object> params = new HashMap<>();
        mIssueModel.requestTagList(params, new ResultCallback<ArrayList<TagInfo>>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(ArrayList<TagInfo> data, String code) {
                mView.showTagList(data);
            }

            @Override
            public void onFailure(String des, String code) {
                // A code equal to RESPONSE_CODE_OUTTIME sends the user to login instead of showing
                // a message. Every other failure code shows the server's description.
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Maps the arguments onto the server's field names: modelUrl becomes productUrl, folderId
     * becomes toolId, and tagId becomes worksTypeId. tagId stays a String, while the two ids go in
     * as boxed longs.
     */
    public void issueWork(String title, String modelUrl, long modelId, long folderId, String tagId) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("productUrl", modelUrl);
        params.put("modelId", modelId);
        params.put("toolId", folderId);
        params.put("worksTypeId", tagId);

        mIssueModel.publishWork(params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data, String code) {
                handleSuccess(data, code);
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // Both arguments are unused; any successful publish shows the empty-result state.
            void handleSuccess(String data, final String code) {
                mView.showEmptyResult();
            }

            @Override
            public void onFailure(String des, String code) {
                if (UrlsFiled.RESPONSE_CODE_OUTTIME.getValue().equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(des);
                }
            }

            @Override
            public void onError() {
                mView.showErrorNetworkToast();
            }

            @Override
            public void onParseError() {
                mView.finishLoadView();
            }
        });
    }

    /**
     * Writes the bytes to a JPEG through FileUtils.saveFace3dJpg before uploading. The caller's
     * StringBuffer is handed back to the view unchanged, together with the returned tags.
     */
    public void uploadIssueImage(byte[] bytes, final StringBuffer buffer) {
        mBiuModel.uploadImage(FileUtils.saveFace3dJpg(bytes), new BaseApiRequest.SimpleApiCallback() {

            @Override
            public void onStart() {

                mView.showLoadView();
            }

            @Override
            public void onSuccess(Object response) {

                JSONObject tObject = (JSONObject) response;
                // The tags are read as a single string from the content field; if the field is
                // missing, the string is empty.
                String tags = tObject.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());

                mView.showTagResult(tags, buffer);
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors here show a toast built from a string resource rather than
                // calling the view's showErrorNetworkToast.
                ComponentFactory.create(R.string.common_network_error).show();
            }

            @Override
            public void onParseError() {

                mView.finishLoadView();
            }
        });
    }
}
