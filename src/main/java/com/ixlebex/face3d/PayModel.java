/*
 * Sends two payment requests and turns each JSON reply into calls on a RequestCallback. Each
 * method sets up a HttpRequestBuilder with a URL under PAY_BASE_URL, a tag, the caller's
 * parameters and a listener, then builds and executes it. The listener reads the outer code,
 * content and description fields. On success it parses content as a nested JSON string, and it
 * reports through onStart, onSuccess, onFailure, onParseError or onError. The callback may be
 * null, and then every outcome is dropped without notice.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModel {

    //取消网络请求
    public void clearRequests() {
        // Cancellation goes through the static RequestManager by tag string, so the tag set on a
        // builder is the only link between a request and this method.
        RequestManager.cancelRequest("request_pay_info");
        RequestManager.cancelRequest("request_query_order_pay_result");
    }

    /**
     * 请求支付信息
     *
     * @param params
     * @param callback
     */
    public void requestPayInfo(HashMap<String, Object> params, final RequestCallback<PayInfo> callback) {
        // The builder only collects the URL, tag, params and listener; nothing is sent until
        // build() and execute() at the end of the method.
        HttpRequestBuilder.RequestBuilder builder = new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.PAY_BASE_URL + "payMents")
                .setRequestTag("request_pay_info")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
                    @Override
                    public void onSuccess(Object obj) throws JSONException {
                        // The cast assumes the JSON listener hands over a JSONObject. A
                        // JSONException from parsing content leaves through this method's throws
                        // clause.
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

                        // optString gives an empty string for a missing key rather than null, so
                        // the comparisons below never see null.
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());

                        // There are three outcomes. An OK code with content is parsed into a
                        // PayInfo and sent to onSuccess. An OK code with empty content goes to
                        // onParseError. Any other code goes to onFailure with the description
                        // field.
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            if (!StringUtils.isNull(content)) {
                                // content is itself a JSON string nested inside the reply, so it
                                // needs a second parse; malformed text throws JSONException out of
                                // handleResponse.
                                JSONObject jsonObject = new JSONObject(content);
                                // Six fields are copied with opt getters, so an absent key yields
                                // 0 or an empty string and a partial reply still produces a
                                // PayInfo.
                                PayInfo payInfo = new PayInfo();
                                payInfo.setAppId(jsonObject.optString("payRequestNo"));
                                payInfo.setExpireTime(jsonObject.optLong("transAmount"));
                                payInfo.setPartnerId(jsonObject.optString("responseCode"));
                                payInfo.setResponseMessage(jsonObject.optString("responseMessage"));
                                payInfo.setNonceStr(jsonObject.optString("payOrderInfo"));
                                payInfo.setPrepayId(jsonObject.optString("prepayId"));

                                if (callback != null) {
                                    // The code passed here always equals RESPONSE_CODE_OK, because
                                    // this branch is only reached on that match.
                                    callback.onSuccess(payInfo, code);
                                }


                            } else if (callback != null) {
                                callback.onParseError();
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
                        // Only the bare onError signal reaches the caller; the VolleyError detail
                        // is not forwarded.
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
     * Same flow as requestPayInfo against the queryOrder endpoint, except that the success value
     * is the string under "code" inside the nested content, not a parsed object.
     */
    public void queryOrder(HashMap<String, Object> params, final RequestCallback<String> callback) {
        HttpRequestBuilder.RequestBuilder builder = new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.PAY_BASE_URL + "queryOrder")
                .setRequestTag("request_pay_info")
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

                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        String content = response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        // Read before branching, unlike requestPayInfo; only the failure branch
                        // uses it.
                        String desc = response.optString(UrlsFiled.KEY_DES_TAG.getValue());

                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            if (!StringUtils.isNull(content)) {
                                JSONObject jsonObject = new JSONObject(content);
                                // The inner code, not the outer one, becomes the success value.
                                // PayPresenter compares it with RESPONSE_CODE_OK to choose between
                                // the paid and failed views.
                                String responseCode = jsonObject.optString("code");
                                String responseDase = jsonObject.optString("desc");

                                if (callback != null) {
                                    callback.onSuccess(responseCode, code);
                                }
                            } else if (callback != null) {
                                callback.onParseError();
                            }
                        } else {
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
