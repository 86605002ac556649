/*
 * Implements SpyCountersView as a Moxy view state. Each view method wraps its arguments in a
 * matching StateCommand subclass, passes it to a.a, calls the same method on every view held in b,
 * and then passes the same command to a.b. Each nested command keeps the arguments in final
 * fields, and its a(SpyCountersView) makes the one view call it was built from, so that call can
 * be run again on any view later. Each command hands a tag string and a strategy class to the
 * StateCommand constructor: startIntentSenderForResult2 and executeRequest use
 * OneExecutionStateStrategy, and every other call uses AddToEndStrategy. When b is null or empty,
 * only the a.a step happens.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View.OnClickListener;

import com.pelrera.spytricks.network.ApiClient.ApiCallback;

import java.util.Map;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import java.util.Set;

/**
 * Records each view call as a command and forwards it to every attached view.
 */
public class Broadcaster extends MvpViewState<SpyCountersView> implements SpyCountersView {
    /**
     * Every override below follows the same order. The command goes to a.a before the views are
     * checked, so a.a sees it even when no view is attached. The method returns early when b is
     * null or empty, so a.b only receives commands that reached at least one view. a.b runs only
     * after the loop, so an exception thrown by any view skips it.
     */
    @Override
    public void showPurchaseResult(int url, int name, String artId) {
        // The arguments url, name and artId land in constructor parameters named artId, index and
        // name, in that order, and the fields keep that order. A replay therefore passes url, name
        // and artId back to showPurchaseResult in their original positions.
        ArtInfoSuccessEvent event = new ArtInfoSuccessEvent(url,name,artId);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.showPurchaseResult(url,name,artId);
        a.b(event);
    }

    /**
     * This is an inner (non-static) class, as are all the command classes here, so each instance
     * also keeps a reference to the enclosing Broadcaster for as long as the command itself is
     * held.
     */
    public class ArtInfoSuccessEvent extends StateCommand<SpyCountersView> {
        public final int artId;
        public final int index;
        public final String name;

        ArtInfoSuccessEvent(int artId,int index, String name) {
            super("getArtInfoSuccess", AddToEndStrategy.class);
            this.artId = artId;
            this.index = index;
            this.name = name;
        }

        /**
         * Uses only the stored fields and the given view, not b, so it can run the call on a view
         * that was not in b when showPurchaseResult was made.
         */
        @Override
        public void a(SpyCountersView v) {
            v.showPurchaseResult(artId,index,name);
        }
    }

    /**
     * Forwards the intent-sender request to each attached view; its command is built with
     * OneExecutionStateStrategy rather than the AddToEndStrategy used by the display calls.
     */
    @Override
    public void startIntentSenderForResult2(IntentSender intent, int requestCode, Intent b1, int b2, int b3, int b4) {
        StartIntentSenderEvent event = new StartIntentSenderEvent(intent,requestCode,b1,b2,b3,b4);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.startIntentSenderForResult2(intent,requestCode,b1,b2,b3,b4);
        a.b(event);
    }

    public class StartIntentSenderEvent extends StateCommand<SpyCountersView> {
        public final IntentSender sender;
        public final int requestCode;
        public final Intent fillInIntent;
        public final int flagsMask;
        public final int flagsValues;
        public final int extraFlags;

        /**
         * The fields are named after the parameters of Android's startIntentSenderForResult: b1 is
         * stored as the fill-in intent, b2 as the flags mask, b3 as the flag values and b4 as the
         * extra flags.
         */
        StartIntentSenderEvent(IntentSender intent,int requestCode,Intent b1, int b2,int b3,int b4 ) {
            // The tag string lacks the trailing 2 of the view method it replays.
            super("startIntentSenderForResult", OneExecutionStateStrategy.class);
            this.sender = intent;
            this.requestCode = requestCode;
            this.fillInIntent = b1;
            this.flagsMask = b2;
            this.flagsValues = b3;
            this.extraFlags = b4;
        }

        @Override
        public void a(SpyCountersView v) {
            v.startIntentSenderForResult2(sender,requestCode,fillInIntent,flagsMask,flagsValues,extraFlags);
        }
    }

    @Override
    public void showAlert(String title, String text) {
        ShowAlertEvent event = new ShowAlertEvent(title,text);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.showAlert(title,text);
        a.b(event);
    }

    public class ShowAlertEvent extends StateCommand<SpyCountersView> {
        public final String title;
        public final String message;

        ShowAlertEvent(String title,String message) {
            // Uses the same tag "showAlert" as ShowAlertResIdEvent, so the two alert commands
            // differ only by class and argument types, not by tag.
            super("showAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void a(SpyCountersView v) {
            v.showAlert(title,message);
        }
    }

    /**
     * The listener passes through unchanged to every attached view, so all of them receive the
     * same OnClickListener instance.
     */
    @Override
    public void showErrorAlert(String title, String message, OnClickListener onClickListener) {
        ShowErrorAlertEvent event = new ShowErrorAlertEvent(title,message,onClickListener);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.showErrorAlert(title,message,onClickListener);
        a.b(event);
    }

    public class ShowErrorAlertEvent extends StateCommand<SpyCountersView> {
        public final String title;
        public final String message;
        public final OnClickListener listener;

        ShowErrorAlertEvent(String title,String message,OnClickListener listener) {
            super("showErrorAlert", AddToEndStrategy.class);
            this.title = title;
            this.message = message;
            // Only the reference is stored, so a replay hands the view the very listener given to
            // showErrorAlert. The command keeps that listener, and anything it refers to,
            // reachable while the command is held.
            this.listener = listener;
        }

        @Override
        public void a(SpyCountersView v) {
            v.showErrorAlert(title,message,listener);
        }
    }

    /**
     * Like startIntentSenderForResult2, this command is built with OneExecutionStateStrategy, not
     * AddToEndStrategy.
     */
    @Override
    public void executeRequest(Map<String, String> map, String title, ApiCallback message) {
        ExecuteRequestEvent event = new ExecuteRequestEvent(map,title,message);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.executeRequest(map,title,message);
        a.b(event);
    }

    public class ExecuteRequestEvent extends StateCommand<SpyCountersView> {
        public final Map<String, String> map;
        public final String title;
        public final ApiCallback cb;

        ExecuteRequestEvent(Map<String, String> map,String title,ApiCallback cb) {
            super("executeRequest", OneExecutionStateStrategy.class);
            // The map and callback are kept as the caller's references, not copies, so changes the
            // caller makes to the map after executeRequest returns are visible when the command is
            // later run on a view.
            this.map = map;
            this.title = title;
            this.cb = cb;
        }

        @Override
        public void a(SpyCountersView v) {
            v.executeRequest(map,title,cb);
        }
    }

    @Override
    public void showSnackbar(int resId) {
        ShowSnackbarResIdEvent event = new ShowSnackbarResIdEvent(resId);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.showSnackbar(resId);
        a.b(event);
    }

    public class ShowSnackbarResIdEvent extends StateCommand<SpyCountersView> {
        public final int resId;

        ShowSnackbarResIdEvent(int resId) {
            // Shares the tag "showSnackbar" with ShowSnackbarEvent, which carries a String text
            // where this command carries a resource id.
            super("showSnackbar", AddToEndStrategy.class);
            this.resId = resId;
        }

        @Override
        public void a(SpyCountersView v) {
            v.showSnackbar(resId);
        }
    }

    /**
     * Resource-id overload. Java picks it over showAlert(String, String) at compile time from the
     * argument types. It has its own command class, so a replay calls the int version again
     * instead of the String one.
     */
    @Override
    public void showAlert(int title, int message) {
        ShowAlertResIdEvent event = new ShowAlertResIdEvent(title,message);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.showAlert(title,message);
        a.b(event);
    }

    public class ShowAlertResIdEvent extends StateCommand<SpyCountersView> {
        public final int titleResId;
        public final int messageResId;

        ShowAlertResIdEvent(int title,int message) {
            super("showAlert", AddToEndStrategy.class);
            this.titleResId = title;
            this.messageResId = message;
        }

        @Override
        public void a(SpyCountersView v) {
            v.showAlert(titleResId,messageResId);
        }
    }

    @Override
    public void showSnackbar(String text) {
        ShowSnackbarEvent event = new ShowSnackbarEvent(text);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.showSnackbar(text);
        a.b(event);
    }

    public class ShowSnackbarEvent extends StateCommand<SpyCountersView> {
        public final String text;

        ShowSnackbarEvent(String text) {
            super("showSnackbar", AddToEndStrategy.class);
            this.text = text;
        }

        @Override
        public void a(SpyCountersView v) {
            v.showSnackbar(text);
        }
    }

    /**
     * The parameter named Image goes unchanged to setArtsCount. SetArtImageEvent stores it as
     * imageResId and replays it on setArtsCount, under the tag "setImageArt".
     */
    @Override
    public void setArtsCount(int Image) {
        SetArtImageEvent event = new SetArtImageEvent(Image);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setArtsCount(Image);
        a.b(event);
    }

    public class SetArtImageEvent extends StateCommand<SpyCountersView> {
        public final int imageResId;

        SetArtImageEvent(int image) {
            super("setImageArt", AddToEndStrategy.class);
            this.imageResId = image;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setArtsCount(imageResId);
        }
    }

    @Override
    public void hideLoading() {
        // HideLoaderEvent carries no arguments, so every instance replays the same hideLoading
        // call. Its tag "hideLoader" differs from the "showLoader" tag used by ShowLoaderEvent.
        HideLoaderEvent event = new HideLoaderEvent();
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.hideLoading();
        a.b(event);
    }

    public class HideLoaderEvent extends StateCommand<SpyCountersView> {
        HideLoaderEvent() {
            super("hideLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(SpyCountersView v) {
            v.hideLoading();
        }
    }

    @Override
    public void setUserName(String value) {
        SetCostCurrencyEvent event = new SetCostCurrencyEvent(value);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setUserName(value);
        a.b(event);
    }

    /**
     * Replays setUserName with the stored string, under the tag "setCostCurrency".
     */
    public class SetCostCurrencyEvent extends StateCommand<SpyCountersView> {
        public final String currency;

        SetCostCurrencyEvent(String currency) {
            super("setCostCurrency", AddToEndStrategy.class);
            this.currency = currency;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setUserName(currency);
        }
    }

    @Override
    public void setTitle(String value) {
        SetCostSpiteEvent event = new SetCostSpiteEvent(value);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setTitle(value);
        a.b(event);
    }

    /**
     * Replays setTitle with the stored string, under the tag "setCostSpite".
     */
    public class SetCostSpiteEvent extends StateCommand<SpyCountersView> {
        public final String spiteCost;

        SetCostSpiteEvent(String cost) {
            super("setCostSpite", AddToEndStrategy.class);
            this.spiteCost = cost;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setTitle(spiteCost);
        }
    }

    @Override
    public void setProgress(int value) {
        SetArtCountEvent event = new SetArtCountEvent(value);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setProgress(value);
        a.b(event);
    }

    /**
     * Replays setProgress with the stored int. It shares the tag "setCountArt" with
     * SetArtCountTextEvent, which carries a String for setMessage instead.
     */
    public class SetArtCountEvent extends StateCommand<SpyCountersView> {
        public final int count;

        SetArtCountEvent(int count) {
            super("setCountArt", AddToEndStrategy.class);
            this.count = count;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setProgress(count);
        }
    }

    @Override
    public void setMessage(String value) {
        SetArtCountTextEvent event = new SetArtCountTextEvent(value);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setMessage(value);
        a.b(event);
    }

    public class SetArtCountTextEvent extends StateCommand<SpyCountersView> {
        public final String countText;

        SetArtCountTextEvent(String countText) {
            // Same tag as SetArtCountEvent above, so only the class separates the numeric and text
            // variants.
            super("setCountArt", AddToEndStrategy.class);
            this.countText = countText;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setMessage(countText);
        }
    }

    @Override
    public void setColor(int color) {
        SetArtGetVisibilityEvent event = new SetArtGetVisibilityEvent(color);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setColor(color);
        a.b(event);
    }

    /**
     * Replays setColor with the int held in the visibility field, under the tag
     * "setVisibillityArtGet".
     */
    public class SetArtGetVisibilityEvent extends StateCommand<SpyCountersView> {
        public final int visibility;

        SetArtGetVisibilityEvent(int vis) {
            super("setVisibillityArtGet", AddToEndStrategy.class);
            visibility = vis;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setColor(visibility);
        }
    }

    @Override
    public void setDuration(int duration) {
        SetArtTitleEvent event = new SetArtTitleEvent(duration);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setDuration(duration);
        a.b(event);
    }

    /**
     * Replays setDuration with the int held in titleResId, under the tag "setTitleArt".
     */
    public class SetArtTitleEvent extends StateCommand<SpyCountersView> {
        public final int titleResId;

        SetArtTitleEvent(int title) {
            super("setTitleArt", AddToEndStrategy.class);
            titleResId = title;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setDuration(titleResId);
        }
    }

    @Override
    public void setSpiteCount(int visibility) {
        SetArtSpiteVisibilityEvent event = new SetArtSpiteVisibilityEvent(visibility);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setSpiteCount(visibility);
        a.b(event);
    }

    /**
     * Replays setSpiteCount with the stored int, under the tag "setVisibillityArtSpite".
     */
    public class SetArtSpiteVisibilityEvent extends StateCommand<SpyCountersView> {
        public final int visibility;

        SetArtSpiteVisibilityEvent(int vis) {
            super("setVisibillityArtSpite", AddToEndStrategy.class);
            visibility = vis;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setSpiteCount(visibility);
        }
    }

    @Override
    public void setRating(int visibility) {
        SetArtCurrencyVisibilityEvent event = new SetArtCurrencyVisibilityEvent(visibility);
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.setRating(visibility);
        a.b(event);
    }

    /**
     * Replays setRating with the stored int, under the tag "setVisibillityArtCurrency".
     */
    public class SetArtCurrencyVisibilityEvent extends StateCommand<SpyCountersView> {
        public final int visibility;

        SetArtCurrencyVisibilityEvent(int vis) {
            super("setVisibillityArtCurrency", AddToEndStrategy.class);
            this.visibility = vis;
        }

        @Override
        public void a(SpyCountersView v) {
            v.setRating(visibility);
        }
    }

    /**
     * The counterpart of hideLoading, with the same argument-free command shape and its own tag.
     */
    @Override
    public void showLoading() {
        ShowLoaderEvent event = new ShowLoaderEvent();
        a.a(event);
        if(b == null)
            return;
        if(b.isEmpty())
            return;
        for(SpyCountersView v : b) v.showLoading();
        a.b(event);
    }

    public class ShowLoaderEvent extends StateCommand<SpyCountersView> {
        ShowLoaderEvent() {
            super("showLoader", AddToEndStrategy.class);
        }

        @Override
        public void a(SpyCountersView v) {
            v.showLoading();
        }
    }

    /**
     * Built over the inherited mViewCommands. Every override above passes its command to a.a
     * before forwarding it and to a.b after forwarding it.
     */
    private final StateCommands<SpyCountersView> a = new StateCommands<>(mViewCommands);
    /**
     * Holds the reference mViews had when this object's field initializers ran, which is after the
     * MvpViewState constructor returned. Any later reassignment of mViews does not reach b, which
     * is why every override checks b for null before looping over it.
     */
    private final Set<SpyCountersView> b = mViews;
}
