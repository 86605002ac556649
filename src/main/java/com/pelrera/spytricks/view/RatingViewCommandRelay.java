/*
 * Fans each RatingView call out to attached views while recording it as a command object for the
 * Moxy MvpViewState base. Every overridden method builds its matching nested command from the
 * call's arguments, passes it to a.a, calls the same method on each view in b, and then passes the
 * command to a.b. Each nested command class keeps a tag string, a strategy class and the
 * arguments, and its a(RatingView) override repeats the original call on one given view. If b is
 * null or empty, no view is called and a.b is never reached, although a.a has already received the
 * command.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;

import com.pelrera.spytricks.network.ApiClient;

import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import java.util.Set;

// Stores each view command and applies it to every attached view.
public class RatingViewCommandRelay extends MvpViewState<RatingView> implements RatingView {
    @Override
    public void setupScreen() {
        // The command is created and handed to a.a before b is checked, so a.a receives every
        // setupScreen call, including ones made while no view is attached.
        SetupScreenCommand setupScreenCommand = new SetupScreenCommand();
        a.a(setupScreenCommand);
        if (b != null) {
            // An empty set returns here, skipping a.b; a null set skips the whole block and so
            // also skips a.b.
            if (b.isEmpty()) {
                return;
            }
            // Views are called directly with the original arguments; SetupScreenCommand's a
            // override is not used on this path.
            for (RatingView itemListView : b) {
                itemListView.setupScreen();
            }
            // Reached only after the loop finishes; if any view throws, the exception leaves the
            // method before a.b sees this command.
            a.b(setupScreenCommand);
        }
    }

    @Override
    public void sendRate(double rate) {
        // The double is stored unchanged, so a replay through SendRateCommand passes the same
        // value, e.g. 4.5 in gives 4.5 out.
        SendRateCommand sendRateCommand = new SendRateCommand(rate);
        a.a(sendRateCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.sendRate(rate);
            }
            a.b(sendRateCommand);
        }
    }

    @Override
    public void startIntentSenderForResult2(IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4) {
        // Arguments are captured positionally: i becomes requestCode, i2 flagsMask, i3 flagsValues
        // and i4 extraFlags, the order the command's a override passes them back in.
        StartIntentSenderCommand startIntentSenderCommand = new StartIntentSenderCommand(intentSender, i, intent, i2, i3, i4);
        a.a(startIntentSenderCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.startIntentSenderForResult2(intentSender, i, intent, i2, i3, i4);
            }
            a.b(startIntentSenderCommand);
        }
    }

    @Override
    public void showAlert(String str, String str2) {
        // This String overload and showAlert(int, int) each build their own command type, but both
        // types use the tag "showAlert".
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(str, str2);
        a.a(showAlertCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.showAlert(str, str2);
            }
            a.b(showAlertCommand);
        }
    }

    @Override
    public void showErrorAlert(String str, String str2, android.view.View.OnClickListener onClickListener) {
        // The click listener is stored by reference in the command, so any replay gives the view
        // the same listener object the caller passed.
        ShowErrorAlertCommand showErrorAlertCommand = new ShowErrorAlertCommand(str, str2, onClickListener);
        a.a(showErrorAlertCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.showErrorAlert(str, str2, onClickListener);
            }
            a.b(showErrorAlertCommand);
        }
    }

    @Override
    public void executeRequest(Map<String, String> map, String str, ApiClient.ApiCallback apiCallback) {
        // The map and callback references go into the command without copying, so entries the
        // caller changes later are what the command's a override would pass.
        ExecuteRequestCommand executeRequestCommand = new ExecuteRequestCommand(map, str, apiCallback);
        a.a(executeRequestCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.executeRequest(map, str, apiCallback);
            }
            a.b(executeRequestCommand);
        }
    }

    @Override
    public void showSnackbar(int i) {
        // The int overload goes into ShowSnackbarResCommand, the String overload into
        // ShowSnackbarCommand; both commands carry the tag "showSnackbar".
        ShowSnackbarResCommand showSnackbarResCommand = new ShowSnackbarResCommand(i);
        a.a(showSnackbarResCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.showSnackbar(i);
            }
            a.b(showSnackbarResCommand);
        }
    }

    @Override
    public void showAlert(int titleId, int messageId) {
        ShowAlertResCommand showAlertResCommand = new ShowAlertResCommand(titleId, messageId);
        a.a(showAlertResCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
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
            for (RatingView itemListView : b) {
                itemListView.showSnackbar(str);
            }
            a.b(showSnackbarCommand);
        }
    }

    @Override
    public void hideLoading() {
        // The command tag is "hideLoader", not the method name hideLoading; searches by tag must
        // use that spelling.
        HideLoaderCommand hideLoaderCommand = new HideLoaderCommand();
        a.a(hideLoaderCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.hideLoading();
            }
            a.b(hideLoaderCommand);
        }
    }

    @Override
    public void showLoading() {
        // Same flow as hideLoading with the tag "showLoader"; the two calls use separate tags and
        // separate command classes.
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        a.a(showLoaderCommand);
        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (RatingView itemListView : b) {
                itemListView.showLoading();
            }
            a.b(showLoaderCommand);
        }
    }

    /**
     * Its tag drops the 2 from the startIntentSenderForResult2 method it replays.
     */
    public class StartIntentSenderCommand extends StateCommand<RatingView> {
        public final IntentSender sender;
        public final int requestCode;
        public final Intent fillIntent;
        public final int flagsMask;
        public final int flagsValues;
        public final int extraFlags;

        StartIntentSenderCommand(IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4) {
            // Every command in this class passes AddToEndStrategy.class with its tag to the
            // StateCommand constructor.
            super("startIntentSenderForResult", AddToEndStrategy.class);
            this.sender = intentSender;
            this.requestCode = i;
            this.fillIntent = intent;
            this.flagsMask = i2;
            this.flagsValues = i3;
            this.extraFlags = i4;
        }

        /**
         * Replays the stored call on the one view given, with the fields in their original
         * argument order.
         */
        @Override
        public void a(RatingView ratingView) {
            ratingView.startIntentSenderForResult2(this.sender, this.requestCode, this.fillIntent, this.flagsMask, this.flagsValues, this.extraFlags);
        }
    }

    public class ShowErrorAlertCommand extends StateCommand<RatingView> {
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
        public void a(RatingView ratingView) {
            ratingView.showErrorAlert(this.title, this.message, this.listener);
        }
    }

    public class ShowAlertCommand extends StateCommand<RatingView> {
        public final String title;
        public final String message;

        ShowAlertCommand(String str, String str2) {
            super("showAlert", AddToEndStrategy.class);
            this.title = str;
            this.message = str2;
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.showAlert(this.title, this.message);
        }
    }

    /**
     * Fields are declared messageId first, but the constructor assigns each by name and a passes
     * titleId first, matching showAlert(int, int).
     */
    public class ShowAlertResCommand extends StateCommand<RatingView> {
        public final int messageId;
        public final int titleId;

        ShowAlertResCommand(int titleId, int messageId) {
            super("showAlert", AddToEndStrategy.class);
            this.titleId = titleId;
            this.messageId = messageId;
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.showAlert(this.titleId, this.messageId);
        }
    }

    /**
     * Carries no arguments; each instance only records one hideLoading call.
     */
    public class HideLoaderCommand extends StateCommand<RatingView> {
        HideLoaderCommand() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.hideLoading();
        }
    }

    public class ShowLoaderCommand extends StateCommand<RatingView> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.showLoading();
        }
    }

    public class ShowSnackbarResCommand extends StateCommand<RatingView> {
        public final int messageRes;

        ShowSnackbarResCommand(int i) {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = i;
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.showSnackbar(this.messageRes);
        }
    }

    public class ShowSnackbarCommand extends StateCommand<RatingView> {
        public final String message;

        ShowSnackbarCommand(String str) {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = str;
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.showSnackbar(this.message);
        }
    }

    /**
     * Uses AddToEndStrategy, unlike ViewCommandRelay.ExecuteRequestCommand, which uses
     * OneExecutionStateStrategy.
     */
    public class ExecuteRequestCommand extends StateCommand<RatingView> {
        public final Map<String, String> param;
        public final String action;
        public final ApiClient.ApiCallback apiCallback;

        ExecuteRequestCommand(Map<String, String> map, String str, ApiClient.ApiCallback apiCallback) {
            super("executeRequest", AddToEndStrategy.class);
            this.param = map;
            this.action = str;
            this.apiCallback = apiCallback;
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.executeRequest(this.param, this.action, this.apiCallback);
        }
    }

    /**
     * No arguments to keep; a replays setupScreen on the given view.
     */
    public class SetupScreenCommand extends StateCommand<RatingView> {
        SetupScreenCommand() {
            super("setupScreen", AddToEndStrategy.class);
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.setupScreen();
        }
    }

    public class SendRateCommand extends StateCommand<RatingView> {
        /**
         * Final, so the rate a replay passes is fixed when sendRate builds the command.
         */
        public final double rate;

        SendRateCommand(double d) {
            super("sendRate", AddToEndStrategy.class);
            this.rate = d;
        }

        @Override
        public void a(RatingView ratingView) {
            ratingView.sendRate(this.rate);
        }
    }

    /**
     * Field initializers run after the MvpViewState constructor, so a wraps the mViewCommands
     * value that constructor left in place.
     */
    private final StateCommands<RatingView> a = new StateCommands<>(mViewCommands);
    /**
     * b is the same Set object mViews referred to at construction; views added to or removed from
     * that set later are seen here, but a reassignment of mViews would not be.
     */
    private final Set<RatingView> b = mViews;
}
