/*
 * Wraps each MessageView call it overrides in a StateCommand subclass and forwards it to the
 * attached views. Each override first passes its command to a.a, so the command is handed over
 * even when no view is attached. Then, if the view set b is non-null and non-empty, it calls the
 * same method on every view and finally passes the command to a.b. A command's a method replays
 * the stored arguments onto one view. Only executeRequest is tagged OneExecutionStateStrategy;
 * every other command here uses AddToEndStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import com.pelrera.spytricks.account.TopPlayer;
import com.pelrera.spytricks.network.ApiClient;

import java.util.List;
import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.Set;

public class MessageViewState extends MvpViewState<MessageView> implements MessageView {
  /**
   * Arguments are kept in a StartIntentSenderCommand tagged AddToEndStrategy here, unlike
   * SafeCodeViewState, which tags the same command OneExecutionStateStrategy.
   */
  @Override
  public void startIntentSenderForResult2(IntentSender sender, int requestCode, Intent fillIntent, int flagsMask, int flagsValues, int extraFlags) {
    MessageViewState.StartIntentSenderCommand startIntentSenderCommand = new MessageViewState.StartIntentSenderCommand(sender, requestCode, fillIntent, flagsMask, flagsValues, extraFlags);
    a.a(startIntentSenderCommand);

    // With b null or empty the method returns here, after a.a but before a.b, so a.b is only
    // reached once at least one view has received the call.
    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.startIntentSenderForResult2(sender, requestCode, fillIntent, flagsMask, flagsValues, extraFlags);
    }

    // Runs only after every view in b has been called.
    a.b(startIntentSenderCommand);
  }

  /**
   * Text variant of showAlert; ShowAlertCommand stores the title and message strings, while the
   * int overload uses ShowAlertResCommand under the same "showAlert" name.
   */
  @Override
  public void showAlert(String title, String message) {
    MessageViewState.ShowAlertCommand showAlertCommand = new MessageViewState.ShowAlertCommand(title, message);
    a.a(showAlertCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.showAlert(title, message);
    }

    a.b(showAlertCommand);
  }

  /**
   * The click listener is stored in the command along with the texts, so a replay hands the same
   * listener object to the view.
   */
  @Override
  public void showErrorAlert(String title, String message, View.OnClickListener listener) {
    MessageViewState.ShowErrorAlertCommand showErrorAlertCommand = new MessageViewState.ShowErrorAlertCommand(title, message, listener);
    a.a(showErrorAlertCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.showErrorAlert(title, message, listener);
    }

    a.b(showErrorAlertCommand);
  }

  /**
   * ShowTopPlayersCommand keeps the list reference itself, not a copy, so a replay passes that
   * list's contents at the time of the replay.
   */
  @Override
  public void updateTopPlayers(List<TopPlayer> topPlayers) {
    MessageViewState.ShowTopPlayersCommand showTopPlayersCommand = new MessageViewState.ShowTopPlayersCommand(topPlayers);
    a.a(showTopPlayersCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.updateTopPlayers(topPlayers);
    }

    a.b(showTopPlayersCommand);
  }

  /**
   * The only command in this class tagged OneExecutionStateStrategy; each attached view receives
   * the same map, url and callback objects.
   */
  @Override
  public void executeRequest(Map<String, String> map, String url, ApiClient.ApiCallback callback) {
    MessageViewState.ExecuteRequestCommand executeRequestCommand = new MessageViewState.ExecuteRequestCommand(map, url, callback);
    a.a(executeRequestCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.executeRequest(map, url, callback);
    }

    a.b(executeRequestCommand);
  }

  /**
   * Resource-id overload; ShowSnackbarResCommand shares the "showSnackbar" name with the String
   * variant's command.
   */
  @Override
  public void showSnackbar(int messageRes) {
    MessageViewState.ShowSnackbarResCommand showSnackbarResCommand = new MessageViewState.ShowSnackbarResCommand(messageRes);
    a.a(showSnackbarResCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.showSnackbar(messageRes);
    }

    a.b(showSnackbarResCommand);
  }

  @Override
  public void showAlert(int titleRes, int messageRes) {
    MessageViewState.ShowAlertResCommand showAlertCommand = new MessageViewState.ShowAlertResCommand(titleRes, messageRes);
    a.a(showAlertCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.showAlert(titleRes, messageRes);
    }

    a.b(showAlertCommand);
  }

  @Override
  public void showSnackbar(String message) {
    MessageViewState.ShowSnackbarCommand showSnackbarCommand = new MessageViewState.ShowSnackbarCommand(message);
    a.a(showSnackbarCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.showSnackbar(message);
    }

    a.b(showSnackbarCommand);
  }

  /**
   * HideLoaderCommand is named "hideLoader" while the interface method is hideLoading; the name
   * string comes from the command, not from the method.
   */
  @Override
  public void hideLoading() {
    MessageViewState.HideLoaderCommand hideLoaderCommand = new MessageViewState.HideLoaderCommand();
    a.a(hideLoaderCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.hideLoading();
    }

    a.b(hideLoaderCommand);
  }

  @Override
  public void showLoading() {
    MessageViewState.ShowLoaderCommand showLoaderCommand = new MessageViewState.ShowLoaderCommand();
    a.a(showLoaderCommand);

    if (b == null) {
      return;
    }

    if (b.isEmpty()) {
      return;
    }

    for (MessageView messageView : b) {
      messageView.showLoading();
    }

    a.b(showLoaderCommand);
  }

  /**
   * Each command below holds one call's arguments in final fields, passes a name and a strategy
   * class to StateCommand, and in a(...) calls the matching view method with those fields.
   */
  public class StartIntentSenderCommand extends StateCommand<MessageView> {
    public final IntentSender sender;
    public final int requestCode;
    public final Intent fillIntent;
    public final int flagsMask;
    public final int flagsValues;
    public final int extraFlags;

    StartIntentSenderCommand(IntentSender sender, int requestCode, Intent fillIntent, int flagsMask, int flagsValues, int extraFlags) {
      super("startIntentSenderForResult", AddToEndStrategy.class);
      this.sender = sender;
      this.requestCode = requestCode;
      this.fillIntent = fillIntent;
      this.flagsMask = flagsMask;
      this.flagsValues = flagsValues;
      this.extraFlags = extraFlags;
    }

    /**
     * Replays onto one view; the name given to super is "startIntentSenderForResult", while the
     * method called is startIntentSenderForResult2.
     */
    @Override
    public void a(MessageView obj) {
      obj.startIntentSenderForResult2(sender, requestCode, fillIntent, flagsMask, flagsValues, extraFlags);
    }
  }

  public class ShowAlertCommand extends StateCommand<MessageView> {
    public final String title;
    public final String message;

    ShowAlertCommand(String title, String message) {
      super("showAlert", AddToEndStrategy.class);
      this.title = title;
      this.message = message;
    }

    @Override
    public void a(MessageView obj) {
      obj.showAlert(title, message);
    }
  }

  public class ShowErrorAlertCommand extends StateCommand<MessageView> {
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
    public void a(MessageView obj) {
      obj.showErrorAlert(title, message, listener);
    }
  }

  public class ShowTopPlayersCommand extends StateCommand<MessageView> {
    public final List<TopPlayer> topPlayers;

    ShowTopPlayersCommand(List<TopPlayer> topPlayers) {
      super("updateTopPlayers", AddToEndStrategy.class);
      this.topPlayers = topPlayers;
    }

    @Override
    public void a(MessageView obj) {
      obj.updateTopPlayers(topPlayers);
    }
  }

  /**
   * Holds the request map by reference, so a replay sends whatever the map contains at that
   * moment.
   */
  public class ExecuteRequestCommand extends StateCommand<MessageView> {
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
    public void a(MessageView obj) {
      obj.executeRequest(map, url, callback);
    }
  }

  public class ShowSnackbarCommand extends StateCommand<MessageView> {
    public final String message;

    ShowSnackbarCommand(String message) {
      super("showSnackbar", AddToEndStrategy.class);
      this.message = message;
    }

    @Override
    public void a(MessageView obj) {
      obj.showSnackbar(message);
    }
  }

  /**
   * ShowSnackbarResCommand and ShowSnackbarCommand both use the name "showSnackbar" and differ
   * only in holding an int resource id or a String.
   */
  public class ShowSnackbarResCommand extends StateCommand<MessageView> {
    public final int messageRes;

    ShowSnackbarResCommand(int messageRes) {
      super("showSnackbar", AddToEndStrategy.class);
      this.messageRes = messageRes;
    }

    @Override
    public void a(MessageView obj) {
      obj.showSnackbar(messageRes);
    }
  }

  /**
   * Alerts are paired the same way: ShowAlertResCommand holds two resource ids and
   * ShowAlertCommand two strings, both named "showAlert".
   */
  public class ShowAlertResCommand extends StateCommand<MessageView> {
    public final int titleRes;
    public final int messageRes;

    ShowAlertResCommand(int titleRes, int messageRes) {
      super("showAlert", AddToEndStrategy.class);
      this.titleRes = titleRes;
      this.messageRes = messageRes;
    }

    @Override
    public void a(MessageView obj) {
      obj.showAlert(titleRes, messageRes);
    }
  }

  /**
   * The two loader commands carry no fields; they only call hideLoading or showLoading on the
   * view.
   */
  public class HideLoaderCommand extends StateCommand<MessageView> {
    HideLoaderCommand() {
      super("hideLoader", AddToEndStrategy.class);
    }

    @Override
    public void a(MessageView obj) {
      obj.hideLoading();
    }
  }

  public class ShowLoaderCommand extends StateCommand<MessageView> {
    ShowLoaderCommand() {
      super("showLoader", AddToEndStrategy.class);
    }

    @Override
    public void a(MessageView obj) {
      obj.showLoading();
    }
  }

    /**
     * Built from the base class's mViewCommands; every override passes its command to a.a before
     * forwarding and to a.b after it.
     */
    private final StateCommands<MessageView> a = new StateCommands<>(mViewCommands);
    /**
     * Takes the base class's mViews reference when the object is built; a null or empty set means
     * no view gets a direct call.
     */
    private final Set<MessageView> b = mViews;
}
