/*
 * Sends two API requests and turns each server reply into events on a ResultCallback. Each public
 * request method builds an ApiRequest with a URL, a tag, the caller's params and an anonymous
 * SimpleApiCallback, then executes it. The callback's onStart, onError and onParseError are passed
 * straight on. Its onSuccess reads the response code: an OK code is handled as success, and any
 * other code goes to onFailure with the server's description. cancelApplySelf cancels requests by
 * the same tag string that applyToSelf sets, so the two strings must stay equal.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.BaseApiRequest.SimpleApiCallback;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyModelRepository {

    /**
     * 申请使用自己的模型
     */
    public void applyToSelf(HashMap<String, Object> params, final ResultCallback<FaceModel> callback){
        // The tag "request_apply_self" is how cancelApplySelf finds this request; renaming it here
        // without renaming it there makes cancelling do nothing.
        new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.applyBaseUrl+"makeToSelf")
                .setRequestTag("request_apply_self")
                .setParams(params)
                .setCallback(new SimpleApiCallback() {
                    @Override
                    public void onStart() {
                        // The callback may be null, and every event checks for it, so a null
                        // callback still sends the request but reports nothing.
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) throws JSONException {
                        // If data is not a JSONObject, this cast throws ClassCastException.
                        handleResponse((JSONObject) data);
                    }

                    public void handleResponse(JSONObject response) throws JSONException {
                        // optString returns an empty string when the key is missing, so a reply
                        // without a code never equals the OK value and goes to onFailure.
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if(UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)){
                            String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            // If the code is OK but the content is empty, onParseError is called.
                            if(!StringUtils.isNull(content)){
                                // The content is JSON held in a string, and its "model" field is a
                                // second JSON string, so it is parsed twice; if "model" is
                                // missing, optString gives "" and new JSONObject("") throws
                                // JSONException out of onSuccess.
                                JSONObject obj = new JSONObject(content);
                                String model = obj.optString("model");
                                JSONObject modelJson = new JSONObject(model);
                                FaceModel faceModel = new FaceModel();
                                faceModel.setPath(modelJson.optString("modelUrl"));
                                faceModel.setName(modelJson.optString("name"));
                                faceModel.setId(modelJson.optLong("id"));
                                // Timestamp and version are read from the outer content object,
                                // while path, name and id come from the nested model object.
                                faceModel.setTimestamp(obj.optLong("toolId"));
                                faceModel.setVersion(obj.optInt("isFavorite"));
                                if(callback != null){
                                    callback.onSuccess(faceModel, code);
                                }

                            }else if(callback != null){
                                callback.onParseError();
                            }

                        }else{
                            // A missing description also reaches onFailure, as an empty string.
                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if(callback != null){
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if(callback != null){
                            callback.onError();
                        }
                    }

                    @Override
                    public void onParseError() {
                        if(callback != null){
                            callback.onParseError();
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 申请使用模型
     */
    public void applyUseModel(HashMap<String, Object> params, final ResultCallback<String> callback){
        // This request uses a different tag, so cancelApplySelf does not cancel it.
        new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.modelBaseUrl+"details")
                .setRequestTag("request_apply_use_model_self")
                .setParams(params)
                .setCallback(new SimpleApiCallback() {
                    @Override
                    public void onStart() {
                        if(callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) throws JSONException {
                        handleResponse((JSONObject) data);
                    }

                    // The reply body is not parsed here, so this handler cannot throw
                    // JSONException; on success the callback gets an empty string as its result.
                    public void handleResponse(JSONObject response) {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if(UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)){
                            if(callback != null){
                                callback.onSuccess("", code);
                            }
                        }else{
                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if(callback != null){
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if(callback != null){
                            callback.onError();
                        }                    }

                    @Override
                    public void onParseError() {
                        if(callback != null){
                            callback.onParseError();
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 取消申请自己模型的请求
     */
    public void cancelApplySelf(){
        // This cancels every queued or running request that was tagged "request_apply_self".
        RequestManager.cancelByTag("request_apply_self");
    }
}
