/*
 * Implements FlagsView in the same command-object style. Each method packs its arguments into a
 * nested StateCommand subclass and gives it to the StateCommands helper over mViewCommands. When
 * the mViews set is non-empty, it forwards the call to every view in that set and then gives the
 * command to the helper again. The nested classes hold final copies of the arguments, as
 * references for objects, and repeat the call on a view through their a override. Every command
 * here is built with AddToEndStrategy.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;

import com.pelrera.spytricks.account.FlagItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import java.util.Set;

// Records every view command and replays it to each attached view.
public class FlagsViewBroadcaster extends MvpViewState<FlagsView> implements FlagsView
{

    /**
     * Does nothing; the helper and view-set fields are set by their initializers after the
     * MvpViewState constructor has run.
     */
    public FlagsViewBroadcaster()
    {
    }

    /**
     * Order kept by every dispatch method in this class: command, a.a, then, only for a non-null,
     * non-empty b, the loop and a.b. An early return on an empty b means a.b never sees commands
     * issued while no view is attached.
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
            Iterator<FlagsView> iterator = b.iterator();
            // Plain iteration over b; a view that throws ends the loop before a.b.
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The list goes to each view as the same object and is kept in UpdateFlagsEvent by reference,
     * so items added to or removed from it after this call show when the command is run again; a
     * null list passes through unchecked.
     */
    @Override
    public void updateFlags(List<FlagItem> flagItems)
    {
        UpdateFlagsEvent command = new UpdateFlagsEvent(flagItems);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.updateFlags(flagItems);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Here the command uses AddToEndStrategy, unlike the ArtsView broadcaster, which builds its
     * ExecuteRequestEvent with OneExecutionStateStrategy.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.executeRequest(params, url, callback);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Text overload; AlertCodeEvent carries the resource-id form under the same showAlert tag.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.showAlert(title, message);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The listener reference is stored in the command as well as passed to each view.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.showErrorAlert(title, message, listener);
            } while (true);
            a.b(command);
        }
    }

    /**
     * String and int snackbar overloads build different commands that share the showSnackbar tag.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.showSnackbar(message);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The id is forwarded as a raw int; no range check is made.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.showSnackbar(messageRes);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Both ids are forwarded unchanged and unchecked.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.showAlert(titleRes, messageRes);
            } while (true);
            a.b(command);
        }
    }

    /**
     * The id travels unchanged: FlagPurchasedEvent keeps publicId in its field flag and a passes
     * it back, so flagPurchased with an id re-runs with that same id. Two purchases produce two
     * separate commands.
     */
    @Override
    public void flagPurchased(String publicId)
    {
        FlagPurchasedEvent command = new FlagPurchasedEvent(publicId);
        a.a(command);
        if (b != null)
        {
            if (b.isEmpty())
            {
                return;
            }
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.flagPurchased(publicId);
            } while (true);
            a.b(command);
        }
    }

    /**
     * Tagged hideLoader in its command; the tag is not the method name.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.hideLoading();
            } while (true);
            a.b(command);
        }
    }

    /**
     * Tagged showLoader; it and hideLoading are independent commands, and this method does not
     * remove an earlier hide.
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
            Iterator<FlagsView> iterator = b.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                FlagsView flagsview = iterator.next();
                flagsview.showLoading();
            } while (true);
            a.b(command);
        }
    }

    /**
     * Copies the int request code and flags; sender and fillInIntent are kept as the same objects
     * the caller passed.
     */
    public class IntentSenderEvent extends StateCommand<FlagsView>
    {

        public final Intent fillInIntent;
        public final int extraFlags;
        public final int flagsMask;
        public final int flagsValues;
        public final IntentSender sender;
        public final int requestCode;

        /**
         * Each a override in this class repeats one view call with the values fixed at
         * construction.
         */
        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.startIntentSenderForResult2(sender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }

        IntentSenderEvent(IntentSender sender, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags)
        {
            // The tag is startIntentSenderForResult, without the 2 of the method it replays.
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
     * Stores title, message and listener as given, nulls included, and replays them through
     * showErrorAlert.
     */
    public class ErrorAlertEvent extends StateCommand<FlagsView>
    {

        public final android.view.View.OnClickListener listener;
        public final String message;
        public final String title;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.showErrorAlert(title, message, listener);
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
     * Text-alert command; a null title or message is replayed as null.
     */
    public class AlertEvent extends StateCommand<FlagsView>
    {

        public final String message;
        public final String title;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.showAlert(title, message);
        }

        AlertEvent(String title, String message)
        {
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }
    }


    /**
     * Shares the showAlert tag with AlertEvent; the int fields make a pick the resource-id
     * overload.
     */
    public class AlertCodeEvent extends StateCommand<FlagsView>
    {

        public final int messageRes;
        public final int titleRes;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.showAlert(titleRes, messageRes);
        }

        AlertCodeEvent(int titleRes, int messageRes)
        {
            super("showAlert", AddToEndStrategy.class);
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }
    }


    /**
     * No fields; each run calls showLoading.
     */
    public class ShowLoaderEvent extends StateCommand<FlagsView>
    {

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.showLoading();
        }

        ShowLoaderEvent()
        {
            super("showLoader", AddToEndStrategy.class);
        }
    }


    /**
     * Holds only the resource id.
     */
    public class SnackbarCodeEvent extends StateCommand<FlagsView>
    {

        public final int messageRes;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.showSnackbar(messageRes);
        }

        SnackbarCodeEvent(int messageRes)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.messageRes = messageRes;
        }
    }


    /**
     * Keeps the message String as given.
     */
    public class SnackbarEvent extends StateCommand<FlagsView>
    {

        public final String message;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.showSnackbar(message);
        }

        SnackbarEvent(String message)
        {
            super("showSnackbar", AddToEndStrategy.class);
            this.message = message;
        }
    }


    /**
     * The params map, url and callback are held by reference, so mutations of the map made after
     * the call are seen when a runs again.
     */
    public class ExecuteRequestEvent extends StateCommand<FlagsView>
    {

        public final com.pelrera.spytricks.network.ApiClient.ApiCallback callback;
        public final Map<String, String> params;
        public final String url;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.executeRequest(params, url, callback);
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
     * The field is named flag but holds the publicId argument as passed.
     */
    public class FlagPurchasedEvent extends StateCommand<FlagsView>
    {

        public final String flag;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.flagPurchased(flag);
        }

        FlagPurchasedEvent(String publicId)
        {
            super("flagPurchased", AddToEndStrategy.class);
            flag = publicId;
        }
    }


    /**
     * Stateless; replays hideLoading.
     */
    public class HideLoaderEvent extends StateCommand<FlagsView>
    {

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.hideLoading();
        }

        HideLoaderEvent()
        {
            super("hideLoader", AddToEndStrategy.class);
        }
    }


    /**
     * The field flags is the caller's list itself, not a copy; replay hands that same list object
     * to the view.
     */
    public class UpdateFlagsEvent extends StateCommand<FlagsView>
    {

        public final List<FlagItem> flags;

        @Override
        public void a(FlagsView flagsview)
        {
            flagsview.updateFlags(flags);
        }

        UpdateFlagsEvent(List<FlagItem> flagItems)
        {
            super("updateFlags", AddToEndStrategy.class);
            flags = flagItems;
        }
    }

    /**
     * Helper over mViewCommands that each dispatch method calls once before reaching the views
     * and, when b is non-empty, once after.
     */
    private final StateCommands<FlagsView> a = new StateCommands<>(mViewCommands);
    /**
     * Holds the set object mViews referred to at construction; being final, it keeps that object
     * even if mViews is reassigned later.
     */
    private final Set<FlagsView> b = mViews;
}
