/*
 * Calls the works endpoints under WORKS_BASE_URL to load one work's detail, mark it favourite and
 * delete it. Each method builds a tagged HttpRequestBuilder request whose listener checks the
 * outer code and then reports to an optional RequestCallback. cancelRequests cancels all three by
 * tag. The detail reply is a JSON string inside content, parsed into a FaceImageRecord with an
 * optional nested model that is also a JSON string. Favourite and delete replies carry an integer
 * content that is passed on as text.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkDetailModel {
    /**
     * Each tag matches one of the three request methods below, so this stops any of them still
     * pending.
     */
    public void cancelRequests() {
        RequestManager.cancelRequest("request_find_work_detail");
        RequestManager.cancelRequest("request_work_colloct");
        RequestManager.cancelRequest("request_delete_work");
    }

    public void loadWorkDetail(HashMap<String, Object> params, final RequestCallback<FaceImageRecord> callback) {
        // The whole build and execute sits in a try block. An exception thrown while building or
        // executing is printed and swallowed, and no callback is made from here.
        try {
            HttpRequestBuilder.RequestBuilder builder = new HttpRequestBuilder.RequestBuilder()
                    .setRequestUrl(UrlConstants.WORKS_BASE_URL + "detlMemberWorks")
                    .setRequestTag("request_find_work_detail")
                    .setParams(params)
                    .setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
                        @Override
                        public void onSuccess(Object obj) throws JSONException {
                            handleResponse((JSONObject) obj);
                        }

                        @Override
                        public void onStart() {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }

                        /**
                         * 处理返回的结果
                         *
                         * @param response
                         */
                        public void handleResponse(JSONObject response) throws JSONException {

                            // content is read only after an OK code; missing fields give empty
                            // strings rather than null.
                            String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());

                            if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                                String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                                // An OK reply with empty content is reported as a parse error, and
                                // the early return keeps the record from being built.
                                if (StringUtils.isNull(content)) {
                                    if (callback != null) {
                                        callback.onParseError();
                                    }
                                    return;
                                }
                                // content is a JSON string nested in the reply; malformed text
                                // throws JSONException out of handleResponse and onSuccess.
                                JSONObject jsonObject = new JSONObject(content);

                                // Twelve fields go into the record through opt getters, so a
                                // missing key leaves 0 or an empty string rather than failing.
                                // Numbers are read with optLong or optInt to match each setter.
                                FaceImageRecord record = new FaceImageRecord();
                                record.setExpireTime(jsonObject.optLong("id"));
                                record.setThumbnail(jsonObject.optString("title"));
                                record.setCover(jsonObject.optString("productUrl"));
                                record.setCreateTime(jsonObject.optLong("memberId"));
                                record.setTitle(jsonObject.optString("memberName"));
                                record.setImageUrl(jsonObject.optString("portraitUrl"));
                                record.setWidth(jsonObject.optInt("likeCount"));
                                record.setHeight(jsonObject.optInt("isLike"));
                                record.setRotation(jsonObject.optInt("isAttention"));
                                record.setQuality(jsonObject.optInt("isFavorite"));
                                record.setOpacity(jsonObject.optInt("favoriteCount"));
                                record.setFileSize(jsonObject.optLong("toolId"));

                                // The model is optional and is itself a JSON string. It is parsed
                                // a second time only when present; otherwise no model is set here.
                                String faceModel = jsonObject.optString("model");
                                if (!StringUtils.isNull(faceModel)) {
                                    JSONObject model = new JSONObject(jsonObject.optString("model"));
                                    FaceModel faceModel2 = new FaceModel();
                                    faceModel2.setPath(model.optString("modelUrl"));
                                    faceModel2.setName(model.optString("name"));
                                    faceModel2.setId(model.optLong("id"));
                                    record.setModel(faceModel2);
                                }

                                if (callback != null) {
                                    // The caller sees the record only after all fields and the
                                    // optional model are set.
                                    callback.onSuccess(record, code);
                                }
                            } else {
                                // For a non-OK code, the server's description is passed to
                                // onFailure together with that code.
                                String desc2 = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                                if (callback != null) {
                                    callback.onFailure(desc2, code);
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Only the bare onError reaches the caller; the VolleyError is not
                            // forwarded.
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
                    });

            HttpRequestBuilder httpRequestBuilder = builder.build();
            httpRequestBuilder.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the worksFavorite request with the caller's parameters unchanged; the reply needs no
     * nested parse.
     */
    public void favoriteWork(HashMap<String, Object> params, final RequestCallback<String> callback) {
        HttpRequestBuilder.RequestBuilder builder = new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.WORKS_BASE_URL+"worksFavorite")
                .setRequestTag("request_work_colloct")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        handleResponse((JSONObject) obj);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    /**
                     * 处理返回的结果
                     *
                     * @param response
                     */
                    public void handleResponse(JSONObject response) {

                        // No nested JSON is parsed in this handler, so unlike loadWorkDetail it
                        // declares no JSONException.
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        // optInt gives 0 when content is missing or not numeric, so such a reply
                        // still succeeds with "0".
                        int content = response.optInt(UrlsFiled.KEY_CONTENT_TAG.getValue());

                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {

                            if (callback != null) {
                                // Concatenation turns the integer into text to fit
                                // RequestCallback<String>; for example, content 12 becomes "12".
                                callback.onSuccess(""+content, code);
                            }
                        } else {
                            String desc = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(desc, code);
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
                });

        HttpRequestBuilder httpRequestBuilder = builder.build();
        httpRequestBuilder.execute();
    }

    /**
     * Same flow as favoriteWork against deleteWorks, using the tag request_delete_work that
     * cancelRequests also cancels.
     */
    public void deleteWork(HashMap<String, Object> params, final RequestCallback<String> callback) {
        HttpRequestBuilder.RequestBuilder builder = new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.WORKS_BASE_URL+"deleteWorks")
                .setRequestTag("request_delete_work")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        handleResponse((JSONObject) obj);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    /**
                     * 处理返回的结果
                     *
                     * @param response
                     */
                    public void handleResponse(JSONObject response) {

                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        // The same optInt rule applies: a missing or non-numeric content yields 0,
                        // passed on as "0".
                        int content = response.optInt(UrlsFiled.KEY_CONTENT_TAG.getValue());

                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {

                            if (callback != null) {
                                callback.onSuccess(""+content, code);
                            }
                        } else {
                            String desc = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(desc, code);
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
                });

        HttpRequestBuilder httpRequestBuilder = builder.build();
        httpRequestBuilder.execute();
    }
}
