/*
 * Implements ArtsView by turning each call into a command object. The method wraps its arguments
 * in one of the nested StateCommand subclasses and hands that object to the StateCommands helper
 * built over mViewCommands. When the mViews set is non-empty, it then makes the same call on each
 * view there and hands the object to the helper a second time. Each nested class keeps its
 * arguments in final fields and, in its a override, repeats the identical call on whichever view
 * it is given, so the call can be issued again later.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;

import com.pelrera.spytricks.enums.ArtType;

import java.util.Iterator;
import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.Set;

// Records every view command and replays it to each attached view.
public class ArtsViewBroadcaster extends MvpViewState<ArtsView> implements ArtsView
{

    /**
     * Empty: the fields at the bottom are filled by their initializers, which run after the
     * MvpViewState constructor, so they read whatever mViewCommands and mViews hold by then.
     */
    public ArtsViewBroadcaster()
    {
    }

    /**
     * All dispatch methods follow this order: build the command, pass it to a.a, then, only if b
     * is non-null and non-empty, call the view method on each view and pass the command to a.b.
     * With an empty b the method returns right after a.a, so a.b is skipped for that command; with
     * a null b neither the loop nor a.b runs.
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
            Iterator<ArtsView> iterator = b.iterator();
            // A for-each over b written as do/while: each view gets the call once, in the set's
            // iteration order.
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
            } while (true);
            // Reached only after every view has handled the call; if one throws, the loop stops
            // and a.b is not called.
            a.b(command);
        }
    }

    /**
     * The counts pass through unchanged: SetCountArtsEvent stores countWeb in count and countMob
     * in total and hands them back in that order, so setCountArts(t, 3, 5) re-runs as
     * setCountArts(t, 3, 5).
     */
    @Override
    public void setCountArts(ArtType type, int countWeb, int countMob)
    {
        SetCountArtsEvent command = new SetCountArtsEvent(type, countWeb, countMob);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.setCountArts(type, countWeb, countMob);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Its command shares the showAlert tag with the resource-id overload further down.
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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.showAlert(title, message);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The listener is held by ErrorAlertEvent, so it and what it references stay reachable as long
     * as that command object is.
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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.showErrorAlert(title, message, listener);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The views still get the call at once through the loop; only the command differs, being the
     * one class here built with OneExecutionStateStrategy.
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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.executeRequest(params, url, callback);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Shares the showSnackbar tag with the String overload; the two are told apart by command
     * class.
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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.showSnackbar(messageRes);
            } while (true);
            a.b(command);
        }
    }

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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.showSnackbar(message);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Resource ids are passed as raw ints; nothing here checks them, so 0 reaches the views as 0.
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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.showAlert(titleRes, messageRes);
            } while (true);
            a.b(command);
        }
    }

    /**
     * HideLoaderEvent carries no state, so re-running it just calls hideLoading again; its tag is
     * hideLoader, not the method name.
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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.hideLoading();
            } while (true);
            a.b(command);
        }
    }

    /**
     * Nothing in this method removes an earlier hideLoading command; show and hide are separate
     * commands tagged showLoader and hideLoader.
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
            Iterator<ArtsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                ArtsView artsview = iterator.next();
                artsview.showLoading();
            } while (true);
            a.b(command);
        }
    }

    /**
     * The request code and flags are copied as ints, but sender and fillInIntent are the caller's
     * objects, so later changes to that Intent show when a runs the call again. The tag drops the
     * trailing 2 of the method name.
     */
    public class IntentSenderEvent extends StateCommand<ArtsView>
    {

        public final Intent fillInIntent;
        public final int extraFlags;
        public final int flagsMask;
        public final int flagsValues;
        public final IntentSender sender;
        public final int requestCode;

        /**
         * Repeats the stored call on the single view given; every nested command here overrides a
         * this way, with the values fixed at construction.
         */
        @Override
        public void a(ArtsView artsview)
        {
            artsview.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }

        IntentSenderEvent(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
        {
            // Tag and strategy class go to StateCommand; all commands in this class use
            // AddToEndStrategy except ExecuteRequestEvent.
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
     * Keeps title, message and listener exactly as given, nulls included.
     */
    public class ErrorAlertEvent extends StateCommand<ArtsView>
    {

        public final android.view.View.OnClickListener listener;
        public final String message;
        public final String title;

        @Override
        public void a(ArtsView artsview)
        {
            artsview.showErrorAlert(title, message, listener);
        }

        ErrorAlertEvent(String title, String message, android.view.View.OnClickListener listener)
        {
            super("showErrorAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
            this.listener = listener;
        }
    }


    public class AlertEvent extends StateCommand<ArtsView>
    {

        public final String message;
        public final String title;

        @Override
        public void a(ArtsView artsview)
        {
            artsview.showAlert(title, message);
        }

        AlertEvent(String title, String message)
        {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }
    }


    /**
     * Same showAlert tag as AlertEvent, but a calls the int overload, chosen by the field types.
     */
    public class AlertCodeEvent extends StateCommand<ArtsView>
    {

        public final int messageRes;
        public final int titleRes;

        @Override
        public void a(ArtsView artsview)
        {
            artsview.showAlert(titleRes, messageRes);
        }

        AlertCodeEvent(int titleRes, int messageRes)
        {
            super("showAlert", AddToEndStrategy.class);
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }
    }


    /**
     * Stateless; every instance makes the same hideLoading call.
     */
    public class HideLoaderEvent extends StateCommand<ArtsView>
    {

        @Override
        public void a(ArtsView artsview)
        {
            artsview.hideLoading();
        }

        HideLoaderEvent()
        {
            super("hideLoader", AddToEndStrategy.class);
        }
    }


    public class ShowLoaderEvent extends StateCommand<ArtsView>
    {

        @Override
        public void a(ArtsView artsview)
        {
            artsview.showLoading();
        }

        ShowLoaderEvent()
        {
            super("showLoader", AddToEndStrategy.class);
        }
    }


    /**
     * Holds only the resource id, any int value kept as is.
     */
    public class SnackbarCodeEvent extends StateCommand<ArtsView>
    {

        public final int messageRes;

        @Override
        public void a(ArtsView artsview)
        {
            artsview.showSnackbar(messageRes);
        }

        SnackbarCodeEvent(int messageRes)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = messageRes;
        }
    }


    public class SnackbarEvent extends StateCommand<ArtsView>
    {

        public final String message;

        @Override
        public void a(ArtsView artsview)
        {
            artsview.showSnackbar(message);
        }

        SnackbarEvent(String message)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }
    }


    /**
     * params is the caller's own map, not a copy, so entries changed after the call appear when a
     * runs it again.
     */
    public class ExecuteRequestEvent extends StateCommand<ArtsView>
    {

        public final com.pelrera.spytricks.network.ApiClient.ApiCallback callback;
        public final Map<String, String> params;
        public final String url;

        @Override
        public void a(ArtsView artsview)
        {
            artsview.executeRequest(params, url, callback);
        }

        ExecuteRequestEvent(Map<String, String> params, String url, com.pelrera.spytricks.network.ApiClient.ApiCallback callback)
        {
            // The FlagsView and ErrorView broadcasters build this same command with
            // AddToEndStrategy instead.
            super("executeRequest", OneExecutionStateStrategy.class);
            this.params = params;
            this.url = url;
            this.callback = callback;
        }
    }


    /**
     * Field names differ from the parameters: arts holds type, count holds countWeb, total holds
     * countMob; swapping count and total in a would swap the web and mobile figures on replay.
     */
    public class SetCountArtsEvent extends StateCommand<ArtsView>
    {

        public final ArtType arts;
        public final int count;
        public final int total;

        @Override
        public void a(ArtsView artsview)
        {
            artsview.setCountArts(arts, count, total);
        }

        SetCountArtsEvent(ArtType type, int countWeb, int countMob)
        {
            super("setCountArts", AddToEndStrategy.class);
            arts = type;
            count = countWeb;
            total = countMob;
        }
    }

    /**
     * Wraps mViewCommands; every dispatch method passes its command here before the views are
     * called and, when b is non-empty, once more after.
     */
    private final StateCommands<ArtsView> a = new StateCommands<>(mViewCommands);
    /**
     * Same set object mViews held at construction; it is never reassigned, so a later reassignment
     * of mViews would not reach it.
     */
    private final Set<ArtsView> b = mViews;
}
