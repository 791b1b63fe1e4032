/*
 * Makes two account calls about verification codes, each built with ApiRequest and reporting to a
 * ResultCallback. requestVerifyCode returns the reply's content as a plain string on the OK code.
 * checkVerifyCode returns null on the OK code; on code "0013" it parses the content into a
 * LoginResult and stores the token in the UserSession before the callback runs. Any other code is
 * a failure carrying the reply's description, while transport and parse errors are forwarded as
 * onError and onParseError. cancelVerifyCodeRequests cancels both calls by their tags.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName VerifyCodeApi
 * @Description API about verify codes.
 */
public class VerifyCodeApi {

    public void requestVerifyCode(HashMap<String, Object> params, final ResultCallback<String> callback) {
        // Tag "verification_code" is what cancelVerifyCodeRequests cancels for this call.
        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.ACCOUNT_BASE_URL + "getVerifyCode").setRequestTag("verification_code")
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
                        // The cast relies on ApiRequest passing the JSONObject from onJsonSuccess.
                        this.handleResponse((JSONObject)response);
                    }

                    public void handleResponse(final JSONObject response) {
                        final String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        // optString gives an empty string for a missing content field, so a
                        // success may deliver an empty string.
                        final String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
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

    public void checkVerifyCode(HashMap<String, Object> params, final ResultCallback<LoginResult> callback) {
        // Tag "check_verifycode" pairs with the second cancel in cancelVerifyCodeRequests.
        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.ACCOUNT_BASE_URL + "checkVerifyCode").setRequestTag("check_verifycode")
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

                    public void handleResponse(final JSONObject response) throws JSONException {
                        final String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        final String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            if (callback != null) {
                                // On the OK code no body is read, so onSuccess gets null and
                                // callers must not dereference it.
                                callback.onSuccess(null, code);
                            }
                        } else if ("0013".equals(code)) {
                            // this code carries a login token and member info in the content
                            if (!StringUtils.isNull(content)) {
                                // Content that is not a JSON object throws JSONException here,
                                // which JsonResponseCallback turns into onError.
                                JSONObject jsonObject = new JSONObject(content);
                                LoginResult loginResult = new LoginResult();
                                loginResult.setToken(jsonObject.optString("token"));
                                // The token is written to the session before member parsing, so a
                                // later JSONException still leaves it stored even though the
                                // caller then gets onError.
                                UserSession.getInstance().getSession().setToken(loginResult.getToken());
                                String member = jsonObject.optString(UrlsFiled.KEY_MEMBER_TAG.getValue());
                                // An empty member string leaves LoginResult without user info
                                // while still reporting success with the token.
                                if (!StringUtils.isNull(member)) {
                                    JSONObject memberObject = new JSONObject(member);
                                    UserInfo userInfo = new UserInfo();
                                    // The opt getters give 0 or an empty string for missing
                                    // fields, so absent member values do not throw.
                                    userInfo.setId(memberObject.optInt("id"));
                                    userInfo.setName(memberObject.optString("name"));
                                    userInfo.setImageUrl(memberObject.optString("portraitUrl"));
                                    userInfo.setProvince(memberObject.optString("loginName"));
                                    userInfo.setPageSize(memberObject.optInt("point"));
                                    userInfo.setPageSize(memberObject.optInt("hotPoint"));
                                    userInfo.setCity(memberObject.optString("pointLevel"));
                                    userInfo.setDistrict(memberObject.optString("birthday"));
                                    userInfo.setSortOrder(memberObject.optInt("gender"));
                                    userInfo.setStreet(memberObject.optString("motto"));
                                    userInfo.setLocation(memberObject.optString("mobile"));
                                    loginResult.setUserInfo(userInfo);
                                }
                                if (callback != null) {
                                    callback.onSuccess(loginResult, code);
                                }
                            }
                        } else {
                            // Any code other than the OK code and "0013" lands here.
                            final String msg = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(msg, code);
                            }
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

    public void cancelVerifyCodeRequests() {
        // Cancels by each call's tag; the strings must match the tags set in the two builders.
        RequestManager.cancel("verification_code");
        RequestManager.cancel("check_verifycode");
    }
}
