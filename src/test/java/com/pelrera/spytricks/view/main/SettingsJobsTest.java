/*
 * Robolectric tests of the settings hub and the settings screen. One test flips the battery,
 * spy-nearby, radius, autozoom and sound controls and checks their values in three places: the
 * server account, the app prefs and the settings SharedPreferences. The other runs the share
 * buttons twice, once on the hub and once on the settings screen. For the share buttons,
 * package-manager entries are installed without a launcher activity and then with one, which
 * switches each button between its not-installed dialog and a started intent.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Switch;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends JobsTest {
    @Test
    public void settingsSwitchesReachTheServerAndThePlacesTheyAreReadFrom() {
        MainActivity activity = openSettingsAndRules(server);
        click(activity, R.id.settings_and_rules_settings_button);
        waitForScreen(activity, SettingsFragment.class);
        // battery saving is on by default: its confirmation comes up, and Cancel keeps it on
        tapInDialog(activity.getString(R.string.cancel));
        // switched off, then on again and off through the dialog's OK: confirming a radius leaves it off
        click(activity, R.id.settings_battery);
        click(activity, R.id.settings_battery);
        tapInDialog(activity.getString(R.string.ok));
        // The account is read once; the waits below read this same object repeatedly, so they rely
        // on the server updating it in place.
        State.Account account = server.state().account("9161234567");

        // notifying about spies nearby is on from the start: the radius picker is up and the server is told
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_distance_picker_snack_bar).getVisibility());
        waitUntil("subscribed", account::isSubscribed);
        ((NumberPicker) activity.findViewById(R.id.settings_distance_picker)).setValue(2);
        click(activity, R.id.settings_distance_picker_confirm);
        waitUntil("radius", () -> account.getAlertRadius() == 3000);
        assertEquals(3000, prefs().getSpyDistance());
        assertTrue(prefs().isNotifySpyInRadius());
        // Confirming a radius leaves the battery switch off, and its confirmation dialog is no
        // longer on screen.
        assertFalse(((Switch) activity.findViewById(R.id.settings_battery)).isChecked());
        assertFalse(dialogs().contains(activity.getString(R.string.turn_battery_save_dialog_message)));
        // Each click toggles the spy-in-game notification, and the server subscription follows:
        // off, then on again.
        click(activity, R.id.settings_notification_spy_in_game);
        waitUntil("unsubscribed", () -> !account.isSubscribed());
        click(activity, R.id.settings_notification_spy_in_game);
        waitUntil("subscribed again", account::isSubscribed);
        // Cancelling the radius picker turns notifying off everywhere: the server drops the
        // subscription and sets the radius to -1, while the local distance becomes 0.
        click(activity, R.id.settings_distance_picker_cancel);
        waitUntil("unsubscribed on cancel", () -> !account.isSubscribed() && account.getAlertRadius() == -1);
        assertFalse(prefs().isNotifySpyInRadius());
        assertEquals(0, prefs().getSpyDistance());

        click(activity, R.id.settings_autozoom);
        click(activity, R.id.settings_sound);
        assertFalse(prefs().isAutoZoom());
        // Leaving through back is what gets the settings stored in the SharedPreferences checked
        // below.
        click(activity, R.id.back);
        waitForScreen(activity, SettingsAndRules.class);
        SharedPreferences settings = prefs().getSettingsPrefs();
        // Each read passes true as the default, so a false result proves a stored false value
        // rather than a missing key.
        assertFalse(settings.getBoolean("autozoom", true));
        assertFalse(settings.getBoolean("sound", true));
        assertFalse(settings.getBoolean("battery", true));
    }

    @Test
    public void shareButtonsOfTheHubAndOfTheSettingsSendTheInvitation() throws Exception {
        MainActivity activity = openSettingsAndRules(server);
        shareEverywhere(activity);
        click(activity, R.id.settings_and_rules_settings_button);
        waitForScreen(activity, SettingsFragment.class);
        // Opening the settings screen brings up the battery confirmation, which must be closed
        // before the share buttons can be tested.
        closeDialogs();
        shareEverywhere(activity);
    }

    /**
     * The sequence needs this order: first the packages without a launchable activity, which give
     * the not-installed dialogs, then with a launcher activity, which gives started intents. At
     * the end the packages are removed so that a second call starts again from nothing installed.
     */
    private void shareEverywhere(MainActivity activity) throws Exception {
        // VK and Messenger present but not launchable, as on a phone without them
        installBare(activity, "com.vkontakte.android");
        installBare(activity, "com.facebook.orca");
        click(activity, R.id.settings_vk);
        assertTrue(dialogs().contains(activity.getString(R.string.vk_not_install)));
        closeDialogs();
        click(activity, R.id.settings_facebook);
        assertTrue(dialogs().contains(activity.getString(R.string.fb_not_install)));
        closeDialogs();
        install(activity, "com.vkontakte.android");
        install(activity, "com.facebook.orca");
        click(activity, R.id.settings_vk);
        Intent vk = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.vkontakte.android", vk.getPackage());
        assertEquals(Intent.ACTION_SEND, vk.getAction());
        click(activity, R.id.settings_facebook);
        assertEquals("com.facebook.orca", Shadows.shadowOf(activity).getNextStartedActivity().getPackage());
        click(activity, R.id.settings_twitter);
        // Twitter is reached through a link whose data string contains twitter.com, not through a
        // package.
        assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().getDataString().contains("twitter.com"));
        click(activity, R.id.settings_sms);
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The SMS body must not be empty; it is kept so it can be compared with the text the
        // generic share sends.
        String text = sms.getStringExtra("sms_body");
        assertFalse(text.isEmpty());
        click(activity, R.id.settings_share);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its EXTRA_TEXT must be the
        // same invitation as the SMS body.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Shadows.shadowOf(activity.getPackageManager()).removePackage("com.vkontakte.android");
        Shadows.shadowOf(activity.getPackageManager()).removePackage("com.facebook.orca");
    }

    /**
     * Registers a package that has only a name and application info and no activities, so it
     * counts as present but cannot be launched.
     */
    private static void installBare(MainActivity activity, String pkg) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        Shadows.shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static void install(MainActivity activity, String pkg) throws Exception {
        ShadowPackageManager pm = Shadows.shadowOf(activity.getPackageManager());
        // The activity name is the package name plus ".Main", and the MAIN and LAUNCHER filter
        // lets a launch intent for the package resolve to it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }
}
