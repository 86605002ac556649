/*
 * Implements ProfileEditView on top of Moxy's MvpViewState using the same steps as
 * SpyNickViewBroadcaster. Each method builds a command with its arguments, passes it to a.a, and
 * returns when no views are attached. Otherwise it forwards the call to every view in b and then
 * passes the same command to a.b. Besides the shared alert, snackbar, request and loading calls,
 * it covers rating, player arts, achievements, coins and ghosts. Each nested command replays its
 * stored arguments onto one view through its override of a.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.account.Achievement;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.network.ApiClient;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Wraps every call in a command, hands it to the command queue, then forwards it to the attached views.
public class SpyViewBroadcaster extends MvpViewState<ProfileEditView> implements ProfileEditView {
    @Override
    public void showRating(double mRating) {
        // Worked trace: showRating(4.5) with one attached view builds SetRateCommand with rate 4.5
        // and gives it to a.a. That view then gets showRating(4.5), and finally the command goes
        // to a.b.
        SetRateCommand setRateCommand = new SetRateCommand(mRating);
        a.a(setRateCommand);
        // With b null or empty, only a.a sees the command and a.b is never called for it; this
        // holds for every method in this class.
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showRating(mRating);
        }
        // Runs only if no view threw during the loop; an exception from any view leaves a.b
        // uncalled.
        a.b(setRateCommand);
    }

    @Override
    public void startIntentSenderForResult2(IntentSender intentSender , int requestCode , Intent fillInIntent , int flagsMask , int flagsValues , int extraFlags) {
        StartIntentSenderCommand startIntentSenderCommand = new StartIntentSenderCommand(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        a.a(startIntentSenderCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.startIntentSenderForResult2(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
        a.b(startIntentSenderCommand);
    }

    @Override
    public void showPlayer(ArtType artType , int countArts , int countSpite) {
        // The three arguments are stored as article, artCount and spiteCount and replayed in that
        // order, so showPlayer(type, 3, 7) replays as showPlayer(type, 3, 7).
        SetCountArtsCommand countArtsCommand = new SetCountArtsCommand(artType, countArts, countSpite);
        a.a(countArtsCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showPlayer(artType, countArts, countSpite);
        }
        a.b(countArtsCommand);
    }

    @Override
    public void showAlert(String mTitle , String mMessage) {
        ShowAlertCommand showAlertCommand = new ShowAlertCommand(mTitle, mMessage);
        a.a(showAlertCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showAlert(mTitle, mMessage);
        }
        a.b(showAlertCommand);
    }

    @Override
    public void showErrorAlert(String mTitle , String mMessage , View.OnClickListener mRetryAction) {
        // The retry listener travels by reference to each view and into the command, so a replay
        // passes the very same listener.
        ShowErrorAlertCommand showErrorAlertCommand = new ShowErrorAlertCommand(mTitle, mMessage, mRetryAction);
        a.a(showErrorAlertCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showErrorAlert(mTitle, mMessage, mRetryAction);
        }
        a.b(showErrorAlertCommand);
    }

    @Override
    public void showItems(List<Achievement> mUserAchievements) {
        // The list is stored by reference, not copied, so any change made to it after this call is
        // what a later replay hands to the view.
        UpdateAchievementsCommand updateAchievementsCommand = new UpdateAchievementsCommand(mUserAchievements);
        a.a(updateAchievementsCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showItems(mUserAchievements);
        }
        a.b(updateAchievementsCommand);
    }

    @Override
    public void executeRequest(Map<String, String> mParams , String mUrl , ApiClient.ApiCallback mApiCallback) {
        // One params map and one callback go to every view, so with two attached views the request
        // is handed over twice against the same callback.
        ExecuteRequestCommand executeRequestCommand = new ExecuteRequestCommand(mParams, mUrl, mApiCallback);
        a.a(executeRequestCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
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
        for (ProfileEditView view : b) {
            view.showSnackbar(resourceId);
        }
        a.b(showSnackbarIdCommand);
    }

    @Override
    public void showAlert(int title , int message) {
        // These are int ids forwarded as received; the string overload above builds
        // ShowAlertCommand under the same showAlert tag.
        ShowAlertPairCommand pairCommand = new ShowAlertPairCommand(title, message);
        a.a(pairCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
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
        for (ProfileEditView view : b) {
            view.showSnackbar(text);
        }
        a.b(textCommand);
    }

    @Override
    public void showCoins(int mBalance) {
        // mBalance goes unchanged into SetBalanceCommand, whose tag is setBalance.
        SetBalanceCommand balanceCommand = new SetBalanceCommand(mBalance);
        a.a(balanceCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showCoins(mBalance);
        }
        a.b(balanceCommand);
    }

    @Override
    public void hideLoading() {
        HideLoaderCommand loaderCommand = new HideLoaderCommand();
        a.a(loaderCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.hideLoading();
        }
        a.b(loaderCommand);
    }

    @Override
    public void showGhosts(int spiteCount) {
        // spiteCount is stored in the field balance of SetVisibilityBalanceCommand and replayed
        // through showGhosts, not showCoins. The local name balanceCommand is the same as in
        // showCoins.
        SetVisibilityBalanceCommand balanceCommand = new SetVisibilityBalanceCommand(spiteCount);
        a.a(balanceCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showGhosts(spiteCount);
        }
        a.b(balanceCommand);
    }

    @Override
    public void showLoading() {
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        a.a(showLoaderCommand);
        if (b == null || b.isEmpty()) {
            return;
        }
        for (ProfileEditView view : b) {
            view.showLoading();
        }
        a.b(showLoaderCommand);
    }

    /**
     * Each nested command passes a tag and a strategy class to StateCommand and keeps its
     * arguments in final fields. It replays them in a(view) through the matching ProfileEditView
     * method.
     */
    public class SetRateCommand extends StateCommand<ProfileEditView> {
        /**
         * Kept as a double so the rating reaches the view with no rounding on replay.
         */
        public final double rate;

        SetRateCommand(double _rate) {
            super("setRate", AddToEndStrategy.class);
            rate = _rate;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showRating(rate);
        }
    }

    public class StartIntentSenderCommand extends StateCommand<ProfileEditView> {
        public final IntentSender sender;
        public final int requestCode;
        public final Intent intent;
        public final int flagsMask;
        public final int flagsValues;
        public final int flagsAttributes;

        StartIntentSenderCommand(IntentSender _sender , int _requestCode , Intent _intent , int _flagsMask , int _flagsValues , int _flagsAttributes) {
            // The tag drops the trailing 2 of startIntentSenderForResult2; flagsAttributes holds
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
        public void a(ProfileEditView view) {
            view.startIntentSenderForResult2(sender, requestCode, intent, flagsMask, flagsValues, flagsAttributes);
        }
    }

    /**
     * Tagged setCountArts, yet a replay calls showPlayer with all three stored values.
     */
    public class SetCountArtsCommand extends StateCommand<ProfileEditView> {
        public final ArtType article;
        public final int artCount;
        public final int spiteCount;

        SetCountArtsCommand(ArtType _article , int _artCount , int _spiteCount) {
            super("setCountArts", AddToEndStrategy.class);
            article = _article;
            artCount = _artCount;
            spiteCount = _spiteCount;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showPlayer(article, artCount, spiteCount);
        }
    }

    public class ShowAlertCommand extends StateCommand<ProfileEditView> {
        public final String title;
        public final String message;

        ShowAlertCommand(String _title , String _message) {
            // Shares the showAlert tag with ShowAlertPairCommand, so the tag alone does not
            // separate the string and int overloads.
            super("showAlert", AddToEndStrategy.class);
            title = _title;
            message = _message;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showAlert(title, message);
        }
    }

    public class ShowErrorAlertCommand extends StateCommand<ProfileEditView> {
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
        public void a(ProfileEditView view) {
            view.showErrorAlert(title, message, listener);
        }
    }

    public class UpdateAchievementsCommand extends StateCommand<ProfileEditView> {
        public final List<Achievement> achievements;

        UpdateAchievementsCommand(List<Achievement> _achievements) {
            // Tagged updateAchievements; a replay calls showItems with the stored list.
            super("updateAchievements", AddToEndStrategy.class);
            achievements = _achievements;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showItems(achievements);
        }
    }

    public class ExecuteRequestCommand extends StateCommand<ProfileEditView> {
        public final Map<String, String> params;
        public final String url;
        public final ApiClient.ApiCallback callback;

        ExecuteRequestCommand(Map<String, String> _params , String _url , ApiClient.ApiCallback _callback) {
            // The only command in this class built with OneExecutionStateStrategy; every other one
            // here, and SpyNickViewBroadcaster's ExecuteRequestCommand, uses AddToEndStrategy.
            super("executeRequest", OneExecutionStateStrategy.class);
            params = _params;
            url = _url;
            callback = _callback;
        }

        @Override
        public void a(ProfileEditView view) {
            view.executeRequest(params, url, callback);
        }
    }

    public class ShowSnackbarIdCommand extends StateCommand<ProfileEditView> {
        public final int snackbarResId;

        ShowSnackbarIdCommand(int _snackbarResId) {
            // Same showSnackbar tag as ShowSnackbarTextCommand; the two differ only in class and
            // argument type.
            super("showSnackbar", AddToEndStrategy.class);
            snackbarResId = _snackbarResId;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showSnackbar(snackbarResId);
        }
    }

    public class ShowAlertPairCommand extends StateCommand<ProfileEditView> {
        public final int titleRes;
        public final int messageRes;

        ShowAlertPairCommand(int _titleRes , int _messageRes) {
            super("showAlert", AddToEndStrategy.class);
            titleRes = _titleRes;
            messageRes = _messageRes;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showAlert(titleRes, messageRes);
        }
    }

    public class ShowSnackbarTextCommand extends StateCommand<ProfileEditView> {
        public final String snackbarText;

        ShowSnackbarTextCommand(String _snackbarText) {
            super("showSnackbar", AddToEndStrategy.class);
            snackbarText = _snackbarText;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showSnackbar(snackbarText);
        }
    }

    public class SetBalanceCommand extends StateCommand<ProfileEditView> {
        public final int balance;

        SetBalanceCommand(int _balance) {
            super("setBalance", AddToEndStrategy.class);
            balance = _balance;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showCoins(balance);
        }
    }

    public class HideLoaderCommand extends StateCommand<ProfileEditView> {
        /**
         * Stores nothing; hideLoader and showLoader are separate tags, one per command class.
         */
        HideLoaderCommand() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ProfileEditView view) {
            view.hideLoading();
        }
    }

    public class SetVisibilityBalanceCommand extends StateCommand<ProfileEditView> {
        public final int balance;

        SetVisibilityBalanceCommand(int _balance) {
            // The tag is setVillibilityBalance as written in the code, that is
            // setVisibillityBalance; balance holds the spiteCount that showGhosts received.
            super("setVisibillityBalance", AddToEndStrategy.class);
            balance = _balance;
        }

        @Override
        public void a(ProfileEditView view) {
            view.showGhosts(balance);
        }
    }

    public class ShowLoaderCommand extends StateCommand<ProfileEditView> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ProfileEditView view) {
            view.showLoading();
        }
    }

    /**
     * Built once from the inherited mViewCommands. Each method hands its command to a.a before the
     * view check, and to a.b only after every view has been called.
     */
    private final StateCommands<ProfileEditView> a = new StateCommands<>(mViewCommands);
    /**
     * Refers to the inherited mViews set, the views each call is forwarded to; it is tested for
     * null and emptiness before every loop.
     */
    private final Set<ProfileEditView> b = mViews;
}
