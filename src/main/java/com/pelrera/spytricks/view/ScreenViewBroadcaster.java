/*
 * Implements ErrorView with the same command-object relay used for the other views. Each method
 * wraps its arguments in a nested StateCommand subclass and passes it to the StateCommands helper
 * over mViewCommands. When the view set is non-empty, it calls the matching method on every view
 * there and then passes the command to the helper again. Besides the shared alert, snackbar,
 * loading and request calls, it relays onSuccess, onError and onFinished, whose command classes
 * and tags do not match the method names. Every command is built with AddToEndStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;

import java.util.Iterator;
import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import java.util.Set;

// Records every view command and replays it to each attached view.
public class ScreenViewBroadcaster extends MvpViewState<ErrorView> implements ErrorView
{

    /**
     * Empty; the fields at the end get their values from initializers that run once the
     * MvpViewState constructor returns.
     */
    public ScreenViewBroadcaster()
    {
    }

    /**
     * Builds SetupScreenEvent, tagged setupScreen, not a success-named command; SuccessEvent
     * belongs to onFinished below. The order is the shared one: a.a, then, if b holds views, each
     * view's onSuccess and finally a.b.
     */
    @Override
    public void onSuccess()
    {
        SetupScreenEvent command = new SetupScreenEvent();
        a.a(command);
        if (b != null)
        {
            // An empty set returns here, so a.b is skipped; a null set skips both the loop and
            // a.b.
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            // Each view in b gets the call once, in iteration order; an exception from one view
            // ends the loop and a.b is not reached.
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.onSuccess();
            } while (true);
            a.b(command);
        }
    }

    /**
     * The six arguments go through untouched; the Intent is the caller's object, kept by reference
     * in IntentSenderEvent.
     */
    @Override
    public void startIntentSenderForResult2(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
    {
        IntentSenderEvent command = new IntentSenderEvent(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Text alert; shares the showAlert tag with the int overload.
     */
    @Override
    public void showAlert(String title, String message)
    {
        AlertEvent command = new AlertEvent(title, message);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.showAlert(title, message);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The listener is passed to each view and also held by ErrorAlertEvent.
     */
    @Override
    public void showErrorAlert(String title, String message, android.view.View.OnClickListener listener)
    {
        ErrorAlertEvent command = new ErrorAlertEvent(title, message, listener);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.showErrorAlert(title, message, listener);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The Throwable is stored in FailEvent, tagged fail, as the same object, so a re-run delivers
     * the identical exception, stack trace included, to the view; a null throwable is not checked.
     */
    @Override
    public void onError(Throwable throwable)
    {
        FailEvent command = new FailEvent(throwable);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.onError(throwable);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Built with AddToEndStrategy here, while the ArtsView broadcaster uses
     * OneExecutionStateStrategy for its ExecuteRequestEvent; the params map is kept by reference.
     */
    @Override
    public void executeRequest(Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback)
    {
        ExecuteRequestEvent command = new ExecuteRequestEvent(params, url, callback);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.executeRequest(params, url, callback);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Resource ids are forwarded as raw ints without checks.
     */
    @Override
    public void showAlert(int titleRes, int messageRes)
    {
        AlertCodeEvent command = new AlertCodeEvent(titleRes, messageRes);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.showAlert(titleRes, messageRes);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Int overload; SnackbarCodeEvent and SnackbarEvent share the showSnackbar tag.
     */
    @Override
    public void showSnackbar(int messageRes)
    {
        SnackbarCodeEvent command = new SnackbarCodeEvent(messageRes);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.showSnackbar(messageRes);
            } while (true);
            a.b(command);
        }
    }

    /**
     * A null message reaches each view as null.
     */
    @Override
    public void showSnackbar(String message)
    {
        SnackbarEvent command = new SnackbarEvent(message);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.showSnackbar(message);
            } while (true);
            a.b(command);
        }
    }

    /**
     * HideLoaderEvent has no fields and is tagged hideLoader.
     */
    @Override
    public void hideLoading()
    {
        HideLoaderEvent command = new HideLoaderEvent();
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.hideLoading();
            } while (true);
            a.b(command);
        }
    }

    /**
     * Relayed through SuccessEvent, tagged success, despite the method name; onSuccess uses
     * SetupScreenEvent instead, so the tags success and setupScreen map to onFinished and
     * onSuccess respectively.
     */
    @Override
    public void onFinished()
    {
        SuccessEvent command = new SuccessEvent();
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.onFinished();
            } while (true);
            a.b(command);
        }
    }

    /**
     * showLoading and hideLoading build separate commands; this one does not remove an earlier
     * hide.
     */
    @Override
    public void showLoading()
    {
        ShowLoaderEvent command = new ShowLoaderEvent();
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ErrorView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ErrorView errorview = iterator.next();
                errorview.showLoading();
            } while (true);
            a.b(command);
        }
    }

    /**
     * Copies the request code and flags as ints and holds sender and fillInIntent by reference;
     * its tag lacks the 2 of the replayed method.
     */
    public class IntentSenderEvent extends StateCommand<ErrorView>
    {

        public final Intent fillInIntent;
        public final int extraFlags;
        public final int flagsMask;
        public final int flagsValues;
        public final IntentSender sender;
        public final int requestCode;

        /**
         * Every a override here repeats a single view call with the values captured at
         * construction.
         */
        @Override
        public void a(ErrorView errorview)
        {
            errorview.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }

        IntentSenderEvent(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
        {
            super("startIntentSenderForResult", AddToEndStrategy.class);
            this.sender = sender;
            this.requestCode = requestCode;
            this.fillInIntent = fillInIntent;
            this.flagsMask = flagsMask;
            this.flagsValues = flagsValues;
            this.extraFlags = extraFlags;
        }
    }


    /**
     * Holds title, message and listener as given, nulls included.
     */
    public class ErrorAlertEvent extends StateCommand<ErrorView>
    {

        public final android.view.View.OnClickListener listener;
        public final String message;
        public final String title;

        @Override
        public void a(ErrorView errorview)
        {
            errorview.showErrorAlert(title, message, listener);
        }

        ErrorAlertEvent(String title, String message, android.view.View.OnClickListener listener)
        {
            super("showErrorAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
            this.listener = listener;
        }
    }


    /**
     * Text form of the showAlert command.
     */
    public class AlertEvent extends StateCommand<ErrorView>
    {

        public final String message;
        public final String title;

        @Override
        public void a(ErrorView errorview)
        {
            errorview.showAlert(title, message);
        }

        AlertEvent(String title, String message)
        {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }
    }


    /**
     * Same tag as AlertEvent; the int fields make a call the resource-id overload.
     */
    public class AlertCodeEvent extends StateCommand<ErrorView>
    {

        public final int messageRes;
        public final int titleRes;

        @Override
        public void a(ErrorView errorview)
        {
            errorview.showAlert(titleRes, messageRes);
        }

        AlertCodeEvent(int titleRes, int messageRes)
        {
            super("showAlert", AddToEndStrategy.class);
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }
    }


    /**
     * No state; replays hideLoading.
     */
    public class HideLoaderEvent extends StateCommand<ErrorView>
    {

        @Override
        public void a(ErrorView errorview)
        {
            errorview.hideLoading();
        }

        HideLoaderEvent()
        {
            super("hideLoader", AddToEndStrategy.class);
        }
    }


    /**
     * No state; replays showLoading.
     */
    public class ShowLoaderEvent extends StateCommand<ErrorView>
    {

        @Override
        public void a(ErrorView errorview)
        {
            errorview.showLoading();
        }

        ShowLoaderEvent()
        {
            super("showLoader", AddToEndStrategy.class);
        }
    }


    /**
     * Holds only the resource id.
     */
    public class SnackbarCodeEvent extends StateCommand<ErrorView>
    {

        public final int messageRes;

        @Override
        public void a(ErrorView errorview)
        {
            errorview.showSnackbar(messageRes);
        }

        SnackbarCodeEvent(int messageRes)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = messageRes;
        }
    }


    /**
     * Holds the message String as passed.
     */
    public class SnackbarEvent extends StateCommand<ErrorView>
    {

        public final String message;

        @Override
        public void a(ErrorView errorview)
        {
            errorview.showSnackbar(message);
        }

        SnackbarEvent(String message)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }
    }


    /**
     * params, url and callback are the caller's objects; later changes to the map show up when a
     * runs again.
     */
    public class ExecuteRequestEvent extends StateCommand<ErrorView>
    {

        public final com.pelrera.spytricks.network.ApiClient.ApiCallback callback;
        public final Map<String, String> params;
        public final String url;

        @Override
        public void a(ErrorView errorview)
        {
            errorview.executeRequest(params, url, callback);
        }

        ExecuteRequestEvent(Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback)
        {
            super("executeRequest", AddToEndStrategy.class);
            this.params = params;
            this.url = url;
            this.callback = callback;
        }
    }


    /**
     * The field error holds the throwable passed to onError, and a hands it straight back to
     * onError.
     */
    public class FailEvent extends StateCommand<ErrorView>
    {

        public final Throwable error;

        @Override
        public void a(ErrorView errorview)
        {
            errorview.onError(error);
        }

        FailEvent(Throwable throwable)
        {
            super("fail", AddToEndStrategy.class);
            error = throwable;
        }
    }


    /**
     * Despite the class name, a calls onFinished, not onSuccess.
     */
    public class SuccessEvent extends StateCommand<ErrorView>
    {

        @Override
        public void a(ErrorView errorview)
        {
            errorview.onFinished();
        }

        SuccessEvent()
        {
            super("success", AddToEndStrategy.class);
        }
    }


    /**
     * Replays onSuccess under the tag setupScreen.
     */
    public class SetupScreenEvent extends StateCommand<ErrorView>
    {

        @Override
        public void a(ErrorView errorview)
        {
            errorview.onSuccess();
        }

        SetupScreenEvent()
        {
            super("setupScreen", AddToEndStrategy.class);
        }
    }

    /**
     * Helper over mViewCommands; each dispatch method passes its command to it before the loop and
     * again after, the second time only when b is non-empty.
     */
    private final StateCommands<ErrorView> a = new StateCommands<>(mViewCommands);
    /**
     * The set object mViews held at construction; being final it is never re-pointed, so it tracks
     * that object, not the field.
     */
    private final Set<ErrorView> b = mViews;
}
