/*
 * Fetches one comment thread with its child replies from the comment API and builds an
 * ArticleGroup that holds a list of ArticleComment items. loadChildComments sends a tagged
 * request. Its callback checks the reply code, parses the content into the group and forwards the
 * result, a server message, a transport error or a parse error to the caller's ResultCallback.
 * Each request carries one fixed tag, so cancelRequest drops any child comment load still pending.
 * A null callback is accepted and receives nothing.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildCommentModel {
	/**
	 * Cancels by tag, so it reaches only requests issued by loadChildComments, which sets this
	 * same tag string.
	 */
	public void cancelRequest() {
		RequestManager
				.cancelAll("request_find_work_child_comment_list");
	}

	public void loadChildComments(HashMap<String, Object> hashMap,
								  final ResultCallback<ArticleGroup> callback) {

		new ApiRequest.Builder()
				.setRequestUrl(
						ApiConfig.commentApiUrl
								+ "getChildComment")
				.setRequestTag(
						"request_find_work_child_comment_list")
				.setParams(hashMap)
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

					// The content field is read as a string, which optString also produces from a
					// nested object, and is then parsed again with new JSONObject. Malformed
					// content throws JSONException out of this method.
					public void parseResponse(JSONObject responseObj) throws JSONException {
						String code = responseObj
								.optString(UrlsFiled.KEY_CODE_TAG.getValue());
						String content = responseObj
								.optString(UrlsFiled.KEY_CONTENT_TAG
										.getValue());
						if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(
								code)) {
							// An OK reply with empty content is reported through onParseError.
							if (!StringUtils.isNull(content)) {
								JSONObject item = new JSONObject(content);

								ArticleGroup commentDetailBean = new ArticleGroup();
								// The thread head's fields go into general ArticleGroup setters:
								// memberId into createTime, memberName into title, portraitUrl
								// into imageUrl, comment into description, commentSize into status
								// and commentSeriesNo into content.
								commentDetailBean.setId(item
										.optLong("id"));
								commentDetailBean.setCreateTime(item
										.optLong("memberId"));
								commentDetailBean
										.setTitle(item
												.optString("memberName"));
								commentDetailBean
										.setImageUrl(item
												.optString("portraitUrl"));
								commentDetailBean
										.setDescription(item
												.optString("comment"));
								commentDetailBean.setStatus(item
										.optInt("commentSize"));
								commentDetailBean
										.setContent(item
												.optString("commentSeriesNo"));
								JSONArray childCommentList = item
										.optJSONArray("childComment");

								ArrayList<ArticleComment> commentList = new ArrayList<>();
								// A missing childComment array is treated as empty, which leaves
								// commentList empty rather than null; the presenter calls size()
								// on these items.
								for (int i = 0; childCommentList != null && i < childCommentList
										.length(); i++) {
									JSONObject object = childCommentList
											.getJSONObject(i);
									ArticleComment commentBean = new ArticleComment();
									commentBean.setId(object
											.optLong("id"));
									commentBean.setContent(object
											.optString("commentSeriesNo"));
									commentBean.setCreateTime(object
											.optLong("memberId"));
									commentBean.setImageUrl(object
											.optString("portraitUrl"));
									commentBean.setComment(object
											.optString("comment"));
									// replyMemberId is kept in updateTime and replymemberName
									// (lowercase m) in remark. The flag value becomes the level.
									commentBean
											.setUpdateTime(object
													.optLong("replyMemberId"));
									commentBean
											.setRemark(object
													.optString("replymemberName"));
									commentBean
											.setSummary(object
													.optString("dateTime"));
									commentBean
											.setTitle(object
													.optString("memberName"));
									commentBean.setLevel(object
											.optInt("flag"));
									commentList.add(commentBean);
								}

								commentDetailBean.setItems(commentList);

								commentDetailBean
										.setSummary(item
												.optString("dateTime"));
								// total is read twice: once into the group's count and once as the
								// string second argument to onSuccess. For example, 45 arrives as
								// "45", and a missing total as "0".
								commentDetailBean.setCount(item
										.optInt("total"));
								int total = item.optInt("total");
								if (callback != null) {
									callback.onSuccess(
											commentDetailBean,
											total + "");
								}
							} else if (callback != null) {
								callback.onParseError();
							}

						} else {
							String msg = responseObj
									.optString(UrlsFiled.KEY_DES_TAG
											.getValue());
							if (callback != null) {
								callback.onFailure(msg, code);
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
				}).build().execute();
	}

}
