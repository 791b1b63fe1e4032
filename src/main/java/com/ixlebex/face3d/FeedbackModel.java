/*
 * Sends feedback text and image files to the server as one multipart POST, and turns the JSON
 * reply into RequestCallback events. The request is tagged, its parameters and files are attached,
 * and then execute registers a listener. That listener maps start, network error, JSON error and
 * JSON success onto the callback. A success reply is further split by its code field into success
 * or failure.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.model.HttpParams;
import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackModel {

    /**
     * Tag attached to every feedback upload, so requests sharing it can be cancelled together
     * through RequestManager.cancelTag.
     */
    private static final String REQUEST_TAG = "request_upload_picture";

    /**
     * upload feedback content and files
     */
    public void uploadFeedback(String desc, List<File> images, final RequestCallback<String> callback) {
        HttpParams params = new HttpParams();
        params.put("content", desc);

        // Each chained setter is cast back to UploadRequest so the next upload-only call can
        // follow. The timeout is 60 * 1000L, that is 60000.
        UploadRequest request = (UploadRequest) ((UploadRequest) ((UploadRequest) ((UploadRequest) RequestManager
                .post(UrlConstants.FEEDBACK_BASE_URL + "addFeedback")
                .setTag(REQUEST_TAG))
                .setTimeout(60 * 1000L))
                .setParams(params))
                .addFiles("files", images)
                .setMultipart(true);

        request.execute(new RequestListener() {
            @Override
            public void onStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onJsonError(JSONObject jsonObject, Exception e) {
                callback.onParseError();
            }

            @Override
            public void onNetworkError(ApiRequestInfo apiRequestInfo, HttpResponse httpResponse, Exception e) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, ApiRequestInfo apiRequestInfo) throws JSONException {
                // optString does not throw for a missing key, so a reply without a code is settled
                // by the comparison below rather than by an exception.
                String code = jsonObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                if (code.equals(UrlsFiled.RESPONSE_CODE_OK.getValue())) {
                    if (callback != null) {
                        callback.onSuccess(jsonObject.toString(), code);
                    }
                } else {
                    if (callback != null) {
                        String msg = jsonObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                        callback.onFailure(msg, code);
                    }
                }
            }
        });
    }
}
