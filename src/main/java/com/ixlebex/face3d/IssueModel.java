/*
 * Wraps the two server calls used when publishing a work: fetching the list of work-type tags, and
 * submitting a publish request. Each method builds an ApiRequest with a fixed request tag and
 * attaches a SimpleApiCallback adapter. The adapter forwards start, network-error and parse-error
 * events to the caller's ResultCallback, and parses the JSON body itself on success. A response
 * counts as a success only when its code field equals RESPONSE_CODE_OK; any other code goes to
 * onFailure with the server's description text. The tag strings given to setRequestTag are the
 * same ones cancelIssueRequests hands to RequestManager.cancel.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueModel {

    /**
     * Fetches the work-type tags. The caller's params are sent as given. A null callback is
     * allowed: the response is still parsed, but no result is reported.
     */
    public void requestTagList(HashMap<String, Object> params,
                               final ResultCallback<ArrayList<TagInfo>> callback) {

        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.WORKS_TYPE_URL + "worksTypeList")
                .setRequestTag("request_issue_tag_list")
                .setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback() {
                    @Override
                    public void onSuccess(Object response) throws JSONException {

                        // The cast assumes the request layer delivers a JSONObject. A
                        // JSONException thrown while parsing propagates out of onSuccess to the
                        // request layer.
                        parseResponse((JSONObject) response);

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

                    private void parseResponse(JSONObject response) throws JSONException {

                        // optString gives an empty string when the code field is absent, so a body
                        // with no code takes the failure branch instead of throwing.
                        String resultCode = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(resultCode)) {

                            JSONArray tagArray = response.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            ArrayList<TagInfo> tagInfoBeenList = new ArrayList<>();
                            // The null check in the loop condition turns a missing or non-array
                            // content field into an empty list instead of a crash. For example, a
                            // content array of three objects yields three TagInfo entries in
                            // server order.
                            for (int i = 0; tagArray != null && i < tagArray.length(); i++) {
                                // getJSONObject throws when an element is not an object, which
                                // aborts the whole parse. A missing id or name falls back to 0 or
                                // an empty string through optLong and optString.
                                JSONObject pageTaskObj = tagArray.getJSONObject(i);
                                TagInfo taskInfo = new TagInfo();
                                taskInfo.setId(pageTaskObj.optLong("id"));
                                taskInfo.setName(pageTaskObj.optString("name"));
                                tagInfoBeenList.add(taskInfo);
                            }

                            if (callback != null) callback.onSuccess(tagInfoBeenList, resultCode);
                        } else {

                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());

                            if (callback != null) callback.onFailure(des, resultCode);
                        }
                    }

                }).build();

        request.execute();
    }

    /**
     * Submits a work for publishing. Any content the server returns is ignored, and a success
     * reports an empty string as data together with the OK code.
     */
    public void publishWork(HashMap<String, Object> parameter, final ResultCallback<String> callback) {

        ApiRequest request = new ApiRequest.Builder()
                .setRequestUrl(ApiConfig.WORKS_URL + "publish")
                .setRequestTag("request_issue_work")
                .setParams(parameter)
                .setCallback(new BaseApiRequest.SimpleApiCallback() {
                    @Override
                    public void onSuccess(Object response) throws JSONException {

                        parseResponse((JSONObject) response);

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

                    private void parseResponse(JSONObject response) {

                        String resultCode = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());

                        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(resultCode)) {

                            if (callback != null) callback.onSuccess("", resultCode);
                        } else {
                            String des = response.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) callback.onFailure(des, resultCode);
                        }
                    }
                }).build();

        request.execute();
    }

    /**
     * Uses the same tag strings that requestTagList and publishWork pass to setRequestTag.
     */
    public void cancelIssueRequests() {
        RequestManager.cancel("request_issue_tag_list");
        RequestManager.cancel("request_issue_work");
    }
}
