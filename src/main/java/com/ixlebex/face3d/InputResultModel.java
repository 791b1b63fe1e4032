/*
 * Wraps two server calls for 3D model results: a multipart upload of a local file, and a request
 * that adds an uploaded model to the model library. Each call is tagged with one of two constant
 * tags so cancelRequests can cancel both. Upload responses are passed raw to a SimpleApiCallback
 * for the caller to check. Add responses are checked for the OK code and turned into a FaceModel
 * or a failure message before reaching a ResultCallback.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InputResultModel {

    /**
     * Request tags used both when sending and in cancelRequests; a request made with another tag
     * would not be cancelled there.
     */
    private static final String REQUEST_TAG_INPUT_RESULT_UPLOAD = "request_input_result_upload";
    private static final String REQUEST_TAG_INPUT_RESULT_ADD = "request_input_result_add";

    public void cancelRequests() {
        RequestManager.cancelTag(REQUEST_TAG_INPUT_RESULT_UPLOAD);
        RequestManager.cancelTag(REQUEST_TAG_INPUT_RESULT_ADD);
    }

    public void uploadFile(String filePath, final BaseApiRequest.SimpleApiCallback callback) {
        UploadRequest request = RequestManager
                .post(ApiConfig.FILE_BASE_URL + "upload")
                .tag(REQUEST_TAG_INPUT_RESULT_UPLOAD);
        // The upload allows 60 * 1000 ms, that is 60 seconds, and sends the file as multipart
        // under the form field named file.
        request
                .timeout(60 * 1000L)
                .params("file", new File(filePath))
                .isMultipart(true)
                .execute(new JsonResponseCallback() {
                    // Only onError, onParseError and onSuccess of the caller's callback are
                    // invoked from these handlers, never its onStart; callback is dereferenced
                    // unchecked, so it must not be null.
                    @Override
                    public void onNetworkDisconnected(BaseRequest baseRequest) {
                        callback.onError(new VolleyError());
                    }

                    @Override
                    public void onJsonError(JSONObject obj, Exception exception) {
                        callback.onParseError();
                    }

                    @Override
                    public void onResponseError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {
                        callback.onError(new VolleyError());
                    }

                    // The whole response object is forwarded without checking its code; the caller
                    // reads code, content and description itself.
                    @Override
                    public void onJsonSuccess(JSONObject obj, ApiRequestInfo apiRequestInfo) throws JSONException {
                        callback.onSuccess(obj);
                    }
                });

    }

    // 加入到模型库中
    public void addInputResult(HashMap<String, Object> params, final ResultCallback<FaceModel> callback) {
        // Every forward below checks callback for null, so a caller may pass none.
        new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.MODEL_BASE_URL + "add")
                .setRequestTag(REQUEST_TAG_INPUT_RESULT_ADD)
                .setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback() {
                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        parseResponse((JSONObject) response);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    // On the OK code the content field must hold JSON object text; otherwise new
                    // JSONObject throws JSONException, which propagates out of onSuccess.
                    private void parseResponse(JSONObject response) throws JSONException {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        String responseString = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            JSONObject json = new JSONObject(responseString);
                            FaceModel model = new FaceModel();
                            // Only id and modelUrl are copied; optLong and optString fall back to
                            // defaults when a key is absent.
                            model.setId(json.optLong("id"));
                            model.setPath(json.optString("modelUrl"));
                            if (callback != null) {
                                callback.onSuccess(model, code);
                            }
                        } else {
                            // Any other code yields the description field as the failure message,
                            // passed along with the code.
                            String error = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(error, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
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
                })
                .build()
                .execute();
    }

}
