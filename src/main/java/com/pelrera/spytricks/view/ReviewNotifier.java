/*
 * Relays ReviewListener calls to the attached views and packages each one as a command object.
 * Every forwarding method builds one command from its arguments and passes it to a.a. It then
 * calls the same method on each view in set b, and afterwards passes the same command to a.b.
 * Commands keep their arguments in final fields and repeat the original call on any view handed to
 * their a method. Every command here, ExecuteRequest included, is constructed with
 * AddToEndStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View.OnClickListener;

import java.util.Iterator;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.Set;

/**
 * View state for {@link ReviewListener}: every call is recorded as a command
 * and forwarded to the currently attached views.
 */
public class ReviewNotifier extends MvpViewState<ReviewListener> implements ReviewListener {

    /**
     * Takes no arguments, yet the SuccessSendReview object is still built first, so a.a and a.b
     * see one and the same command.
     */
    @Override
    public void onSuccessSendReview() {
        ViewCommand<ReviewListener> command = new SuccessSendReview();
        // Done before checking for views, so a call made while no view is attached still reaches
        // a.a.
        this.a.a(command);
        // When the set is null, control drops to the final return; when it is empty, the early
        // return fires; in both cases a.b is not reached.
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            // Iterates the live set with a raw Iterator, casting each element to ReviewListener
            // before calling it.
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).onSuccessSendReview();
            }

            // Runs only after every view has been called; with three attached views, for example,
            // onSuccessSendReview runs three times and then a.b runs once.
            this.a.b(command);
        }
        return;
    }

    /**
     * The six IntentSender arguments are forwarded unchanged and captured in StartIntentSender for
     * replay.
     */
    @Override
    public void startIntentSenderForResult2(IntentSender sender, int requestCode, Intent intent, int flagsMask, int flagsValues, int extraFlags) {
        ViewCommand<ReviewListener> command = new StartIntentSender(sender, requestCode, intent, flagsMask, flagsValues, extraFlags);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).startIntentSenderForResult2(sender, requestCode, intent, flagsMask, flagsValues, extraFlags);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Plain-text alert; the resource-id overload below produces IntAlert under the same
     * "showAlert" tag.
     */
    @Override
    public void showAlert(String title, String message) {
        ViewCommand<ReviewListener> command = new Alert(title, message);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).showAlert(title, message);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The listener passes to the views and into ErrorAlert by reference; no copy is made.
     */
    @Override
    public void showErrorAlert(String title, String message, OnClickListener listener) {
        ViewCommand<ReviewListener> command = new ErrorAlert(title, message, listener);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).showErrorAlert(title, message, listener);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The request map is stored in ExecuteRequest without copying, so changes the caller makes to
     * it later show up in any replay.
     */
    @Override
    public void executeRequest(java.util.Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback) {
        ViewCommand<ReviewListener> command = new ExecuteRequest(params, url, callback);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).executeRequest(params, url, callback);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Int overload wrapped in IntSnackbar; the String overload further down wraps Snackbar2, and
     * both are tagged "showSnackbar".
     */
    @Override
    public void showSnackbar(int messageRes) {
        ViewCommand<ReviewListener> command = new IntSnackbar(messageRes);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).showSnackbar(messageRes);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Both arguments are resource ids; the int types steer both this call and the replay to
     * showAlert(int, int).
     */
    @Override
    public void showAlert(int titleRes, int messageRes) {
        ViewCommand<ReviewListener> command = new IntAlert(titleRes, messageRes);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).showAlert(titleRes, messageRes);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The message is forwarded as given, null included, since no check is made here.
     */
    @Override
    public void showSnackbar(String message) {
        ViewCommand<ReviewListener> command = new Snackbar2(message);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).showSnackbar(message);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The parameter is named error here but message in ReviewListener; the value is stored in
     * FailedSendReview and forwarded unchanged.
     */
    @Override
    public void onFailedSendReview(String error) {
        ViewCommand<ReviewListener> command = new FailedSendReview(error);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }

            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).onFailedSendReview(error);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * A fresh HideLoader is made on each call, so even identical successive calls give a.a two
     * distinct objects.
     */
    @Override
    public void hideLoading() {
        ViewCommand<ReviewListener> command = new HideLoader();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }

            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).hideLoading();
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Pairs with hideLoading; each call creates its own ShowLoader.
     */
    @Override
    public void showLoading() {
        ViewCommand<ReviewListener> command = new ShowLoader();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((ReviewListener) iterator.next()).showLoading();
            }
            this.a.b(command);

        }
        return;
    }

    /**
     * Captures the six IntentSender arguments; its tag omits the "2" that ends the name of the
     * method its a method calls.
     */
    public class StartIntentSender extends StateCommand<ReviewListener> {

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

        /**
         * Replays with the stored Intent object itself, so any edits made to that Intent after
         * capture are what the view receives.
         */
        @Override
        public void a(ReviewListener view) {
            view.startIntentSenderForResult2(this.sender, this.requestCode, this.intent, this.flagsMask, this.flagsValues, this.extraFlags);
        }
    }

    /**
     * Title and message text for the String showAlert; both fields are final and set once.
     */
    public class Alert extends StateCommand<ReviewListener> {
        public final String title;
        public final String message;

        Alert(String title, String message) {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void a(ReviewListener view) {
            view.showAlert(this.title, this.message);
        }
    }

    /**
     * Int pair for showAlert(int, int), sharing the "showAlert" tag with Alert.
     */
    public class IntAlert extends StateCommand<ReviewListener> {
        public final int titleRes;
        public final int messageRes;

        IntAlert(int titleRes, int messageRes) {
            super("showAlert", AddToEndStrategy.class);
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        @Override
        public void a(ReviewListener view) {
            view.showAlert(this.titleRes, this.messageRes);
        }
    }

    /**
     * Holds no data; replay simply calls hideLoading.
     */
    public class HideLoader extends StateCommand<ReviewListener> {

        HideLoader() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ReviewListener view) {
            view.hideLoading();
        }
    }

    /**
     * Holds no data; replay simply calls showLoading under the "showLoader" tag.
     */
    public class ShowLoader extends StateCommand<ReviewListener> {

        ShowLoader() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ReviewListener view) {
            view.showLoading();
        }

    }

    /**
     * One resource id, replayed through showSnackbar(int).
     */
    public class IntSnackbar extends StateCommand<ReviewListener> {
        public final int messageRes;

        IntSnackbar(int messageRes) {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void a(ReviewListener view) {
            view.showSnackbar(this.messageRes);
        }
    }

    /**
     * One text message, replayed through showSnackbar(String).
     */
    public class Snackbar2 extends StateCommand<ReviewListener> {
        public final String message;

        Snackbar2(String message) {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void a(ReviewListener view) {
            view.showSnackbar(this.message);
        }
    }

    /**
     * Holds the failure text and hands it back to onFailedSendReview when replayed.
     */
    public class FailedSendReview extends StateCommand<ReviewListener> {
        public final String error;

        FailedSendReview(String error) {
            super("onFailedSendReview", AddToEndStrategy.class);
            this.error = error;
        }

        @Override
        public void a(ReviewListener view) {
            view.onFailedSendReview(this.error);
        }
    }

    /**
     * Keeps the map, url and callback references exactly as passed to executeRequest.
     */
    public class ExecuteRequest extends StateCommand<ReviewListener> {
        public final java.util.Map<String, String> params;
        public final String url;
        public final com.pelrera.spytricks.network.ApiClient.ApiCallback callback;

        ExecuteRequest(java.util.Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback) {
            // Uses AddToEndStrategy here, where AlertNotifier's ExecuteRequest uses
            // OneExecutionStateStrategy.
            super("executeRequest", AddToEndStrategy.class);
            this.params = params;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void a(ReviewListener view) {
            view.executeRequest(this.params, this.url, this.callback);
        }
    }

    /**
     * Stateless success command tagged "onSuccessSendReview"; replay calls that method with no
     * arguments.
     */
    public class SuccessSendReview extends StateCommand<ReviewListener> {

        SuccessSendReview() {
            super("onSuccessSendReview", AddToEndStrategy.class);
        }

        @Override
        public void a(ReviewListener view) {
            view.onSuccessSendReview();
        }
    }

    /**
     * Error alert text plus click listener, replayed through showErrorAlert with the same listener
     * object.
     */
    public class ErrorAlert extends StateCommand<ReviewListener> {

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
        public void a(ReviewListener view) {
            view.showErrorAlert(this.title, this.message, this.listener);
        }
    }

    /**
     * Created over the base class's mViewCommands as the object is built; forwarding methods call
     * its a before delivery and its b after.
     */
    private final StateCommands<ReviewListener> a = new StateCommands<>(mViewCommands);
    /**
     * Takes the value mViews has when this object's field initialisers run; a later reassignment
     * of mViews would not update it.
     */
    private final Set<ReviewListener> b = mViews;
}
