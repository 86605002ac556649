/*
 * Implements RegistrationView by turning each view call into a command that keeps its arguments,
 * and whose a(view) repeats the call on one RegistrationView. Every public method hands its
 * command to a.a. If the view set b is non-null and non-empty, it then makes the same call on each
 * view in b and hands the command to a.b. ExecuteRequestCommand alone uses Moxy's
 * OneExecutionStateStrategy, and all other nested commands use AddToEndStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;

import com.pelrera.spytricks.network.ApiClient;

import java.util.Iterator;
import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.Set;

// View state: records each call as a command and forwards it to the attached views.
public class RegistrationViewProxy
  extends MvpViewState<RegistrationView>
  implements RegistrationView
{
  /**
   * Needs no body: the field initializers for a and b run after the MvpViewState constructor, so
   * they see mViewCommands and mViews as that constructor left them.
   */
  public RegistrationViewProxy() {}
  
  @Override
  public void onSuccess()
  {
    // a.a receives the command before b is examined, so that step runs even when no view is
    // attached; a.b runs only after every view has returned from onSuccess.
    OnSuccessCommand localViewCommand = new OnSuccessCommand();
    this.a.a(localViewCommand);
    // A null b falls past this block and an empty b returns early; either way the command goes to
    // a.a but never to a.b.
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      // Forwarding follows b's iteration order; if any view throws, later views miss the call and
      // a.b is skipped.
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().onSuccess();
      }
      // Called once per call, after the loop, not once per view.
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void startIntentSenderForResult2(IntentSender paramIntentSender, int paramInt1, Intent paramIntent, int paramInt2, int paramInt3, int paramInt4)
  {
    // Same sequence as onSuccess, with all six arguments passed untouched to the command and to
    // each view.
    StartIntentSenderCommand localViewCommand = new StartIntentSenderCommand(paramIntentSender, paramInt1, paramIntent, paramInt2, paramInt3, paramInt4);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().startIntentSenderForResult2(paramIntentSender, paramInt1, paramIntent, paramInt2, paramInt3, paramInt4);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void showAlert(String paramString1, String paramString2)
  {
    // String titles go to ShowAlertCommand and the int overload uses ShowAlertCodesCommand, so
    // each replay calls its own overload.
    ShowAlertCommand localViewCommand = new ShowAlertCommand(paramString1, paramString2);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().showAlert(paramString1, paramString2);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void showErrorAlert(String paramString1, String paramString2, android.view.View.OnClickListener paramOnClickListener)
  {
    // The listener reference is shared by every view called here and by the stored command.
    ShowErrorAlertCommand localViewCommand = new ShowErrorAlertCommand(paramString1, paramString2, paramOnClickListener);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().showErrorAlert(paramString1, paramString2, paramOnClickListener);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void executeRequest(Map<String, String> paramMap, String paramString, ApiClient.ApiCallback paramApiCallback)
  {
    // The parameter map is stored as the same object, not copied, so edits to it after this call
    // affect any later a(view) replay.
    ExecuteRequestCommand localViewCommand = new ExecuteRequestCommand(paramMap, paramString, paramApiCallback);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().executeRequest(paramMap, paramString, paramApiCallback);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void showSnackbar(int paramInt)
  {
    // The resource-id snackbar is captured by ShowSnackbarResIdCommand so its int stays an int on
    // replay.
    ShowSnackbarResIdCommand localViewCommand = new ShowSnackbarResIdCommand(paramInt);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().showSnackbar(paramInt);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void showAlert(int paramInt1, int paramInt2)
  {
    // The ints arrive as title id then message id and are replayed in that order by
    // ShowAlertCodesCommand.
    ShowAlertCodesCommand localViewCommand = new ShowAlertCodesCommand(paramInt1, paramInt2);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().showAlert(paramInt1, paramInt2);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void showSnackbar(String paramString)
  {
    // The String snackbar is captured by ShowSnackbarCommand, separate from the int form above.
    ShowSnackbarCommand localViewCommand = new ShowSnackbarCommand(paramString);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().showSnackbar(paramString);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void setNickname(String paramString)
  {
    // The nickname string is stored in SetNicknameCommand and passed as is to each view; a null
    // passes through unchanged.
    SetNicknameCommand localViewCommand = new SetNicknameCommand(paramString);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().setNickname(paramString);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void hideLoading()
  {
    // HideLoaderCommand has no fields; only its tag and strategy describe it.
    HideLoaderCommand localViewCommand = new HideLoaderCommand();
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().hideLoading();
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void setEmail(String paramString)
  {
    // Mirrors setNickname, with SetEmailCommand holding the email string.
    SetEmailCommand localViewCommand = new SetEmailCommand(paramString);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().setEmail(paramString);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void onFailed(int paramInt)
  {
    // The int is passed through unchecked, so any value, including zero or a negative, reaches
    // OnFailedCommand and every view as given.
    OnFailedCommand localViewCommand = new OnFailedCommand(paramInt);
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().onFailed(paramInt);
      }
      this.a.b(localViewCommand);
    }
  }
  
  @Override
  public void showLoading()
  {
    // Counterpart of hideLoading, using ShowLoaderCommand.
    ShowLoaderCommand localViewCommand = new ShowLoaderCommand();
    this.a.a(localViewCommand);
    if (b != null)
    {
      if (b.isEmpty()) {
        return;
      }
      Iterator<RegistrationView> localIterator = b.iterator();
      for (;;)
      {
        if (!localIterator.hasNext()) {
          break;
        }
        localIterator.next().showLoading();
      }
      this.a.b(localViewCommand);
    }
  }
  
  /**
   * Captures executeRequest arguments; its a(view) repeats the request call on one given view.
   */
  public class ExecuteRequestCommand
    extends StateCommand<RegistrationView>
  {
    public final String endpoint;
    
    public final Map<String, String> params;
    
    public final ApiClient.ApiCallback callback;
    
    ExecuteRequestCommand(Map<String, String> paramMap, String paramString, ApiClient.ApiCallback paramApiCallback)
    {
      // The only command in this class given OneExecutionStateStrategy; every other one passes
      // AddToEndStrategy.
      super("executeRequest", OneExecutionStateStrategy.class);
      this.params = paramMap;
      this.endpoint = paramString;
      this.callback = paramApiCallback;
    }
    
    /**
     * Replays directly on the view passed in, with no call to a or b.
     */
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.executeRequest(this.params, this.endpoint, this.callback);
    }
  }
  
  /**
   * Replays hideLoading; the tag reads hideLoader.
   */
  public class HideLoaderCommand
    extends StateCommand<RegistrationView>
  {
    HideLoaderCommand()
    {
      super("hideLoader", AddToEndStrategy.class);
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.hideLoading();
    }
  }
  
  /**
   * Holds the int given to onFailed and passes it back unchanged on replay.
   */
  public class OnFailedCommand
    extends StateCommand<RegistrationView>
  {
    public final int errorMessage;
    
    OnFailedCommand(int paramInt)
    {
      super("onFailed", AddToEndStrategy.class);
      this.errorMessage = paramInt;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.onFailed(this.errorMessage);
    }
  }
  
  /**
   * Replays onSuccess with no arguments.
   */
  public class OnSuccessCommand
    extends StateCommand<RegistrationView>
  {
    OnSuccessCommand()
    {
      super("onSuccess", AddToEndStrategy.class);
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.onSuccess();
    }
  }
  
  /**
   * Replays setEmail with the captured string.
   */
  public class SetEmailCommand
    extends StateCommand<RegistrationView>
  {
    public final String email;
    
    SetEmailCommand(String paramString)
    {
      super("setEmail", AddToEndStrategy.class);
      this.email = paramString;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.setEmail(this.email);
    }
  }
  
  /**
   * Replays setNickname with the captured string.
   */
  public class SetNicknameCommand
    extends StateCommand<RegistrationView>
  {
    public final String nickname;
    
    SetNicknameCommand(String paramString)
    {
      super("setNickname", AddToEndStrategy.class);
      this.nickname = paramString;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.setNickname(this.nickname);
    }
  }
  
  /**
   * Int overload of showAlert; its tag "showAlert" is shared with ShowAlertCommand.
   */
  public class ShowAlertCodesCommand
    extends StateCommand<RegistrationView>
  {
    public final int titleResId;
    
    public final int messageResId;
    
    ShowAlertCodesCommand(int paramInt1, int paramInt2)
    {
      super("showAlert", AddToEndStrategy.class);
      this.titleResId = paramInt1;
      this.messageResId = paramInt2;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.showAlert(this.titleResId, this.messageResId);
    }
  }
  
  /**
   * String overload of showAlert under the same "showAlert" tag.
   */
  public class ShowAlertCommand
    extends StateCommand<RegistrationView>
  {
    public final String title;
    
    public final String message;
    
    ShowAlertCommand(String paramString1, String paramString2)
    {
      super("showAlert", AddToEndStrategy.class);
      this.title = paramString1;
      this.message = paramString2;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.showAlert(this.title, this.message);
    }
  }
  
  /**
   * Stores title, message and listener, all replayed as the same references.
   */
  public class ShowErrorAlertCommand
    extends StateCommand<RegistrationView>
  {
    public final String title;
    
    public final String message;
    
    public final android.view.View.OnClickListener listener;
    
    ShowErrorAlertCommand(String paramString1, String paramString2, android.view.View.OnClickListener paramOnClickListener)
    {
      super("showErrorAlert", AddToEndStrategy.class);
      this.title = paramString1;
      this.message = paramString2;
      this.listener = paramOnClickListener;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.showErrorAlert(this.title, this.message, this.listener);
    }
  }
  
  /**
   * Replays showLoading under the tag showLoader.
   */
  public class ShowLoaderCommand
    extends StateCommand<RegistrationView>
  {
    ShowLoaderCommand()
    {
      super("showLoader", AddToEndStrategy.class);
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.showLoading();
    }
  }
  
  /**
   * String snackbar; its tag matches ShowSnackbarResIdCommand's.
   */
  public class ShowSnackbarCommand
    extends StateCommand<RegistrationView>
  {
    public final String message;
    
    ShowSnackbarCommand(String paramString)
    {
      super("showSnackbar", AddToEndStrategy.class);
      this.message = paramString;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.showSnackbar(this.message);
    }
  }
  
  /**
   * Resource-id snackbar, kept as an int in messageResId.
   */
  public class ShowSnackbarResIdCommand
    extends StateCommand<RegistrationView>
  {
    public final int messageResId;
    
    ShowSnackbarResIdCommand(int paramInt)
    {
      super("showSnackbar", AddToEndStrategy.class);
      this.messageResId = paramInt;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      paramRegistrationView.showSnackbar(this.messageResId);
    }
  }
  
  /**
   * Stores the six startIntentSenderForResult2 arguments in call order, from sender through
   * extraFlags.
   */
  public class StartIntentSenderCommand
    extends StateCommand<RegistrationView>
  {
    public final IntentSender sender;
    
    public final int requestCode;
    
    public final Intent fillInIntent;
    
    public final int flagsMask;
    
    public final int flagsValues;
    
    public final int extraFlags;
    
    StartIntentSenderCommand(IntentSender paramIntentSender, int paramInt1, Intent paramIntent, int paramInt2, int paramInt3, int paramInt4)
    {
      // The tag omits the 2 of the method name; the strategy here is AddToEndStrategy.
      super("startIntentSenderForResult", AddToEndStrategy.class);
      this.sender = paramIntentSender;
      this.requestCode = paramInt1;
      this.fillInIntent = paramIntent;
      this.flagsMask = paramInt2;
      this.flagsValues = paramInt3;
      this.extraFlags = paramInt4;
    }
    
    @Override
    public void a(RegistrationView paramRegistrationView)
    {
      // The arguments return in the order captured, matching the original call.
      paramRegistrationView.startIntentSenderForResult2(this.sender, this.requestCode, this.fillInIntent, this.flagsMask, this.flagsValues, this.extraFlags);
    }
  }

    /**
     * Wraps mViewCommands; it receives each command through a.a before forwarding and through a.b
     * after a full pass over the views.
     */
    private final StateCommands<RegistrationView> a = new StateCommands<>(mViewCommands);
    /**
     * Same set object as mViews at construction, so later changes to that set's contents are
     * visible to every method.
     */
    private final Set<RegistrationView> b = mViews;
}
