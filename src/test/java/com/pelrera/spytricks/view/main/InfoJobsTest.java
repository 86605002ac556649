/*
 * Tests the achievements screen and the art info dialogs it opens. The first test reaches
 * achievements from the profile and checks the achievement rows, the art counts and the balance.
 * It then opens teleport's info and visits the info page and back. The second pushes a
 * completed-progress event over the server socket and follows its dialog to achievements. There,
 * mine's info shows a buy button that leads to the buy screen.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest extends JobsTest {
    @Test
    public void achievementsShowProgressArtsAndArtInfoThenTheInfoPage() {
        MainActivity activity = loginToMenu(server, true);
        // Records a played game for the account on the server before the profile is opened, so the
        // screens load it.
        server.state().played(server.state().account("9161234567"), 1, 0, 0, 0, 1.0f);
        closeDialogs();
        click(activity, R.id.menu_profile_btn);
        waitForScreen(activity, ProfileFragment.class);
        // Waits for pending network calls from the profile before moving on to achievements.
        waitForNetworkIdle();
        click(activity, R.id.profile_achivmients);
        waitForScreen(activity, AchievementsFragment.class);
        RecyclerView list = activity.findViewById(R.id.achieve_recycler);
        waitUntil("achievements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Waits for the art counts to load; ghost must show 3 of 10 and pocket 0 of 10.
        waitUntil("arts", () -> textsOf(activity.findViewById(R.id.achieve_ghost)).contains("3/10"));
        assertTrue(textsOf(activity.findViewById(R.id.achieve_pocket)).contains("0/10"));
        assertEquals(String.valueOf(prefs().getCoins()), text(activity, R.id.achieve_balance));

        click(activity, R.id.achieve_teleport);
        // The latest dialog is the art info opened by the teleport click. It shows 3 owned and no
        // buy button, and OK must close it.
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(R.string.art_teleport), ((android.widget.TextView) info.findViewById(R.id.art_info_name)).getText().toString());
        assertEquals("3", ((android.widget.TextView) info.findViewById(R.id.art_info_count)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.buy_art).getVisibility());
        info.findViewById(R.id.art_info_ok).performClick();
        idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        click(activity, R.id.achieve_info);
        waitForScreen(activity, InfoFragment.class);
        click(activity, R.id.info_back);
        waitForScreen(activity, AchievementsFragment.class);
    }

    @Test
    public void completedAchievementLeadsToArtInfoWithItsBuyButton() {
        MainActivity activity = loginToMenu(server, true);
        closeDialogs();
        // The push is sent only after the server reports this phone's socket connected.
        waitUntil("socket", () -> server.connected("9161234567"));
        // The event is marked done with a prize of one art_id 1. The dialog is found by its title,
        // "Catch a spy".
        server.push("9161234567", "progress_complete", "{\"progress\":{\"progress_id\":2,\"title\":\"Catch a spy\","
                + "\"star\":1,\"count\":1,\"max\":1,\"done\":true,\"prize\":[{\"art_id\":1,\"count\":1}]}}");
        waitUntil("achievement dialog", () -> dialogs().contains("Catch a spy"));
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.progress_profile).performClick();
        waitForScreen(activity, AchievementsFragment.class);
        click(activity, R.id.achieve_mine);
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Unlike teleport in the first test, mine's info shows the buy button, and pressing it
        // opens the buy screen for mines.
        assertEquals(View.VISIBLE, info.findViewById(R.id.buy_art).getVisibility());
        info.findViewById(R.id.buy_art).performClick();
        waitForScreen(activity, BuyArtFragment.class);
        assertEquals(activity.getString(R.string.art_mines), text(activity, R.id.buy_art_name_art));
    }
}
