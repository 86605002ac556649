/*
 * Wraps each SavedStateView call it overrides in a command and forwards it to the attached views,
 * with the same steps as MessageViewState: build the command, pass it to a.a, return if b is null
 * or empty, call every view, then pass the command to a.b. Several command names differ from the
 * methods they replay: SafeCodeInvalidCommand calls onReady, SafeCodeValidCommand calls dismiss,
 * SendSafeCodeCommand calls restoreState and ShowErrorCommand calls setProgress. executeRequest
 * and startIntentSenderForResult2 are tagged OneExecutionStateStrategy; all others use
 * AddToEndStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

import com.pelrera.spytricks.network.ApiClient;

import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.Set;

public class SafeCodeViewState extends MvpViewState<SavedStateView> implements SavedStateView {

  /**
   * onReady goes through SafeCodeInvalidCommand, stored under "safeCodeInputInvalid"; replaying it
   * calls onReady again, not a separate invalid-input method.
   */
  @Override
  public void onReady() {
    SafeCodeInvalidCommand safeCodeInvalidCommand = new SafeCodeInvalidCommand();
    a.a(safeCodeInvalidCommand);

    // For example, with two views in b both get onReady and then a.b runs once; with an empty or
    // null set, neither the loop nor a.b runs.
    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.onReady();
    }

    // Reached only after the loop has called every view in b.
    a.b(safeCodeInvalidCommand);
  }

  /**
   * Unlike in MessageViewState, this command is tagged OneExecutionStateStrategy, the same as
   * executeRequest.
   */
  @Override
  public void startIntentSenderForResult2(IntentSender sender, int requestCode, Intent fillIntent,
                                         int flagsMask, int flagsValues, int extraFlags) {
    StartIntentSenderCommand startIntentSenderCommand =
        new StartIntentSenderCommand(sender, requestCode, fillIntent, flagsMask, flagsValues, extraFlags);
    a.a(startIntentSenderCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.startIntentSenderForResult2(sender, requestCode, fillIntent, flagsMask, flagsValues, extraFlags);
    }

    a.b(startIntentSenderCommand);
  }

  /**
   * String alert variant; the int overload further down uses ShowAlertResCommand with the same
   * "showAlert" name.
   */
  @Override
  public void showAlert(String title, String message) {
    ShowAlertCommand showAlertCommand = new ShowAlertCommand(title, message);
    a.a(showAlertCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.showAlert(title, message);
    }

    a.b(showAlertCommand);
  }

  /**
   * The listener object travels in ShowErrorAlertCommand, so each view and any replay receive that
   * same instance.
   */
  @Override
  public void showErrorAlert(String title, String message, View.OnClickListener listener) {
    ShowErrorAlertCommand showErrorAlertCommand = new ShowErrorAlertCommand(title, message, listener);
    a.a(showErrorAlertCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.showErrorAlert(title, message, listener);
    }

    a.b(showErrorAlertCommand);
  }

  /**
   * Each view in b receives the same map, url and callback objects, and the command holds them by
   * reference.
   */
  @Override
  public void executeRequest(Map<String, String> map, String url, ApiClient.ApiCallback callback) {
    ExecuteRequestCommand executeRequestCommand = new ExecuteRequestCommand(map, url, callback);
    a.a(executeRequestCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.executeRequest(map, url, callback);
    }

    a.b(executeRequestCommand);
  }

  /**
   * Resource-id snackbar; ShowSnackbarResCommand and ShowSnackbarCommand share the "showSnackbar"
   * name.
   */
  @Override
  public void showSnackbar(int messageRes) {
    ShowSnackbarResCommand showSnackbarResCommand = new ShowSnackbarResCommand(messageRes);
    a.a(showSnackbarResCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.showSnackbar(messageRes);
    }

    a.b(showSnackbarResCommand);
  }

  @Override
  public void showAlert(int titleRes, int messageRes) {
    ShowAlertResCommand showAlertCommand = new ShowAlertResCommand(titleRes, messageRes);
    a.a(showAlertCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.showAlert(titleRes, messageRes);
    }

    a.b(showAlertCommand);
  }

  /**
   * The Bundle is kept in SendSafeCodeCommand, named "sendSafeCode", and replayed as restoreState
   * with that same Bundle object.
   */
  @Override
  public void restoreState(Bundle bundle) {
    SendSafeCodeCommand sendSafeCodeCommand = new SendSafeCodeCommand(bundle);
    a.a(sendSafeCodeCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.restoreState(bundle);
    }

    a.b(sendSafeCodeCommand);
  }

  @Override
  public void showSnackbar(String message) {
    ShowSnackbarCommand showSnackbarCommand = new ShowSnackbarCommand(message);
    a.a(showSnackbarCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.showSnackbar(message);
    }

    a.b(showSnackbarCommand);
  }

  @Override
  public void hideLoading() {
    HideLoaderCommand hideLoaderCommand = new HideLoaderCommand();
    a.a(hideLoaderCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.hideLoading();
    }

    a.b(hideLoaderCommand);
  }

  /**
   * dismiss is wrapped in SafeCodeValidCommand under the name "safeCodeInputValid", pairing with
   * onReady's "safeCodeInputInvalid".
   */
  @Override
  public void dismiss() {
    SafeCodeValidCommand safeCodeValidCommand = new SafeCodeValidCommand();
    a.a(safeCodeValidCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.dismiss();
    }

    a.b(safeCodeValidCommand);
  }

  /**
   * The int goes to setProgress unchanged; it is stored in ShowErrorCommand as errorRes under the
   * name "showError".
   */
  @Override
  public void setProgress(int errorRes) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorRes);
    a.a(showErrorCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.setProgress(errorRes);
    }

    a.b(showErrorCommand);
  }

  /**
   * Counterpart of hideLoading; both commands are field-less entries tagged AddToEndStrategy.
   */
  @Override
  public void showLoading() {
    ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
    a.a(showLoaderCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (SavedStateView savedStateView : b) {
      savedStateView.showLoading();
    }

    a.b(showLoaderCommand);
  }

  /**
   * Replays onReady and carries no arguments.
   */
  public class SafeCodeInvalidCommand extends StateCommand<SavedStateView> {
    SafeCodeInvalidCommand() {
      super("safeCodeInputInvalid", AddToEndStrategy.class);
    }

    @Override
    public void a(SavedStateView obj) {
      obj.onReady();
    }
  }

  /**
   * Holds every argument of startIntentSenderForResult2, including the fill Intent and the three
   * flag ints, exactly as given.
   */
  public class StartIntentSenderCommand extends StateCommand<SavedStateView> {
    public final IntentSender sender;
    public final int requestCode;
    public final Intent fillIntent;
    public final int flagsMask;
    public final int flagsValues;
    public final int extraFlags;

    StartIntentSenderCommand(IntentSender sender, int requestCode, Intent fillIntent, int flagsMask, int flagsValues, int extraFlags) {
      super("startIntentSenderForResult", OneExecutionStateStrategy.class);
      this.sender = sender;
      this.requestCode = requestCode;
      this.fillIntent = fillIntent;
      this.flagsMask = flagsMask;
      this.flagsValues = flagsValues;
      this.extraFlags = extraFlags;
    }

    /**
     * The name given to super drops the trailing 2 of the method this calls.
     */
    @Override
    public void a(SavedStateView obj) {
      obj.startIntentSenderForResult2(sender, requestCode, fillIntent, flagsMask, flagsValues, extraFlags);
    }
  }

  /**
   * Two strings, replayed through the String overload of showAlert.
   */
  public class ShowAlertCommand extends StateCommand<SavedStateView> {
    public final String title;
    public final String message;

    ShowAlertCommand(String title, String message) {
      super("showAlert", AddToEndStrategy.class);
      this.title = title;
      this.message = message;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.showAlert(title, message);
    }
  }

  /**
   * Keeps the listener with the texts so that a replay wires up the same click handling.
   */
  public class ShowErrorAlertCommand extends StateCommand<SavedStateView> {
    public final String title;
    public final String message;
    public final View.OnClickListener listener;

    ShowErrorAlertCommand(String title, String message, View.OnClickListener listener) {
      super("showErrorAlert", AddToEndStrategy.class);
      this.title = title;
      this.message = message;
      this.listener = listener;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.showErrorAlert(title, message, listener);
    }
  }

  /**
   * Tagged OneExecutionStateStrategy like StartIntentSenderCommand; the map, url and callback are
   * kept as the given references.
   */
  public class ExecuteRequestCommand extends StateCommand<SavedStateView> {
    public final Map<String, String> map;
    public final String url;
    public final ApiClient.ApiCallback callback;

    ExecuteRequestCommand(Map<String, String> map, String url, ApiClient.ApiCallback callback) {
      super("executeRequest", OneExecutionStateStrategy.class);
      this.map = map;
      this.url = url;
      this.callback = callback;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.executeRequest(map, url, callback);
    }
  }

  public class ShowSnackbarCommand extends StateCommand<SavedStateView> {
    public final String message;

    ShowSnackbarCommand(String message) {
      super("showSnackbar", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.showSnackbar(message);
    }
  }

  /**
   * Named "sendSafeCode", but a(...) calls restoreState with the stored Bundle.
   */
  public class SendSafeCodeCommand extends StateCommand<SavedStateView> {
    public final Bundle bundle;

    SendSafeCodeCommand(Bundle bundle) {
      super("sendSafeCode", AddToEndStrategy.class);
      this.bundle = bundle;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.restoreState(bundle);
    }
  }

  /**
   * Holds an int named errorRes and hands it to setProgress, not to an error method.
   */
  public class ShowErrorCommand extends StateCommand<SavedStateView> {
    public final int errorRes;

    ShowErrorCommand(int errorRes) {
      super("showError", AddToEndStrategy.class);
      this.errorRes = errorRes;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.setProgress(errorRes);
    }
  }

  /**
   * Named "safeCodeInputValid"; a(...) only calls dismiss on the view.
   */
  public class SafeCodeValidCommand extends StateCommand<SavedStateView> {
    SafeCodeValidCommand() {
      super("safeCodeInputValid", AddToEndStrategy.class);
    }

    @Override
    public void a(SavedStateView obj) {
      obj.dismiss();
    }
  }

  /**
   * Int twin of ShowSnackbarCommand; both use the "showSnackbar" name.
   */
  public class ShowSnackbarResCommand extends StateCommand<SavedStateView> {
    public final int messageRes;

    ShowSnackbarResCommand(int messageRes) {
      super("showSnackbar", AddToEndStrategy.class);
      this.messageRes = messageRes;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.showSnackbar(messageRes);
    }
  }

  /**
   * Two resource ids for the int overload of showAlert, named "showAlert" like ShowAlertCommand.
   */
  public class ShowAlertResCommand extends StateCommand<SavedStateView> {
    public final int titleRes;
    public final int messageRes;

    ShowAlertResCommand(int titleRes, int messageRes) {
      super("showAlert", AddToEndStrategy.class);
      this.titleRes = titleRes;
      this.messageRes = messageRes;
    }

    @Override
    public void a(SavedStateView obj) {
      obj.showAlert(titleRes, messageRes);
    }
  }

  /**
   * No fields; named "hideLoader" while it calls hideLoading.
   */
  public class HideLoaderCommand extends StateCommand<SavedStateView> {
    HideLoaderCommand() {
      super("hideLoader", AddToEndStrategy.class);
    }

    @Override
    public void a(SavedStateView obj) {
      obj.hideLoading();
    }
  }

  /**
   * No fields; named "showLoader" while it calls showLoading.
   */
  public class ShowLoaderCommand extends StateCommand<SavedStateView> {
    ShowLoaderCommand() {
      super("showLoader", AddToEndStrategy.class);
    }

    @Override
    public void a(SavedStateView obj) {
      obj.showLoading();
    }
  }

    /**
     * Created from the base class's mViewCommands; every override passes its command to a.a before
     * touching views and to a.b after the loop.
     */
    private final StateCommands<SavedStateView> a = new StateCommands<>(mViewCommands);
    /**
     * Takes the base class's mViews reference when the object is built; a null or empty set means
     * no view gets a direct call.
     */
    private final Set<SavedStateView> b = mViews;
}
