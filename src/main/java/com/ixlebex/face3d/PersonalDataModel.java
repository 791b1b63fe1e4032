/*
 * Posts profile changes to the member service and converts the reply into a UserInfo for a
 * RequestCallback. The request builder sends the given parameters under one tag, so cancelRequest
 * can abort them. The listener forwards start, network error and parse error unchanged. On
 * success, handleResponse reads the code, parses the content field as a nested JSON string and
 * copies its fields into UserInfo.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDataModel {

    /**
     * Shared tag for every profile update; cancelRequest drops all of them at once.
     */
    private static final String REQUEST_TAG = "request_change_user_info";

    public void cancelRequest() {
        RequestManager.cancelTag(REQUEST_TAG);
    }

    public void requestUpdateUserInfo(HashMap<String, Object> params, final RequestCallback<UserInfo> callback) {
        new HttpRequestBuilder.RequestBuilder().setRequestUrl
                (UrlConstants.MEMBER_BASE_URL + "updateMemberInfo")
                .setRequestTag(REQUEST_TAG)
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        // The cast relies on the builder's listener delivering a JSONObject here.
                        JSONObject dataJson = (JSONObject) response;
                        handleResponse(dataJson);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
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

                    public void handleResponse(JSONObject dataJson) throws JSONException {
                        String code = dataJson.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        // The content value is a JSON document held as a string, not a nested
                        // object, so it is parsed a second time below.
                        String content = dataJson.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // When the code is OK but the content is blank, the caller is told
                            // through onParseError.
                            if (!StringUtils.isNull(content)) {
                                // Malformed content makes the JSONObject constructor throw
                                // JSONException. That exception leaves onSuccess through its
                                // throws clause instead of reaching the callback.
                                JSONObject jsonObject = new JSONObject(content);

                                UserInfo userInfo = new UserInfo();
                                // Each field is read with optInt or optString, so a missing key
                                // gives 0 or an empty string rather than an error. point and
                                // hotPoint both go through setPageSize, so the hotPoint value is
                                // the one kept.
                                userInfo.setId(jsonObject.optInt("id"));
                                userInfo.setName(jsonObject.optString("name"));
                                userInfo.setImageUrl(jsonObject.optString("portraitUrl"));
                                userInfo.setProvince(jsonObject.optString("loginName"));
                                userInfo.setPageSize(jsonObject.optInt("point"));
                                userInfo.setPageSize(jsonObject.optInt("hotPoint"));
                                userInfo.setCity(jsonObject.optString("pointLevel"));
                                userInfo.setDistrict(jsonObject.optString("birthday"));
                                userInfo.setSortOrder(jsonObject.optInt("gender"));
                                userInfo.setStreet(jsonObject.optString("motto"));

                                if (callback != null) {
                                    callback.onSuccess(userInfo, code);
                                }
                            } else if (callback != null) {
                                callback.onParseError();
                            }
                        } else {
                            // A non-OK code passes the server's description text and the code to
                            // onFailure, which lets the presenter detect a login timeout.
                            String msg = dataJson.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(msg, code);
                            }
                        }
                    }
                }).build().execute();
    }
}
