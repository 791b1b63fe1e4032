/*
 * Holds the settings of one API call (URL, tag, method, mode, params, headers, callback and retry
 * policy), filled either from a Builder or from the deprecated URL-and-tag constructor. execute()
 * and executeNow() both hand off to performRequest, which does nothing here, so a subclass such as
 * ApiRequest must override it for any request to be sent. The Builder checks that tag and URL are
 * set before a request is made from it.
 */
package com.ixlebex.face3d;

import com.ixlebex.face3d.common.model.helper.VolleyError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName BaseApiRequest
 * @Description This class is the base class for making API call.
 */

public class BaseApiRequest {
  protected String mUrl;
  protected String mTag;
  protected int method;
  protected int mode;
  protected HashMap<String, Object> params = new HashMap();
  protected HashMap<String, String> headers = new HashMap();
  protected JSONArray jsonArray;
  protected BaseApiRequest.ApiCallback callback;
  protected RetryPolicy retryPolicy;
  protected String cacheKey;

  public BaseApiRequest() {
    this.retryPolicy = new RetryPolicy();
  }

  public BaseApiRequest(BaseApiRequest.Builder builder) {
    this.retryPolicy = new RetryPolicy();
    this.cacheKey = builder.cacheKey;
    this.mUrl = builder.mUrl;
    this.mTag = builder.mTag;
    this.method = builder.method;
    this.mode = builder.mode;
    // putAll copies the builder's entries into this request's own maps, so later builder changes
    // do not reach a built request; the value objects themselves are shared.
    this.params.putAll(builder.params);
    this.headers.putAll(builder.headers);
    this.jsonArray = builder.jsonArray;
    this.callback = builder.callback;
    this.retryPolicy = builder.retryPolicy;
  }

  @Deprecated
  public BaseApiRequest(String url, String reqTag) {
    this.retryPolicy = new RetryPolicy();
    this.mUrl = url;
    this.mTag = reqTag;
  }

  public void putParam(String key, Object value) {
    this.params.put(key, value);
  }

  public void setMethod(int method) {
    this.method = method;
  }

  public void setCallback(BaseApiRequest.ApiCallback<?> callback) {
    this.callback = callback;
  }

  /**
   * Cancels by tag through RequestManager; the tag must equal the one set on the request.
   */
  public static void cancelRequest(Object tag) {
    RequestManager.cancel(tag);
  }

  public void execute() {
    this.performRequest(this.mode);
  }

  protected void performRequest(int reqMode) {
  }

  @Deprecated
  public void executeNow() {
    // Passes mode 2 directly, ignoring the mode field.
    this.performRequest(2);
  }

  public static class Builder {
    String mUrl;
    String mTag;
    int method;
    int mode;
    HashMap<String, Object> params = new HashMap();
    HashMap<String, String> headers = new HashMap();
    JSONArray jsonArray;
    BaseApiRequest.ApiCallback callback;
    RetryPolicy retryPolicy = new RetryPolicy();
    String cacheKey;

    public BaseApiRequest.Builder setParams(HashMap<String, Object> params) {
      // Entries are merged, not replaced: calling twice keeps the keys of both maps, and a
      // repeated key takes the later value.
      this.params.putAll(params);
      return this;
    }

    public BaseApiRequest.Builder setUrl(String url) {
      this.mUrl = url;
      return this;
    }

    public BaseApiRequest.Builder setTag(String tag) {
      this.mTag = tag;
      return this;
    }

    public BaseApiRequest.Builder setCallback(BaseApiRequest.ApiCallback callback) {
      this.callback = callback;
      return this;
    }

    public BaseApiRequest build() {
      this.validate();
      return new BaseApiRequest(this);
    }

    private void validate() {
      // Tag is checked first, so a builder with neither tag nor URL reports the tag.
      if(this.mTag == null) {
        throw new IllegalStateException("Tag is not initialized");
      } else if(this.mUrl == null) {
        throw new IllegalStateException("URL is not initialized");
      } else {
        // an unset mode falls back to mode 2
        if(this.mode == 0) {
          this.mode = 2;
        }

      }
    }
  }

  public abstract static class SimpleApiCallback<T> extends HttpCallback.ResponseCallback<T> {
    public SimpleApiCallback() {
    }
  }

  public interface ApiCallback<T> {
    void onStart();

    void onSuccess(T response) throws JSONException;

    void onParseError();

    void onError(VolleyError error);
  }
}
