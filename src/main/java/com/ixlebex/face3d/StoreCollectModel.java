/*
 * Fetches one page of the user's favourite store products and converts the JSON reply into
 * StoreItem objects for a RequestCallback. The builder posts the paging parameters under one tag,
 * so cancelRequest can stop them. Start, network error and parse error are forwarded unchanged.
 * handleResponse splits replies by code into either a parsed list or a failure message.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreCollectModel {

    /**
     * Tag shared by every favourites request; cancelling it stops all of them.
     */
    private static final String REQUEST_TAG = "request_srore_collect_list";

    public void cancelRequest() {
        RequestManager.cancelTag(REQUEST_TAG);
    }

    public void requestFavoriteList(HashMap<String, Object> params, final RequestCallback<ArrayList<StoreItem>>
            callback) {
        new HttpRequestBuilder.RequestBuilder().setRequestUrl
                (UrlConstants.STORE_BASE_URL + "product/favoriteList")
                .setRequestTag(REQUEST_TAG)
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
                    @Override
                    public void onSuccess(Object response) throws JSONException {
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
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            // optJSONArray yields null when the content key is missing or is not
                            // an array. The loop condition then stops at once, and an empty list
                            // is still passed to onSuccess.
                            JSONArray jsonArray = dataJson.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());

                            ArrayList<StoreItem> arrayList = new ArrayList<>();

                            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                // getJSONObject throws JSONException if an element is not an
                                // object. The exception leaves onSuccess through its throws
                                // clause, and no callback runs.
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                StoreItem productItem = new StoreItem();
                                // Missing fields fall back to the opt defaults: 0 for id and
                                // status, and an empty string for the text fields. The price is
                                // kept as text.
                                productItem.setId(jsonObject.optLong("id"));
                                productItem.setName(jsonObject.optString("name"));
                                productItem.setSurfacePicture(jsonObject.optString("surfacePicture"));
                                productItem.setPrice(jsonObject.optString("price"));
                                productItem.setStatus(jsonObject.optInt("status"));
                                arrayList.add(productItem);
                            }

                            if (callback != null) {
                                callback.onSuccess(arrayList, code);
                            }
                        } else {
                            // On a non-OK code, the server's description and the code go to
                            // onFailure so the presenter can react to a login timeout.
                            String msg = dataJson.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(msg, code);
                            }
                        }
                    }
                }).build().execute();
    }
}
