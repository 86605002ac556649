/*
 * Volley success listener for a request started through ApiClient: it hides the optional loading
 * indicator, then passes the response as JSON text to ApiClient.handleResponse with the caller's
 * callback and context.
 */
package com.pelrera.spytricks.network;

import android.content.Context;

import com.pelrera.spytricks.view.common.LoadingCallback;

import org.json.JSONObject;
import com.android.volley.Response;

final class ResponseSuccessCallback implements Response.Listener {
  private final ApiClient client;
  private final LoadingCallback view;
  private final ApiClient.ApiCallback listener;
  private final Context context;

  private ResponseSuccessCallback(ApiClient client, LoadingCallback view, ApiClient.ApiCallback listener, Context context) {
    this.client = client;
    this.view = view;
    this.listener = listener;
    this.context = context;
  }

  public static Response.Listener create(ApiClient client, LoadingCallback view, ApiClient.ApiCallback listener, Context context) {
    return new ResponseSuccessCallback(client, view, listener, context);
  }

  @Override
  public void onResponse(Object o) {
    if (view != null) view.hideLoading();
    // The cast assumes the request produced a JSONObject, and any other response type throws
    // ClassCastException before handleResponse runs.
    client.handleResponse(((JSONObject) o).toString(), listener, context);
  }
}
