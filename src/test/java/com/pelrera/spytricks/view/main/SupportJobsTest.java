/*
 * Drives the settings hub through Robolectric to the rules page, the rating screen, the written
 * review and the feedback form. Each test opens the hub with openSettingsAndRules, clicks through
 * the screens and waits for the screen it expects. It then checks both sides: what the activity
 * shows or starts, and what the test server recorded in state().reviews() or
 * state().contactMessages(). The ratings tested fix the store threshold: 5 stars opens the store,
 * while 3 and 2 ask for a written review.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

// Rules, rating the app with a written review, and feedback to support: reached from the settings hub.
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest extends JobsTest {
    @Test
    public void rulesShowTheBundledPage() {
        MainActivity activity = openSettingsAndRules(server);
        click(activity, R.id.settings_and_rules_rules_button);
        waitForScreen(activity, RulesFragment.class);
        WebView page = activity.findViewById(R.id.rules_web_view);
        // The rules come from a bundled asset, so the shadow's last loaded URL proves what the
        // WebView was given without rendering it.
        assertEquals("file:///android_asset/rules_spytricks.html", Shadows.shadowOf(page).getLastLoadedUrl());
        // On the rules screen this id is expected to lead back to the settings hub.
        click(activity, R.id.profile_achivmients);
        waitForScreen(activity, SettingsAndRules.class);
    }

    @Test
    public void highRatingOpensTheStoreLowRatingAsksForAReview() {
        MainActivity activity = openSettingsAndRules(server);
        click(activity, R.id.settings_review);
        waitForScreen(activity, ReviewFragment.class);
        // Each star inside review_rate is found by its tag string, and clicking it selects that
        // rating before review_ok is pressed.
        activity.findViewById(R.id.review_rate).findViewWithTag("5").performClick();
        click(activity, R.id.review_ok);
        // Five stars starts an activity on the store's market URI for this app's own package. The
        // rating view is looked up again below on the same screen, so the test expects the rating
        // screen to stay after the store opens.
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        activity.findViewById(R.id.review_rate).findViewWithTag("2").performClick();
        click(activity, R.id.review_ok);
        // Two stars gives no store intent to check here and moves on to the written review
        // instead.
        waitForScreen(activity, WriteReviewFragment.class);
        type(activity, R.id.write_review_edit, "");
        // An empty review leaves the send button disabled, so nothing can be sent.
        assertFalse(activity.findViewById(R.id.review_ok).isEnabled());
        type(activity, R.id.write_review_edit, "Too few spies nearby");
        click(activity, R.id.review_ok);
        // Waits for the sent dialog before reading the server, so the first stored review is this
        // one. Its stars arrive as the string "2".
        waitUntil("review sent", () -> dialogs().contains(activity.getString(R.string.review_send)));
        JsonObject review = server.state().reviews().get(0);
        assertEquals("2", review.get("stars").getAsString());
        assertEquals("Too few spies nearby", review.get("text").getAsString());
        tapInDialog("OK");
        waitForScreen(activity, SettingsAndRules.class);
    }

    @Test
    public void threeStarsAskForAReviewAndABlankReviewIsRefused() {
        MainActivity activity = openSettingsAndRules(server);
        click(activity, R.id.settings_review);
        waitForScreen(activity, ReviewFragment.class);
        activity.findViewById(R.id.review_rate).findViewWithTag("3").performClick();
        click(activity, R.id.review_ok);
        waitForScreen(activity, WriteReviewFragment.class);
        // Null here means three stars started nothing, so with five tested above, only a rating
        // above 3 opens the store.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
        // Unlike the empty text above, whitespace-only text reaches the click and is refused with
        // an error dialog. No review reaches the server.
        type(activity, R.id.write_review_edit, "   ");
        click(activity, R.id.review_ok);
        waitUntil("refused", () -> dialogs().contains(activity.getString(R.string.error_send_review)));
        assertTrue(server.state().reviews().isEmpty());
    }

    @Test
    public void feedbackReachesSupportAndAnEmptyMessageIsRefused() {
        MainActivity activity = openSettingsAndRules(server);
        click(activity, R.id.settings_feedback);
        // The feedback screen is expected as the fragment held by frame_full_container.
        waitUntil("feedback", () -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_full_container) instanceof FeedbackFragment);
        type(activity, R.id.feedback_edit, "   ");
        click(activity, R.id.feedback_send);
        // Checked without a wait, so the empty-message refusal is expected to be shown at once on
        // the click.
        assertTrue(dialogs().contains(activity.getString(R.string.cannot_send_empty_message)));
        // Closes the refusal so that the later wait looks only at the dialog raised by the real
        // send.
        closeDialogs();
        assertTrue(server.state().contactMessages().isEmpty());

        type(activity, R.id.feedback_edit, "The map does not load");
        click(activity, R.id.feedback_send);
        waitUntil("sent", () -> dialogs().contains(activity.getString(R.string.feedback_sent)));
        // The first contact message stored carries the typed text under "message".
        assertEquals("The map does not load", server.state().contactMessages().get(0).get("message").getAsString());
    }
}
