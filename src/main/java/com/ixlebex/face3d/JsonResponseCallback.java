/*
 * Base for JSON callbacks. A JSONException from onJsonSuccess is turned into an onRequestError
 * call with the final response, and a lost network shows a toast unless a subclass overrides that
 * method.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseCallback extends BaseJsonCallback {
  public JsonResponseCallback() {
  }

  @Override
  public void onJsonResponse(JSONObject response, ApiRequestInfo requestInfo, HttpResponse finalResponse) {
    try {
      this.onJsonSuccess(response, requestInfo);
    } catch (JSONException e) {
      this.onRequestError(requestInfo, finalResponse, e);
    }

  }

  @Override
  public void onNetworkDisconnected(BaseRequest request) {
    ComponentFactory.showResourceToast(R.string.common_network_disconnect);
  }

  public abstract void onJsonSuccess(JSONObject response, ApiRequestInfo requestInfo) throws JSONException;
}
