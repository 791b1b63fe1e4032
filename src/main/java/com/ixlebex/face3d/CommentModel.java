/*
 * Sends comment-list and comment-submit requests through HttpRequestBuilder, each under its own
 * request tag, and turns the JSON reply into ResultCallback calls. A reply whose code equals
 * RESPONSE_CODE_OK is parsed and reported with onSuccess. Any other code goes to onFailure with
 * the des text, and network and parse errors are forwarded as they come. Each callback call is
 * null-checked, so callback may be null and the request still runs.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论&回复 数据接口
 *
 */
public class CommentModel {

    /**
     * 取消 评论相关的网络请求
     */
    public void cancelRequests() {
        // Cancels by the same tags the two request builders below set, so a renamed tag must
        // change in both places.
        RequestManager.cancelRequest("request_find_work_comment_list");
        RequestManager.cancelRequest("request_find_work_submit_comment");
    }

    //获取评论列表
    public void getCommentList(HashMap<String, Object> map,
                               final ResultCallback<List<ArticleDetail>> callback) {

        // Sends map to COMMENT_BASE_URL + "getComment"; parseCommentList inside the listener is
        // the only path to onSuccess or onFailure.
        new HttpRequestBuilder.RequestBuilder().setRequestUrl(UrlConstants.COMMENT_BASE_URL + "getComment").setRequestTag("request_find_work_comment_list").setParams(map).setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
            @Override
            public void onSuccess(Object json) throws JSONException {
                parseCommentList((JSONObject) json);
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

            // Builds the whole list before calling back once. The callback's second argument
            // carries the total field as text, not the response code: total 37 gives "37", and a
            // missing total gives "0" because optInt defaults to 0.
            public void parseCommentList(JSONObject json) throws JSONException {
                String code = json.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                int totalSize = json.optInt("total");
                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                    JSONArray contentArray = json.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                    List<ArticleDetail> mArticleList = new ArrayList<>();
                    // A missing content array is treated as empty, so onSuccess still fires with
                    // an empty list.
                    for (int i = 0; contentArray != null && i < contentArray.length(); i++) {
                        JSONObject object = contentArray.getJSONObject(i);
                        ArticleDetail articleDetail = new ArticleDetail();
                        articleDetail.setId(object.optLong("id"));
                        // Reply fields go into ArticleDetail slots with other names: memberId to
                        // createTime, memberName to title, portraitUrl to imageUrl,
                        // commentSeriesNo to content and dateTime to summary; readers must use the
                        // same mapping.
                        articleDetail.setCreateTime(object.optLong("memberId"));
                        articleDetail.setTitle(object.optString("memberName"));
                        articleDetail.setImageUrl(object.optString("portraitUrl"));
                        articleDetail.setComment(object.optString("comment"));
                        articleDetail.setContent(object.optString("commentSeriesNo"));
                        articleDetail.setSummary(object.optString("dateTime"));

                        //被评论人
                        String childComment = object.optString("childComment");
                        // childComment is read as text and parsed again, which works whether the
                        // field holds a nested object or a JSON string. Malformed text throws
                        // JSONException out of onSuccess, as does a non-object entry at
                        // getJSONObject.
                        if (!StringUtils.isNull(childComment)) {
                            JSONObject childObject = new JSONObject(childComment);
                            Article authorArticle = new Article();
                            authorArticle.setId(childObject.optLong("id"));
                            authorArticle.setCreateTime(childObject.optLong("memberId"));
                            authorArticle.setTitle(childObject.optString("memberName"));
                            authorArticle.setImageUrl(childObject.optString("portraitUrl"));
                            authorArticle.setComment(childObject.optString("comment"));
                            // The replied-to comment's commentSize is stored in the Article's
                            // status field.
                            authorArticle.setStatus(childObject.optInt("commentSize"));
                            authorArticle.setContent(object.optString("commentSeriesNo"));
                            articleDetail.setAuthor(authorArticle);
                        }
                        mArticleList.add(articleDetail);

                    }
                    if (callback != null) {
                        callback.onSuccess(mArticleList, totalSize + "");
                    }


                } else {
                    // On a non-OK code the des text becomes the error message and the raw code is
                    // passed through.
                    String des = json.optString(UrlsFiled.KEY_DES_TAG.getValue());
                    if (callback != null) {
                        callback.onFailure(des, code);
                    }
                }
            }
        }).build().execute();

    }

    //提交到评论
    public void submitComment(HashMap<String, Object> map,
                              final ResultCallback<String> callback) {

        // Same flow as getCommentList against the "comment" endpoint under its own tag; only the
        // code is inspected and the rest of the reply is ignored.
        new HttpRequestBuilder.RequestBuilder().setRequestUrl(UrlConstants.COMMENT_BASE_URL + "comment").setRequestTag("request_find_work_submit_comment").setParams(map).setCallback(new JsonRequestCallbackHolder.JsonResponseListener() {
            @Override
            public void onSuccess(Object json) throws JSONException {
                parseSubmitResult((JSONObject) json);
            }

            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (null != callback) {
                    callback.onError();
                }
            }

            @Override
            public void onParseError() {
                if (null != callback) {
                    callback.onParseError();
                }
            }

            public void parseSubmitResult(JSONObject json) {
                String code = json.optString(UrlsFiled.KEY_CODE_TAG.getValue());

                if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
                    if (null != callback) {
                        // Success carries an empty string as the result and the OK code as the
                        // second argument.
                        callback.onSuccess("", code);
                    }
                } else {
                    String des = json.optString(UrlsFiled.KEY_DES_TAG.getValue());
                    if (null != callback) {
                        callback.onFailure(des, code);
                    }
                }
            }
        }).build().execute();
    }

}
