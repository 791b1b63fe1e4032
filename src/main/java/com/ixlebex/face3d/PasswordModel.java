/*
 * Sends the forgot-password and change-password requests through HttpRequest's builder and turns
 * each JSON reply into exactly one RequestCallback outcome. The reply's code field picks the path:
 * the OK code leads to onSuccess, any other code to onFailure with the reply's description.
 * Transport errors and parse errors from the request layer map straight to onError and
 * onParseError. forgetPassword also builds a LoginResult from the content and stores its token in
 * UserSession before the callback runs, while changePassword reports success with an empty string.
 * A null callback is allowed and just skips reporting.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordModel {

    /**
     * 忘记密码设置密码
     * @param params 参数
     * @param callback 回调
     */
    public void forgetPassword(final HashMap<String, Object> params, final RequestCallback<LoginResult> callback) {
        // The tag is what RequestManager.cancelAll matches on, as RegisterModel uses it; nothing
        // here cancels "forget_psw".
        new HttpRequest.RequestBuilder()
                .setRequestUrl(ApiConfig.baseUrl + "forgetPassword")
                .setRequestTag("forget_psw")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        parseForgetResponse(response);
                    }

                    @Override
                    public void onStart() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    public void parseForgetResponse(JSONObject response) throws JSONException {
                        // optString returns "" for a missing key, so a reply without a code never
                        // equals the OK code and ends in onFailure.
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());

                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // An OK code with empty content is reported as a parse error, not
                            // success; for example code OK with content "" calls onParseError.
                            if (!StringUtil.isNull(content)) {
                                JSONObject contentJson = new JSONObject(content);
                                LoginResult loginResult = new LoginResult();
                                loginResult.setToken(contentJson.optString("token"));
                                // The token is saved before the member block is parsed, so it
                                // stays stored even if that block then fails and the JSONException
                                // leaves onSuccess without any callback.
                                UserSession.getInstance().getSession().saveToken(loginResult.getToken());
                                String memberStr = contentJson.optString(UrlsFiled.KEY_MEMBER_TAG.getValue());
                                // The member block is optional; without it onSuccess still fires
                                // with a LoginResult that has a token but no UserInfo set.
                                if (!StringUtil.isNull(memberStr)) {
                                    JSONObject memberJson = new JSONObject(memberStr);
                                    UserInfo userInfo = new UserInfo();
                                    // Each member key is read with optInt or optString, so a
                                    // missing key yields 0 or "" instead of an error.
                                    userInfo.setId(memberJson.optInt("id"));
                                    userInfo.setName(memberJson.optString("name"));
                                    userInfo.setImageUrl(memberJson.optString("portraitUrl"));
                                    userInfo.setProvince(memberJson.optString("loginName"));
                                    userInfo.setPageSize(memberJson.optInt("point"));
                                    userInfo.setPageSize(memberJson.optInt("hotPoint"));
                                    userInfo.setCity(memberJson.optString("pointLevel"));
                                    userInfo.setDistrict(memberJson.optString("birthday"));
                                    userInfo.setSortOrder(memberJson.optInt("gender"));
                                    userInfo.setStreet(memberJson.optString("motto"));
                                    userInfo.setLocation(memberJson.optString("mobile"));
                                    loginResult.setUserInfo(userInfo);
                                }
                                if (null != callback) {
                                    callback.onSuccess(loginResult, code);
                                }
                            } else if (null != callback) {
                                callback.onParseError();
                            }
                        } else {
                            // The description is read only on failure; a missing one reaches
                            // onFailure as "" together with the code.
                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (null != callback) {
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    // The VolleyError is dropped, so callers only learn that a network error
                    // happened, not its cause.
                    @Override
                    public void onError(VolleyError error) {
                        if (null != callback) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onParseError() {
                        if (null != callback) {
                            callback.onParseError();
                        }
                    }
                }).build().execute();
    }

    /**
     * 修改密码
     * @param params 参数
     * @param callback 回调
     */
    public void changePassword(final HashMap<String, Object> params, final RequestCallback<String> callback) {
        new HttpRequest.RequestBuilder()
                .setRequestUrl(ApiConfig.baseUrl + "changePassword")
                .setRequestTag("change_psw")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {

                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        parseChangeResponse(response);
                    }

                    @Override
                    public void onStart() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }

                    // Change-password replies have no content that is read; only the code decides
                    // the outcome.
                    public void parseChangeResponse(JSONObject response) throws JSONException {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            if (null != callback) {
                                // The empty string is a placeholder content;
                                // AccountPresenter.goChangePsw does not read it.
                                callback.onSuccess("", code);
                            }
                        } else {
                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (null != callback) {
                                callback.onFailure(des, code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (null != callback) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onParseError() {
                        if (null != callback) {
                            callback.onParseError();
                        }
                    }
                }).build().execute();
    }
}
