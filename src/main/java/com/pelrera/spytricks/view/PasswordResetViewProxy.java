/*
 * Implements PasswordResetView so that each view call becomes a command object that holds its
 * arguments, and whose a(view) method can repeat the same call on any PasswordResetView. Every
 * public method builds its command and passes it to a.a. Then, when the view set b is non-null and
 * non-empty, it makes the same call on each view in b and finally passes the command to a.b.
 * ExecuteRequestCommand and StartIntentSenderCommand choose Moxy's OneExecutionStateStrategy, and
 * all other nested commands choose AddToEndStrategy.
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
public class PasswordResetViewProxy
        extends MvpViewState<PasswordResetView>
        implements PasswordResetView
{
    /**
     * Does nothing itself, yet a and b at the bottom are still set before any method can run. Java
     * runs field initializers right after the MvpViewState constructor returns, whatever their
     * position in the class.
     */
    public PasswordResetViewProxy() {}

    @Override
    public void codeChecked()
    {
        // The command is always handed to a.a first, even with no views attached; it reaches a.b
        // only after every view in b has taken the call without throwing.
        CodeCheckedCommand localViewCommand = new CodeCheckedCommand();
        a.a(localViewCommand);
        // A null b skips the whole block and an empty b returns at once; in both cases the command
        // goes only to a.a and never to a.b.
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            // Views are called in the iteration order of b; an exception from any view stops the
            // loop, skips the remaining views and leaves a.b uncalled.
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().codeChecked();
            }
            // Runs once per method call, after the last view, not once per view.
            a.b(localViewCommand);
        }
    }

    @Override
    public void startIntentSenderForResult2(IntentSender paramIntentSender, int paramInt1, Intent paramIntent, int paramInt2, int paramInt3, int paramInt4)
    {
        // Takes the same record-then-forward path as codeChecked; all six arguments go unchanged
        // into the command and to each view's startIntentSenderForResult2.
        StartIntentSenderCommand localViewCommand = new StartIntentSenderCommand(paramIntentSender, paramInt1, paramIntent, paramInt2, paramInt3, paramInt4);
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().startIntentSenderForResult2(paramIntentSender, paramInt1, paramIntent, paramInt2, paramInt3, paramInt4);
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void showAlert(String paramString1, String paramString2)
    {
        // The String pair becomes a ShowAlertCommand, kept apart from the int overload below, so a
        // replayed command calls the overload it came from.
        ShowAlertCommand localViewCommand = new ShowAlertCommand(paramString1, paramString2);
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().showAlert(paramString1, paramString2);
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void showErrorAlert(String paramString1, String paramString2, android.view.View.OnClickListener paramOnClickListener)
    {
        // The click listener is stored by reference in the command, so the same listener object is
        // handed to every view and to any later a(view) call.
        ShowErrorAlertCommand localViewCommand = new ShowErrorAlertCommand(paramString1, paramString2, paramOnClickListener);
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().showErrorAlert(paramString1, paramString2, paramOnClickListener);
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void executeRequest(Map<String, String> paramMap, String paramString, ApiClient.ApiCallback paramApiCallback)
    {
        // The command keeps the caller's map object itself, not a copy, so entries changed in that
        // map after this call show up if the command's a(view) runs later.
        ExecuteRequestCommand localViewCommand = new ExecuteRequestCommand(paramMap, paramString, paramApiCallback);
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().executeRequest(paramMap, paramString, paramApiCallback);
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void showSnackbar(int paramInt)
    {
        // The int form goes to ShowSnackbarResIdCommand, whose a(view) calls showSnackbar(int), so
        // a resource id is never replayed through the String overload.
        ShowSnackbarResIdCommand localViewCommand = new ShowSnackbarResIdCommand(paramInt);
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().showSnackbar(paramInt);
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void showAlert(int paramInt1, int paramInt2)
    {
        // The first int is stored as titleResId and the second as messageResId and replayed in
        // that order, so swapping the arguments here swaps what the views receive.
        ShowAlertCodesCommand localViewCommand = new ShowAlertCodesCommand(paramInt1, paramInt2);
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().showAlert(paramInt1, paramInt2);
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void showSnackbar(String paramString)
    {
        // Same path as the int snackbar above, but with ShowSnackbarCommand carrying the String.
        ShowSnackbarCommand localViewCommand = new ShowSnackbarCommand(paramString);
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().showSnackbar(paramString);
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void hideLoading()
    {
        // No arguments to capture, so HideLoaderCommand carries only its tag and strategy.
        HideLoaderCommand localViewCommand = new HideLoaderCommand();
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().hideLoading();
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void passwordChanged()
    {
        // Follows the same order as codeChecked: a.a, then each view, then a.b.
        PasswordChangedCommand localViewCommand = new PasswordChangedCommand();
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().passwordChanged();
            }
            a.b(localViewCommand);
        }
    }

    @Override
    public void showLoading()
    {
        // Paired with hideLoading; each builds its own command with its own tag, showLoader here.
        ShowLoaderCommand localViewCommand = new ShowLoaderCommand();
        a.a(localViewCommand);
        if (b != null)
        {
            if (b.isEmpty()) {
                return;
            }
            Iterator<PasswordResetView> localIterator = b.iterator();
            for (;;)
            {
                if (!localIterator.hasNext()) {
                    break;
                }
                localIterator.next().showLoading();
            }
            a.b(localViewCommand);
        }
    }

    /**
     * Captures an executeRequest call; a(view) repeats it on one given view with the stored
     * params, endpoint and callback.
     */
    public class ExecuteRequestCommand
            extends StateCommand<PasswordResetView>
    {
        public final String endpoint;

        public final Map<String, String> params;

        public final ApiClient.ApiCallback callback;

        ExecuteRequestCommand(Map<String, String> paramMap, String paramString, ApiClient.ApiCallback paramApiCallback)
        {
            // All commands in this class pass a tag and a strategy class literal to super.
            super("executeRequest", OneExecutionStateStrategy.class);
            // Parameters arrive as map, endpoint, callback, the same order the view method uses,
            // and each is stored without change.
            this.params = paramMap;
            this.endpoint = paramString;
            this.callback = paramApiCallback;
        }

        /**
         * Calls only the view passed in; it bypasses a and b, so this replay passes nothing to a.a
         * or a.b.
         */
        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.executeRequest(this.params, this.endpoint, this.callback);
        }
    }

    /**
     * Replays hideLoading; its tag is spelled hideLoader, not the method name.
     */
    public class HideLoaderCommand
            extends StateCommand<PasswordResetView>
    {
        HideLoaderCommand()
        {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.hideLoading();
        }
    }

    /**
     * Replays passwordChanged with no arguments.
     */
    public class PasswordChangedCommand
            extends StateCommand<PasswordResetView>
    {
        PasswordChangedCommand()
        {
            super("passwordChanged", AddToEndStrategy.class);
        }

        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.passwordChanged();
        }
    }

    /**
     * Replays codeChecked with no arguments.
     */
    public class CodeCheckedCommand
            extends StateCommand<PasswordResetView>
    {
        CodeCheckedCommand()
        {
            super("codeChecked", AddToEndStrategy.class);
        }

        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.codeChecked();
        }
    }

    /**
     * Carries the int overload of showAlert; its tag "showAlert" is the same string
     * ShowAlertCommand passes, though the two replay different overloads.
     */
    public class ShowAlertCodesCommand
            extends StateCommand<PasswordResetView>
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
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.showAlert(this.titleResId, this.messageResId);
        }
    }

    /**
     * Carries the String overload of showAlert under the shared "showAlert" tag.
     */
    public class ShowAlertCommand
            extends StateCommand<PasswordResetView>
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
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.showAlert(this.title, this.message);
        }
    }

    /**
     * Keeps title, message and click listener so a replay passes the very same listener object.
     */
    public class ShowErrorAlertCommand
            extends StateCommand<PasswordResetView>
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
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.showErrorAlert(this.title, this.message, this.listener);
        }
    }

    /**
     * Replays showLoading under the tag showLoader.
     */
    public class ShowLoaderCommand
            extends StateCommand<PasswordResetView>
    {
        ShowLoaderCommand()
        {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.showLoading();
        }
    }

    /**
     * String form of showSnackbar; shares the "showSnackbar" tag with ShowSnackbarResIdCommand.
     */
    public class ShowSnackbarCommand
            extends StateCommand<PasswordResetView>
    {
        public final String message;

        ShowSnackbarCommand(String paramString)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = paramString;
        }

        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.showSnackbar(this.message);
        }
    }

    /**
     * Int form of showSnackbar, stored in messageResId.
     */
    public class ShowSnackbarResIdCommand
            extends StateCommand<PasswordResetView>
    {
        public final int messageResId;

        ShowSnackbarResIdCommand(int paramInt)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageResId = paramInt;
        }

        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            paramPasswordResetView.showSnackbar(this.messageResId);
        }
    }

    /**
     * Holds the six startIntentSenderForResult2 arguments in call order: sender, request code,
     * fill-in intent, flags mask, flag values and extra flags.
     */
    public class StartIntentSenderCommand
            extends StateCommand<PasswordResetView>
    {
        public final IntentSender sender;

        public final int requestCode;

        public final Intent fillInIntent;

        public final int flagsMask;

        public final int flagsValues;

        public final int extraFlags;

        StartIntentSenderCommand(IntentSender paramIntentSender, int paramInt1, Intent paramIntent, int paramInt2, int paramInt3, int paramInt4)
        {
            // The tag drops the 2 of the view method's name; the strategy is
            // OneExecutionStateStrategy, as for ExecuteRequestCommand.
            super("startIntentSenderForResult", OneExecutionStateStrategy.class);
            this.sender = paramIntentSender;
            this.requestCode = paramInt1;
            this.fillInIntent = paramIntent;
            this.flagsMask = paramInt2;
            this.flagsValues = paramInt3;
            this.extraFlags = paramInt4;
        }

        @Override
        public void a(PasswordResetView paramPasswordResetView)
        {
            // Passes the fields back in the order they were captured, so a replay gets the same
            // arguments as the first call.
            paramPasswordResetView.startIntentSenderForResult2(this.sender, this.requestCode, this.fillInIntent, this.flagsMask, this.flagsValues, this.extraFlags);
        }
    }

    /**
     * Wraps mViewCommands; each public method passes its command to a.a before forwarding and to
     * a.b after a complete pass over the views.
     */
    private final StateCommands<PasswordResetView> a = new StateCommands<>(mViewCommands);
    /**
     * Refers to the set object mViews held at construction, not a copy, so views later added to or
     * removed from that set are seen by the next call.
     */
    private final Set<PasswordResetView> b = mViews;
}
