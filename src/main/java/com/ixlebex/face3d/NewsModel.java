/*
 * Sends the message calls to the social server and turns each answer into app objects. Every call
 * goes through post, which builds an ApiRequest to UrlConstants.socialUrl plus the path. Each
 * request carries one shared tag so cancelRequests can drop them together, and comes with a
 * ContentCallback subclass whose parse maps the answer's content field. The list parsers copy each
 * JSON object into a bean field by field with opt getters, so absent keys become 0 or empty
 * strings instead of errors.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The message calls: the three lists, marking a message read, deleting a comment message and the
 * unread counts. A message whose kind is 0 is unread.
 */
public class NewsModel {

    /**
     * Static and shared, so cancelRequests on any instance stops every call any NewsModel started.
     */
    private static final String REQUEST_TAG = "request_news";

    public void cancelRequests() {
        BaseApiRequest.cancelRequest(REQUEST_TAG);
    }

    /**
     * Builds and executes one tagged request; turning the answer into T and reporting it is left
     * to the callback.
     */
    private <T> void post(String path, HashMap<String, Object> params, ContentCallback<T> callback) {
        new ApiRequest.Builder().setRequestUrl(UrlConstants.socialUrl + path)
                .setRequestTag(REQUEST_TAG).setParams(params)
                .setCallback(callback).build().execute();
    }

    private static JSONArray list(JSONObject response) {
        // A missing or non-array content field yields an empty array, so the parsers return an
        // empty page instead of failing.
        JSONArray array = response.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
        return array != null ? array : new JSONArray();
    }

    public void requestCommentList(HashMap<String, Object> params, ResultCallback<ArrayList<Album>> callback) {
        post("news/commentList", params, new ContentCallback<ArrayList<Album>>(callback) {
            @Override
            protected ArrayList<Album> parse(JSONObject response) throws JSONException {
                JSONArray array = list(response);
                ArrayList<Album> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, so one
                    // bad element fails the whole page rather than being skipped.
                    JSONObject object = array.getJSONObject(i);
                    Album item = new Album();
                    item.setId(object.optLong("id"));
                    item.setCount(object.optLong("memberId"));
                    item.setSequence(object.optLong("memberWorksId"));
                    item.setKind(object.optInt("kind"));
                    item.setName(object.optString("memberName"));
                    item.setDescription(object.optString("dateTime"));
                    item.setRemark(object.optString("comment"));
                    item.setSubtitle(object.optString("title"));
                    item.setLabel(object.optString("portraitUrl"));
                    items.add(item);
                }
                return items;
            }
        });
    }

    public void requestStateList(HashMap<String, Object> params, ResultCallback<ArrayList<Message2>> callback) {
        post("news/stateList", params, new ContentCallback<ArrayList<Message2>>(callback) {
            @Override
            protected ArrayList<Message2> parse(JSONObject response) throws JSONException {
                JSONArray array = list(response);
                ArrayList<Message2> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Message2 item = new Message2();
                    item.setId(object.optLong("id"));
                    item.setCount(object.optLong("memberId"));
                    item.setSequence(object.optLong("memberWorksId"));
                    // action is parsed only for states; the comment and system parsers read no
                    // such key.
                    item.setAction(object.optInt("action"));
                    item.setName(object.optString("memberName"));
                    item.setContent(object.optString("content"));
                    item.setDescription(object.optString("dateTime"));
                    item.setKind(object.optInt("kind"));
                    item.setLabel(object.optString("portraitUrl"));
                    items.add(item);
                }
                return items;
            }
        });
    }

    public void requestSystemList(HashMap<String, Object> params, ResultCallback<ArrayList<Article2>> callback) {
        post("news/systemList", params, new ContentCallback<ArrayList<Article2>>(callback) {
            @Override
            protected ArrayList<Article2> parse(JSONObject response) throws JSONException {
                JSONArray array = list(response);
                ArrayList<Article2> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Article2 item = new Article2();
                    item.setId(object.optLong("id"));
                    item.setTitle(object.optString("title"));
                    item.setContent(object.optString("content"));
                    item.setDescription(object.optString("dateTime"));
                    item.setKind(object.optInt("kind"));
                    item.setLevel(object.optInt("level"));
                    // The system message's url ends up in note; there is no url setter here.
                    item.setNote(object.optString("url"));
                    items.add(item);
                }
                return items;
            }
        });
    }

    /**
     * For news/read (id, type 0 comment / 1 system) and news/delete (id).
     */
    public void requestAction(String path, HashMap<String, Object> params, ResultCallback<String> callback) {
        post(path, params, new ContentCallback<String>(callback) {
            @Override
            protected String parse(JSONObject response) {
                // The content field comes back as text; when it is absent the result is an empty
                // string.
                return response.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());
            }
        });
    }

    public void requestUnreadCount(ResultCallback<SignedRequest> callback) {
        // No paging or filter parameters; an empty map is still sent as the body.
        post("news/unread", new HashMap<String, Object>(), new ContentCallback<SignedRequest>(callback) {
            @Override
            protected SignedRequest parse(JSONObject response) {
                // Without a content object the counts are never set, and the bean is still
                // returned as a success.
                JSONObject content = response.optJSONObject(UrlsFiled.KEY_CONTENT_TAG.getValue());
                SignedRequest counts = new SignedRequest();
                if (content != null) {
                    counts.setCommentNum(content.optInt("commentNum"));
                    counts.setStateNum(content.optInt("stateNum"));
                    counts.setSystemNum(content.optInt("systemNum"));
                }
                return counts;
            }
        });
    }
}
