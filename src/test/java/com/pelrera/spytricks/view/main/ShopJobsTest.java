package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StandInBilling;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    static final String PHONE = "9161234567";
    private GameServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        StandInBilling.clearPurchases();
    }

    // Login with a paid subscription (the main menu's check), then the main menu.
    static MainActivity loginToMenu(GameServer server) {
        if (server.state().account(PHONE) == null) server.state().addAccount(PHONE, "secret1", "Agent");
        StandInBilling.addPurchase("subs", "com.pelrera.spytricks.sub", "sub-token");
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        type(activity, R.id.auth_phone_input, PHONE);
        type(activity, R.id.auth_password, "secret1");
        click(activity, R.id.auth_enter_btn);
        waitForScreen(activity, MainMenuFragment.class);
        return activity;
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
        click(activity, R.id.confirm_buy_art_confirm);
        waitUntil("bought", () -> server.state().account(PHONE).getArtCount(1) == 4);
        assertEquals(80, server.state().coins(PHONE));
        waitUntil("success dialog", () -> dialogs().contains(activity.getString(R.string.buy_art_success)));
        assertEquals("4 X", text(activity, R.id.confirm_buy_art_count));
    }
}
