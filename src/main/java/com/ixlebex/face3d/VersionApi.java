/*
 * Asks the version service whether an update exists and turns the reply into a VersionUpdateBean.
 * The request is built with the URL-and-tag constructor, given method 1 and the version and
 * channel params, and sent with executeNow, which forces mode 2. On the OK code it marks the
 * version as checked and, while parsing the content, saves the md5 in AppSettings before the
 * callback runs. Any other code reports the reply's description as a failure.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.bean.VersionUpdateBean;
import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName VersionApi
 * @Description API about version updates.
 */
public class VersionApi {

    public static String readPreference() {
        return AppSettings.getPreference("");
    }

    public void requestVersionUpdate(int versionCode, final ResultCallback<VersionUpdateBean> callback) {
        // This constructor skips Builder validation, so a null URL or tag is not rejected here.
        ApiRequest request = new ApiRequest(ApiConfig.VERSION_BASE_URL + "update",
                "request_version");
        request.setMethod(1);
        request.putParam("version", versionCode);
        request.putParam("channel", "android");
        request.setCallback(new ApiRequest.SimpleApiCallback() {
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
                // The bean starts empty, so an OK reply with empty content still reaches onSuccess
                // with a bean of default values rather than null.
                VersionUpdateBean updateBean = new VersionUpdateBean();
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                    // Set before parsing, so the checked flag stays true even if the content then
                    // fails to parse.
                    setVersionChecked(true);
                    final String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                    if (!StringUtils.isNull(content)) {
                        // Content that is not a JSON object throws here, and JsonResponseCallback
                        // turns that into onError.
                        JSONObject jsonObject = new JSONObject(content);
                        updateBean = parseVersionBean(jsonObject);
                    }
                    if (callback != null) {
                        callback.onSuccess(updateBean, code);
                    }
                } else {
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
        });
        request.executeNow();
    }

    public static void setVersionChecked(boolean checked) {
        AppSettings.setVersionChecked(checked);
    }

    private VersionUpdateBean parseVersionBean(JSONObject jsonObject) {
        VersionUpdateBean updateBean = new VersionUpdateBean();
        updateBean.setVersion(jsonObject.optInt("version"));
        updateBean.setUrl(jsonObject.optString("downloadUrl"));
        // optBoolean gives false when forceUpdate is missing.
        updateBean.setUpdate(jsonObject.optBoolean("forceUpdate"));
        updateBean.setUpdateDesc(jsonObject.optString("versionDesc"));
        updateBean.setFileMd5(jsonObject.optString("md5"));
        // The md5 is saved as a side effect of parsing, before the callback sees the bean.
        saveFileMd5(jsonObject.optString("md5"));
        updateBean.setVersionName(jsonObject.optString("versionName"));

        return updateBean;
    }

    private void saveFileMd5(String md5) {
        AppSettings.setUpdateFileMd5(md5);
    }

    public void cancelVersionRequest() {
        // The tag must match "request_version", which is set in the constructor call of
        // requestVersionUpdate.
        RequestManager.cancel("request_version");
    }
}
