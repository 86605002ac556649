/*
 * Relays every AlertListener call to the views attached to this state object, and also packages
 * the call as a command. Each forwarding method builds one nested command from its arguments and
 * passes it to a.a. It then calls the same method on each view in the set b, and only after that
 * passes the same command to a.b. The nested command classes hold the call's arguments in final
 * fields and, through their a method, repeat that exact call on whatever view they are given. Each
 * command carries a string tag and a strategy class; all use AddToEndStrategy except
 * ExecuteRequest, which uses OneExecutionStateStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View.OnClickListener;

import java.util.Iterator;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.Set;

/**
 * View state for {@link AlertListener}: every call is recorded as a command
 * and forwarded to the currently attached views.
 */
public class AlertNotifier extends MvpViewState<AlertListener> implements AlertListener {

    /**
     * Builds a single FailedTransfer before touching any view, so a.a and a.b receive the same
     * object. For example, with two attached views, onFailedTransfer(7, "timeout") calls each view
     * once and then calls a.b once.
     */
    @Override
    public void onFailedTransfer(int transferId, String errorMessage) {
        ViewCommand<AlertListener> command = new FailedTransfer(transferId, errorMessage);

        // Runs ahead of the view checks, so it happens even when no view is attached and the
        // method returns early below.
        this.a.a(command);
        // Two exits skip a.b: a null set falls straight through to the final return, and an empty
        // set returns at once.
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            // The raw Iterator yields Object, hence the cast per element; views are called in the
            // set's iteration order.
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).onFailedTransfer(transferId, errorMessage);
            }

            // Reached only after the loop finishes; if any view's callback throws, the exception
            // propagates and this call is skipped.
            this.a.b(command);
        }
        return;
    }

    /**
     * The third argument is named sonId in AlertListener; here it is resultCode, and it is stored
     * and replayed under that name without any change.
     */
    @Override
    public void onSuccessTransfer(int transferId, String path, int resultCode) {
        ViewCommand<AlertListener> command = new SuccessTransfer(transferId, path, resultCode);

        // Same order as every other forwarding method: a.a first, then delivery to the views, then
        // a.b.
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).onSuccessTransfer(transferId, path, resultCode);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * All six arguments go to the views unchanged and are also captured in StartIntentSender, with
     * the Intent held by reference rather than copied.
     */
    @Override
    public void startIntentSenderForResult2(IntentSender sender, int requestCode, Intent intent, int flagsMask, int flagsValues, int extraFlags) {
        ViewCommand<AlertListener> command = new StartIntentSender(sender, requestCode, intent, flagsMask, flagsValues, extraFlags);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).startIntentSenderForResult2(sender, requestCode, intent, flagsMask, flagsValues, extraFlags);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The String overload; its Alert command carries the same "showAlert" tag as IntAlert from the
     * resource-id overload below.
     */
    @Override
    public void showAlert(String title, String message) {
        ViewCommand<AlertListener> command = new Alert(title, message);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).showAlert(title, message);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The OnClickListener is kept by reference in ErrorAlert, so any replay passes views the very
     * listener object given here.
     */
    @Override
    public void showErrorAlert(String title, String message, OnClickListener listener) {
        ViewCommand<AlertListener> command = new ErrorAlert(title, message, listener);

        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).showErrorAlert(title, message, listener);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The params map, url and callback are passed through as references; entries the caller adds
     * to the map after this call are visible when ExecuteRequest replays it.
     */
    @Override
    public void executeRequest(java.util.Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback) {
        // ExecuteRequest is the only command in this class constructed with
        // OneExecutionStateStrategy instead of AddToEndStrategy.
        ViewCommand<AlertListener> command = new ExecuteRequest(params, url, callback);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).executeRequest(params, url, callback);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Resource-id overload of showSnackbar, wrapped in IntSnackbar; the String overload uses
     * Snackbar2 under the same "showSnackbar" tag.
     */
    @Override
    public void showSnackbar(int messageRes) {
        ViewCommand<AlertListener> command = new IntSnackbar(messageRes);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).showSnackbar(messageRes);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Both ids travel as plain ints; nothing here checks that they name real resources, so the
     * views receive whatever values were passed.
     */
    @Override
    public void showAlert(int titleRes, int messageRes) {
        ViewCommand<AlertListener> command = new IntAlert(titleRes, messageRes);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).showAlert(titleRes, messageRes);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Wraps the text in Snackbar2; a null message is stored and forwarded as is, since nothing
     * here tests it.
     */
    @Override
    public void showSnackbar(String message) {
        ViewCommand<AlertListener> command = new Snackbar2(message);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).showSnackbar(message);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The second argument is sonCode in AlertListener and errorCode here; the FailedTransferCode
     * command reuses the "onFailedTransfer" tag of the message-based failure.
     */
    @Override
    public void onFailedTransferCode(int transferId, int errorCode) {
        ViewCommand<AlertListener> command = new FailedTransferCode(transferId, errorCode);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).onFailedTransferCode(transferId, errorCode);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Takes no arguments, but a new HideLoader is still created on each call, so a.a and a.b get a
     * distinct object every time.
     */
    @Override
    public void hideLoading() {
        ViewCommand<AlertListener> command = new HideLoader();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).hideLoading();
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Mirrors hideLoading with ShowLoader; calling both in turn produces two separate commands in
     * the order called.
     */
    @Override
    public void showLoading() {
        ViewCommand<AlertListener> command = new ShowLoader();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((AlertListener) iterator.next()).showLoading();
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Captures a message-based transfer failure; its a method repeats onFailedTransfer on the view
     * passed in with the stored id and text.
     */
    public class FailedTransfer extends StateCommand<AlertListener> {

        public final String errorMessage;
        public final int transferId;

        FailedTransfer(int transferId, String errorMessage) {
            super("onFailedTransfer", AddToEndStrategy.class);
            this.transferId = transferId;
            this.errorMessage = errorMessage;
        }

        /**
         * Delivers the stored values, not current ones: replaying a FailedTransfer made with id 7
         * always sends 7.
         */
        @Override
        public void a(AlertListener view) {
            view.onFailedTransfer(this.transferId, this.errorMessage);
        }


    }

    /**
     * Holds a successful transfer's id, file path and result code for replay through
     * onSuccessTransfer.
     */
    public class SuccessTransfer extends StateCommand<AlertListener> {

        public final int resultCode;
        public final String path;
        public final int transferId;

        SuccessTransfer(int transferId, String path, int resultCode) {
            super("onSuccessTransfer", AddToEndStrategy.class);
            this.transferId = transferId;
            this.path = path;
            this.resultCode = resultCode;
        }

        @Override
        public void a(AlertListener view) {
            view.onSuccessTransfer(this.transferId, this.path, this.resultCode);
        }


    }

    /**
     * The tag is "startIntentSenderForResult" while the method its a method calls is
     * startIntentSenderForResult2.
     */
    public class StartIntentSender extends StateCommand<AlertListener> {
        public final IntentSender sender;
        public final int requestCode;
        public final Intent intent;
        public final int flagsMask;
        public final int flagsValues;
        public final int extraFlags;

        StartIntentSender(IntentSender sender, int requestCode, Intent intent, int flagsMask, int flagsValues, int extraFlags) {
            super("startIntentSenderForResult", AddToEndStrategy.class);
            this.sender = sender;
            this.requestCode = requestCode;
            this.intent = intent;
            this.flagsMask = flagsMask;
            this.flagsValues = flagsValues;
            this.extraFlags = extraFlags;
        }

        @Override
        public void a(AlertListener view) {
            view.startIntentSenderForResult2(this.sender, this.requestCode, this.intent, this.flagsMask, this.flagsValues, this.extraFlags);
        }


    }

    /**
     * String title and message for showAlert(String, String); the fields are final, so a command
     * always replays the call it was built from.
     */
    public class Alert extends StateCommand<AlertListener> {

        public final String title;
        public final String message;

        Alert(String title, String message) {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void a(AlertListener view) {
            view.showAlert(this.title, this.message);
        }


    }

    /**
     * Resource-id variant of Alert; the overload picked in its a method is showAlert(int, int)
     * because both fields are int.
     */
    public class IntAlert extends StateCommand<AlertListener> {

        public final int messageRes;
        public final int titleRes;

        IntAlert(int titleRes, int messageRes) {
            super("showAlert", AddToEndStrategy.class);
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        @Override
        public void a(AlertListener view) {
            view.showAlert(this.titleRes, this.messageRes);
        }
    }

    /**
     * Stateless command; its a method just calls hideLoading on the view it receives.
     */
    public class HideLoader extends StateCommand<AlertListener> {
        @Override
        public void a(AlertListener view) {
            view.hideLoading();
        }

        HideLoader() {
            super("hideLoader", AddToEndStrategy.class);
        }
    }

    /**
     * Stateless counterpart of HideLoader with its own "showLoader" tag.
     */
    public class ShowLoader extends StateCommand<AlertListener> {
        @Override
        public void a(AlertListener view) {
            view.showLoading();
        }

        ShowLoader() {
            super("showLoader", AddToEndStrategy.class);
        }
    }

    /**
     * Keeps one resource id; replay picks the int overload of showSnackbar.
     */
    public class IntSnackbar extends StateCommand<AlertListener> {
        public final int messageRes;

        IntSnackbar(int messageRes) {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void a(AlertListener view) {
            view.showSnackbar(this.messageRes);
        }
    }

    /**
     * Keeps the text message; replay picks the String overload of showSnackbar.
     */
    public class Snackbar2 extends StateCommand<AlertListener> {
        public final String message;

        Snackbar2(String message) {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void a(AlertListener view) {
            view.showSnackbar(this.message);
        }
    }

    /**
     * Code-based transfer failure; it shares the "onFailedTransfer" tag with FailedTransfer but
     * replays onFailedTransferCode.
     */
    public class FailedTransferCode extends StateCommand<AlertListener> {
        public final int transferId;
        public final int errorCode;

        FailedTransferCode(int transferId, int errorCode) {
            super("onFailedTransfer", AddToEndStrategy.class);
            this.transferId = transferId;
            this.errorCode = errorCode;
        }

        @Override
        public void a(AlertListener view) {
            view.onFailedTransferCode(this.transferId, this.errorCode);
        }
    }

    /**
     * Holds the request map, url and callback as passed, without copying, and replays
     * executeRequest with those same objects.
     */
    public class ExecuteRequest extends StateCommand<AlertListener> {
        public final java.util.Map<String, String> params;
        public final String url;
        public final com.pelrera.spytricks.network.ApiClient.ApiCallback callback;

        ExecuteRequest(java.util.Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback) {
            // The one command in this class built with OneExecutionStateStrategy; the same command
            // in the review and video notifiers uses AddToEndStrategy.
            super("executeRequest", OneExecutionStateStrategy.class);
            this.params = params;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void a(AlertListener view) {
            view.executeRequest(this.params, this.url, this.callback);
        }
    }

    /**
     * Title, message and click listener for showErrorAlert; a null listener is stored and replayed
     * unchanged.
     */
    public class ErrorAlert extends StateCommand<AlertListener> {

        public final String title;
        public final String message;
        public final OnClickListener listener;

        ErrorAlert(String title, String message, OnClickListener listener) {
            super("showErrorAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
            this.listener = listener;
        }

        @Override
        public void a(AlertListener view) {
            view.showErrorAlert(this.title, this.message, this.listener);
        }


    }

    /**
     * Initialised from the base class's mViewCommands when this object is constructed; every
     * forwarding method passes its command to a.a and, after delivery, to a.b.
     */
    private final StateCommands<AlertListener> a = new StateCommands<>(mViewCommands);
    /**
     * Holds the reference the base class's mViews had at construction; if that field were later
     * reassigned, this field would keep pointing at the old set.
     */
    private final Set<AlertListener> b = mViews;
}
