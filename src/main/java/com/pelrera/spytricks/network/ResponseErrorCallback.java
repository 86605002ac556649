/*
 * Volley error listener for a request started through ApiClient: it hides the optional loading
 * indicator, then reports the VolleyError to the caller's ApiCallback.
 */
package com.pelrera.spytricks.network;

import android.content.Context;

import com.pelrera.spytricks.view.common.LoadingCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ResponseErrorCallback implements Response.ErrorListener {
  private final ApiClient client;
  private final LoadingCallback view;
  private final String requestName;
  private final Context context;
  private final ApiClient.ApiCallback listener;

  /**
   * Only view and listener are read in onErrorResponse; client, requestName and context are kept
   * as given.
   */
  private ResponseErrorCallback(ApiClient client, LoadingCallback view, String requestName, Context context, ApiClient.ApiCallback listener) {
    this.client = client;
    this.view = view;
    this.requestName = requestName;
    this.context = context;
    this.listener = listener;
  }

  public static Response.ErrorListener create(ApiClient client, LoadingCallback view, String requestName, Context context, ApiClient.ApiCallback listener) {
    return new ResponseErrorCallback(client, view, requestName, context, listener);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // view may be null when the request runs without a loading indicator, but listener must not be
    // null, because onError is called on it without a check.
    if (view != null) view.hideLoading();
    listener.onError(error);
  }
}
