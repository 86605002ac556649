/*
 * Walks MainActivity's account screens against the test server: login, guest entry, VK and phone
 * registration, activation and new-device SMS codes, password restore, profile and password
 * editing, logout and an ended session. Each test types into the fragments' views, clicks them,
 * waits for the expected fragment or dialog, and then checks what the server state and the stored
 * preferences hold. login and register fill in their forms without waiting for the outcome, so
 * each test decides which screen or error must follow. vkAllows acts out the web sign-in
 * activity's side, and openEditProfile leads from the main menu through the profile to the edit
 * screen.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.android.vending.billing.StandInBilling;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameUnmaskerScreen;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.server.State;
import com.pelrera.spytricks.view.common.MainActivity;
import com.pelrera.spytricks.view.common.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobsTest {
    @After
    public void tearDown() {
        // Clears the purchases that loginToMainMenu adds, so that none carries over into the next
        // test.
        StandInBilling.clearPurchases();
    }

    /**
     * Fills in the auth form and presses enter, but does not wait for the outcome; callers wait
     * for the screen or error they expect.
     */
    private MainActivity login(String phone, String password) {
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        type(activity, R.id.auth_phone_input, phone);
        type(activity, R.id.auth_password, password);
        click(activity, R.id.auth_enter_btn);
        return activity;
    }

    private MainActivity loginToMainMenu() {
        // A subscription purchase is registered and the account is added before logging in. The
        // helper returns only once the main menu is showing.
        StandInBilling.addPurchase("subs", "com.pelrera.spytricks.sub", "sub-token");
        server.state().addAccount("9161234567", "secret1", "Agent");
        MainActivity activity = login("9161234567", "secret1");
        waitForScreen(activity, MainMenuFragment.class);
        return activity;
    }

    @Test
    public void loginByPhoneAndPasswordOpensTheMainMenu() {
        State.Account account = server.state().addAccount("9161234567", "secret1", "Agent");
        // The filter value set on the server account must be copied into preferences at login,
        // while the lower bound, which is never set, stays null.
        account.getFilter().put("max_unmaskers_count_to", "7");
        MainActivity activity = login("9161234567", "secret1");
        waitForScreen(activity, MainMenuFragment.class);
        assertEquals("Agent", prefs().getNickname());
        assertEquals(account.getId(), prefs().getUserId());
        // The token kept in preferences must be the one the server issued for this account.
        assertEquals(server.state().tokenOf(account.getId()), prefs().getToken());
        assertEquals("7", prefs().getMaxUnmaskerCountTo());
        assertNull(prefs().getMaxUnmaskerCountFrom());
    }

    @Test
    public void loginShowsTheServersNotice() {
        server.state().addAccount("9161234567", "secret1", "Agent").setNotice("Servers restart at noon");
        login("9161234567", "secret1");
        // The notice is looked for among the dialogs MenuRun collects, not in a view on the
        // screen.
        waitUntil("the notice", () -> MenuRun.dialogs().contains("Servers restart at noon"));
    }

    @Test
    public void loginChecksItsFieldsAndTheServersAnswer() {
        server.state().addAccount("9161234567", "secret1", "Agent");
        // The checks run in order: an empty phone, then a phone that is too short, then an empty
        // password. Each is caught in the form before any request; only the wrong password reaches
        // the server.
        MainActivity activity = login("", "secret1");
        assertEquals(activity.getString(R.string.auth_err_empty_phone), text(activity, R.id.auth_validate_error));
        type(activity, R.id.auth_phone_input, "91612");
        click(activity, R.id.auth_enter_btn);
        assertEquals(activity.getString(R.string.err_invalid_phone), text(activity, R.id.auth_validate_error));
        type(activity, R.id.auth_phone_input, "9161234567");
        type(activity, R.id.auth_password, "");
        click(activity, R.id.auth_enter_btn);
        assertEquals(activity.getString(R.string.auth_err_empty_password), text(activity, R.id.auth_validate_error));
        type(activity, R.id.auth_password, "wrong");
        click(activity, R.id.auth_enter_btn);
        waitUntil("the server's error", () -> dialogText().contains("Wrong password"));
        // After the server refuses the login, the auth screen stays current.
        assertTrue(screen(activity) instanceof AuthFragment);
    }

    @Test
    public void guestLoginStartsTheGameAsUnmasker() {
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        click(activity, R.id.auth_guest_login);
        ShadowActivity shadow = shadowOf(activity);
        // The guest entry starts GameActivity for a result. The intent is taken from the
        // activity's shadow queue, and the game activity is built from it here.
        waitUntil("the game", () -> shadow.peekNextStartedActivityForResult() != null);
        Intent game = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The player type travels as an int extra. With -1 as the default, a missing extra would
        // fail the check.
        assertEquals(PlayerType.PLAYER_TYPE_UNMASKER.id, game.getIntExtra("player_type_id", -1));
        GameActivity screen = Robolectric.buildActivity(GameActivity.class, game).setup().get();
        // The game built from that intent must show the unmasker UI, and the guest flag must be
        // set.
        assertTrue(screen.getGameUi() instanceof GameUnmaskerScreen);
        assertTrue(prefs().isGuest());
    }

    // What VK's sign-in page does when the person allows the app: redirect to blank.html with the code.
    private static Intent vkAllows(MainActivity activity, String code) {
        // Takes the activity that the click on the VK button started for a result; it must be
        // WebActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), started.intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // The redirect carries the code in the fragment part of the URI, after code=.
        Uri redirect = Uri.parse("https://oauth.vk.com/blank.html#code=" + code);
        // Calling the WebView client's shouldOverrideUrlLoading with a hand-made request acts out
        // the redirect. The anonymous WebResourceRequest reports a GET redirect in the main frame
        // with no headers.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return redirect; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        });
        // Handling the redirect must finish WebActivity. Its result code and result intent are
        // then delivered to MainActivity as the answer to the original request, and idle lets the
        // resulting callbacks run.
        assertTrue(web.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        idle();
        return started.intent;
    }

    @Test
    public void vkLoginOfANewUserRegistersThenLogsIn() {
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        click(activity, R.id.auth_vk_btn);
        // The first code, for a user the server does not know, opens the VK registration form.
        // Submitting that form empty reports a validation error.
        vkAllows(activity, "vk-code-1");
        waitForScreen(activity, RegisterWithVKFragment.class);
        click(activity, R.id.register_reg);
        assertEquals(activity.getString(R.string.vk_register_validation_error), text(activity, R.id.register_validation_error));
        type(activity, R.id.register_phone, "9165550000");
        type(activity, R.id.register_email, "vk@example.com");
        type(activity, R.id.register_nickname, "Vasya");
        click(activity, R.id.register_reg);
        // Submitting the filled form leads to a second web sign-in with the same code, and then to
        // the phone code step for the new number.
        vkAllows(activity, "vk-code-1");
        waitForScreen(activity, PhoneCodeFragment.class);
        type(activity, R.id.phone_code_input, server.state().smsCode("9165550000"));
        click(activity, R.id.phone_code_send_button);
        // After activation the app returns to the auth screen, and a third sign-in with the same
        // code goes straight to the main menu with the chosen nickname.
        waitForScreen(activity, AuthFragment.class);
        click(activity, R.id.auth_vk_btn);
        vkAllows(activity, "vk-code-1");
        waitForScreen(activity, MainMenuFragment.class);
        assertEquals("Vasya", prefs().getNickname());
    }

    // From the app's start, the registration form filled for a new player, the password repeated as given, and sent.
    private static MainActivity register(String passwordRepeat) {
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        click(activity, R.id.auth_register);
        waitForScreen(activity, RegisterFragment.class);
        type(activity, R.id.register_phone, "9163332211");
        type(activity, R.id.register_email, "new@example.com");
        type(activity, R.id.register_nickname, "Newbie");
        type(activity, R.id.register_password, "pass1");
        // The password is always pass1, so any other repeat value gives a mismatch.
        type(activity, R.id.register_password_repeat, passwordRepeat);
        click(activity, R.id.register_reg);
        return activity;
    }

    @Test
    public void registrationByPhoneThenActivationCodeThenLogin() {
        MainActivity activity = register("pass1");
        waitForScreen(activity, PhoneCodeFragment.class);
        type(activity, R.id.phone_code_input, server.state().smsCode("9163332211"));
        click(activity, R.id.phone_code_send_button);
        waitForScreen(activity, AuthFragment.class);
        // The phone field may be shown formatted, so non-digits are stripped and the first ten
        // digits are compared. The registered number is prefilled for the login that follows.
        assertEquals("9163332211", text(activity, R.id.auth_phone_input).replaceAll("[^0-9]", "").substring(0, 10));
        click(activity, R.id.auth_enter_btn);
        waitForScreen(activity, MainMenuFragment.class);
        assertEquals("Newbie", prefs().getNickname());
    }

    @Test
    public void registrationChecksItsFieldsAndTheServersAnswer() {
        server.state().addAccount("9161234567", "secret1", "Agent");
        server.state().addUnactivatedAccount("9167654321", "secret2", "Sleeper");
        // A repeat of pass2 against pass1 is caught by the form before any request is made.
        MainActivity activity = register("pass2");
        assertTrue(activity.findViewById(R.id.register_validation_error).isShown());
        assertEquals(activity.getString(R.string.register_validation_error), text(activity, R.id.register_validation_error));
        type(activity, R.id.register_password_repeat, "pass1");
        // The server refuses a phone that is already registered and active. A phone whose account
        // is not activated moves on to the code step.
        type(activity, R.id.register_phone, "9161234567");
        click(activity, R.id.register_reg);
        waitUntil("the server's error", () -> dialogText().contains("This phone number is already registered"));
        type(activity, R.id.register_phone, "9167654321");
        click(activity, R.id.register_reg);
        waitForScreen(activity, PhoneCodeFragment.class);
        // The number from the first submission, rejected in the form, never reached the server.
        // Retrying the unactivated phone keeps that account's existing name.
        assertNull(server.state().account("9163332211"));
        assertEquals("Sleeper", server.state().account("9167654321").getName());
    }

    @Test
    public void loginOfAnInactiveUserAsksForTheActivationCodeWhoseResendIsLocked() {
        server.state().addUnactivatedAccount("9167654321", "secret2", "Sleeper");
        MainActivity activity = login("9167654321", "secret2");
        waitForScreen(activity, PhoneCodeFragment.class);
        // Sending an empty code fails in the form; a wrong code is refused by the server.
        click(activity, R.id.phone_code_send_button);
        assertTrue(activity.findViewById(R.id.phone_code_validation_error).isShown());
        assertEquals(activity.getString(R.string.phone_code_validation_error), text(activity, R.id.phone_code_validation_error));
        type(activity, R.id.phone_code_input, "0");
        click(activity, R.id.phone_code_send_button);
        waitUntil("the server's error", () -> dialogText().contains("Wrong code"));
        String first = server.state().smsCode("9167654321");
        // The first resend replaces the code and shows a toast. A second resend right after it is
        // refused with a 300-second wait, and the code stays unchanged.
        click(activity, R.id.phone_code_retry_input);
        waitUntil("a new code", () -> activity.getString(R.string.sms_code_was_requested).equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(first, server.state().smsCode("9167654321"));
        String second = server.state().smsCode("9167654321");
        click(activity, R.id.phone_code_retry_input);
        waitUntil("the lockout message", () -> dialogText().contains(activity.getString(R.string.send_code_after_mask, 300)));
        assertEquals(second, server.state().smsCode("9167654321"));
        // Advancing the main looper by 301 seconds, just past the 300-second lockout, lets the
        // next resend produce a new code.
        ShadowLooper.idleMainLooper(301, TimeUnit.SECONDS);
        click(activity, R.id.phone_code_retry_input);
        waitUntil("a code after the lockout", () -> !second.equals(server.state().smsCode("9167654321")));
        type(activity, R.id.phone_code_input, server.state().smsCode("9167654321"));
        click(activity, R.id.phone_code_send_button);
        waitForScreen(activity, AuthFragment.class);
        // Entering that latest code activates the account and returns to the auth screen.
        assertTrue(server.state().account("9167654321").isActive());
    }

    @Test
    public void loginFromANewDeviceAsksForTheSafeSmsCode() {
        // The account records only another device, so the login is expected to go to
        // SafeCodeFragment for an SMS code.
        server.state().addAccount("9161234567", "secret1", "Agent").getDevices().add("another-phone");
        MainActivity activity = login("9161234567", "secret1");
        waitForScreen(activity, SafeCodeFragment.class);
        click(activity, R.id.phone_code_retry_input);
        // Pressing retry sends the code, which the "sent" dialog confirms, before the test reads
        // it from the server.
        waitUntil("the code sent", () -> dialogText().contains(activity.getString(R.string.sms_code_sended)));
        type(activity, R.id.phone_code_input, server.state().smsCode("9161234567"));
        click(activity, R.id.phone_code_send_button);
        waitForScreen(activity, MainMenuFragment.class);
        assertEquals("Agent", prefs().getNickname());
    }

    @Test
    public void safeCodeChecksItsLength() {
        server.state().addAccount("9161234567", "secret1", "Agent").getDevices().add("another-phone");
        MainActivity activity = login("9161234567", "secret1");
        waitForScreen(activity, SafeCodeFragment.class);
        // A two-character code is rejected in the form as too short. The four-digit wrong code
        // goes to the server, which answers with an error, and the app falls back to the auth
        // screen.
        type(activity, R.id.phone_code_input, "12");
        click(activity, R.id.phone_code_send_button);
        assertEquals(activity.getString(R.string.short_code), text(activity, R.id.phone_code_validation_error));
        type(activity, R.id.phone_code_input, "0000");
        click(activity, R.id.phone_code_send_button);
        waitForScreen(activity, AuthFragment.class);
        waitUntil("the server's error", () -> dialogText().contains("Wrong SMS code"));
    }

    @Test
    public void restorePasswordInThreeSteps() {
        server.state().addAccount("9161234567", "secret1", "Agent");
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        click(activity, R.id.auth_restore_pass);
        // Restore is a single fragment whose commit button moves through three steps: phone or
        // e-mail, then the SMS code, then the new password typed twice. The test waits for each
        // step by the visibility of its field.
        waitForScreen(activity, RestorePasswordFragment.class);
        type(activity, R.id.restore_phone_or_email, "9161234567");
        click(activity, R.id.restore_commit);
        waitUntil("the code step", () -> activity.findViewById(R.id.restore_code).isShown());
        type(activity, R.id.restore_code, server.state().smsCode("9161234567"));
        click(activity, R.id.restore_commit);
        waitUntil("the password step", () -> activity.findViewById(R.id.restore_new_password).isShown());
        type(activity, R.id.restore_new_password, "fresh1");
        type(activity, R.id.restore_new_password_repeat, "fresh1");
        click(activity, R.id.restore_commit);
        waitUntil("the done dialog", () -> dialogText().contains(activity.getString(R.string.password_new_set)));
        // The new password must be stored on the server.
        assertEquals("fresh1", server.state().account("9161234567").getPassword());
    }

    @Test
    public void vkSignInLeftWithoutACodeShowsAnError() {
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        click(activity, R.id.auth_vk_btn);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        // Backing out of the web page without a redirect returns no code. MainActivity must then
        // show the VK auth error and stay on the auth screen.
        web.onBackPressed();
        shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        idle();
        assertTrue(dialogText().contains(activity.getString(R.string.error_auth_vk)));
        assertTrue(screen(activity) instanceof AuthFragment);
    }

    @Test
    public void restorePasswordChecksEachStep() {
        server.state().addAccount("9161234567", "secret1", "Agent");
        server.state().addUnactivatedAccount("9167654321", "secret2", "Sleeper");
        MainActivity activity = startMain();
        waitForScreen(activity, AuthFragment.class);
        click(activity, R.id.auth_restore_pass);
        waitForScreen(activity, RestorePasswordFragment.class);
        type(activity, R.id.restore_phone_or_email, "9160000000");
        click(activity, R.id.restore_commit);
        // The server refuses an unknown phone. An unactivated one is sent to the activation code
        // screen, and pressing back returns to the restore form.
        waitUntil("the server's error", () -> dialogText().contains("No user with this phone number or e-mail"));
        type(activity, R.id.restore_phone_or_email, "9167654321");
        click(activity, R.id.restore_commit);
        waitForScreen(activity, PhoneCodeFragment.class);
        activity.onBackPressed();
        waitForScreen(activity, RestorePasswordFragment.class);
        type(activity, R.id.restore_phone_or_email, "9161234567");
        click(activity, R.id.restore_commit);
        waitUntil("the code step", () -> activity.findViewById(R.id.restore_code).isShown());
        type(activity, R.id.restore_code, "wrong");
        click(activity, R.id.restore_commit);
        // A wrong code is refused by the server; the real code then opens the password step.
        waitUntil("the server's error", () -> dialogText().contains("Wrong code"));
        type(activity, R.id.restore_code, server.state().smsCode("9161234567"));
        click(activity, R.id.restore_commit);
        waitUntil("the password step", () -> activity.findViewById(R.id.restore_new_password).isShown());
        type(activity, R.id.restore_new_password, "fresh1");
        type(activity, R.id.restore_new_password_repeat, "fresh2");
        click(activity, R.id.restore_commit);
        // Mismatched new passwords are caught in the form, so the password on the server stays
        // unchanged.
        assertTrue(activity.findViewById(R.id.restore_validation_error).isShown());
        assertEquals(activity.getString(R.string.restore_validation_error), text(activity, R.id.restore_validation_error));
        assertEquals("secret1", server.state().account("9161234567").getPassword());
    }

    // From the login through the own profile to its edit screen.
    private MainActivity openEditProfile() {
        MainActivity activity = loginToMainMenu();
        click(activity, R.id.menu_profile_btn);
        waitForScreen(activity, ProfileFragment.class);
        // Waits for the network requests to finish before the change button is pressed.
        waitForNetworkIdle();
        click(activity, R.id.profile_change);
        waitForScreen(activity, EditCredentialsFragment.class);
        return activity;
    }

    @Test
    public void profileEditAndPasswordChangeCheckTheirFields() {
        MainActivity activity = openEditProfile();
        // The form is tried with an empty e-mail, then a blank nickname, then an e-mail with
        // nothing after the @. Each is refused with a snackbar, and the server name stays Agent.
        type(activity, R.id.edit_credentials_email, "");
        click(activity, R.id.edit_credentials_save);
        assertEquals(activity.getString(R.string.input_email), snackbarText(activity));
        type(activity, R.id.edit_credentials_email, "bond@example.com");
        type(activity, R.id.edit_credentials_nickname, " ");
        click(activity, R.id.edit_credentials_save);
        assertEquals(activity.getString(R.string.input_nickname), snackbarText(activity));
        type(activity, R.id.edit_credentials_email, "bond@");
        type(activity, R.id.edit_credentials_nickname, "Agent");
        click(activity, R.id.edit_credentials_save);
        assertEquals(activity.getString(R.string.input_email), snackbarText(activity));
        assertEquals("Agent", server.state().account("9161234567").getName());

        click(activity, R.id.edit_credentials_password);
        waitForScreen(activity, EditPasswordFragment.class);
        // Opening the password editor requests an SMS code without any click, so the test waits
        // until the server holds one.
        waitUntil("the SMS code", () -> server.state().smsCode("9161234567") != null);
        // A wrong code shows the code error in a snackbar, and the real code opens the
        // new-password fields.
        type(activity, R.id.edit_password_code, "wrong");
        click(activity, R.id.edit_password_commit);
        waitUntil("the wrong code message", () -> activity.getString(R.string.input_code_error).equals(snackbarText(activity)));
        type(activity, R.id.edit_password_code, server.state().smsCode("9161234567"));
        click(activity, R.id.edit_password_commit);
        waitUntil("the password step", () -> activity.findViewById(R.id.edit_password_new).isShown());
        type(activity, R.id.edit_password_new, "newpass");
        type(activity, R.id.edit_password_repeat, "other");
        click(activity, R.id.edit_password_commit);
        // Mismatched passwords are refused in the form, so the server keeps the old password.
        assertEquals(activity.getString(R.string.reg_err_passwords_not_match), snackbarText(activity));
        assertEquals("secret1", server.state().account("9161234567").getPassword());
    }

    @Test
    public void editProfileAndChangePassword() {
        MainActivity activity = openEditProfile();
        // The editor opens prefilled with the current nickname.
        assertEquals("Agent", text(activity, R.id.edit_credentials_nickname));
        type(activity, R.id.edit_credentials_nickname, "Bond");
        type(activity, R.id.edit_credentials_email, "bond@example.com");
        click(activity, R.id.edit_credentials_save);
        // Saving returns to the profile. Once the network is idle, the server has the new name and
        // preferences hold the new e-mail.
        waitForScreen(activity, ProfileFragment.class);
        waitForNetworkIdle();
        assertEquals("Bond", server.state().account("9161234567").getName());
        assertEquals("bond@example.com", prefs().getEmail());

        click(activity, R.id.profile_change);
        waitForScreen(activity, EditCredentialsFragment.class);
        click(activity, R.id.edit_credentials_password);
        waitForScreen(activity, EditPasswordFragment.class);
        waitUntil("the SMS code", () -> server.state().smsCode("9161234567") != null);
        type(activity, R.id.edit_password_code, server.state().smsCode("9161234567"));
        click(activity, R.id.edit_password_commit);
        waitUntil("the password step", () -> activity.findViewById(R.id.edit_password_new).isShown());
        type(activity, R.id.edit_password_new, "newpass");
        type(activity, R.id.edit_password_repeat, "newpass");
        click(activity, R.id.edit_password_commit);
        // A matching pair returns the app to the credentials editor and is saved both on the
        // server and in preferences.
        waitForScreen(activity, EditCredentialsFragment.class);
        assertEquals("newpass", server.state().account("9161234567").getPassword());
        assertEquals("newpass", prefs().getPassword());
    }

    @Test
    public void logoutFromTheMainMenu() {
        MainActivity activity = loginToMainMenu();
        int id = server.state().account("9161234567").getId();
        assertNotNull(server.state().tokenOf(id));
        click(activity, R.id.exit);
        // Exit asks for confirmation. After yes, the server no longer holds a token for the
        // account.
        clickInDialog(activity.getString(R.string.yes));
        waitForScreen(activity, AuthFragment.class);
        assertNull(server.state().tokenOf(id));
    }

    @Test
    public void anEndedSessionLogsOutAndRestartsAtTheLogin() {
        MainActivity activity = loginToMainMenu();
        // Once the session is ended on the server, the request made when the profile opens fails.
        // The app must then clear the stored token and restart MainActivity.
        server.state().endSession(server.state().account("9161234567").getId());
        click(activity, R.id.menu_profile_btn);
        // The restart is recorded on the application's shadow, not the activity's. The activity
        // built from that intent must open at the auth screen.
        waitUntil("the restart", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertNull(prefs().getToken());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        waitForScreen(again, AuthFragment.class);
    }
}
