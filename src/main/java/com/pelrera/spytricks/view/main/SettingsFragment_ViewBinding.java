/*
 * Connects SettingsFragment's annotated share buttons to their views and click handlers, and
 * undoes that link on unbind. The constructor finds each required view in source, stores the four
 * image buttons in the fragment's fields and attaches debouncing click listeners that call the
 * matching method. The share view gets a listener only and no field. The views are kept here so
 * unbind can clear their listeners.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View vkView;

  private View facebookView;

  private View twitterView;

  private View smsView;

  private View shareView;

  /**
   * Each lookup fails with a message naming the field and method when the id is missing from
   * source. castView also checks that the view is an ImageButton.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.settings_vk, "field 'mVKButton' and method 'onClickVk'");
    target.mVKButton = Utils.castView(view, R.id.settings_vk, "field 'mVKButton'", ImageButton.class);
    vkView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread's
    // next pass, so a quick double tap calls onClickVk only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVk();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_facebook, "field 'mFacebookButton' and method 'onClickFB'");
    target.mFacebookButton = Utils.castView(view, R.id.settings_facebook, "field 'mFacebookButton'", ImageButton.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_twitter, "field 'mTwitterButton' and method 'onClickTwitter'");
    target.mTwitterButton = Utils.castView(view, R.id.settings_twitter, "field 'mTwitterButton'", ImageButton.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_sms, "field 'smsButton' and method 'onClickSms'");
    target.smsButton = Utils.castView(view, R.id.settings_sms, "field 'smsButton'", ImageButton.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
  }

  /**
   * May run only once: a second call throws because target is already null. Clearing the
   * fragment's fields and the views' listeners removes the references between them once the view
   * is gone.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVKButton = null;
    target.mFacebookButton = null;
    target.mTwitterButton = null;
    target.smsButton = null;

    vkView.setOnClickListener(null);
    vkView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
