/*
 * Fans each ItemListView call out to attached views while recording it as a command object for the
 * Moxy MvpViewState base, in the same shape as RatingViewCommandRelay. Every overridden method
 * builds its nested command from the arguments, passes it to a.a, calls the same method directly
 * on each view in b, and then passes it to a.b; a null or empty b means no view is called and a.b
 * is skipped. Besides the alert, snackbar, loading, request and intent-sender calls, it relays
 * updateItems and setProgress. Only ExecuteRequestCommand is built with OneExecutionStateStrategy;
 * all other commands here use AddToEndStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;

import com.pelrera.spytricks.account.Transaction;
import com.pelrera.spytricks.network.ApiClient;

import java.util.List;
import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.Set;

// Stores each view command and applies it to every attached view.
public class ViewCommandRelay extends MvpViewState<ItemListView> implements ItemListView {
    @Override
    public void startIntentSenderForResult2(IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4) {
        StartIntentSenderCommand startIntentSenderCommand = new StartIntentSenderCommand(intentSender, i, intent, i2, i3, i4);
        // a.a receives the command before b is examined, so it sees the call even when no view is
        // attached.
        a.a(startIntentSenderCommand);
        if (b != null) {
            // Returning on an empty set skips a.b; a null b skips the same step by bypassing the
            // block.
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                // Each view gets the direct call with the six original arguments; the command's a
                // override is not used on this path.
                itemListView.startIntentSenderForResult2(intentSender, i, intent, i2, i3, i4);
            }
            // Runs only after every view returned normally; an exception from any view propagates
            // out and this line is not reached.
            a.b(startIntentSenderCommand);
        }
    }

    @Override
    public void showAlert(String str, String str2) {
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(str, str2);
        a.a(showAlertCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.showAlert(str, str2);
            }
            a.b(showAlertCommand);
        }
    }

    @Override
    public void showErrorAlert(String str, String str2, android.view.View.OnClickListener onClickListener) {
        // The title, message and listener references are kept in the command exactly as passed,
        // with no copy of the listener.
        ShowErrorAlertCommand showErrorAlertCommand = new ShowErrorAlertCommand(str, str2, onClickListener);
        a.a(showErrorAlertCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.showErrorAlert(str, str2, onClickListener);
            }
            a.b(showErrorAlertCommand);
        }
    }

    @Override
    public void updateItems(List<Transaction> list, boolean z) {
        // The list is stored by reference, not copied, so items the caller adds or removes
        // afterwards appear in any later replay; z is kept as shouldAddToTop.
        UpdateListTransactionsCommand updateListTransactionsCommand = new UpdateListTransactionsCommand(list, z);
        a.a(updateListTransactionsCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.updateItems(list, z);
            }
            a.b(updateListTransactionsCommand);
        }
    }

    @Override
    public void executeRequest(Map<String, String> map, String str, ApiClient.ApiCallback apiCallback) {
        // The request command goes through the same a.a, view loop and a.b sequence as the others,
        // despite its different strategy class.
        ExecuteRequestCommand executeRequestCommand = new ExecuteRequestCommand(map, str, apiCallback);
        a.a(executeRequestCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.executeRequest(map, str, apiCallback);
            }
            a.b(executeRequestCommand);
        }
    }

    @Override
    public void showSnackbar(int i) {
        // showSnackbar(int) and showSnackbar(String) build different command classes that share
        // the tag "showSnackbar".
        ShowSnackbarResCommand showSnackbarResCommand = new ShowSnackbarResCommand(i);
        a.a(showSnackbarResCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.showSnackbar(i);
            }
            a.b(showSnackbarResCommand);
        }
    }

    @Override
    public void showAlert(int titleId, int messageId) {
        // The resource-id overload of showAlert; its command shares the tag "showAlert" with the
        // String overload's ShowAlertCommand.
        ShowAlertResCommand showAlertResCommand = new ShowAlertResCommand(titleId, messageId);
        a.a(showAlertResCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.showAlert(titleId, messageId);
            }
            a.b(showAlertResCommand);
        }
    }

    @Override
    public void showSnackbar(String str) {
        ShowSnackbarCommand showSnackbarCommand = new ShowSnackbarCommand(str);
        a.a(showSnackbarCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.showSnackbar(str);
            }
            a.b(showSnackbarCommand);
        }
    }

    @Override
    public void hideLoading() {
        // The tag for this command is "hideLoader", which differs from the method name
        // hideLoading.
        HideLoaderCommand hideLoaderCommand = new HideLoaderCommand();
        a.a(hideLoaderCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.hideLoading();
            }
            a.b(hideLoaderCommand);
        }
    }

    @Override
    public void setProgress(int errorCode) {
        // The call is setProgress, but its command is UpdateTransactionsFailedCommand with the tag
        // "updateTransactionsFailed"; the int argument is kept unchanged as errorCode, e.g. 3
        // replays as setProgress(3).
        UpdateTransactionsFailedCommand updateTransactionsFailedCommand = new UpdateTransactionsFailedCommand(errorCode);
        a.a(updateTransactionsFailedCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.setProgress(errorCode);
            }
            a.b(updateTransactionsFailedCommand);
        }
    }

    @Override
    public void showLoading() {
        // Uses the tag "showLoader", distinct from the "hideLoader" tag of hideLoading.
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        a.a(showLoaderCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ItemListView itemListView : b) {
                itemListView.showLoading();
            }
            a.b(showLoaderCommand);
        }
    }

    /**
     * Holds the six startIntentSenderForResult2 arguments under named fields; its tag omits the 2
     * suffix.
     */
    public class StartIntentSenderCommand extends StateCommand<ItemListView> {
        public final IntentSender sender;
        public final int requestCode;
        public final Intent fillIntent;
        public final int flagsMask;
        public final int flagsValues;
        public final int extraFlags;

        StartIntentSenderCommand(IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4) {
            // Passes the tag and AddToEndStrategy.class to the StateCommand constructor before the
            // fields are assigned, as Java requires super to come first.
            super("startIntentSenderForResult", AddToEndStrategy.class);
            this.sender = intentSender;
            this.requestCode = i;
            this.fillIntent = intent;
            this.flagsMask = i2;
            this.flagsValues = i3;
            this.extraFlags = i4;
        }

        @Override
        public void a(ItemListView itemListView) {
            // Replays the stored call on one view, passing the fields back in the order the
            // constructor took them.
            itemListView.startIntentSenderForResult2(this.sender, this.requestCode, this.fillIntent, this.flagsMask, this.flagsValues, this.extraFlags);
        }
    }

    public class ShowErrorAlertCommand extends StateCommand<ItemListView> {
        public final String title;
        public final String message;
        public final android.view.View.OnClickListener listener;

        ShowErrorAlertCommand(String str, String str2, android.view.View.OnClickListener onClickListener) {
            super("showErrorAlert", AddToEndStrategy.class);
            this.title = str;
            this.message = str2;
            this.listener = onClickListener;
        }

        @Override
        public void a(ItemListView itemListView) {
            // Gives the view the same listener object captured at construction.
            itemListView.showErrorAlert(this.title, this.message, this.listener);
        }
    }

    public class ShowAlertCommand extends StateCommand<ItemListView> {
        public final String title;
        public final String message;

        ShowAlertCommand(String str, String str2) {
            super("showAlert", AddToEndStrategy.class);
            this.title = str;
            this.message = str2;
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.showAlert(this.title, this.message);
        }
    }

    /**
     * Unlike RatingViewCommandRelay's version, fields here are declared titleId then messageId;
     * behavior is the same since both are assigned by name.
     */
    public class ShowAlertResCommand extends StateCommand<ItemListView> {
        public final int titleId;
        public final int messageId;

        ShowAlertResCommand(int titleId, int messageId) {
            super("showAlert", AddToEndStrategy.class);
            this.titleId = titleId;
            this.messageId = messageId;
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.showAlert(this.titleId, this.messageId);
        }
    }

    /**
     * Records a hideLoading call; no state beyond the tag and strategy.
     */
    public class HideLoaderCommand extends StateCommand<ItemListView> {
        HideLoaderCommand() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.hideLoading();
        }
    }

    public class ShowLoaderCommand extends StateCommand<ItemListView> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.showLoading();
        }
    }

    public class ShowSnackbarResCommand extends StateCommand<ItemListView> {
        /**
         * messageRes keeps the int passed to showSnackbar(int), replayed unchanged by a.
         */
        public final int messageRes;

        ShowSnackbarResCommand(int i) {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = i;
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.showSnackbar(this.messageRes);
        }
    }

    public class ShowSnackbarCommand extends StateCommand<ItemListView> {
        public final String message;

        ShowSnackbarCommand(String str) {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = str;
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.showSnackbar(this.message);
        }
    }

    /**
     * The only command in this relay built with OneExecutionStateStrategy rather than
     * AddToEndStrategy.
     */
    public class ExecuteRequestCommand extends StateCommand<ItemListView> {
        public final Map<String, String> param;
        public final String action;
        public final ApiClient.ApiCallback apiCallback;

        ExecuteRequestCommand(Map<String, String> map, String str, ApiClient.ApiCallback apiCallback) {
            super("executeRequest", OneExecutionStateStrategy.class);
            this.param = map;
            this.action = str;
            this.apiCallback = apiCallback;
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.executeRequest(this.param, this.action, this.apiCallback);
        }
    }

    /**
     * Wraps setProgress despite its name; a passes errorCode straight to setProgress.
     */
    public class UpdateTransactionsFailedCommand extends StateCommand<ItemListView> {
        public final int errorCode;

        UpdateTransactionsFailedCommand(int errorCode) {
            super("updateTransactionsFailed", AddToEndStrategy.class);
            this.errorCode = errorCode;
        }

        @Override
        public void a(ItemListView itemListView) {
            itemListView.setProgress(this.errorCode);
        }
    }

    /**
     * Holds the list reference and the shouldAddToTop flag for updateItems.
     */
    public class UpdateListTransactionsCommand extends StateCommand<ItemListView> {
        public final List<Transaction> items;
        public final boolean shouldAddToTop;

        UpdateListTransactionsCommand(List<Transaction> list, boolean z) {
            super("updateListTransactions", AddToEndStrategy.class);
            this.items = list;
            this.shouldAddToTop = z;
        }

        @Override
        public void a(ItemListView itemListView) {
            // Replays updateItems with the same list object captured at construction, so its
            // contents at replay time are what the view sees.
            itemListView.updateItems(this.items, this.shouldAddToTop);
        }
    }

    /**
     * Built by field initialization after the MvpViewState constructor finishes, so it wraps the
     * mViewCommands value that constructor left.
     */
    private final StateCommands<ItemListView> a = new StateCommands<>(mViewCommands);
    /**
     * Shares the Set object mViews referenced at construction: changes to that set's membership
     * show up in b, while a reassignment of mViews would not.
     */
    private final Set<ItemListView> b = mViews;
}
