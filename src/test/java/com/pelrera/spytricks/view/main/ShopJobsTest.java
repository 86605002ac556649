/*
 * Robolectric tests of the shop, reached from the main menu's cash button. They cover buying an
 * art with spites, buying the pocket art through billing with the server's verification, refusal
 * by the limit, refusal by the balance, and checking owned items at app start. The file has its
 * own loginToMenu and dialogs helpers. This loginToMenu always adds a subscription, does not clear
 * purchases, and reuses an account a test has already set up. Purchases are cleared after each
 * test instead, so an item bought in one test is not owned in the next.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StandInBilling;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends JobsTest {
    /**
     * Every helper and test here uses this one phone as the player's account key.
     */
    static final String PHONE = "9161234567";

    @After
    public void tearDown() {
        // The billing purchases are kept in static state, so they would carry over into the next
        // test without this clear.
        StandInBilling.clearPurchases();
    }

    // Login with a paid subscription (the main menu's check), then the main menu.
    static MainActivity loginToMenu(GameServer server) {
        // The account is added only if missing, so a test can create it first with its own art
        // counts and coins.
        if (server.state().account(PHONE) == null) server.state().addAccount(PHONE, "secret1", "Agent");
        StandInBilling.addPurchase("subs", "com.pelrera.spytricks.sub", "sub-token");
        return login(PHONE, "secret1");
    }

    // The texts of the dialogs on screen, one string.
    static String dialogs() {
        StringBuilder text = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) texts(d.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void texts(View v, StringBuilder into) {
        if (v instanceof TextView) into.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /**
     * Reads an AppButton's label, which the tests match against counts such as "(3/10)".
     */
    static String button(MainActivity activity, int id) {
        return ((AppButton) activity.findViewById(id)).getText();
    }

    @Test
    public void buyAMineForSpites() {
        MainActivity activity = loginToMenu(server);
        click(activity, R.id.menu_cash_btn);
        waitForScreen(activity, FinanceFragment.class);
        waitUntil("art counts", () -> button(activity, R.id.finance_mine).endsWith("(3/10)"));
        click(activity, R.id.finance_mine);
        waitForScreen(activity, BuyArtFragment.class);
        waitUntil("price", () -> text(activity, R.id.buy_art_spite).contains("20"));
        click(activity, R.id.buy_art_spite);
        waitForScreen(activity, ConfirmBuyArtFragment.class);
        waitUntil("balance", () -> text(activity, R.id.confirm_buy_art_balance).equals("100"));
        click(activity, R.id.confirm_buy_art_confirm);
        waitUntil("bought", () -> server.state().account(PHONE).getArtCount(1) == 4);
        assertEquals(80, server.state().coins(PHONE));
        waitUntil("success dialog", () -> dialogs().contains(activity.getString(R.string.buy_art_success)));
        assertEquals("4 X", text(activity, R.id.confirm_buy_art_count));
        waitUntil("new balance", () -> text(activity, R.id.confirm_buy_art_balance).equals("80"));
        // back on the arts screen the count is the server's new one
        activity.onBackPressed();
        activity.onBackPressed();
        waitForScreen(activity, FinanceFragment.class);
        waitUntil("new count", () -> button(activity, R.id.finance_mine).endsWith("(4/10)"));
    }

    private MainActivity openPocketPurchase() {
        MainActivity activity = loginToMenu(server);
        click(activity, R.id.menu_cash_btn);
        waitForScreen(activity, FinanceFragment.class);
        click(activity, R.id.finance_pocket);
        waitForScreen(activity, BuyArtFragment.class);
        // The spite price is hidden for the pocket art, so only the currency purchase button leads
        // to the confirm screen.
        assertEquals(View.GONE, activity.findViewById(R.id.buy_art_spite).getVisibility());
        click(activity, R.id.buy_art_currency);
        waitForScreen(activity, ConfirmBuyArtFragment.class);
        return activity;
    }

    @Test
    public void buyThePocketArtThroughBilling() throws Exception {
        MainActivity activity = openPocketPurchase();
        // the store has sold nothing: the purchase is refused
        click(activity, R.id.confirm_buy_art_confirm);
        waitUntil("refusal", () -> dialogs().contains(activity.getString(R.string.failed_buy_art_currency)));
        // the store sells it, and Play hands its answer back to the activity
        StandInBilling.addPurchase("com.spytricks.art5", "pocket-token");
        // The purchase data is taken from what billing reports as owned, so the answer carries the
        // whole record, token included.
        Bundle owned = StandInBilling.getInstance().getPurchases(3, activity.getPackageName(), "inapp", null);
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0));
        // The purchase result is delivered straight to the activity's result handler, with the
        // request code the shop expects.
        Shadows.shadowOf(activity).callOnActivityResult(1020, Activity.RESULT_OK, answer);
        waitUntil("verified", () -> server.state().account(PHONE).getArtCount(5) == 1);
        // After the server accepts the purchase, the item is consumed, so billing's owned list
        // becomes empty.
        waitUntil("consumed", () -> StandInBilling.getInstance().getPurchases(3, activity.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
        waitUntil("count", () -> text(activity, R.id.confirm_buy_art_count).equals("1 X"));
        assertTrue(dialogs().contains(activity.getString(R.string.art_successful_buy)));
    }

    @Test
    public void aPurchaseTheServerRefusesIsNotCounted() {
        MainActivity activity = openPocketPurchase();
        StandInBilling.addPurchase("com.spytricks.art5", "pocket-token");
        // Play's answer without its purchase token: the server's check says invalid
        Intent answer = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.spytricks.art5\"}");
        Shadows.shadowOf(activity).callOnActivityResult(1020, Activity.RESULT_OK, answer);
        waitUntil("error", () -> dialogs().contains(activity.getString(R.string.art_error_buy)));
        // A rejected purchase is neither counted on the server nor consumed: billing still lists
        // it once, and the screen shows "0 X".
        assertEquals(0, server.state().account(PHONE).getArtCount(5));
        assertEquals(1, StandInBilling.getInstance().getPurchases(3, activity.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());
        assertEquals("0 X", text(activity, R.id.confirm_buy_art_count));
    }

    @Test
    public void theLimitAndTheBalanceStopAPurchase() {
        // The account is set up before login so that loginToMenu reuses it: the mine at 10, its
        // maximum, and 25 spites.
        server.state().addAccount(PHONE, "secret1", "Agent");
        server.state().setArtCount(PHONE, 1, 10);
        server.state().setCoins(PHONE, 25);
        MainActivity activity = loginToMenu(server);
        click(activity, R.id.menu_cash_btn);
        waitForScreen(activity, FinanceFragment.class);
        waitUntil("art counts", () -> button(activity, R.id.finance_mine).endsWith("(10/10)"));
        // a mine is at its maximum: the limit dialog, and no confirm screen
        click(activity, R.id.finance_mine);
        waitForScreen(activity, BuyArtFragment.class);
        waitUntil("price", () -> text(activity, R.id.buy_art_spite).contains("20"));
        click(activity, R.id.buy_art_spite);
        // At the limit, the tap shows the limit dialog and the buy screen stays, with no confirm
        // screen.
        assertTrue(dialogs().contains(activity.getString(R.string.limit_arts)));
        assertTrue(screen(activity) instanceof BuyArtFragment);
        // a ghost costs 30 of the 25 spites: the confirm button stays off
        activity.onBackPressed();
        waitForScreen(activity, FinanceFragment.class);
        click(activity, R.id.finance_ghost);
        waitForScreen(activity, BuyArtFragment.class);
        waitUntil("price", () -> text(activity, R.id.buy_art_spite).contains("30"));
        click(activity, R.id.buy_art_spite);
        waitForScreen(activity, ConfirmBuyArtFragment.class);
        waitUntil("balance", () -> text(activity, R.id.confirm_buy_art_balance).equals("25"));
        // A price of 30 is more than the balance of 25, so the confirm screen opens with its
        // button disabled.
        assertFalse(activity.findViewById(R.id.confirm_buy_art_confirm).isEnabled());
        assertEquals(3, server.state().account(PHONE).getArtCount(0));
    }

    @Test
    public void ownedItemsAreVerifiedWhenTheAppStarts() {
        // Finishing the logged-in activity makes each later startMain a new start of the app.
        loginToMenu(server).finish();
        // nothing owned: the app starts to the main menu and the server sells nothing
        waitForScreen(startMain(), MainMenuFragment.class);
        assertEquals(100, server.state().coins(PHONE));
        // spites bought in the store are checked with the server at the next start
        StandInBilling.addPurchase("spites_100", "spites-token");
        waitForScreen(startMain(), MainMenuFragment.class);
        // The store purchase is verified with the server on the next start, and the balance goes
        // from 100 to 200.
        waitUntil("verified", () -> server.state().coins(PHONE) == 200);
    }
}
