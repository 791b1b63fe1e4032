/*
 * Fetches a list of fans and followed members and switches following on or off for a member, both
 * against UrlConstants.socialUrl. The list request turns each element of the content array into a
 * ContactCard and delivers the list through a RequestCallback. The follow switch delivers the
 * content field as a string through a ResultCallback. Both requests are tagged so cancelRequests
 * can drop them, and in both, any code other than RESPONSE_CODE_OK goes to onFailure with the
 * description field.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansFocusModel {

    public void cancelRequests() {
        // These tags must stay equal to the ones set in the two request methods.
        RequestManager.cancelRequest("request_fans_and_focus_list");
        RequestManager.cancelRequest("request_attention_or_cancel");
    }

    public void getFansAndFocusList(HashMap<String, Object> params, final RequestCallback<ArrayList<ContactCard>> callback) {
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.socialUrl + "relationList")
                .setRequestTag("request_fans_and_focus_list")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject response) throws JSONException {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                            JSONArray items = response.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            ArrayList<ContactCard> cards = new ArrayList<>();
                            // A missing or non-array content field gives null, so the loop does
                            // not run and onSuccess receives an empty list.
                            for (int i = 0; items != null && i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                ContactCard contactCard = new ContactCard();
                                // Server fields go into the ContactCard setters as they stand:
                                // memberId via setCreateTime, portraitUrl via setImageUrl,
                                // worksNum via setAddress, fansNum via setPhone and flag via
                                // setEmail. Readers of the card must use the same pairing. For
                                // example, {"memberId":7,"name":"a"} gives createTime 7, name "a",
                                // and an empty image URL, address, phone and email.
                                contactCard.setCreateTime(item.optLong("memberId"));
                                contactCard.setImageUrl(item.optString("portraitUrl"));
                                contactCard.setName(item.optString("name"));
                                contactCard.setAddress(item.optString("worksNum"));
                                contactCard.setPhone(item.optString("fansNum"));
                                contactCard.setEmail(item.optString("flag"));

                                cards.add(contactCard);
                            }

                            if (callback != null) callback.onSuccess(cards, code);
                        } else {
                            String errorDes = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) callback.onFailure(errorDes, code);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) callback.onStart();
                    }


                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) callback.onParseError();
                    }
                }).build().execute();
    }

    public void attentionOrCancel(HashMap<String, Object> params, final ResultCallback<String> callback) {
        new HttpRequestBuilder.RequestBuilder()
                .setRequestUrl(UrlConstants.socialUrl + "attentionOrCancel")
                .setRequestTag("request_attention_or_cancel")
                .setParams(params)
                .setCallback(new JsonRequestCallbackHolder.JsonResponseListener<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject response) {
                        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        // The content field is read before the code check but is only passed on
                        // when the code is OK; on failure the description field is sent instead.
                        String content =response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {

                            // The content is the server's content field converted to a string; an
                            // absent field gives an empty string.
                            if (callback != null) callback.onSuccess(content, code);
                        } else {
                            String errorDes = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) callback.onFailure(errorDes, code);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (callback != null) callback.onStart();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // The VolleyError is dropped; callers see only that the transport failed.
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onParseError() {
                        if (callback != null) callback.onParseError();
                    }
                }).build().execute();
    }
}
