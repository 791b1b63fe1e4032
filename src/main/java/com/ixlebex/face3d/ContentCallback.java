package com.ixlebex.face3d;

import com.ixlebex.face3d.common.consts.UrlsFiled;
import com.ixlebex.face3d.common.model.helper.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server envelope for the models of the mine, news and home pages: an OK code hands
 * what parse makes of the response to the callback, any other code goes to onFailure with the
 * description. The callback may be null.
 */
public abstract class ContentCallback<T> extends BaseApiRequest.SimpleApiCallback<Object> {
    private final ResultCallback<T> callback;

    public ContentCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    protected abstract T parse(JSONObject response) throws JSONException;

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(Object result) throws JSONException {
        JSONObject response = (JSONObject) result;
        String code = response.optString(UrlsFiled.KEY_CODE_TAG.getValue());
        if (UrlsFiled.RESPONSE_CODE_OK.getValue().equals(code)) {
            T content = parse(response);
            if (callback != null) {
                callback.onSuccess(content, code);
            }
        } else if (callback != null) {
            callback.onFailure(response.optString(UrlsFiled.KEY_DES_TAG.getValue()), code);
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
}
