/*
 * Fetches a public key from the account service and delivers it as a WechatAccount. The reply's
 * content field is a JSON string that is parsed a second time; its keyFlag goes into the account's
 * open-id field and publicKey into the union-id field. An OK code with empty content is reported
 * as a parse error, and any other code is reported as a failure carrying the reply's description.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicKeyApi {
    public void requestPublicKey(HashMap<String, Object> params, final ResultCallback<WechatAccount> callback) {
        // Params are sent as the JSON body, and the mode defaults to 2 during the builder's
        // validation.
        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.ACCOUNT_BASE_URL + "getPublicKey").setRequestTag("get_public_key")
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
                            if (!StringUtils.isNull(content)) {
                                // Content that is not a JSON object makes this throw; the
                                // exception leaves onSuccess and JsonResponseCallback turns it
                                // into onRequestError, so the caller receives onError rather than
                                // onParseError.
                                JSONObject jsonObject = new JSONObject(content);
                                WechatAccount wechatAccount = new WechatAccount();
                                wechatAccount.setOpenId(jsonObject.optString("keyFlag"));
                                wechatAccount.setUnionId(jsonObject.optString("publicKey"));

                                if (callback != null) {
                                    callback.onSuccess(wechatAccount, code);
                                }
                            } else if (callback != null) {
                                callback.onParseError();
                            }
                        } else if (callback != null) {
                            callback.onFailure(response.optString(UrlsFiled.KEY_DES_TAG.getValue()), code);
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
}
