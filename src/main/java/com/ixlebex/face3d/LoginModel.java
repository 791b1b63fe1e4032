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
        try {
            clearLoginInfo();
            saveLoginName(account);
            saveUserName(loginResult.getMember().getName());
            saveLastLoginType(loginType);
            saveLastUserId(loginResult.getMember().getPortraitUrl());
            savePassword(password);
            saveToken(loginResult.getToken());
            saveExtra(loginResult.getMember().getMotto());
        } catch (Exception e) {
            AppLogger.error("saveLastLoginInfo error:" + e);
        }
    }


    //第三方登录后调用,用于保存第三方登录信息
    public static void saveLastOtherLoginInfo(String uid, int gender, int loginType, LoginResult loginResult) {
        try {
            clearLoginInfo();
            saveOtherUid(uid);
            saveUserName(loginResult.getMember().getName());
            saveLastLoginType(loginType);
            saveLastUserId(loginResult.getMember().getPortraitUrl());
            saveOtherLoginType(gender);
            saveToken(loginResult.getToken());
            saveExtra(loginResult.getMember().getMotto());
        } catch (Exception e) {
            AppLogger.error("saveLastOtherLoginInfo error:" + e);
        }
    }

    //清空上次登录保存的信息
    public static void clearLoginInfo() {
        AppSettings.clearSetting19();
        AppSettings.clearSetting14();
        AppSettings.clearSetting15();
        AppSettings.clearSetting13();
        AppSettings.clearSetting18();
        AppSettings.clearSetting21();
        AppSettings.clearSetting22();
        AppSettings.clearSetting09();
        AppSettings.clearSetting16();
    }

    public static void clearOtherLoginInfo(){
        try {
            AppSettings.clearSetting19();
            AppSettings.clearSetting14();
            AppSettings.clearSetting15();
            AppSettings.clearSetting13();
            AppSettings.clearSetting18();
        } catch (Exception e) {
            AppLogger.error("removeOtherLoginInfo error:" + e);
        }
    }

    //第三方登录uid
    public static void saveOtherUid(String oid) {
        AppSettings.setStringSetting18(oid);
    }

    public static String getLastUserName() {
        return AppSettings.getStringSetting18("");
    }

    public static void saveOtherLoginType(int type) {
        AppSettings.setStringSetting19("" + type);
    }

    public static String getLastUserId() {
        return AppSettings.getStringSetting19("");
    }

    //登录账号
    public static void saveLoginName(String phone) {
        AppSettings.setStringSetting09(phone);
    }

    public static String getLastPhone() {
        return AppSettings.getStringSetting09("");
    }

    //登录方式
    public static void saveLastLoginType(int loginType) {
        AppSettings.setStringSetting13("" + loginType);
    }

    public static String getSavedLoginType() {
        return AppSettings.getStringSetting13("");
    }

    //用户名
    public static void saveUserName(String accountName) {
        AppSettings.setStringSetting14(accountName);
    }

    public static String getSavedToken() {
        return AppSettings.getStringSetting14("");
    }

    public static void saveLastUserId(String userId) {
        AppSettings.setStringSetting15(userId);
    }

    public static String getSavedExtra() {
        return AppSettings.getStringSetting15("");
    }

    //登录密码
    public static void savePassword(String password) {
        AppSettings.setEncryptedSetting16(password);
    }

    public static String getSavedOtherAccount() {
        return AppSettings.getStringSetting16("");
    }

    //token
    public static void saveToken(String token) {
        AppSettings.setStringSetting21(token);
    }

    public static String getSavedOtherNickname() {
        return AppSettings.getStringSetting22("");
    }

    public static void saveExtra(String extra) {
        AppSettings.setStringSetting22(extra);
    }

    public static String getSavedOtherIcon() {
        return AppSettings.getStringSetting21("");
    }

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
                        String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(resultCode)) {

                            if (!StringUtils.isNull(content)) {
                                JSONObject jsonObject = new JSONObject(content);

                                LoginResult loginResult = new LoginResult();
                                loginResult.setToken(jsonObject.optString("token"));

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
