/*
 * Drives the balance and transfer screens end to end against the test server, then checks both the
 * screen and the server's coin counts. The openBalance and transfer helpers set up each test:
 * openBalance logs in and walks menu, finance and balance, and transfer fills the transfer form.
 * Each test seeds server state, opens the balance screen, acts, and waits for the server or the
 * screen to catch up. The tests cover a successful transfer, four refused transfers and fifty-row
 * paging of the transaction list.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.ShopJobsTest.PHONE;
import static com.pelrera.spytricks.view.main.ShopJobsTest.dialogs;
import static com.pelrera.spytricks.view.main.ShopJobsTest.loginToMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.vending.billing.StandInBilling;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceJobsTest extends JobsTest {
    /**
     * JUnit runs this after every test in the class, even one that failed.
     */
    @After
    public void tearDown() {
        StandInBilling.clearPurchases();
    }

    /**
     * Waits for each fragment before the next click, because the next button belongs to a screen
     * that is only on show after that wait.
     */
    private MainActivity openBalance() {
        MainActivity activity = loginToMenu(server);
        click(activity, R.id.menu_cash_btn);
        waitForScreen(activity, FinanceFragment.class);
        click(activity, R.id.finance_balance);
        waitForScreen(activity, BalanceFragment.class);
        return activity;
    }

    /**
     * A negative paymentId leaves the payment field empty, which is how transferRefusals sends a
     * form with a missing id (it passes -1). All three fields are typed before OK is pressed, so
     * the refusal cases can follow one another on the same form.
     */
    private void transfer(MainActivity activity, String nick, int paymentId, String sum) {
        type(activity, R.id.transfer_edit_nick, nick);
        type(activity, R.id.transfer_edit_payment_id, paymentId < 0 ? "" : String.valueOf(paymentId));
        type(activity, R.id.transfer_edit_sum, sum);
        click(activity, R.id.transfer_ok);
    }

    @Test
    public void balanceThenTransferToAnotherPlayer() {
        State.Account friend = server.state().addAccount("9167654321", "secret2", "Friend");
        server.state().addAccount(PHONE, "secret1", "Agent");
        // The sender gets 1000 coins so the screen's "1000 spites" and the 700 left after sending
        // 300 can both be checked.
        server.state().setCoins(PHONE, 1000);
        MainActivity activity = openBalance();
        // Read after login so the id is that of the account the server holds for PHONE; the
        // balance screen must show it as the payment id.
        int me = server.state().account(PHONE).getId();
        assertEquals("Agent", text(activity, R.id.balance_nick));
        assertEquals(String.valueOf(me), text(activity, R.id.balance_payment_id));
        waitUntil("balance", () -> text(activity, R.id.balance_value).equals("1000 spites"));
        click(activity, R.id.balance_transfer);
        waitForScreen(activity, TransferFragment.class);
        transfer(activity, "Friend", friend.getId(), "300");
        // The friend is expected to reach 400 after receiving 300, so this relies on a new account
        // starting with 100 coins, the same amount transferRefusals checks at its end.
        waitUntil("transfer", () -> server.state().coins("9167654321") == 400);
        assertEquals(700, server.state().coins(PHONE));
        // Waits for the success message only after both balances have moved, so the server side is
        // checked first.
        waitUntil("success", () -> dialogs().contains("You have transferred 300 spites to Friend"));
    }

    @Test
    public void transferRefusals() {
        State.Account friend = server.state().addAccount("9167654321", "secret2", "Friend");
        MainActivity activity = openBalance();
        click(activity, R.id.balance_transfer);
        waitForScreen(activity, TransferFragment.class);
        // an empty field is named before anything is sent
        transfer(activity, "Friend", -1, "300");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.validate_error).getVisibility());
        assertEquals(activity.getString(R.string.input_id_gamer), text(activity, R.id.validate_error));
        // a nick that does not go with the payment id: the user fields are marked
        transfer(activity, "Nobody", friend.getId(), "300");
        waitUntil("user error", () -> activity.findViewById(R.id.error_user).getVisibility() == View.VISIBLE);
        assertEquals("Пользователь не найден", text(activity, R.id.error_user));
        // a sum beyond a whole number's range is named before anything is sent
        transfer(activity, "Friend", friend.getId(), "99999999999");
        assertEquals(activity.getString(R.string.input_cost_gamer), text(activity, R.id.validate_error));
        // a sum that leaves less than the minimum: the sum field is marked
        transfer(activity, "Friend", friend.getId(), "50");
        waitUntil("sum error", () -> activity.findViewById(R.id.error_sum).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.error_user).getVisibility());
        assertTrue(text(activity, R.id.error_sum).contains("500"));
        // None of the four attempts moves any coins: both accounts still hold the 100 they started
        // with.
        assertEquals(100, server.state().coins(PHONE));
        assertEquals(100, server.state().coins("9167654321"));
    }

    @Test
    public void transactionsArePagedByFifty() {
        server.state().addAccount(PHONE, "secret1", "Agent");
        // Adds 60 receipts whose flag alternates (true for even i) and whose amount is i, so there
        // is more than one page of 50.
        for (int i = 1; i <= 60; i++) server.state().addReceipt(PHONE, i % 2 == 0, i, "Line " + i);
        MainActivity activity = openBalance();
        click(activity, R.id.balance_list_transactions);
        RecyclerView list = activity.findViewById(R.id.recycler_transactions);
        // the adapter's first row is a header
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 51);
        // Scrolling to position 50, the last row loaded, makes the list ask for the next page. The
        // remaining 10 rows bring the count to 61.
        list.scrollToPosition(50);
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 61);
    }
}
