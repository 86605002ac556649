/*
 * Binds SettingsAndRules to its inflated layout: the constructor looks up required views, assigns
 * the fragment's bound fields, and attaches debouncing click listeners that call its five click
 * methods. Each clicked view is kept so unbind can detach the listeners and null the fragment's
 * fields; a second unbind throws.
 */
package com.pelrera.spytricks.view.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class SettingsAndRules_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, which uses null as the already-cleared marker.
   */
  private SettingsAndRules target;

  private View vkButtonView;
  private View facebookButtonView;
  private View twitterButtonView;
  private View smsButtonView;
  private View backButtonView;

  public SettingsAndRules_ViewBinding(final SettingsAndRules target, View view) {
    this.target = target;

    // The required-view lookups throw with the quoted description when an id is missing from the
    // layout, so every id bound here must exist in it.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view1 = Utils.findRequiredView(view, R.id.settings_vk, "field 'mVKButton' and method 'onClickVk'");
    target.mVKButton = Utils.castView(view1,R.id.settings_vk, "field 'mVKButton'", ImageButton.class);
    vkButtonView = view1;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // processed, so rapid taps call onClickVk once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVk();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.settings_facebook, "field 'mFacebookButton' and method 'onClickFB'");
    target.mFacebookButton =Utils.castView(view2,R.id.settings_facebook, "field 'mFacebookButton'", ImageButton.class);
    facebookButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFB();
      }
    });
    // This id binds only a method, no field, so just the view reference is kept for unbinding.
    View view3 = Utils.findRequiredView(view, R.id.settings_twitter, "method 'onClickInstagram'");
    twitterButtonView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInstagram();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.settings_sms, "method 'onClickSms'");
    smsButtonView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSms();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.video_back, "method 'onClickBack'");
    backButtonView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsAndRules target = this.target;

    // Clearing target right after this check is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mVKButton = null;
    target.mFacebookButton = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // fragment.
    vkButtonView.setOnClickListener(null);
    vkButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    twitterButtonView.setOnClickListener(null);
    twitterButtonView = null;
    smsButtonView.setOnClickListener(null);
    smsButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
