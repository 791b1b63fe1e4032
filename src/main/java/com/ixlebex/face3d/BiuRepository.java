/*
 * Wraps a model server's endpoints. Each request method builds one tagged HTTP request against
 * ApiConfig.MODEL_URL, or ApiConfig.UPLOAD_URL for the image upload, and turns the JSON reply into
 * calls on the caller's callback. The ResultCallback methods all handle replies the same way: read
 * the code field and compare it with the OK code. On a match they build a typed result from the
 * content field and call onSuccess; otherwise they pass the description field to onFailure.
 * Transport failures become onError, and parse failures become onParseError. The class keeps no
 * state between calls, and cancelRequests stops requests by their tag strings.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so an instance carries nothing from one call to the next; every method returns
 * void, and results reach the caller only through the callback passed to each method.
 */
public class BiuRepository {

    /**
     * 取消HTTP请求
     */
    public void cancelRequests() {
        // Cancels by exact tag string, so only requests built with one of these six tags are
        // matched. Of the requests sent here, only collectModel ("collect"), getAdornList
        // ("adorn_list") and getToolInfo ("getToolInfoById") use matching tags. getModelList,
        // setDefaultModel, deleteModel, getShareContent and uploadIssueImage use other tags.
        RequestManager.cancelTag("collect");
        RequestManager.cancelTag("share");
        RequestManager.cancelTag("adorn_list");
        RequestManager.cancelTag("list_label_type");
        RequestManager.cancelTag("getToolInfoById");
        RequestManager.cancelTag("delete_model");
    }

    /**
     * 收藏模型
     *
     * @param callback 回调
     * @param params   参数
     */
    public void collectModel(HashMap<String, Object> params, final ResultCallback<String> callback) {
        // Sends the params map to the favorite endpoint. On an OK code the callback receives an
        // empty string plus the code, so callers learn of success from which callback method runs,
        // not from the data.
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(ApiConfig.MODEL_URL + "favorite")
                .setRequestTag("collect")
                .setParams(params)
                .setCallback(new HttpCallback.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        // The result is cast to JSONObject without a check, so the transport layer
                        // must deliver an already parsed object; anything else would throw
                        // ClassCastException here.
                        parseResponse((JSONObject) result);
                    }

                    @Override
                    public void onStart() {
                        // Every forward to the callback is guarded by a null check, so passing a
                        // null callback still runs the request and discards its outcome.
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    private void parseResponse(JSONObject rspObject) {
                        // optString yields a string even when the field is missing, and equals is
                        // called on the constant, so this comparison cannot throw for any reply
                        // shape.
                        String code = rspObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {

                            if (callback != null) {
                                callback.onSuccess("", code);
                            }
                        } else {
                            // The description is read only on failure and is handed over with the
                            // server's code, so callers can show the text or branch on the code.
                            String des = rspObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (callback != null) {
                            // The VolleyError is dropped here; the caller learns only that the
                            // transport failed, not why.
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

    /**
     * 获取装饰列表
     *
     * @param callback 回调
     * @param params   参数
     */
    public void getAdornList(HashMap<String, Object> params, final ResultCallback<FaceGroup> callback) {
        // Fetches the decoration items for a model and, in the same reply, an optional default
        // model, and packs both into one FaceGroup.
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(ApiConfig.MODEL_URL + "toolIdList")
                .setRequestTag("adorn_list")
                .setParams(params)
                .setCallback(new HttpCallback.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        parseResponse((JSONObject) result);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    private void parseResponse(JSONObject rspObject) throws JSONException {
                        String code = rspObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // Here the content field is taken as a nested JSON object, whereas
                            // getToolInfo and getShareContent read it as text and parse that text.
                            JSONObject content = rspObject.optJSONObject(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            FaceGroup faceGroup = new FaceGroup();
                            JSONArray jsonArray = content == null ? null : content.optJSONArray("toolIdInfoList");
                            List<MediaItem> mediaList = new ArrayList<>();
                            // A missing or non-array toolIdInfoList gives len 0, so the group
                            // still receives an empty, non-null list. For example, an array of
                            // three objects yields three MediaItems in server order.
                            int len = jsonArray == null ? 0 : jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                // Unlike the opt getters, getJSONObject throws JSONException when
                                // an element is not an object; parseResponse declares it, so it
                                // propagates out through onSuccess.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MediaItem mediaItem = new MediaItem();
                                mediaItem.setSelected(jsonObject.optBoolean("favorite"));
                                // Server fields go into differently named setters: favorite into
                                // selected, toolId into createTime, and updateTime into sort. Code
                                // that reads MediaItem must use the matching getters.
                                mediaItem.setCreateTime(jsonObject.optLong("toolId"));
                                mediaItem.setCaption(jsonObject.optString("toolName"));
                                mediaItem.setSort(jsonObject.optInt("updateTime"));
                                mediaList.add(mediaItem);
                            }
                            faceGroup.setItems(mediaList);

                            JSONObject defaultModelJson = content.optJSONObject("defaultModel");
                            // The default model is optional; when the key is absent, setFaceModel
                            // is never called and only the items are set.
                            if (defaultModelJson != null) {
                                FaceModel modelItem = new FaceModel();
                                modelItem.setId(defaultModelJson.optLong("id"));
                                modelItem.setName(defaultModelJson.optString("name"));
                                modelItem.setPath(defaultModelJson.optString("modelUrl"));
                                // isPublic is stored through setSortOrder, another field mapped to
                                // a differently named setter. Code reading this FaceModel must
                                // read its sort order to get the public flag.
                                modelItem.setSortOrder(defaultModelJson.optInt("isPublic"));
                                faceGroup.setFaceModel(modelItem);
                            }

                            if (callback != null) {
                                // The group is delivered through onSuccess even when its item list
                                // is empty, so an empty list means no items, not an error.
                                callback.onSuccess(faceGroup, code);
                            }
                        } else {
                            String des = rspObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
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

    /**
     * Fetches the model list. Here the content field is itself the JSON array, not an object that
     * wraps one.
     */
    public void getModelList(HashMap<String, Object> params, final ResultCallback<List<FaceModel>> callback) {
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(ApiConfig.MODEL_URL + "list")
                .setRequestTag("list_model")
                .setParams(params)
                .setCallback(new HttpCallback.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        parseResponse((JSONObject) result);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    private void parseResponse(JSONObject rspObject) throws JSONException {
                        String code = rspObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // optJSONArray returns null when content is missing or is not an
                            // array; len then becomes 0 and onSuccess gets an empty list.
                            JSONArray jsonArray = rspObject.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            List<FaceModel> modelList = new ArrayList<>();
                            int len = jsonArray == null ? 0 : jsonArray.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                FaceModel modelItem = new FaceModel();
                                modelItem.setId(jsonObject.optLong("id"));
                                modelItem.setName(jsonObject.optString("name"));
                                modelItem.setPath(jsonObject.optString("modelUrl"));
                                // optInt falls back to 0, so a reply without isDefault stores 0.
                                // On the next line the thumbnail value goes into setHash, so the
                                // model's hash field holds the thumbnail string.
                                modelItem.setIsDefault(jsonObject.optInt("isDefault"));
                                modelItem.setHash(jsonObject.optString("thumbnail"));
                                modelList.add(modelItem);
                            }

                            if (callback != null) {
                                // An empty model list is still reported through onSuccess, not
                                // onFailure.
                                callback.onSuccess(modelList, code);
                            }
                        } else {
                            String des = rspObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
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

    /**
     * 设为默认模型
     *
     * @param callback 回调
     * @param params   参数
     */
    public void setDefaultModel(HashMap<String, Object> params, final ResultCallback<String> callback) {
        // Handles the reply exactly as collectModel does: only the code matters, and the success
        // data is an empty string. It shares the tag use_model with deleteModel, so the two
        // requests cannot be told apart by tag.
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(ApiConfig.MODEL_URL + "setDefault")
                .setRequestTag("use_model")
                .setParams(params)
                .setCallback(new HttpCallback.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        parseResponse((JSONObject) result);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    private void parseResponse(JSONObject rspObject) {
                        String code = rspObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {

                            if (callback != null) {
                                callback.onSuccess("", code);
                            }
                        } else {
                            String des = rspObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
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

    /**
     * Unlike the other methods, building and executing the request is wrapped in a try. An
     * exception thrown while building or starting the request is printed, and no callback method
     * is called.
     */
    public void getToolInfo(HashMap<String, Object> params, final ResultCallback<ToolInfo> callback) {
        try {
            new HttpRequestBuilder.RequestBuilder()
                    .setRequestUrl(ApiConfig.MODEL_URL + "getToolInfoById")
                    .setRequestTag("getToolInfoById")
                    .setParams(params)
                    .setCallback(new HttpCallback.ResponseCallback() {
                        @Override
                        public void onSuccess(Object result) throws JSONException {
                            parseResponse((JSONObject) result);
                        }

                        @Override
                        public void onStart() {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }

                        private void parseResponse(JSONObject rspObject) {
                            try {
                                String code = rspObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                                // The content is read as text and reparsed. org.json's optString
                                // renders a nested object as its JSON text, so content sent either
                                // as an object or as a JSON string parses on the next lines.
                                String contentJson = rspObject.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {

                                    JSONObject content = new JSONObject(contentJson);
                                    final ToolInfo toolInfo = new ToolInfo();
                                    // jsonData is kept as the raw token string without parsing,
                                    // while each entry of mvcBinList is copied into the tag list
                                    // in order.
                                    toolInfo.setToken(content.optString("jsonData"));

                                    JSONArray mvcBinList = content.optJSONArray("mvcBinList");
                                    List<String> mvcBinNames = new ArrayList<>();
                                    // The null check sits in the loop condition, so a missing
                                    // mvcBinList gives an empty tag list rather than an exception.
                                    for (int i = 0; mvcBinList != null && i < mvcBinList.length(); ++i) {
                                        mvcBinNames.add(mvcBinList.getString(i));
                                    }
                                    toolInfo.setTags(mvcBinNames);

                                    if (callback != null) {
                                        callback.onSuccess(toolInfo, code);
                                    }


                                } else {
                                    String des = rspObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                                    if (callback != null) {
                                        callback.onFailure(des, code);
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSONException from reparsing the content or reading mvcBinList
                                // is reported through onFailure. The description is the exception
                                // text and the code is empty, so callers see it as a failure, not
                                // through onParseError.
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFailure("异常e:" + e, "");
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享内容
     *
     * @param callback 回调
     * @param params   参数
     */
    public void getShareContent(HashMap<String, Object> params, final ResultCallback<ShareContent> callback) {
        // Fetches a title, content and id for sharing. The content is parsed from its text form as
        // in getToolInfo, but there is no local catch, so a JSONException leaves parseResponse and
        // onSuccess.
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(ApiConfig.MODEL_URL + "toShare")
                .setRequestTag("get_share_content")
                .setParams(params)
                .setCallback(new HttpCallback.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        parseResponse((JSONObject) result);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    private void parseResponse(JSONObject rspObject) throws JSONException {
                        String code = rspObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            String contentJson = rspObject.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            JSONObject content = new JSONObject(contentJson);
                            ShareContent shareItem = new ShareContent();
                            shareItem.setTitle(content.optString("title"));
                            shareItem.setContent(content.optString("content"));
                            // The id is read with optString, so a numeric id in the reply arrives
                            // as its text form.
                            shareItem.setId(content.optString("id"));
                            if (callback != null) {
                                callback.onSuccess(shareItem, code);
                            }
                        } else {
                            String des = rspObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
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
                .build().execute();
    }

    /**
     * 上传反馈图片
     *
     * @param callback  回调
     * @param imagePath 图片路径
     */
    public void uploadIssueImage(final String imagePath, final BaseApiRequest.ApiCallback callback) {

        ((MultipartRequest) ((MultipartRequest) ((MultipartRequest) NetClient.post(ApiConfig.UPLOAD_URL + "upload/photo").tag("upload_issue_img"))
                .timeout(60 * 1000L))
                .params("file", new File(imagePath)).multipart(true))
                .execute(new JsonRequestCallback() {
                    // This callback is called without null checks, so the caller must pass one.
                    // The request allows 60 * 1000 ms, which is 60 seconds, and sends the file at
                    // imagePath as the multipart field "file". A disconnected network is reported
                    // as onError.
                    @Override
                    public void onNetworkDisconnected(BaseRequest request) {
                        callback.onError(new VolleyError());
                    }

                    @Override
                    public void onJsonError(JSONObject response, Exception e) {
                        // A reply that cannot be handled as JSON maps to onParseError, which keeps
                        // it apart from transport failures.
                        callback.onParseError();
                    }

                    @Override
                    public void onResponseError(RequestInfo requestInfo, ResponseInfo responseInfo, Exception e) {
                        // Each response error gets a fresh VolleyError that carries none of
                        // requestInfo, responseInfo or the exception. The caller cannot tell it
                        // apart from a lost connection.
                        callback.onError(new VolleyError());
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, RequestInfo requestInfo) throws JSONException {
                        // The whole JSON reply is passed on unparsed, with no code check as in the
                        // other methods, so the caller must read the code and content itself.
                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * 删除模型
     *
     * @param callback 回调
     * @param params   参数
     */
    public void deleteModel(HashMap<String, Object> params, final ResultCallback<String> callback) {
        // Sends params to the delete endpoint under the tag use_model, the same tag
        // setDefaultModel uses. As in collectModel, the success data is an empty string.
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(ApiConfig.MODEL_URL + "delete")
                .setRequestTag("use_model")
                .setParams(params)
                .setCallback(new HttpCallback.ResponseCallback() {
                    @Override
                    public void onSuccess(Object result) throws JSONException {
                        parseResponse((JSONObject) result);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    private void parseResponse(JSONObject rspObject) {
                        String code = rspObject.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {

                            if (callback != null) {
                                // Success carries no data beyond the code, so a caller that needs
                                // the updated model list must request it again, for example
                                // through getModelList.
                                callback.onSuccess("", code);
                            }
                        } else {
                            String des = rspObject.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                // As in every method here, the server's code and description reach
                                // onFailure as received, without being translated.
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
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
