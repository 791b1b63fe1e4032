/*
 * Loads data for the works browsing screens from the works API: recommended member tags, all work
 * tags, and pages of works from followed members or from recommendations. Each method builds a
 * tagged ApiRequest whose anonymous callback checks the reply code and converts the content array
 * into model objects for the caller's ResultCallback. Otherwise it forwards the server's
 * description and code. The three tags are fixed strings, so cancelRequests stops every request
 * this class starts. Callbacks may be null, and each forward is guarded.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkListModel {

    /**
     * Each tag is the one set by getRecommendTags, getAllTags and getWorks respectively, so all
     * three kinds of load stop together.
     */
    public void cancelRequests() {
        RequestManager.cancelAll("request_recommend_tag_list");
        RequestManager.cancelAll("request_all_tag_list");
        RequestManager.cancelAll("request_find_work_list");
    }

    /**
     * Calls listMemberType and turns each element of the content array into a TagInfo with an id
     * and a name taken from worksTypeName. params is sent unchanged. onSuccess receives the list
     * and, as its second argument, the response code string.
     */
    public void getRecommendTags(HashMap<String,Object> params, final ResultCallback<ArrayList<TagInfo>> callback){
        new ApiRequest.Builder().setRequestUrl(ApiConfig.worksApiUrl + "listMemberType")
                .setRequestTag("request_recommend_tag_list").setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback(){

                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        parseResponse((JSONObject)response);
                    }

                    @Override
                    public void onStart(){
                        if(callback!=null){
                            callback.onStart();
                        }
                    }

                    public void parseResponse(JSONObject responseObj) throws JSONException {
                        String code = responseObj.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if(UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)){
                            // Content is read as a JSON array. A missing or non-array content
                            // yields null, which the loop treats as empty, so onSuccess still
                            // fires with zero tags.
                            JSONArray usersArray = responseObj.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            ArrayList<TagInfo> users = new ArrayList<>();
                            for(int i=0;usersArray!=null && i<usersArray.length();i++){
                                JSONObject item = usersArray.getJSONObject(i);
                                TagInfo user =  new TagInfo();
                                user.setId(item.optLong("id"));
                                user.setName(item.optString("worksTypeName"));
                                users.add(user);
                            }
                            if (callback != null) {
                                callback.onSuccess(users,code);
                            }
                        } else {
                            // For any code other than OK, the description field becomes the
                            // message, and the raw code is passed along so callers can tell codes
                            // apart.
                            String msg = responseObj.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(msg,code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if(callback!=null){
                            callback.onError();
                        }
                    }

                    @Override
                    public void onParseError()  {
                        if(callback!=null){
                            callback.onParseError();
                        }
                    }
                }).build().execute();
    }

    /**
     * Same flow as getRecommendTags, but against listWorksType, with tag names read from the name
     * field and under its own request tag.
     */
    public void getAllTags(HashMap<String,Object> params, final ResultCallback<ArrayList<TagInfo>> callback){
        new ApiRequest.Builder().setRequestUrl(ApiConfig.worksApiUrl + "listWorksType")
                .setRequestTag("request_all_tag_list").setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback(){

                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        parseResponse((JSONObject)response);
                    }

                    @Override
                    public void onStart(){
                        if(callback!=null){
                            callback.onStart();
                        }
                    }

                    public void parseResponse(JSONObject responseObj) throws JSONException {
                        String code = responseObj.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        if(UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)){
                            // As in getRecommendTags, a missing content array produces an empty
                            // list rather than an error.
                            JSONArray usersArray = responseObj.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            ArrayList<TagInfo> users = new ArrayList<>();
                            for(int i=0;usersArray!=null && i<usersArray.length();i++){
                                JSONObject item = usersArray.getJSONObject(i);
                                TagInfo user =  new TagInfo();
                                user.setId(item.optLong("id"));
                                user.setName(item.optString("name"));
                                users.add(user);
                            }
                            if (callback != null) {
                                callback.onSuccess(users,code);
                            }
                        } else {
                            String msg = responseObj.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(msg,code);
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if(callback!=null){
                            callback.onError();
                        }
                    }

                    @Override
                    public void onParseError()  {
                        if(callback!=null){
                            callback.onParseError();
                        }
                    }
                }).build().execute();
    }

    /**
     * params is sent as given. Both endpoints share one request tag and one parser, so their
     * replies are read with the same field names.
     */
    public void getWorks(HashMap<String,Object> params,int type, final ResultCallback<ArrayList<FaceImageRecord>> callback){
        // type 1 lists works of followed members, anything else the recommended works
        String api = (type == 1) ? "listMemberAttention" : "listrecommended";
        new ApiRequest.Builder().setRequestUrl(ApiConfig.worksApiUrl + api)
                .setRequestTag("request_find_work_list").setParams(params)
                .setCallback(new BaseApiRequest.SimpleApiCallback(){

                    @Override
                    public void onSuccess(Object response) throws JSONException {
                        parseResponse((JSONObject)response);
                    }

                    @Override
                    public void onStart(){
                        if(callback!=null){
                            callback.onStart();
                        }
                    }

                    public void parseResponse(JSONObject responseObj) throws JSONException {
                        String code = responseObj.optString(UrlsFiled.KEY_CODE_TAG.getValue());
                        String content = responseObj.optString(UrlsFiled.KEY_CONTENT_TAG.getValue());

                        // An OK reply with empty content is reported through onParseError.
                        if(UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)){
                            // Content is first read as a string only to test for emptiness, and
                            // the array is then read again from the same key. Non-empty content
                            // that is not an array passes this test but gives a null array, and so
                            // an empty list.
                            if(StringUtils.isNull(content)){
                                if(callback!=null){
                                    callback.onParseError();
                                }
                                return;
                            }
                            JSONArray datasArray = responseObj.optJSONArray(UrlsFiled.KEY_CONTENT_TAG.getValue());
                            ArrayList<FaceImageRecord> datas = new ArrayList<>();
                            for(int i=0;datasArray!=null && i<datasArray.length();i++){
                                JSONObject dataObj =  datasArray.getJSONObject(i);
                                FaceImageRecord data =  new FaceImageRecord();
                                // Fields go into FaceImageRecord slots named differently from
                                // their JSON keys: id into expireTime, title into thumbnail,
                                // productUrl into cover, memberId into createTime, memberName into
                                // title and portraitUrl into imageUrl.
                                data.setExpireTime(dataObj.optLong("id"));
                                data.setThumbnail(dataObj.optString("title"));
                                data.setCover(dataObj.optString("productUrl"));
                                data.setCreateTime(dataObj.optLong("memberId"));
                                data.setTitle(dataObj.optString("memberName"));
                                data.setImageUrl(dataObj.optString("portraitUrl"));
                                // likeCount, isLike and isAttention are kept in width, height and
                                // rotation. optInt gives 0 for any missing key, so a work without
                                // isLike reads as height 0.
                                data.setWidth(dataObj.optInt("likeCount"));
                                data.setHeight(dataObj.optInt("isLike"));
                                data.setRotation(dataObj.optInt("isAttention"));
                                data.setType(dataObj.optInt("type"));
                                datas.add(data);
                            }
                            if (callback != null) {
                                // As with the tag loaders, the second argument is the response
                                // code, not a count.
                                callback.onSuccess(datas,code);
                            }
                        } else {
                            String msg = responseObj.optString(UrlsFiled.KEY_DES_TAG.getValue());
                            if (callback != null) {
                                callback.onFailure(msg,code);
                            }
                        }
                    }

                    // Transport failures reach the caller as a bare onError, without the
                    // VolleyError.
                    @Override
                    public void onError(VolleyError error) {
                        if(callback!=null){
                            callback.onError();
                        }
                    }

                    // Parse failures from the request layer and the empty-content case above both
                    // end in the caller's onParseError.
                    @Override
                    public void onParseError()  {
                        if(callback!=null){
                            callback.onParseError();
                        }
                    }
                }).build().execute();
    }

}
