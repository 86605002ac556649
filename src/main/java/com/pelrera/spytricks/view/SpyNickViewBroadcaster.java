/*
 * Implements SpyNickView on top of Moxy's MvpViewState, and every method follows the same steps.
 * It builds a command holding the arguments and passes it to a.a. It stops there when no views are
 * attached. Otherwise it calls the same method on every view in b and passes the same command
 * instance to a.b. Each nested command class keeps its arguments in final fields, and its override
 * of a replays them onto a single view. The fields a and b are built from the inherited
 * mViewCommands and mViews.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.network.ApiClient;

import java.util.Map;
import java.util.Set;

// Wraps every call in a command, hands it to the command queue, then forwards it to the attached views.
public class SpyNickViewBroadcaster extends MvpViewState<SpyNickView> implements SpyNickView {
    @Override
    public void startIntentSenderForResult2(IntentSender intentSender , int requestCode , Intent fillInIntent , int flagsMask , int flagsValues , int extraFlags) {
        // Worked trace with two attached views: the command is built and given to a.a. Each view
        // then gets startIntentSenderForResult2 with the six arguments unchanged. Finally a.b gets
        // that same command instance.
        StartIntentSenderCommand startIntentSenderCommand = new StartIntentSenderCommand(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        a.a(startIntentSenderCommand);
        // When b is null or empty the method returns right after a.a, so a.b is never reached for
        // this command; every method below behaves the same way.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.startIntentSenderForResult2(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
        // Reached only after every view has returned normally; if one view throws, the loop ends
        // and a.b is skipped.
        a.b(startIntentSenderCommand);
    }

    @Override
    public void showAlert(String mTitle , String mMessage) {
        // The string overload; the int overload further down builds ShowAlertPairCommand, a
        // different class with the same tag.
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(mTitle, mMessage);
        a.a(showAlertCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.showAlert(mTitle, mMessage);
        }
        a.b(showAlertCommand);
    }

    @Override
    public void showErrorAlert(String mTitle , String mMessage , View.OnClickListener mRetryAction) {
        // The retry listener is kept by reference in the command, so a replay hands the view the
        // same object that a direct call would.
        ShowErrorAlertCommand showErrorAlertCommand = new ShowErrorAlertCommand(mTitle, mMessage, mRetryAction);
        a.a(showErrorAlertCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.showErrorAlert(mTitle, mMessage, mRetryAction);
        }
        a.b(showErrorAlertCommand);
    }

    @Override
    public void executeRequest(Map<String, String> mParams , String mUrl , ApiClient.ApiCallback mApiCallback) {
        // One params map and one callback object go to every view and into the command, so with
        // two attached views executeRequest runs twice against the same callback.
        ExecuteRequestCommand executeRequestCommand = new ExecuteRequestCommand(mParams, mUrl, mApiCallback);
        a.a(executeRequestCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.executeRequest(mParams, mUrl, mApiCallback);
        }
        a.b(executeRequestCommand);
    }

    @Override
    public void showSnackbar(int resourceId) {
        ShowSnackbarIdCommand showSnackbarIdCommand = new ShowSnackbarIdCommand(resourceId);
        a.a(showSnackbarIdCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.showSnackbar(resourceId);
        }
        a.b(showSnackbarIdCommand);
    }

    @Override
    public void showAlert(int title , int message) {
        ShowAlertPairCommand pairCommand = new ShowAlertPairCommand(title, message);
        // The ints are forwarded as received; ShowAlertPairCommand stores them as titleRes and
        // messageRes.
        a.a(pairCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.showAlert(title, message);
        }
        a.b(pairCommand);
    }

    @Override
    public void showSnackbar(String text) {
        ShowSnackbarTextCommand textCommand = new ShowSnackbarTextCommand(text);
        a.a(textCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.showSnackbar(text);
        }
        a.b(textCommand);
    }

    @Override
    public void setNick(String playerName) {
        SetNickCommand setNickCommand = new SetNickCommand(playerName);
        a.a(setNickCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.setNick(playerName);
        }
        a.b(setNickCommand);
    }

    @Override
    public void hideLoading() {
        // A fresh command is built on every call even though it carries no data.
        HideLoaderCommand loaderCommand = new HideLoaderCommand();
        a.a(loaderCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.hideLoading();
        }
        a.b(loaderCommand);
    }

    @Override
    public void setPaymentId(String paymentIdValue) {
        // paymentIdValue goes unchanged to every view and into the command; nothing here checks it
        // for null.
        SetPaymentIdCommand paymentIdCommand = new SetPaymentIdCommand(paymentIdValue);
        a.a(paymentIdCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.setPaymentId(paymentIdValue);
        }
        a.b(paymentIdCommand);
    }

    @Override
    public void setCountSpite(int countSpite) {
        SetCountSpiteCommand countSpiteCommand = new SetCountSpiteCommand(countSpite);
        a.a(countSpiteCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.setCountSpite(countSpite);
        }
        a.b(countSpiteCommand);
    }

    @Override
    public void showLoading() {
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        a.a(showLoaderCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (SpyNickView view : b) {
            view.showLoading();
        }
        a.b(showLoaderCommand);
    }

    /**
     * Each command passes a tag string and AddToEndStrategy to StateCommand and keeps its
     * arguments in final fields. Its a(view) replays those arguments by calling the matching
     * SpyNickView method on the one view it receives.
     */
    public class SetNickCommand extends StateCommand<SpyNickView> {
        public final String nick;

        SetNickCommand(String _nick) {
            super("setNick", AddToEndStrategy.class);
            nick = _nick;
        }

        @Override
        public void a(SpyNickView view) {
            view.setNick(nick);
        }
    }

    public class SetPaymentIdCommand extends StateCommand<SpyNickView> {
        public final String paymentId;

        SetPaymentIdCommand(String _paymentId) {
            super("setPaymentId", AddToEndStrategy.class);
            paymentId = _paymentId;
        }

        @Override
        public void a(SpyNickView view) {
            view.setPaymentId(paymentId);
        }
    }

    public class StartIntentSenderCommand extends StateCommand<SpyNickView> {
        public final IntentSender sender;
        public final int requestCode;
        public final Intent intent;
        public final int flagsMask;
        public final int flagsValues;
        public final int flagsAttributes;

        StartIntentSenderCommand(IntentSender _sender , int _requestCode , Intent _intent , int _flagsMask , int _flagsValues , int _flagsAttributes) {
            // The tag drops the trailing 2 of startIntentSenderForResult2; flagsAttributes carries
            // the extraFlags argument.
            super("startIntentSenderForResult", AddToEndStrategy.class);
            sender = _sender;
            requestCode = _requestCode;
            intent = _intent;
            flagsMask = _flagsMask;
            flagsValues = _flagsValues;
            flagsAttributes = _flagsAttributes;
        }

        @Override
        public void a(SpyNickView view) {
            view.startIntentSenderForResult2(sender, requestCode, intent, flagsMask, flagsValues, flagsAttributes);
        }
    }

    public class SetCountSpiteCommand extends StateCommand<SpyNickView> {
        public final int spiteCount;

        SetCountSpiteCommand(int _spiteCount) {
            super("setCountSpite", AddToEndStrategy.class);
            spiteCount = _spiteCount;
        }

        @Override
        public void a(SpyNickView view) {
            view.setCountSpite(spiteCount);
        }
    }

    public class ShowAlertCommand extends StateCommand<SpyNickView> {
        public final String title;
        public final String message;

        ShowAlertCommand(String _title , String _message) {
            // Shares the tag showAlert with ShowAlertPairCommand, which takes int ids instead of
            // strings, so the tag alone does not tell the two overloads apart.
            super("showAlert", AddToEndStrategy.class);
            title = _title;
            message = _message;
        }

        @Override
        public void a(SpyNickView view) {
            view.showAlert(title, message);
        }
    }

    public class ShowErrorAlertCommand extends StateCommand<SpyNickView> {
        public final String title;
        public final String message;
        public final View.OnClickListener listener;

        ShowErrorAlertCommand(String _title , String _message , View.OnClickListener _listener) {
            super("showErrorAlert", AddToEndStrategy.class);
            title = _title;
            message = _message;
            listener = _listener;
        }

        @Override
        public void a(SpyNickView view) {
            view.showErrorAlert(title, message, listener);
        }
    }

    public class HideLoaderCommand extends StateCommand<SpyNickView> {
        /**
         * Stores nothing; its tag is hideLoader rather than the method name hideLoading.
         */
        HideLoaderCommand() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(SpyNickView view) {
            view.hideLoading();
        }
    }

    /**
     * Built here with AddToEndStrategy, while the matching class in SpyViewBroadcaster uses
     * OneExecutionStateStrategy.
     */
    public class ExecuteRequestCommand extends StateCommand<SpyNickView> {
        public final Map<String, String> params;
        public final String url;
        public final ApiClient.ApiCallback callback;

        ExecuteRequestCommand(Map<String, String> _params , String _url , ApiClient.ApiCallback _callback) {
            super("executeRequest", AddToEndStrategy.class);
            params = _params;
            url = _url;
            callback = _callback;
        }

        @Override
        public void a(SpyNickView view) {
            view.executeRequest(params, url, callback);
        }
    }

    public class ShowSnackbarIdCommand extends StateCommand<SpyNickView> {
        public final int snackbarResId;

        ShowSnackbarIdCommand(int _snackbarResId) {
            // Same showSnackbar tag as ShowSnackbarTextCommand; the two overloads differ only in
            // class and argument type.
            super("showSnackbar", AddToEndStrategy.class);
            snackbarResId = _snackbarResId;
        }

        @Override
        public void a(SpyNickView view) {
            view.showSnackbar(snackbarResId);
        }
    }

    public class ShowAlertPairCommand extends StateCommand<SpyNickView> {
        public final int titleRes;
        public final int messageRes;

        ShowAlertPairCommand(int _titleRes , int _messageRes) {
            super("showAlert", AddToEndStrategy.class);
            titleRes = _titleRes;
            messageRes = _messageRes;
        }

        @Override
        public void a(SpyNickView view) {
            view.showAlert(titleRes, messageRes);
        }
    }

    public class ShowSnackbarTextCommand extends StateCommand<SpyNickView> {
        public final String snackbarText;

        ShowSnackbarTextCommand(String _snackbarText) {
            super("showSnackbar", AddToEndStrategy.class);
            snackbarText = _snackbarText;
        }

        @Override
        public void a(SpyNickView view) {
            view.showSnackbar(snackbarText);
        }
    }

    public class ShowLoaderCommand extends StateCommand<SpyNickView> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(SpyNickView view) {
            view.showLoading();
        }
    }

    /**
     * Built once from the inherited mViewCommands. Every method hands its new command to a.a
     * before checking for views, and hands it to a.b only after forwarding.
     */
    private final StateCommands<SpyNickView> a = new StateCommands<>(mViewCommands);
    /**
     * Refers to the inherited mViews set, the views that receive each call directly; it is checked
     * for null and emptiness before each loop.
     */
    private final Set<SpyNickView> b = mViews;
}
