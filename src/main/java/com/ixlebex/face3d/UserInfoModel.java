/*
 * Posts the params to the social memberInfo endpoint under one tag and maps the response content
 * onto a CategoryItem, reusing its fields for the card values.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Fetches a member's card: flag 1 the own card (by login type and openId), 2 another member's
 * (by memberId).
 */
public class UserInfoModel {

    private static final String REQUEST_TAG = "request_member_info";

    public void cancelRequests() {
        // Cancelling by tag drops every pending member-info call, not just this instance's.
        BaseApiRequest.cancelRequest(REQUEST_TAG);
    }

    public void requestUserInfo(HashMap<String, Object> params, RequestCallback<CategoryItem> callback) {
        new ApiRequest.Builder().setRequestUrl(UrlConstants.socialUrl + "memberInfo")
                .setRequestTag(REQUEST_TAG).setParams(params)
                .setCallback(new ContentCallback<CategoryItem>(callback) {
                    @Override
                    protected CategoryItem parse(JSONObject response) {
                        JSONObject content = response.optJSONObject(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        // A missing content object becomes an empty one, so the card still builds
                        // with "" texts, gender 0 and counts "0".
                        if (content == null) {
                            content = new JSONObject();
                        }
                        CategoryItem item = new CategoryItem();
                        item.setName(content.optString("name"));
                        item.setImageUrl(content.optString("portraitUrl"));
                        // Field reuse: motto goes to category, fansNum to subtitle, attentionNum
                        // to brief, noReadNum to tags and isAttention to rotation.
                        item.setCategory(content.optString("motto"));
                        item.setGender(content.optInt("gender"));
                        // Counts stay text; the "0" default covers a missing key.
                        item.setSubtitle(content.optString("fansNum", "0"));
                        item.setBrief(content.optString("attentionNum", "0"));
                        item.setTags(content.optString("noReadNum", "0"));
                        item.setRotation(content.optInt("isAttention"));
                        return item;
                    }
                }).build().execute();
    }
}
