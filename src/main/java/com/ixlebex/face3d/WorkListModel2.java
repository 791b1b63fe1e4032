/*
 * Builds two tagged requests on the works endpoint and parses their answers. requestLikeOrCancel
 * returns the response's content string. requestMemberWorks turns the content's list into WorkItem
 * rows paired with the total count. Each request is built with ApiRequest.Builder, given its tag
 * and executed at once. cancelRequests cancels both tags through BaseApiRequest, so every pending
 * request of either kind is dropped.
 */
package com.ixlebex.face3d;

import android.util.Pair;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Likes of works, and the work lists of a member's home page.
 */
public class WorkListModel2 {

    /**
     * Shared by every call of the same kind, so one cancel by tag covers all of them.
     */
    private static final String TAG_LIKE = "request_like_or_cancel";
    private static final String TAG_MEMBER_WORKS = "request_member_works_list";

    public void cancelRequests() {
        BaseApiRequest.cancelRequest(TAG_LIKE);
        BaseApiRequest.cancelRequest(TAG_MEMBER_WORKS);
    }

    /**
     * type 1 likes, 2 unlikes the work worksId.
     */
    public void requestLikeOrCancel(HashMap<String, Object> params, ResultCallback<String> callback) {
        new ApiRequest.Builder().setRequestUrl(UrlConstants.WORKS_BASE_URL + "likeOrCancel")
                .setRequestTag(TAG_LIKE).setParams(params)
                .setCallback(new ContentCallback<String>(callback) {
                    @Override
                    protected String parse(JSONObject response) {
                        // optString gives an empty string when the content key is missing, so the
                        // callback never receives null here.
                        return response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
                    }
                }).build().execute();
    }

    /**
     * A page of a member's works (listType 1), inspirations (2), collections (3) or praised works
     * (4); the result pairs the total count with the page.
     */
    public void requestMemberWorks(HashMap<String, Object> params, ResultCallback<Pair<String, ArrayList<WorkItem>>> callback) {
        new ApiRequest.Builder().setRequestUrl(UrlConstants.WORKS_BASE_URL + "memberWorksList")
                .setRequestTag(TAG_MEMBER_WORKS).setParams(params)
                .setCallback(new ContentCallback<Pair<String, ArrayList<WorkItem>>>(callback) {
                    @Override
                    protected Pair<String, ArrayList<WorkItem>> parse(JSONObject response) throws JSONException {
                        JSONObject content = response.optJSONObject(UrlsFiled.KEY_CONTENT_TAG.getValue());
                        ArrayList<WorkItem> items = new ArrayList<>();
                        // With no content object the page is empty and the count is "0", so
                        // callers still get a non-null pair.
                        if (content == null) {
                            return Pair.create("0", items);
                        }
                        JSONArray list = content.optJSONArray("list");
                        // A missing list gives an empty page. Each element must be a JSON object,
                        // or getJSONObject throws the JSONException this parse declares.
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject object = list.getJSONObject(i);
                            WorkItem item = new WorkItem();
                            // Server keys map to fields by name: memberName to name, likeCount to
                            // praiseCount, productUrl to coverImage, portraitUrl to avatar and
                            // isLike to praiseState; missing keys give 0 or an empty string.
                            item.setId(object.optLong("id"));
                            item.setTitle(object.optString("title"));
                            item.setName(object.optString("memberName"));
                            item.setPraiseCount(object.optInt("likeCount"));
                            item.setCoverImage(object.optString("productUrl"));
                            item.setAvatar(object.optString("portraitUrl"));
                            item.setPraiseState(object.optInt("isLike"));
                            items.add(item);
                        }
                        // The count stays a string and defaults to "0" when absent. For example,
                        // content with count 45 and a list of 20 objects gives the pair ("45", 20
                        // items).
                        return Pair.create(content.optString("count", "0"), items);
                    }
                }).build().execute();
    }
}
