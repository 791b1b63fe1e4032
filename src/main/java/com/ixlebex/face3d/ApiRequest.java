/*
 * Sends a request over OkHttp through RequestManager and relays each network event to the
 * ApiCallback held by BaseApiRequest. Params become the JSON body, headers and tag are passed as
 * set, and the timeout comes from the retry policy (20000 ms by default). Each callback call is
 * guarded against a null callback.
 */
package com.ixlebex.face3d;

import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ApiRequest
 * @Description This class is the responsible for making API call.
 */

public class ApiRequest extends BaseApiRequest {
  public ApiRequest() {
  }

  public ApiRequest(ApiRequest.Builder builder) {
    super(builder);
  }

  public ApiRequest(String url, String reqTag) {
    super(url, reqTag);
  }

  @Override
  protected void performRequest(int reqMode) {
    // The mode argument is not read here; every mode takes the same OkHttp path.
    this.performRequestWithOkHttp();
  }

  private void performRequestWithOkHttp() {
    RequestManager.newRequest(this.mUrl).setTag(this.mTag).setHeaders(this.headers).setTimeout((long) this.retryPolicy.getTimeoutMillis()).setJsonBody(new JSONObject(this.params)).setCacheMode(CacheMode.NO_CACHE).execute(new JsonResponseCallback() {
      @Override
      public void onRequestStart(BaseRequest request) {
        super.onRequestStart(request);
        if(ApiRequest.this.callback != null) {
          ApiRequest.this.callback.onStart();
        }

      }

      @Override
      public void onJsonSuccess(JSONObject response, ApiRequestInfo requestInfo) throws JSONException {
        if(ApiRequest.this.callback != null) {
          ApiRequest.this.callback.onSuccess(response);
        }

      }

      @Override
      public void onRequestError(ApiRequestInfo requestInfo, HttpResponse finalResponse, Exception e) {
        if(ApiRequest.this.callback != null) {
          ApiRequest.this.callback.onError(new VolleyError());
        }

      }

      @Override
      public void onNetworkDisconnected(BaseRequest request) {
        if(ApiRequest.this.callback != null) {
          ApiRequest.this.callback.onError(new VolleyError());
        }

      }

      @Override
      public void onJsonParseError(JSONObject error, Exception throwable) {
        if(ApiRequest.this.callback != null) {
          ApiRequest.this.callback.onParseError();
        }

      }
    });
  }

  public static class Builder extends BaseApiRequest.Builder {
    @Override
    public ApiRequest.Builder setParams(HashMap<String, Object> params) {
      super.setParams(params);
      return this;
    }

    public ApiRequest.Builder setRequestUrl(String url) {
      super.setUrl(url);
      return this;
    }

    public ApiRequest.Builder setRequestTag(String requestTag) {
      super.setTag(requestTag);
      return this;
    }

    @Override
    public ApiRequest.Builder setCallback(BaseApiRequest.ApiCallback callback) {
      super.setCallback(callback);
      return this;
    }

    @Override
    public ApiRequest build() {
      super.build();
      return new ApiRequest(this);
    }
  }
}
