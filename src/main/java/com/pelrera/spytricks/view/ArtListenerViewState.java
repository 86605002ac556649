/*
 * Relays each ArtListener call to the views in b, the inherited mViews set, and keeps the call as
 * a replayable command. Every interface method wraps its arguments in a nested StateCommand
 * subclass, passes it to the StateCommands helper a, calls the same method on each view in b, and
 * then passes the same command to a.b. Each command's a(ArtListener) override repeats the original
 * call on whichever view it is handed, using its stored arguments. A new view method therefore
 * needs both a forwarding method here and a matching command class with its tag and strategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.network.ApiClient;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Records each view call as a command, then forwards it to every attached view.
public class ArtListenerViewState extends MvpViewState<com.pelrera.spytricks.view.ArtListener> implements ArtListener {
    /**
     * These steps are shared by every forwarding method below. The command reaches a.a before any
     * view is touched, so it is handed over even when no view is attached. When b is null, both
     * the loop and a.b are skipped; when b is empty, the early return also skips a.b. With two
     * views attached, both get onArtLoaded(art) in the set's iteration order, and then a.b
     * receives the command once.
     */
    @Override
    public void onArtLoaded(ArtType art) {
        final SetArtCommand command = new SetArtCommand(art);
        a.a(command);

        if (b != null) {
            // Returning here rather than falling through is what keeps a.b from getting a command
            // that no view received.
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.onArtLoaded(art);
            }
            // a.b runs only after the loop, so it gets the command after every attached view has
            // executed the call; if a view throws, the exception leaves the method and a.b is
            // never reached.
            a.b(command);
        }
    }

    @Override
    public void showLoading() {
        final ShowLoaderCommand command = new ShowLoaderCommand();
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.showLoading();
            }
            a.b(command);
        }
    }

    @Override
    public void hideLoading() {
        final HideLoaderCommand command = new HideLoaderCommand();
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.hideLoading();
            }
            a.b(command);
        }
    }

    /**
     * The String overload records ShowAlertCommand, while the int overload below records
     * ShowAlertResCommand; both use the tag showAlert.
     */
    @Override
    public void showAlert(String title, String message) {
        final ArtListenerViewState.ShowAlertCommand command = new ArtListenerViewState.ShowAlertCommand(title, message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.showAlert(title, message);
            }
            a.b(command);
        }
    }

    @Override
    public void showAlert(int title, int message) {
        final ArtListenerViewState.ShowAlertResCommand command = new ArtListenerViewState.ShowAlertResCommand(title, message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.showAlert(title, message);
            }
            a.b(command);
        }
    }

    @Override
    public void showErrorAlert(String title, String message, View.OnClickListener listener) {
        final ShowErrorAlertCommand command = new ShowErrorAlertCommand(title, message, listener);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.showErrorAlert(title, message, listener);
            }
            a.b(command);
        }
    }

    @Override
    public void showSnackbar(String message) {
        final ShowSnackbarCommand command = new ShowSnackbarCommand(message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.showSnackbar(message);
            }
            a.b(command);
        }
    }

    /**
     * This follows the same split as showAlert: an int message becomes ShowSnackbarResCommand and
     * a String one becomes ShowSnackbarCommand, both tagged showSnackbar.
     */
    @Override
    public void showSnackbar(int message) {
        final ShowSnackbarResCommand command = new ShowSnackbarResCommand(message);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.showSnackbar(message);
            }
            a.b(command);
        }
    }

    @Override
    public void onArtListLoaded(List<ArtType> arts) {
        final UpdateArtsCommand command = new UpdateArtsCommand(arts);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.onArtListLoaded(arts);
            }
            a.b(command);
        }
    }

    /**
     * The int argument is stored as SetDescriptionCommand.resId and replayed through
     * onArtSelected, although the command's tag is setDescription.
     */
    @Override
    public void onArtSelected(int description) {
        final SetDescriptionCommand command = new SetDescriptionCommand(description);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.onArtSelected(description);
            }
            a.b(command);
        }
    }

    /**
     * The params map and the callback are stored in the command by reference, so whatever the
     * caller later does to that map is what a replay of this command passes on.
     */
    @Override
    public void executeRequest(Map<String, String> params, String methodName, ApiClient.ApiCallback callback) {
        final ExecuteRequestCommand command = new ExecuteRequestCommand(params, methodName, callback);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.executeRequest(params, methodName, callback);
            }
            a.b(command);
        }
    }

    /**
     * All six arguments are kept in parameter order, and the command's tag drops the trailing 2 of
     * this method's name.
     */
    @Override
    public void startIntentSenderForResult2(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) {
        final StartIntentSenderCommand command = new StartIntentSenderCommand(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        a.a(command);

        if (b != null) {
            if (b.isEmpty()) {
                return;
            }
            for (ArtListener t : b) {
                t.startIntentSenderForResult2(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
            }
            a.b(command);
        }
    }

    /**
     * Each command below is a non-static inner class, so every instance also keeps a reference to
     * this view state for as long as the command is held.
     */
    public class StartIntentSenderCommand extends StateCommand<ArtListener> {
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

        /**
         * Replays the call on the single view passed in, with exactly the arguments captured by
         * the constructor.
         */
        @Override
        public void a(ArtListener mvpView) {
            mvpView.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }


    /**
     * The methodName from executeRequest is stored in the field path and passed back in the same
     * position.
     */
    public class ExecuteRequestCommand extends StateCommand<ArtListener> {
        public final Map<String, String> params;
        public final String path;
        public final ApiClient.ApiCallback callback;

        ExecuteRequestCommand(Map<String, String> params, String path, ApiClient.ApiCallback callback) {
            super("executeRequest", AddToEndStrategy.class);
            this.params = params;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.executeRequest(params, path, callback);
        }
    }

    /**
     * Shares the tag showSnackbar with ShowSnackbarResCommand, so only the class tells the String
     * and int overloads apart.
     */
    public class ShowSnackbarCommand extends StateCommand<ArtListener> {
        public final String message;

        ShowSnackbarCommand(String message) {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.showSnackbar(message);
        }
    }

    public class ShowSnackbarResCommand extends StateCommand<ArtListener> {
        public final int messageResId;

        ShowSnackbarResCommand(int messageResId) {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.showSnackbar(messageResId);
        }
    }

    /**
     * Recorded by onArtLoaded under the tag setArt; replay calls onArtLoaded with the same
     * ArtType.
     */
    public class SetArtCommand extends StateCommand<ArtListener> {
        public final ArtType art;

        SetArtCommand(ArtType art) {
            super("setArt", AddToEndStrategy.class);
            this.art = art;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.onArtLoaded(art);
        }
    }

    /**
     * Holds the caller's list reference unchanged, because the constructor makes no copy, so later
     * edits to that list show up on replay.
     */
    public class UpdateArtsCommand extends StateCommand<ArtListener> {
        public final List<ArtType> arts;

        UpdateArtsCommand(List<ArtType> arts) {
            super("updateArts", AddToEndStrategy.class);
            this.arts = arts;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.onArtListLoaded(arts);
        }
    }

    public class SetDescriptionCommand extends StateCommand<ArtListener> {
        public final int resId;

        SetDescriptionCommand(int resId) {
            super("setDescription", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.onArtSelected(resId);
        }
    }

    /**
     * Takes no arguments, so every instance is identical; HideLoaderCommand below is its
     * counterpart under the tag hideLoader.
     */
    public class ShowLoaderCommand extends StateCommand<ArtListener> {
        ShowLoaderCommand() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.showLoading();
        }
    }

    public class HideLoaderCommand extends StateCommand<ArtListener> {
        HideLoaderCommand() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowAlertCommand extends StateCommand<ArtListener> {
        public final String title;
        public final String message;

        ShowAlertCommand(String title, String message) {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.showAlert(title, message);
        }
    }

    /**
     * Shares the tag showAlert with ShowAlertCommand; its fields hold the int arguments of
     * showAlert(int, int).
     */
    public class ShowAlertResCommand extends StateCommand<ArtListener> {
        public final int titleResId;
        public final int messageResId;

        ShowAlertResCommand(int titleResId, int messageResId) {
            super("showAlert", AddToEndStrategy.class);
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }

        @Override
        public void a(ArtListener mvpView) {
            mvpView.showAlert(titleResId, messageResId);
        }
    }

    /**
     * Keeps the click listener object itself, so a replay hands that same listener to the view
     * that receives it.
     */
    public class ShowErrorAlertCommand extends StateCommand<ArtListener> {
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
        public void a(ArtListener mvpView) {
            mvpView.showErrorAlert(title, message, listener);
        }
    }

    /**
     * Built over the inherited mViewCommands. Every forwarding method passes its command first to
     * a.a and then, when views received the call, to a.b.
     */
    private final StateCommands<com.pelrera.spytricks.view.ArtListener> a = new StateCommands<>(mViewCommands);
    /**
     * Takes the inherited mViews reference when this object is constructed; the forwarding methods
     * null-check this set and iterate over it.
     */
    private final Set<com.pelrera.spytricks.view.ArtListener> b = mViews;
}
