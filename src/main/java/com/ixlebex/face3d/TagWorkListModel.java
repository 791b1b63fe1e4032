/*
 * Fetches one page of works for a given work type from the listWorksByType endpoint and converts
 * the JSON into FaceImageRecord items for a ResultCallback. The OK code yields the parsed list,
 * and any other code yields the server description. Network and parse problems forward to onError
 * and onParseError. Every request carries one tag so cancelRequests can cancel them.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagWorkListModel {
    private static final String REQUEST_TAG_TAG_WORK_LIST_TAG = "request_tag_work_list";


    public void cancelRequests() {
        RequestManager.cancelTag(REQUEST_TAG_TAG_WORK_LIST_TAG);
    }

    /**
     * params are sent as given; TagWorkListPresenter puts pageNo, pageSize and worksTypeId in
     * them.
     */
    public void loadTagWorks(HashMap<String, Object> params, final ResultCallback<ArrayList<FaceImageRecord>> callback) {
        new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.WORKS_BASE_URL + "listWorksByType")
                .setRequestTag(REQUEST_TAG_TAG_WORK_LIST_TAG)
                .setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback() {
                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        parseResponse((JSONObject) response);
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    private void parseResponse(JSONObject response) throws JSONException {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            JSONArray jsonArray = response.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            ArrayList<FaceImageRecord> list = new ArrayList<>();
                            // A missing or non-array content field leaves the loop unrun, so the
                            // callback gets an empty list; an element that is not an object makes
                            // getJSONObject throw JSONException.
                            for (int i = 0; jsonArray != null && i < jsonArray.length(); ++i) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                FaceImageRecord item = new FaceImageRecord();
                                // Each server field is stored through a setter whose name differs
                                // from it, for example memberWorksId into expireTime, likeCount
                                // into width and isAttention into rotation; code reading these
                                // records must use the same mapping.
                                item.setExpireTime(object.optLong("memberWorksId"));
                                item.setThumbnail(object.optString("memberWorksTitle"));
                                item.setCover(object.optString("productUrl"));
                                item.setCreateTime(object.optLong("memberId"));
                                item.setTitle(object.optString("memberName"));
                                item.setImageUrl(object.optString("portraitUrl"));
                                // optInt and optLong give 0 for a missing key, so absent counts
                                // and flags read as 0.
                                item.setWidth(object.optInt("likeCount"));
                                item.setHeight(object.optInt("isLike"));
                                item.setRotation(object.optInt("isAttention"));
                                list.add(item);
                            }
                            if (callback != null) {
                                callback.onSuccess(list, code);
                            }
                        } else {
                            // Non-OK codes pass the description field and the code to onFailure.
                            String message = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(message, code);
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
                })
                .build()
                .execute();
    }

}
