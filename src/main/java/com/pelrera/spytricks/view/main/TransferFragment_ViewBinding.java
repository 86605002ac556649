/*
 * Wires TransferFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's fields, and attaches the editor-action and click listeners that call
 * back into the fragment. It also keeps its own references to the three views that carry
 * listeners, so that unbind can detach them. unbind may run once: it nulls the fragment's fields
 * and listeners, and a second call throws IllegalStateException.
 */
package com.pelrera.spytricks.view.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class TransferFragment_ViewBinding implements Unbinder {
  private TransferFragment target;

  private View okView;

  private View sumView;

  private View backView;

  public TransferFragment_ViewBinding(final TransferFragment target, View source) {
    this.target = target;

    View view;
    target.nickEt = Utils.findRequiredViewAsType(source, R.id.transfer_edit_nick, "field 'nickEt'", EditText.class);
    target.paymentIdEt = Utils.findRequiredViewAsType(source, R.id.transfer_edit_payment_id, "field 'paymentIdEt'", EditText.class);
    // The sum field is looked up once as a plain View and then cast, because it is both a fragment
    // field and the editor-action source kept in sumView.
    view = Utils.findRequiredView(source, R.id.transfer_edit_sum, "field 'sumEt' and method 'onEditorActionSum'");
    target.sumEt = Utils.castView(view, R.id.transfer_edit_sum, "field 'sumEt'", EditText.class);
    sumView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditorActionSum(actionId);
      }
    });
    target.errorView = Utils.findRequiredViewAsType(source, R.id.validate_error, "field 'errorView'", TextView.class);
    target.errorUser = Utils.findRequiredViewAsType(source, R.id.error_user, "field 'errorUser'", TextView.class);
    target.errorSum = Utils.findRequiredViewAsType(source, R.id.error_sum, "field 'errorSum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transfer_ok, "method 'onClickOk'");
    okView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    TransferFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickEt = null;
    target.paymentIdEt = null;
    target.sumEt = null;
    target.errorView = null;
    target.errorUser = null;
    target.errorSum = null;

    ((TextView) sumView).setOnEditorActionListener(null);
    sumView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
