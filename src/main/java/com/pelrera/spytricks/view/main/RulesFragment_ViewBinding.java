/*
 * Binds only RulesFragment's webView by id; unbind nulls it, and a second call throws.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class RulesFragment_ViewBinding implements Unbinder {
  private RulesFragment target;

  public RulesFragment_ViewBinding(RulesFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.rules_web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    RulesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
