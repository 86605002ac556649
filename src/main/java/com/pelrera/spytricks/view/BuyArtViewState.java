/*
 * Relays each BuyArtView call to the views in b, the inherited mViews set, and keeps the call as a
 * command built from a nested StateCommand subclass. Every method passes its command to the
 * StateCommands helper a, invokes the same method on each attached view, and then passes the same
 * command to a.b. Each command's a(BuyArtView) override later repeats the call with its stored
 * arguments on the view it is given. The methods from setBalance to failed cover BuyArtView's own
 * calls, and the rest cover those inherited through SpyActionsView. All commands use
 * AddToEndStrategy except ExecuteRequestCommand.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.network.ApiClient;

import java.util.Map;
import java.util.Set;

// Records each view call as a command, then forwards it to every attached view.
public class BuyArtViewState extends MvpViewState<BuyArtView> implements BuyArtView {
    /**
     * Every forwarding method here keeps this order: build the command, pass it to a.a, then deal
     * with the views. With b null, no view is called and a.b is skipped; with b empty, the return
     * skips a.b as well. For example, setBalance(150) with one attached view passes
     * SetBalanceCommand(150) to a.a, calls that view's setBalance(150), and then passes the same
     * command object to a.b.
     */
    @Override
    public void setBalance(int balance) {
        final SetBalanceCommand command = new SetBalanceCommand(balance);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.setBalance(balance);
            }
            // Reached only after every view in b has run the call; if one of them throws, the
            // exception leaves the method before a.b.
            a.b(command);
        }
    }

    /**
     * The int is passed to views and stored exactly as given, and nothing here checks its range.
     */
    @Override
    public void setBalanceVisibility(int visibility) {
        final SetBalanceVisibilityCommand command = new SetBalanceVisibilityCommand(visibility);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.setBalanceVisibility(visibility);
            }
            a.b(command);
        }
    }

    /**
     * showT is stored in SetCostCommand.flag and comes back as the second argument of setCost on
     * replay.
     */
    @Override
    public void setCost(String cost, boolean showT) {
        final SetCostCommand command = new SetCostCommand(cost, showT);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.setCost(cost, showT);
            }
            a.b(command);
        }
    }

    /**
     * numberOfArt is forwarded and stored in SetCountArtCommand.count as given.
     */
    @Override
    public void setCountArt(int numberOfArt) {
        final SetCountArtCommand command = new SetCountArtCommand(numberOfArt);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.setCountArt(numberOfArt);
            }
            a.b(command);
        }
    }

    /**
     * Enabling and disabling go through distinct command classes with distinct tags, enableBuyArt
     * and disableBuyArt, so each call is recorded as its own command.
     */
    @Override
    public void enableBuyArt() {
        final EnableBuyArtCommand command = new EnableBuyArtCommand();
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.enableBuyArt();
            }
            a.b(command);
        }
    }

    @Override
    public void disableBuyArt() {
        final DisableBuyArtCommand command = new DisableBuyArtCommand();
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.disableBuyArt();
            }
            a.b(command);
        }
    }

    /**
     * Tagged setArtType; the ArtType is stored as given, including null, since nothing here checks
     * it.
     */
    @Override
    public void setArtType(ArtType type) {
        final SetArtTypeCommand command = new SetArtTypeCommand(type);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.setArtType(type);
            }
            a.b(command);
        }
    }

    /**
     * currentBalance is stored in ArtPurchasedCommand.count, which replay passes back as the
     * second argument of artPurchased.
     */
    @Override
    public void artPurchased(ArtType art, int currentBalance) {
        final ArtPurchasedCommand command = new ArtPurchasedCommand(art, currentBalance);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.artPurchased(art, currentBalance);
            }
            a.b(command);
        }
    }

    /**
     * The String and int overloads of failed record FailedCommand and FailedResCommand
     * respectively, both under the tag failed.
     */
    @Override

    public void failed(String messageRes) {
        final FailedCommand command = new FailedCommand(messageRes);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.failed(messageRes);
            }
            a.b(command);
        }

    }

    @Override
    public void failed(int messageRes) {
        final FailedResCommand command = new FailedResCommand(messageRes);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.failed(messageRes);
            }
            a.b(command);
        }
    }

    /**
     * This method and the ones below are not declared by BuyArtView itself, so they come through
     * SpyActionsView; their forwarding steps match the ones above.
     */
    @Override
    public void showLoading() {
        final ShowLoaderCommand command = new ShowLoaderCommand();
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.showLoading();
            }
            a.b(command);
        }
    }

    /**
     * Records a HideLoaderCommand that is separate from any earlier ShowLoaderCommand, so both
     * calls are kept as distinct commands.
     */
    @Override
    public void hideLoading() {
        final HideLoaderCommand command = new HideLoaderCommand();
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.hideLoading();
            }
            a.b(command);
        }
    }

    /**
     * This is the String overload; the int overload below records ShowAlertResCommand under the
     * same showAlert tag.
     */
    @Override
    public void showAlert(String title, String message) {
        final BuyArtViewState.ShowAlertCommand command = new BuyArtViewState.ShowAlertCommand(title, message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.showAlert(title, message);
            }
            a.b(command);
        }
    }

    @Override
    public void showAlert(int title, int message) {
        final BuyArtViewState.ShowAlertResCommand command = new BuyArtViewState.ShowAlertResCommand(title, message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.showAlert(title, message);
            }
            a.b(command);
        }
    }

    /**
     * The same listener object goes to every attached view and also into the command.
     */
    @Override
    public void showErrorAlert(String title, String message, View.OnClickListener listener) {
        final ShowErrorAlertCommand command = new ShowErrorAlertCommand(title, message, listener);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.showErrorAlert(title, message, listener);
            }
            a.b(command);
        }
    }

    /**
     * Paired with showSnackbar(int) below: String and int messages get different command classes
     * but share the one tag showSnackbar.
     */
    @Override
    public void showSnackbar(String message) {
        final ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.showSnackbar(message);
            }
            a.b(command);
        }
    }

    @Override
    public void showSnackbar(int message) {
        final ShowSnackbarResCommand command = new ShowSnackbarResCommand(message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.showSnackbar(message);
            }
            a.b(command);
        }
    }

    /**
     * Its command is the only one built with OneExecutionStateStrategy; otherwise its forwarding
     * steps are those of every other method.
     */
    @Override
    public void executeRequest(Map<String, String> params, String methodName, ApiClient.ApiCallback callback) {
        final ExecuteRequestCommand command = new ExecuteRequestCommand(params, methodName, callback);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.executeRequest(params, methodName, callback);
            }
            a.b(command);
        }
    }

    /**
     * All six arguments are captured in parameter order for StartIntentSenderCommand, whose tag
     * omits the trailing 2 of this method's name.
     */
    @Override
    public void startIntentSenderForResult2(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
        final StartIntentSenderCommand command = new StartIntentSenderCommand(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (BuyArtView t : b) {
                t.startIntentSenderForResult2(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
            }
            a.b(command);
        }
    }

    /**
     * Each command below is a non-static inner class, so every instance also holds a reference to
     * this view state.
     */
    public class HideLoaderCommand extends StateCommand<BuyArtView> {
        HideLoaderCommand() {
            super("hideLoader", AddToEndStrategy.class);
        }

        /**
         * No state is stored, so any two HideLoaderCommand instances replay identically.
         */
        @Override
        public void a(BuyArtView mvpView) {
            mvpView.hideLoading();
        }
    }

    /**
     * Uses the tag showLoader rather than the method name showLoading; hideLoader above is its
     * counterpart.
     */
    public class ShowLoaderCommand extends StateCommand<BuyArtView> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.showLoading();
        }
    }

    /**
     * Stores both Strings by reference and replays showAlert(String, String).
     */
    public class ShowAlertCommand extends StateCommand<BuyArtView> {
        public final String title;
        public final String message;

        ShowAlertCommand(String title, String message) {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.showAlert(title, message);
        }
    }

    /**
     * Shares the tag showAlert with ShowAlertCommand; its int fields come from showAlert(int,
     * int).
     */
    public class ShowAlertResCommand extends StateCommand<BuyArtView> {
        public final int titleResId;
        public final int messageResId;

        ShowAlertResCommand(int titleResId, int messageResId) {
            super("showAlert", AddToEndStrategy.class);
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.showAlert(titleResId, messageResId);
        }
    }

    /**
     * Holds the listener object itself, so replay gives the receiving view the same
     * OnClickListener instance.
     */
    public class ShowErrorAlertCommand extends StateCommand<BuyArtView> {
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
        public void a(BuyArtView mvpView) {
            mvpView.showErrorAlert(title, message, listener);
        }
    }

    /**
     * Holds the String message for showSnackbar(String).
     */
    public class ShowSnackbarCommand extends StateCommand<BuyArtView> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.showSnackbar(message);
        }
    }

    /**
     * Tagged showSnackbar like ShowSnackbarCommand; messageResId is the int passed to
     * showSnackbar(int).
     */
    public class ShowSnackbarResCommand extends StateCommand<BuyArtView> {
        public final int messageResId;

        ShowSnackbarResCommand(int messageResId) {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.showSnackbar(messageResId);
        }
    }

    /**
     * The methodName from executeRequest is kept in path, and params and callback are kept by
     * reference, not copied.
     */
    public class ExecuteRequestCommand extends StateCommand<BuyArtView> {
        public final Map<String, String> params;
        public final String path;
        public final ApiClient.ApiCallback callback;

        ExecuteRequestCommand(Map<String, String> params, String path, ApiClient.ApiCallback callback) {
            // This is the only command in this class given OneExecutionStateStrategy instead of
            // AddToEndStrategy. In Moxy, that strategy is for commands executed once rather than
            // kept for views that attach later. ArtListenerViewState's ExecuteRequestCommand uses
            // AddToEndStrategy instead.
            super("executeRequest", OneExecutionStateStrategy.class);
            this.params = params;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.executeRequest(params, path, callback);
        }
    }

    /**
     * The fields mirror the parameters of startIntentSenderForResult2 one for one and in the same
     * order.
     */
    public class StartIntentSenderCommand extends StateCommand<BuyArtView> {
        public final IntentSender sender;
        public final int requestCode;
        public final Intent fillInIntent;
        public final int flagsMask;
        public final int flagsValues;
        public final int extraFlags;

        StartIntentSenderCommand(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
            super("startIntentSenderForResult", AddToEndStrategy.class);
            this.sender = sender;
            this.requestCode = requestCode;
            this.fillInIntent = fillInIntent;
            this.flagsMask = flagsMask;
            this.flagsValues = flagsValues;
            this.extraFlags = extraFlags;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    /**
     * Tagged setBalance; replay passes the stored int back unchanged.
     */
    public class SetBalanceCommand extends StateCommand<BuyArtView> {
        public final int balance;

        SetBalanceCommand(int balance) {
            super("setBalance", AddToEndStrategy.class);
            this.balance = balance;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.setBalance(balance);
        }
    }

    /**
     * Stores the visibility int without interpreting it.
     */
    public class SetBalanceVisibilityCommand extends StateCommand<BuyArtView> {
        public final int visibility;

        SetBalanceVisibilityCommand(int visibility) {
            super("setBalanceVisibility", AddToEndStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.setBalanceVisibility(visibility);
        }
    }

    /**
     * flag is the showT argument of setCost under another name.
     */
    public class SetCostCommand extends StateCommand<BuyArtView> {
        public final String cost;
        public final boolean flag;

        SetCostCommand(String cost, boolean flag) {
            super("setCost", AddToEndStrategy.class);
            this.cost = cost;
            this.flag = flag;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.setCost(cost, flag);
        }
    }

    /**
     * count holds the numberOfArt passed to setCountArt.
     */
    public class SetCountArtCommand extends StateCommand<BuyArtView> {
        public final int count;

        SetCountArtCommand(int count) {
            super("setCountArt", AddToEndStrategy.class);
            this.count = count;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.setCountArt(count);
        }
    }

    /**
     * EnableBuyArtCommand and DisableBuyArtCommand carry no data, and each replays only its own
     * call.
     */
    public class EnableBuyArtCommand extends StateCommand<BuyArtView> {
        EnableBuyArtCommand() {
            super("enableBuyArt", AddToEndStrategy.class);
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.enableBuyArt();
        }
    }

    public class DisableBuyArtCommand extends StateCommand<BuyArtView> {
        DisableBuyArtCommand() {
            super("disableBuyArt", AddToEndStrategy.class);
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.disableBuyArt();
        }
    }

    /**
     * Recorded by setArtType; replay calls setArtType with the stored ArtType.
     */
    public class SetArtTypeCommand extends StateCommand<BuyArtView> {
        public final ArtType art;

        SetArtTypeCommand(ArtType art) {
            super("setArtType", AddToEndStrategy.class);
            this.art = art;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.setArtType(art);
        }
    }

    /**
     * count holds the currentBalance argument of artPurchased, not a number of items.
     */
    public class ArtPurchasedCommand extends StateCommand<BuyArtView> {
        public final ArtType art;
        public final int count;

        ArtPurchasedCommand(ArtType art, int count) {
            super("artPurchased", AddToEndStrategy.class);
            this.art = art;
            this.count = count;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.artPurchased(art, count);

        }
    }

    /**
     * Shares the tag failed with FailedResCommand; the stored String goes back to failed(String).
     */
    public class FailedCommand extends StateCommand<BuyArtView> {
        public final String message;

        FailedCommand(String message) {
            super("failed", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.failed(message);
        }
    }

    /**
     * errorRes is the int passed to failed(int), and replay calls that same overload.
     */
    public class FailedResCommand extends StateCommand<BuyArtView> {
        public final int errorRes;

        FailedResCommand(int errorRes) {
            super("failed", AddToEndStrategy.class);
            this.errorRes = errorRes;
        }

        @Override
        public void a(BuyArtView mvpView) {
            mvpView.failed(errorRes);
        }
    }

    /**
     * Built over the inherited mViewCommands. Each forwarding method hands its command to a.a and,
     * if views were called, to a.b.
     */
    private final StateCommands<BuyArtView> a = new StateCommands<>(mViewCommands);
    /**
     * Assigned the inherited mViews reference at construction; the forwarding methods null-check
     * it, check it for emptiness and iterate over it.
     */
    private final Set<BuyArtView> b = mViews;
}
