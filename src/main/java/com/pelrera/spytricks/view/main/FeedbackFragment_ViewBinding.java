/*
 * Connects a FeedbackFragment to its inflated layout. The constructor finds the send button, the
 * feedback text field, the root view and the back control inside source, stores them in the
 * fragment's fields and attaches listeners that forward clicks and editor actions to the
 * fragment's handlers. Each view that gets a listener is also kept privately so unbind can detach
 * it later. unbind may run only once, since a second call throws IllegalStateException.
 */
package com.pelrera.spytricks.view.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  private View viewFeedbackSend;

  private View viewFeedbackEdit;

  private View viewBack;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.feedback_send, "field 'feedbackSend' and method 'onClickFeedbackSend'");
    target.feedbackSend = Utils.castView(view, R.id.feedback_send, "field 'feedbackSend'", Button.class);
    viewFeedbackSend = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedbackSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_edit, "field 'feedbackEdit' and method 'onActionFeedback'");
    target.feedbackEdit = Utils.castView(view, R.id.feedback_edit, "field 'feedbackEdit'", EditText.class);
    viewFeedbackEdit = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded, and the handler's boolean is returned to tell the
        // TextView whether the action was consumed.
        return target.onActionFeedback(p1);
      }
    });
    // root gets no listener, so only the fragment field holds it and unbind just clears that
    // field.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // The back control has a click handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail at the null check above.
    this.target = null;

    target.feedbackSend = null;
    target.feedbackEdit = null;
    target.root = null;

    // Removing the listeners releases the anonymous classes that capture the fragment.
    viewFeedbackSend.setOnClickListener(null);
    viewFeedbackSend = null;
    ((TextView) viewFeedbackEdit).setOnEditorActionListener(null);
    viewFeedbackEdit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
