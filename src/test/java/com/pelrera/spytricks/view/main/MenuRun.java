/*
 * Helpers shared by the menu, settings, profile and spy list tests. loginToMenu sets the billing
 * purchases and the account, then logs in. The dialog helpers walk each showing dialog's view tree
 * depth first, either to collect its texts or to find and tap a labelled view. closeDialogs and
 * tapInDialog run idle() afterwards, so their effects have landed before the caller's next
 * assertion.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StandInBilling;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.robolectric.shadows.ShadowDialog;

// Test support for the main-menu jobs: login to the menu, the texts and buttons of the dialogs on screen.
final class MenuRun {

    private MenuRun() {
    }

    // A subscribed player logs in by phone and password and reaches the main menu.
    static MainActivity loginToMenu(GameServer server, boolean subscribed) {
        // Clearing first keeps a purchase added earlier from making an unsubscribed player look
        // subscribed.
        StandInBilling.clearPurchases();
        if (subscribed) StandInBilling.addPurchase("subs", "com.pelrera.spytricks.sub", "sub-token");
        server.state().addAccount("9161234567", "secret1", "Agent");
        return login("9161234567", "secret1");
    }

    // A subscribed player's way from the login to the settings hub.
    static MainActivity openSettingsAndRules(GameServer server) {
        MainActivity activity = loginToMenu(server, true);
        closeDialogs();
        click(activity, R.id.menu_settings_btn);
        waitForScreen(activity, SettingsAndRules.class);
        return activity;
    }

    /**
     * Gives one newline-separated string of every TextView in each showing dialog, in tree order;
     * callers test it with contains, or against "" for no dialog.
     */
    static String dialogs() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The list from getShownDialogs can include dismissed dialogs, so only those still
            // showing are read.
            if (d.isShowing()) texts(d.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    static void closeDialogs() {
        // Every dialog in the list is dismissed, then idle() lets the dismissal callbacks run.
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        idle();
    }

    // Taps the button with this label in the dialogs on screen.
    static void tapInDialog(String label) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The first showing dialog that holds a view with exactly this text wins; if none
            // does, the error lists the texts on screen.
            View button = find(d.getWindow().getDecorView(), label);
            if (d.isShowing() && button != null) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + dialogs());
    }

    static String textsOf(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    /**
     * Buttons are TextViews, so their labels appear in the collected text too.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static View find(View v, String label) {
        // contentEquals compares by characters, so styled or spanned text still matches a plain
        // label.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
