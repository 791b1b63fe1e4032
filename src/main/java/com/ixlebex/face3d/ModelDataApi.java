/*
 * Sends two model-data calls and maps their JSON replies onto a ResultCallback. deleteLocalData
 * posts params as a JSON body through ApiRequest and reports the integer content on success.
 * uploadModelImage sends a local model file as a multipart form and, once the server answers with
 * the OK code, deletes the file and drops the model from LocalModelStore. Both decide success by
 * comparing the reply's code field with RESPONSE_CODE_OK, and otherwise pass the description field
 * as the failure message. cancelModelDataRequests cancels by the delete call's tag only; the
 * upload uses a different tag.
 */
package com.ixlebex.face3d;

import android.os.Environment;

import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ModelDataApi
 * @Description API about model data.
 */
public class ModelDataApi {

    public void deleteLocalData(HashMap<String, Object> params, final ResultCallback<Integer> callback) {
        // The tag "delete_data_time" must match the one cancelModelDataRequests cancels.
        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.DATA_BASE_URL + "localDelete").setRequestTag("delete_data_time")
                .setParams(params)
                .setCallback(new ApiRequest.SimpleApiCallback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        this.handleResponse((JSONObject)response);
                    }

                    public void handleResponse(final JSONObject response) {
                        final String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        // optInt yields 0 when content is missing or not a number, so a success
                        // with no count reports 0.
                        final int content = response.optInt(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        // optString returns an empty string for a missing code, so such a reply
                        // goes to onFailure.
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            callback.onSuccess(content, code);
                        } else {
                            final String msg = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            callback.onFailure(msg, code);
                        }
                    }

                    @Override
                    public void onError(final VolleyError error) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) {
                            callback.onParseError();
                        }
                    }
                }).build();
        request.execute();
    }

    public void uploadModelImage(final int modelId, String fileName, final ResultCallback<String> callback) {
        if (!FileUtils.isFileReady(FileUtils.MODEL_DIR, fileName)) {
            // Returns without calling any callback method, so the caller never sees onStart when
            // the file is not ready.
            return;
        }
        // The path is the external storage root, then FileUtils.MODEL_DIR, then fileName, each
        // joined by the platform separator.
        final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + FileUtils.MODEL_DIR + File.separator + fileName);
        RequestManager.newRequest(ApiConfig.FEEDBACK_BASE_URL + "addFeedback")
                .setTag("upload_model_image_file")
                .setTimeout(60000L)
                .addParam("modelId", modelId)
                .addFile("file", file)
                .setMultipart(true)
                .execute(new JsonResponseCallback() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, ApiRequestInfo requestInfo) throws JSONException {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (code.equals(UrlsFiled.RESPONSE_CODE_OK.getValue())) {
                            // Local cleanup runs before the callback, so onSuccess sees the file
                            // gone and the model already removed from the store.
                            file.delete();
                            LocalModelStore.getInstance().removeModel(modelId);
                            if (callback != null) {
                                callback.onSuccess(response.toString(), code);
                            }
                        } else {
                            if (callback != null) {
                                String msg = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                                callback.onFailure(msg, code);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onJsonParseError(JSONObject error, Exception throwable) {
                        callback.onParseError();
                    }
                });
    }

    public void cancelModelDataRequests() {
        RequestManager.cancel("delete_data_time");
    }
}
