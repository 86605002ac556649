/*
 * Relays VideoListener calls, including the video and tutorial ones, to the attached views while
 * packaging each call as a command object. Each forwarding method creates one command and passes
 * it to a.a. It then calls the same method on every view in set b, and afterwards passes that
 * command to a.b. The nested commands keep arguments in final fields and, through their a method,
 * repeat the original call on the view they receive. All commands here are constructed with
 * AddToEndStrategy, each under its own tag except the overloads that share "showAlert" or
 * "showSnackbar".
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
 * View state for {@link VideoListener}: every call is recorded as a command
 * and forwarded to the currently attached views.
 */
public class VideoNotifier extends MvpViewState<VideoListener> implements VideoListener {

    /**
     * Builds ShowVideo before any view check, so one object is used for both a.a and a.b.
     */
    @Override
    public void showVideo() {
        ViewCommand<VideoListener> command = new ShowVideo();
        // Happens even with no views attached, because the null and empty checks come after it.
        this.a.a(command);
        // A null set falls through to return and an empty set returns early; only a non-empty set
        // reaches the loop and then a.b.
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            // Each element is cast to VideoListener; views are called one after another in set
            // order.
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).showVideo();
            }

            // With one attached view, for example, showVideo reaches that view once and a.b is
            // then called once.
            this.a.b(command);
        }
        return;
    }

    /**
     * The IntentSender arguments go to the views and into StartIntentSender unaltered.
     */
    @Override
    public void startIntentSenderForResult2(IntentSender sender, int requestCode, Intent intent, int flagsMask, int flagsValues, int extraFlags) {
        ViewCommand<VideoListener> command = new StartIntentSender(sender, requestCode, intent, flagsMask, flagsValues, extraFlags);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).startIntentSenderForResult2(sender, requestCode, intent, flagsMask, flagsValues, extraFlags);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Text alert wrapped in Alert; showAlert(int, int) below is the resource-id form that shares
     * its tag.
     */
    @Override
    public void showAlert(String title, String message) {
        ViewCommand<VideoListener> command = new Alert(title, message);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).showAlert(title, message);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The listener reaches every view as the same object and is kept in ErrorAlert by reference.
     */
    @Override
    public void showErrorAlert(String title, String message, OnClickListener listener) {
        ViewCommand<VideoListener> command = new ErrorAlert(title, message, listener);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).showErrorAlert(title, message, listener);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * The params map, url and callback are forwarded and stored as references; later changes to
     * the map are visible to a replay.
     */
    @Override
    public void executeRequest(java.util.Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback) {
        ViewCommand<VideoListener> command = new ExecuteRequest(params, url, callback);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).executeRequest(params, url, callback);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Wraps the resource id in IntSnackbar; the String overload below uses Snackbar2.
     */
    @Override
    public void showSnackbar(int messageRes) {
        ViewCommand<VideoListener> command = new IntSnackbar(messageRes);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).showSnackbar(messageRes);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Resource-id alert; the int argument types choose IntAlert and the int overload on each view.
     */
    @Override
    public void showAlert(int titleRes, int messageRes) {
        ViewCommand<VideoListener> command = new IntAlert(titleRes, messageRes);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).showAlert(titleRes, messageRes);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Text snackbar via Snackbar2; the message is passed on without a null check.
     */
    @Override
    public void showSnackbar(String message) {
        ViewCommand<VideoListener> command = new Snackbar2(message);
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();
            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).showSnackbar(message);
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * A new HideLoader is made per call, so repeated calls never share one command object.
     */
    @Override
    public void hideLoading() {
        ViewCommand<VideoListener> command = new HideLoader();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).hideLoading();
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Hides the video through a HideVideo command distinct from ShowVideo, each with its own tag.
     */
    @Override
    public void hideVideo() {
        ViewCommand<VideoListener> command = new HideVideo();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).hideVideo();
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Closes the tutorial; CloseTutorial carries no data, so every instance replays the same call.
     */
    @Override
    public void closeTutorial() {
        ViewCommand<VideoListener> command = new CloseTutorial();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).closeTutorial();
            }

            // Reached only after every attached view has received closeTutorial; skipped when
            // there are no views.
            this.a.b(command);
        }
        return;
    }

    /**
     * Builds ShowLoader, the counterpart of hideLoading, in the same order: a.a, then the loop,
     * then a.b.
     */
    @Override
    public void showLoading() {
        ViewCommand<VideoListener> command = new ShowLoader();
        this.a.a(command);
        if (this.b != null) {
            if (this.b.isEmpty()) {
                return;
            }
            Iterator iterator = this.b.iterator();

            while (iterator.hasNext()) {
                ((VideoListener) iterator.next()).showLoading();
            }

            this.a.b(command);
        }
        return;
    }

    /**
     * Six captured IntentSender arguments; the tag lacks the trailing "2" of
     * startIntentSenderForResult2, which its a method calls.
     */
    public class StartIntentSender extends StateCommand<VideoListener> {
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
         * Hands the view the stored sender and Intent objects themselves, not copies.
         */
        @Override
        public void a(VideoListener view) {
            view.startIntentSenderForResult2(this.sender, this.requestCode, this.intent, this.flagsMask, this.flagsValues, this.extraFlags);
        }
    }

    /**
     * Text pair for showAlert(String, String).
     */
    public class Alert extends StateCommand<VideoListener> {
        public final String title;
        public final String message;

        Alert(String title, String message) {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        /**
         * Replays the stored title and message; since String is immutable, the replayed text
         * always matches the original call.
         */
        @Override
        public void a(VideoListener view) {
            view.showAlert(this.title, this.message);
        }


    }

    /**
     * Int pair for showAlert(int, int), tagged "showAlert" like Alert.
     */
    public class IntAlert extends StateCommand<VideoListener> {
        public final int titleRes;
        public final int messageRes;

        IntAlert(int titleRes, int messageRes) {
            super("showAlert", AddToEndStrategy.class);
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        @Override
        public void a(VideoListener view) {
            view.showAlert(this.titleRes, this.messageRes);
        }
    }

    /**
     * Stateless; replay only calls closeTutorial.
     */
    public class CloseTutorial extends StateCommand<VideoListener> {
        @Override
        public void a(VideoListener view) {
            view.closeTutorial();
        }

        CloseTutorial() {
            super("closeTutorial", AddToEndStrategy.class);
        }


    }

    /**
     * Stateless; replay only calls hideLoading, under the "hideLoader" tag.
     */
    public class HideLoader extends StateCommand<VideoListener> {
        @Override
        public void a(VideoListener view) {
            view.hideLoading();
        }

        HideLoader() {
            super("hideLoader", AddToEndStrategy.class);
        }


    }

    /**
     * Stateless; replay calls hideVideo under the "hideVideo" tag.
     */
    public class HideVideo extends StateCommand<VideoListener> {

        HideVideo() {
            super("hideVideo", AddToEndStrategy.class);
        }

        @Override
        public void a(VideoListener view) {
            view.hideVideo();
        }

    }

    /**
     * Stateless; replay calls showVideo, tagged "showVideo".
     */
    public class ShowVideo extends StateCommand<VideoListener> {

        ShowVideo() {
            super("showVideo", AddToEndStrategy.class);
        }

        @Override
        public void a(VideoListener view) {
            view.showVideo();
        }

    }

    /**
     * Stateless; replay calls showLoading under "showLoader".
     */
    public class ShowLoader extends StateCommand<VideoListener> {

        ShowLoader() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(VideoListener view) {
            view.showLoading();
        }

    }

    /**
     * Resource id for showSnackbar(int).
     */
    public class IntSnackbar extends StateCommand<VideoListener> {
        public final int messageRes;

        IntSnackbar(int messageRes) {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = messageRes;
        }

        @Override
        public void a(VideoListener view) {
            view.showSnackbar(this.messageRes);
        }
    }

    /**
     * Message text for showSnackbar(String); shares the "showSnackbar" tag with IntSnackbar.
     */
    public class Snackbar2 extends StateCommand<VideoListener> {
        public final String message;

        Snackbar2(String message) {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void a(VideoListener view) {
            view.showSnackbar(this.message);
        }
    }

    /**
     * Request map, url and callback held as given.
     */
    public class ExecuteRequest extends StateCommand<VideoListener> {
        public final java.util.Map<String, String> params;
        public final String url;
        public final com.pelrera.spytricks.network.ApiClient.ApiCallback callback;

        ExecuteRequest(java.util.Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback) {
            // Uses AddToEndStrategy, as in ReviewNotifier; AlertNotifier builds its ExecuteRequest
            // with OneExecutionStateStrategy.
            super("executeRequest", AddToEndStrategy.class);
            this.params = params;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void a(VideoListener view) {
            // Calls executeRequest on the given view again with the stored map, so each replay
            // makes the request call anew.
            view.executeRequest(this.params, this.url, this.callback);
        }
    }

    /**
     * Title, message and listener for showErrorAlert; a null listener is kept and replayed as
     * null.
     */
    public class ErrorAlert extends StateCommand<VideoListener> {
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
        public void a(VideoListener view) {
            view.showErrorAlert(this.title, this.message, this.listener);
        }
    }

    /**
     * Set up from the base class's mViewCommands at construction; forwarding methods call a before
     * delivering to views and b after.
     */
    private final StateCommands<VideoListener> a = new StateCommands<>(mViewCommands);
    /**
     * Keeps the mViews reference as it stood when this object was initialised.
     */
    private final Set<VideoListener> b = mViews;
}
