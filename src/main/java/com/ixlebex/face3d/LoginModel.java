/*
 * Keeps login state in two places and talks to the login endpoints. saveLoginInfo copies the token
 * and member fields into the in-memory session from AppInitializer. The saveLast methods first
 * wipe and then rewrite the persisted AppSettings record of the last login, so phone fields and
 * third-party fields from different logins never sit side by side. The other static save and get
 * pairs are one-line wrappers over AppSettings, and their getters default to an empty string.
 * requestLogin and requestOtherLogin post to two login paths and parse the reply the same way,
 * building a LoginResult. They also write the token into the session before the caller's onSuccess
 * runs.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录相关数据处理
 */
public class LoginModel {

    //登录相关数据保存
    public static void saveLoginInfo(LoginResult loginResult) {

        // Any exception thrown part way through is logged and swallowed, and fields set before it
        // stay in place. For example, the token is kept even if reading the member data fails.
        try {
            AppInitializer.getInstance().getSession().setToken(loginResult.getToken());
            AppInitializer.getInstance().getSession().setPhone(loginResult.getMember().getMobile());
            AppInitializer.getInstance().getSession().setPortraitUrl(loginResult.getMember().getPortraitUrl());
            AppInitializer.getInstance().getSession().setName(loginResult.getMember().getName());
            AppInitializer.getInstance().getSession().setBirthday(loginResult.getMember().getBirthday());
            AppInitializer.getInstance().getSession().setMotto(loginResult.getMember().getMotto());
            AppInitializer.getInstance().getSession().setGender(loginResult.getMember().getGender());
            AppInitializer.getInstance().getSession().setId(loginResult.getMember().getId());
        } catch (Exception e) {
            AppLogger.error("saveLoginInfo error:" + e);
        }
    }

    //手机登录后调用
    public static void saveLastLoginInfo(String account, String password, int loginType, LoginResult loginResult) {
        // clearLoginInfo runs first so that third-party uid and gender from an earlier login do
        // not stay beside this phone record. loginType is stored as its decimal string.
        try {
            clearLoginInfo();
            saveLoginName(account);
            saveUserName(loginResult.getMember().getName());
            saveLastLoginType(loginType);
            saveUserIcon(loginResult.getMember().getPortraitUrl());
            savePassword(password);
            saveToken(loginResult.getToken());
            saveExtra(loginResult.getMember().getMotto());
        } catch (Exception e) {
            AppLogger.error("saveLastLoginInfo error:" + e);
        }
    }


    //第三方登录后调用,用于保存第三方登录信息
    public static void saveLastOtherLoginInfo(String uid, int gender, int loginType, LoginResult loginResult) {
        // Counterpart of saveLastLoginInfo for third-party logins: uid and gender take the place
        // of phone and password. The presenter passes the channel as loginType.
        try {
            clearLoginInfo();
            saveOtherUid(uid);
            saveUserName(loginResult.getMember().getName());
            saveLastLoginType(loginType);
            saveUserIcon(loginResult.getMember().getPortraitUrl());
            saveOtherGender(gender);
            saveToken(loginResult.getToken());
            saveExtra(loginResult.getMember().getMotto());
        } catch (Exception e) {
            AppLogger.error("saveLastOtherLoginInfo error:" + e);
        }
    }

    //清空上次登录保存的信息
    public static void clearLoginInfo() {
        // Clears every field that either saveLast method writes, including token and password.
        // Unlike clearOtherLoginInfo it has no try/catch, so an exception here reaches the caller,
        // or the catch inside saveLast.
        AppSettings.clearOtherGender();
        AppSettings.clearUserName();
        AppSettings.clearUserIcon();
        AppSettings.clearLoginType();
        AppSettings.clearOtherUid();
        AppSettings.clearToken();
        AppSettings.clearExtra();
        AppSettings.clearLoginPhone();
        AppSettings.clearPassword();
    }

    /**
     * Clears only the third-party identity fields and the login type, leaving the token, extra,
     * phone and password in place.
     */
    public static void clearOtherLoginInfo(){
        try {
            AppSettings.clearOtherGender();
            AppSettings.clearUserName();
            AppSettings.clearUserIcon();
            AppSettings.clearLoginType();
            AppSettings.clearOtherUid();
        } catch (Exception e) {
            AppLogger.error("removeOtherLoginInfo error:" + e);
        }
    }

    //第三方登录uid
    public static void saveOtherUid(String oid) {
        AppSettings.setOtherUid(oid);
    }

    public static String getOtherUid() {
        return AppSettings.getOtherUid("");
    }

    public static void saveOtherGender(int gender) {
        // Stored as a string, so after gender 1 is saved getOtherGender returns "1"; when nothing
        // is saved it returns an empty string.
        AppSettings.setOtherGender("" + gender);
    }

    public static String getOtherGender() {
        return AppSettings.getOtherGender("");
    }

    //登录账号
    public static void saveLoginName(String phone) {
        // The account string from phone login is stored under the login-phone key that
        // getLastPhone reads back.
        AppSettings.setLoginPhone(phone);
    }

    public static String getLastPhone() {
        return AppSettings.getLoginPhone("");
    }

    //登录方式
    public static void saveLastLoginType(int loginType) {
        // Stored as a decimal string. The presenter passes 0 for phone logins and the channel
        // number for third-party logins, and LoginFragmentPresenter treats an empty value as
        // meaning no previous login.
        AppSettings.setLoginType("" + loginType);
    }

    public static String getSavedLoginType() {
        return AppSettings.getLoginType("");
    }

    //用户名
    public static void saveUserName(String accountName) {
        AppSettings.setUserName(accountName);
    }

    public static String getSavedUserName() {
        return AppSettings.getUserName("");
    }

    public static void saveUserIcon(String iconUrl) {
        AppSettings.setUserIcon(iconUrl);
    }

    public static String getSavedUserIcon() {
        return AppSettings.getUserIcon("");
    }

    //登录密码
    public static void savePassword(String password) {
        AppSettings.setEncryptedPassword(password);
    }

    public static String getSavedPassword() {
        return AppSettings.getEncryptedPassword("");
    }

    //token
    public static void saveToken(String token) {
        AppSettings.setToken(token);
    }

    public static String getSavedExtra() {
        return AppSettings.getExtra("");
    }

    public static void saveExtra(String extra) {
        AppSettings.setExtra(extra);
    }

    public static String getSavedToken() {
        return AppSettings.getToken("");
    }

    /**
     * Posts the presenter's map to the login path. On success the token is written to the session
     * here as well as later by saveLoginInfo.
     */
    public void requestLogin(HashMap<String, Object> params,
                             final ResultCallback<LoginResult> callback) {
        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.LOGIN_URL + "login")
                .setRequestTag("request_login")
                .setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback() {

                    @Override
                    public void onStart() {
                        if (callback != null) callback.onStart();
                    }

                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        parseResponse((JSONObject) response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) callback.onError();

                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) callback.onParseError();
                    }

                    private void parseResponse(JSONObject response) throws JSONException {

                        String resultCode = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        // content is read as a string and re-parsed below; optString returns JSON
                        // text for a nested object and an empty string when the field is absent.
                        String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(resultCode)) {

                            // An OK code with empty content goes to the caller's onParseError, not
                            // to onSuccess.
                            if (!StringUtils.isNull(content)) {
                                // The JSONObject constructor throws JSONException when content is
                                // not a JSON object, and that exception propagates out of
                                // onSuccess.
                                JSONObject jsonObject = new JSONObject(content);

                                LoginResult loginResult = new LoginResult();
                                loginResult.setToken(jsonObject.optString("token"));

                                // The token reaches the session as soon as it is parsed, before
                                // any member data is read.
                                AppInitializer.getInstance().getSession().setToken(loginResult.getToken());

                                String memberStr = jsonObject.optString(UrlsFiled.KEY_MEMBER_TAG.getValue());

                                // Without a member object, the LoginResult has no member set, and
                                // the success callback still runs.
                                if (!StringUtils.isNull(memberStr)) {

                                    jsonObject = new JSONObject(memberStr);
                                    RegionInfo regionInfo = new RegionInfo();
                                    regionInfo.setId(jsonObject.optInt("id"));
                                    regionInfo.setName(jsonObject.optString("name"));
                                    regionInfo.setPortraitUrl(jsonObject.optString("portraitUrl"));
                                    regionInfo.setLoginName(jsonObject.optString("loginName"));
                                    regionInfo.setPoint(jsonObject.optInt("point"));
                                    regionInfo.setPoint(jsonObject.optInt("hotPoint"));
                                    regionInfo.setPointLevel(jsonObject.optString("pointLevel"));
                                    regionInfo.setBirthday(jsonObject.optString("birthday"));
                                    regionInfo.setGender(jsonObject.optInt("gender"));
                                    regionInfo.setMotto(jsonObject.optString("motto"));
                                    regionInfo.setMobile(jsonObject.optString("mobile"));
                                    loginResult.setMember(regionInfo);
                                }
                                if (callback != null) callback.onSuccess(loginResult, resultCode);
                            } else {
                                if (callback != null) callback.onParseError();
                            }
                        } else {

                            // The failure message comes from the description field, which is an
                            // empty string when absent, and the raw code is passed on with it.
                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) callback.onFailure(des, resultCode);
                        }
                    }
                }).build();

        request.execute();
    }

    /**
     * Same parsing as requestLogin, posted to the othersLogin path under its own request tag.
     * Failure codes pass through unchanged, which lets the presenter route "0008" to phone
     * binding.
     */
    public void requestOtherLogin(HashMap<String, Object> params,
                                  final ResultCallback<LoginResult> callback) {
        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.LOGIN_URL + "othersLogin")
                .setRequestTag("request_other_login")
                .setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback() {

                    @Override
                    public void onStart() {
                        if (callback != null) callback.onStart();
                    }

                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        parseResponse((JSONObject) response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) callback.onError();

                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) callback.onParseError();
                    }

                    private void parseResponse(JSONObject response) throws JSONException {

                        String resultCode = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(resultCode)) {

                            if (!StringUtils.isNull(content)) {
                                JSONObject jsonObject = new JSONObject(content);

                                LoginResult loginResult = new LoginResult();
                                loginResult.setToken(jsonObject.optString("token"));

                                // As in requestLogin, the session token is set before the member
                                // data is read or the callback runs.
                                AppInitializer.getInstance().getSession().setToken(loginResult.getToken());

                                String memberStr = jsonObject.optString(UrlsFiled.KEY_MEMBER_TAG.getValue());

                                if (!StringUtils.isNull(memberStr)) {

                                    jsonObject = new JSONObject(memberStr);
                                    RegionInfo regionInfo = new RegionInfo();
                                    regionInfo.setId(jsonObject.optInt("id"));
                                    regionInfo.setName(jsonObject.optString("name"));
                                    regionInfo.setPortraitUrl(jsonObject.optString("portraitUrl"));
                                    regionInfo.setLoginName(jsonObject.optString("loginName"));
                                    regionInfo.setPoint(jsonObject.optInt("point"));
                                    regionInfo.setPoint(jsonObject.optInt("hotPoint"));
                                    regionInfo.setPointLevel(jsonObject.optString("pointLevel"));
                                    regionInfo.setBirthday(jsonObject.optString("birthday"));
                                    regionInfo.setGender(jsonObject.optInt("gender"));
                                    regionInfo.setMotto(jsonObject.optString("motto"));
                                    regionInfo.setMobile(jsonObject.optString("mobile"));
                                    loginResult.setMember(regionInfo);
                                }
                                if (callback != null) callback.onSuccess(loginResult, resultCode);
                            } else {
                                if (callback != null) callback.onParseError();
                            }
                        } else {

                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) callback.onFailure(des, resultCode);
                        }
                    }
                }).build();

        request.execute();
    }
}
