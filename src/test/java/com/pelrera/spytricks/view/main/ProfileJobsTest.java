/*
 * Robolectric tests of the player's own profile screen: statistics and the status grid, and the
 * photo flows for gallery, camera, cancel and delete. openOwnProfile seeds the server with played
 * games, logs in and waits for the numbers to arrive. Each photo flow catches the activity started
 * for a result, feeds it an answer through receiveResult, and then runs the crop activity the
 * profile starts in turn. cropAndReturn hands the crop result back to the profile, after which the
 * avatar flag in prefs and the avatar view's visibility are checked.
 */
package com.pelrera.spytricks.view.main;

import static com.pelrera.spytricks.AppRun.*;
import static com.pelrera.spytricks.view.main.MenuRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.JobsTest;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobsTest {
    private MainActivity openOwnProfile() {
        MainActivity activity = loginToMenu(server, true);
        // These numbers come back on screen: 4 spy games, 3 wins, 7 unmasker games, 2 wins, a rate
        // of 2.5, and the caught ratings "1.0, 2.5" in the status text.
        server.state().played(server.state().account("9161234567"), 4, 3, 7, 2, 2.5f, 1.0, 2.5);
        closeDialogs();
        click(activity, R.id.menu_profile_btn);
        waitForScreen(activity, ProfileFragment.class);
        waitForNetworkIdle();
        // The stats come from the server, so the wait ends once the spy game count shows 4.
        waitUntil("stats", () -> text(activity, R.id.profile_spy_games_count).equals("4"));
        return activity;
    }

    @Test
    public void ownProfileShowsStatsAndTheStatusGrid() {
        MainActivity activity = openOwnProfile();
        assertEquals("3", text(activity, R.id.profile_spy_win_count));
        assertEquals("7", text(activity, R.id.profile_unmasker_games_count));
        assertEquals("2", text(activity, R.id.profile_unmasker_win_count));
        assertEquals("Agent", text(activity, R.id.profile_nickname));
        assertEquals(2.5f, prefs().getRate(), 0.001f);
        // The first argument lists the ratings already caught and the second lists those still
        // open, matching the values seeded in openOwnProfile.
        String caught = activity.getString(R.string.need_catch_spy_with_raiting_mask, "1.0, 2.5",
                "0.5, 1.5, 2.0, 3.0, 3.5, 4.0, 4.5, 5.0");
        GridView grid = activity.findViewById(R.id.layout_man_grid);
        // The grid is filled asynchronously, so the wait needs both its 10 items and the first
        // item's label equal to the expected text.
        waitUntil("grid", () -> grid.getAdapter().getCount() == 10 && ((com.pelrera.spytricks.account.StatusRecord) grid.getAdapter().getItem(0)).getLabel().equals(caught));
        // A click on position 1 must open a dialog whose text contains the caught label.
        grid.performItemClick(null, 1, 1);
        idle();
        assertTrue(dialogs(), dialogs().contains(caught));
    }

    @Test
    public void photoFromTheGalleryIsCroppedShownAndDeleted() throws Exception {
        MainActivity activity = openOwnProfile();
        click(activity, R.id.profile_add_photo_btn);
        click(activity, R.id.dialog_photo_gallery);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The gallery choice starts an ACTION_PICK activity for a result; that intent is also the
        // key the result is delivered against.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // An 80 by 60 PNG is written to the cache directory so the returned Uri points to a real,
        // decodable file.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        cropAndReturn(activity, shadow);
        assertTrue(prefs().hasAvatar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profile_avatar).getVisibility());

        // Opening the photo dialog again and choosing delete removes the avatar, which then shows
        // as INVISIBLE rather than GONE.
        click(activity, R.id.profile_add_photo_btn);
        click(activity, R.id.dialog_photo_delete);
        waitUntil("photo deleted", () -> !prefs().hasAvatar());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.profile_avatar).getVisibility());
    }

    @Test
    public void photoFromTheCameraIsCroppedAndShown() {
        // a phone's shared storage: the public Pictures folder lies in it, as the provider's paths expect
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        MainActivity activity = openOwnProfile();
        click(activity, R.id.profile_add_photo_btn);
        click(activity, R.id.dialog_photo_make_photo);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera answer carries a 40 by 30 bitmap in the "data" extra instead of a file Uri.
        shadow.receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        cropAndReturn(activity, shadow);
        assertTrue(prefs().hasAvatar());
    }

    @Test
    public void cancelledPickLeavesTheProfileWithoutAPhoto() {
        MainActivity activity = openOwnProfile();
        click(activity, R.id.profile_add_photo_btn);
        // While the photo dialog is open, the profile layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_profile).getVisibility());
        click(activity, R.id.dialog_photo_gallery);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // A cancelled pick comes back with RESULT_CANCELED and no data intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_profile).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_dialog_photo).getVisibility());
        assertFalse(prefs().hasAvatar());
        // After a cancel no crop activity is started, so the queue of started-for-result
        // activities is empty.
        assertEquals(null, shadow.getNextStartedActivityForResult());
    }

    // The crop screen the menu starts runs and hands its result back.
    private static void cropAndReturn(MainActivity activity, ShadowActivity shadow) {
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertNotNull(crop);
        assertEquals(CropPhotoActiviy.class.getName(), crop.intent.getComponent().getClassName());
        // The crop activity is built with the same intent the profile sent; setup() runs its whole
        // start, and it must finish by itself with RESULT_OK.
        Activity cropper = Robolectric.buildActivity(CropPhotoActiviy.class, crop.intent).setup().get();
        ShadowActivity cropShadow = Shadows.shadowOf(cropper);
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        // The crop's result code and data are passed back under the crop intent so the profile's
        // result handling can match the request.
        shadow.receiveResult(crop.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());
        idle();
    }
}
