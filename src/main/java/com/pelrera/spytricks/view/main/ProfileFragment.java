/*
 * Shows a player's profile screen: on each resume loadProfile requests the player's statistics and
 * fills the name, phone and email. For the own profile those come from the session; for another
 * player they come from a spy-list request with phone and email hidden. It then shows ten blank
 * status cells that loadStats replaces from a second request. On the own profile the avatar can be
 * changed through a gallery pick or a camera shot (after a storage-permission request), and
 * results come back through onActivityResult by request code. The callbacks and handlers share
 * userId, isOwnProfile, isSpy, rating and the display fields, which updateViews reads.
 */
package com.pelrera.spytricks.view.main;

import android.widget.AdapterView;

import com.android.volley.VolleyError;

import com.google.gson.JsonObject;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.bumptech.glide.Glide;

import com.squareup.picasso.Picasso;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.AppServiceLocator;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.StatusRecord;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.gui.RateView;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.BitmapUtils;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.helpers.SpyListBuilder;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.adapter.ManGridAdapter;
import com.pelrera.spytricks.view.common.BaseFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfileFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.profile_change)
    Button changeButton;

    @BindView(R.id.profile_spy_games_count)
    TextView spyGames;

    @BindView(R.id.profile_unmasker_games_count)
    TextView unmaskerGames;

    @BindView(R.id.profile_spy_win_count)
    TextView spyWins;

    @BindView(R.id.profile_unmasker_win_count)
    TextView unmaskerWins;

    @BindView(R.id.profile_bets_sum_label)
    TextView betsSumLabel;

    @BindView(R.id.profile_nickname)
    TextView name;

    @BindView(R.id.profile_phone)
    TextView phone;

    @BindView(R.id.profile_email)
    TextView email;

    @BindView(R.id.profile_bets_sum)
    TextView sidedRate;

    @BindView(R.id.profile_add_photo_btn)
    AppButton setPhotoButton;

    @BindView(R.id.layout_profile)
    View layoutProfile;

    @BindView(R.id.layout_dialog_photo)
    View dialogPhoto;

    @BindView(R.id.layout_man_grid)
    GridView manGridView;

    @BindView(R.id.profile_man1)
    ImageView manGif;

    @BindView(R.id.profile_man)
    ImageView manView;

    @BindView(R.id.profile_avatar)
    ImageView avatarView;

    @BindView(R.id.profile_rate)
    RateView rateView;

    /**
     * Display strings written by loadProfile (own profile) or fillProfile (other player) and
     * pushed to the text views only by updateViews.
     */
    private String displayPhone;
    private String displayName;
    private String displayEmail;

    private long userId;

    /**
     * Stays true unless fragment arguments name a different user id, so a screen opened without
     * arguments shows the session user's own profile.
     */
    private boolean isOwnProfile = true;
    private boolean isSpy = false;

    /**
     * Last rating from the stats response; stays 0.0 until that response arrives, and
     * onClickAchievements passes it on as it is at tap time.
     */
    private double rating;

    /**
     * Handles the statistics request sent by loadProfile: fills the four game counters, the
     * rating, the rating picture and the bets sum.
     */
    ApiClient.ApiCallback statsCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            try {
                // Any transport error shows a dialog whose OK button calls navigator.canGoBack; if
                // the dialog itself cannot be built or shown, canGoBack is called at once instead.
                showOkDialog(getString(R.string.error), error.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }

        @Override
        public void onSuccess(JsonElement response) {
            // Expects the body shaped as result.Stat; a missing key throws inside this callback.
            JsonObject result = response.getAsJsonObject().get("result").getAsJsonObject().get("Stat").getAsJsonObject();
            int spyGamesInt = result.get("spy_games").getAsInt();
            int unmaskerGamesInt = result.get("unmasker_games").getAsInt();
            int spyWinsInt = result.get("spy_wins").getAsInt();
            int unmaskerWinsInt = result.get("unmasker_wins").getAsInt();
            rating = result.get("rating").getAsDouble();
            // sided_rate may be absent or JSON null; both give 0, so {"sided_rate": null} shows
            // "0" and {"sided_rate": 7} shows "7".
            int sidedRateInt = result.has("sided_rate") ?
                    !result.get("sided_rate").isJsonNull() ? result.get("sided_rate").getAsInt() : 0
                    : 0;

            spyGames.setText(String.valueOf(spyGamesInt));
            unmaskerGames.setText(String.valueOf(unmaskerGamesInt));
            spyWins.setText(String.valueOf(spyWinsInt));
            unmaskerWins.setText(String.valueOf(unmaskerWinsInt));

            // Only the session user's own rating is cached, both in preferences and in the
            // session; viewing another player leaves the cached rate unchanged.
            if (userId == session.getUserId()) {
                PrefsHelper.setFloatPref(getContext(), AppConstants.PrefKeys.rate, rating);
                session.setRate((float) rating);
            }

            rateView.setRate(rating);

            // The man picture is picked from the rating by UserPreferences, so it changes with
            // every stats response.
            Drawable ratingDrawable = UserPreferences.getRatingDrawable(getContext(), rating);
            manView.setImageDrawable(ratingDrawable);
            sidedRate.setText(String.valueOf(sidedRateInt));
        }

        @Override
        public void onFailure(JsonElement response) {
            try {
                // A server-side failure carries its message in error._summary; if the body lacks
                // that path the exception branch calls canGoBack without a dialog.
                String errorResponse = response.getAsJsonObject().get("error").getAsJsonObject().get("_summary").getAsString();
                showOkDialog(getString(R.string.error), errorResponse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }
    };

    private ApiClient.ApiCallback debugCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {

        }

        @Override
        public void onSuccess(JsonElement response) {
            Log.d("Spy Tricks Debug", response.getAsString());
        }

        @Override
        public void onFailure(JsonElement response) {

        }
    };

    /**
     * Shows a server-stored avatar: a JSON-null "avatar" field leaves the placeholder button and
     * avatar view as they are.
     */
    private ApiClient.ApiCallback avatarCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            showVolleyError(error);
        }

        @Override
        public void onSuccess(JsonElement avatarResponse) {
            String avatarPath = avatarResponse.getAsJsonObject().get("avatar").isJsonNull() ? null
                    : avatarResponse.getAsJsonObject().get("avatar").getAsString();

            if (avatarPath == null) {
                return;
            }

            setPhotoButton.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.VISIBLE);

            // The image URL is the primary server URL plus "/images/avatars/" plus the returned
            // path, e.g. a path "42.jpg" gives <server>/images/avatars/42.jpg, which Picasso loads
            // into the avatar view.
            String imageUrl = AppConfig.getInstance().getPrimaryServerUrl() +
                    "/images/avatars/" + avatarPath;

            Picasso.with(getActivity())
                    .load(imageUrl)
                    .into(avatarView);
        }

        @Override
        public void onFailure(JsonElement response) {

        }
    };

    private ApiClient.ApiCallback logCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            Log.d("Server API", error.getMessage());
        }

        @Override
        public void onSuccess(JsonElement response) {
            Log.d("Server API", response.getAsString());
        }

        @Override
        public void onFailure(JsonElement response) {

        }
    };

    /**
     * Fills the display fields from a spy-list response (result.User) and refreshes the views.
     */
    private void fillProfile(JsonElement response, boolean isOwnProfile) {
        JsonObject infoNode = response.getAsJsonObject().getAsJsonObject("result").getAsJsonObject("User");
        // number_name is optional and becomes an empty string when absent, so a spy with no number
        // shows as "Spy ".
        String numberName = infoNode.has("number_name") ? infoNode.get("number_name").getAsString() : "";
        String name = infoNode.get("name").getAsString();
        // For another player the phone and email keys are never read; the confidential string is
        // shown instead.
        String phone = isOwnProfile ? infoNode.get("phone").getAsString() : getString(R.string.сonfidential);
        String email = isOwnProfile ? infoNode.get("email").getAsString() : getString(R.string.сonfidential);

        // When the fragment was opened with is_spy set, the real name is replaced by "Spy " plus
        // the number name.
        displayName = isSpy ? ("Spy " + numberName) : name;
        displayPhone = phone;
        displayEmail = email;

        updateViews();
    }

    /**
     * Parses a full user record (result.User) and copies coins, ghosts, nickname, email, phone and
     * id into the session; error and failure handling match statsCallback.
     */
    ApiClient.ApiCallback userCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            try {
                showOkDialog(getString(R.string.error), error.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }

        @Override
        public void onSuccess(JsonElement response) {
            JsonObject result = response.getAsJsonObject().get("result").getAsJsonObject().get("User").getAsJsonObject();
            int id = result.get("id").getAsInt();
            String email = result.get("email").getAsString();
            String nickname = result.get("name").getAsString();
            String phone = result.get("phone").getAsString();
            int ghostCount = result.get("ghost_count").getAsInt();
            int coinCount = result.get("coin_count").getAsInt();
            float rate = result.get("rating").getAsFloat();
            int sidedRateInt = result.get("sided_rate").getAsInt();

            sidedRate.setText(String.valueOf(sidedRateInt));

            session.setCoins(coinCount);
            session.setGhostCount(ghostCount);
            session.setNickname(nickname);
            session.setEmail(email);
            session.setPhone(phone);
            session.setUserId(id);

            // updateViews shows the display fields, not the session, so the new session values
            // reach the text views only when loadProfile next copies them for the own profile.
            updateViews();
        }

        @Override
        public void onFailure(JsonElement response) {
            try {
                String errorResponse = response.getAsJsonObject().get("error").getAsJsonObject().get("_summary").getAsString();
                showOkDialog(getString(R.string.error), errorResponse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.canGoBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.canGoBack();
            }
        }
    };

    /**
     * Each call builds a new adapter and replaces the one already set, so the placeholder grid is
     * swapped wholesale when loadStats returns.
     */
    private void showGrid(List<StatusRecord> statusRecords) {
        ManGridAdapter manGridAdapter = new ManGridAdapter(getContext(), statusRecords, session);
        manGridView.setAdapter(manGridAdapter);
        // Tapping a cell shows that record's label in a message.
        manGridView.setOnItemClickListener((parent, view, position, id) -> {
            StatusRecord item = (StatusRecord) manGridAdapter.getItem(position);
            showMessage(getString(R.string.attention), item.getLabel(), 49);
        });
    }

    /**
     * Runs on every resume: decides whose profile is shown, starts the statistics request, fills
     * the identity fields, then shows and reloads the status grid.
     */
    private void loadProfile() {
        // Defaults to the session user; arguments override it below, and a Bundle without
        // "bundle_key_user_id" yields 0.
        userId = session.getUserId();

        if (getArguments() != null) {
            userId = getArguments().getLong("bundle_key_user_id");
            isSpy = getArguments().getBoolean("is_spy");
            // The own-profile flag is derived from the id, so arguments that carry the session
            // user's id still give the full own-profile screen.
            isOwnProfile = (session.getUserId() == userId);
        }

        Map<String, String> params = null;

        try {
            params = networkClient.buildParams(AppConfig.getInstance().getStatPath());
            params.put("user_id", String.valueOf(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The statistics request goes out for both own and other profiles, before the identity
        // data is filled.
        networkClient.executeRequest(AppConfig.getInstance().getStatPath(), 1, params, statsCallback, getActivity(), this);

        String url;
        Map<String, String> params2;

        // Another player's profile: the change button is removed, the add-photo button loses its
        // text and the bets label switches wording.
        if (!isOwnProfile) {
            setPhotoButton.setText("");
            changeButton.setVisibility(View.GONE);
            betsSumLabel.setText(getString(R.string.all_yours_bets));

            showLoading();

            url = AppConfig.getInstance().getSpyListPath();

            try {
                params2 = networkClient.buildParams(url);
                params2.put("user_id", String.valueOf(userId));
            } catch (Exception e) {
                // If the spy-list parameters cannot be built the method returns here, so neither
                // the placeholder grid nor loadStats runs on this pass.
                return;
            }

            executeRequest(params2, url, new ApiClient.ApiCallback() {
                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                }

                @Override
                public void onSuccess(JsonElement response) {
                    hideLoading();
                    // isOwnProfile is false on this branch, so fillProfile shows the confidential
                    // text for phone and email.
                    fillProfile(response, isOwnProfile);
                }

                @Override
                public void onFailure(JsonElement response) {
                    hideLoading();
                }
            });
        } else {
            // The own profile needs no request: name, phone and email are read straight from the
            // session.
            UserPreferences preferences = session;
            displayName = preferences.getNickname();
            displayPhone = preferences.getPhone();
            displayEmail = preferences.getEmail();

            updateViews();
        }

        // Ten blank records give the grid ten empty cells at once; loadStats replaces them with
        // the real list when its response arrives.
        List<StatusRecord> statusRecords = new ArrayList<>();
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));
        statusRecords.add(new StatusRecord(false, "", 0));

        showGrid(statusRecords);

        loadStats();
    }

    /**
     * Requests the status list for userId and rebuilds the grid from it; every error or failure
     * shows the same alert.
     */
    private void loadStats() {
        String url = AppConfig.getInstance().getSpyStatPath();
        Map<String, String> params = null;

        try {
            params = networkClient.buildParams(url);
            params.put("user_id", String.valueOf(userId));
        } catch (Exception e) {
            showAlert(R.string.error, R.string.error_get_stat_catch);
        }

        executeRequest(params, url, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                showAlert(R.string.error, R.string.error_get_stat_catch);
            }

            @Override
            public void onSuccess(JsonElement response) {
                // SpyListBuilder turns the response into status records, which replace the
                // placeholders through showGrid.
                List<StatusRecord> statusRecords = SpyListBuilder.buildSpyList(response, getContext());
                showGrid(statusRecords);
            }

            @Override
            public void onFailure(JsonElement response) {
                showAlert(R.string.error, R.string.error_get_stat_catch);
            }
        });
    }

    /**
     * Copies the display fields into the text views and, for the own profile with a stored avatar,
     * redraws the avatar from the local file.
     */
    private void updateViews() {
        name.setText(displayName);
        phone.setText(displayPhone);
        email.setText(displayEmail);

        boolean hasAvatar = session.hasAvatar();

        // Only the own profile reads the local avatar file; another player's screen keeps the
        // add-photo button even if the session has an avatar.
        if (isOwnProfile && hasAvatar) {
            File avatarFile = BitmapUtils.avatarFile(getContext());
            if (avatarFile.exists()) {
                // Each call decodes the file, fixes its orientation from the file path, crops it
                // to a square thumbnail and saves the result through BitmapUtils.saveAvatar before
                // showing it.
                Bitmap avatarBitmap = BitmapFactory.decodeFile(avatarFile.getPath());
                avatarBitmap = BitmapUtils.fixOrientation(getActivity(), avatarBitmap, avatarFile.getPath());
                avatarBitmap = BitmapUtils.toSquareThumbnail(avatarBitmap);
                BitmapUtils.saveAvatar(getActivity(), avatarBitmap);

                BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), avatarBitmap);
                setPhotoButton.setVisibility(View.INVISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setImageDrawable(drawable);
            }

        }
    }

    /**
     * Asks the server to delete the avatar; only a success response resets the layout to the
     * no-avatar state and clears the session flag.
     */
    private void deletePhoto() {
        String url = AppConfig.getInstance().getImageDeletePath();
        Map<String, String> postParams = null;

        try {
            postParams = networkClient.buildParams(url);
        } catch (Exception e) {
            e.printStackTrace();
            showSnackbar(getString(R.string.photo_delete_error));
        }

        showLoading();

        networkClient.executeRequest(url, 1, postParams, new ApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                showSnackbar(getString(R.string.photo_delete_error));
            }

            @Override
            public void onSuccess(JsonElement response) {
                hideLoading();
                restoreProfileLayout();
                showSnackbar(getString(R.string.photo_delete));
            }

            @Override
            public void onFailure(JsonElement response) {
                hideLoading();
                showSnackbar(getString(R.string.photo_delete_error));
            }
        }, getContext(), this);
    }

    /**
     * The gallery and camera handlers call getActivity and getContext, so the dialog is not set up
     * while the fragment is detached.
     */
    private void showPhotoDialog() {
        if (getContext() == null) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // First listener picks from the gallery, second takes a camera shot
        BitmapUtils.setupPhotoDialog(dialogPhoto, view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1022 is the one onActivityResult routes to handleGalleryUri.
            getActivity().startActivityForResult(intent, 1022);
            dialogPhoto.setVisibility(View.GONE);
        }, view -> {
            // The camera path needs the storage permissions; the request uses code 10000, the same
            // code as choosePhoto's @AfterPermissionGranted, so EasyPermissions can run
            // choosePhoto again once every permission is granted.
            if (!EasyPermissions.hasPermissions(getContext(), AppConstants.storagePermissions)) {
                EasyPermissions.requestPermissions(this, getString(R.string.about_camera_storage_permissions), 10000,
                        AppConstants.storagePermissions);
                return;
            }
            choosePhoto();
        });
        // The profile layout stays hidden until a result, cancel or delete brings it back.
        layoutProfile.setVisibility(View.GONE);

    }

    /**
     * Returns the screen to the no-avatar state: session flag cleared, photo dialog closed,
     * add-photo button shown and avatar image emptied.
     */
    private void restoreProfileLayout() {
        session.setHasAvatar(false);
        dialogPhoto.setVisibility(View.GONE);
        layoutProfile.setVisibility(View.VISIBLE);
        setPhotoButton.setVisibility(View.VISIBLE);
        avatarView.setImageDrawable(null);
        avatarView.setVisibility(View.INVISIBLE);
    }

    private void openEditCredentials() {
        navigator.startScreen(EditCredentialsFragment.class, EditCredentialsFragment.class.getCanonicalName());
    }

    /**
     * Handles request code 1023: loads a bitmap from the Uri stored in the "data" extra and shows
     * it; unlike the gallery and camera paths it does not save the bitmap as the avatar file.
     */
    private void handleDataIntent(Intent data) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), (Uri) data.getParcelableExtra("data"));
            if (bitmap == null) {
                showAttention(getString(R.string.photo_add_error));
                return;
            }

            BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
            setPhotoButton.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageDrawable(drawable);

            session.setHasAvatar(true);
        } catch (IOException e) {
            showAttention(getString(R.string.photo_add_error));
        }
    }

    /**
     * Handles a gallery pick: resolves the picked Uri to a file path through the MediaStore DATA
     * column, then decodes, orients, crops, saves and shows it.
     */
    private void handleGalleryUri(Intent data) {
        Uri selectedImageUri = data.getData();
        ContentResolver cr = getActivity().getContentResolver();
        String[] imageFilePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(selectedImageUri,
                imageFilePathColumn, null, null, null);

        // A null cursor ends the method with nothing shown; an empty cursor is closed and also
        // ends it without a message.
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            int columnIndex = cursor.getColumnIndex(imageFilePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();

            // decodeFile returns null for an unreadable path or non-image file, which shows the
            // add-error message.
            Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString);

            if (bitmap == null) {
                showAttention(getString(R.string.photo_add_error));
                return;
            }

            // Orientation is fixed from the file path before cropping, so the square thumbnail is
            // cut from the upright image.
            bitmap = BitmapUtils.fixOrientation(getActivity(), bitmap, imgDecodableString);
            bitmap = BitmapUtils.toSquareThumbnail(bitmap);
            BitmapUtils.saveAvatar(getActivity(), bitmap);
            BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
            setPhotoButton.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageDrawable(drawable);

            session.setHasAvatar(true);
        }
    }

    /**
     * EasyPermissions calls this again after every permission of request 10000 is granted; it is
     * also called directly when they are already held.
     */
    @AfterPermissionGranted(10000)
    final void choosePhoto() {
        if (getActivity() == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        File photo = null;
        try {
            String imageFileName = "avatar_spy_tricks";
            // The file lands in the shared Pictures directory; after the temp file is deleted, a
            // file with the fixed name avatar_spy_tricks.jpg is created, and createNewFile leaves
            // an existing one in place.
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            photo = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            photo.delete();
            photo = new File(storageDir, imageFileName + ".jpg");
            photo.createNewFile();

            photo.exists();
            Log.d("", "");
        } catch (Exception ex) {
            // An exception shows an alert; if it happened before photo was assigned, the null
            // check below shows a second alert and stops.
            AppUtils.showDefaultAlert(getContext(), getString(R.string.try_again_later));
        }

        if (photo == null) {
            AppUtils.showDefaultAlert(getContext(), getString(R.string.try_again_later));
            return;
        }

        // The authority string must match a FileProvider declared by the app, otherwise
        // getUriForFile throws here.
        FileProvider.getUriForFile(getContext(), "com.pelrera.spytricks.provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent carries no output location, so the camera returns a small bitmap in
        // the "data" extra; request code 1021 routes it to handleCameraThumbnail.
        getActivity().startActivityForResult(intent, 1021);

        dialogPhoto.setVisibility(View.GONE);
    }

    /**
     * The camera thumbnail has no file path, so unlike the gallery path it is only cropped to a
     * square, saved and shown, with no orientation fix.
     */
    private void handleCameraThumbnail(Intent data) {
        Bundle extras = data.getExtras();
        // Get the returned image from extras
        Bitmap bitmap = (Bitmap) extras.get("data");

        if (bitmap == null) {
            showAttention(getString(R.string.photo_add_error));
            return;
        }

        bitmap = BitmapUtils.toSquareThumbnail(bitmap);
        BitmapUtils.saveAvatar(getActivity(), bitmap);

        BitmapDrawable drawable = new BitmapDrawable(getActivity().getResources(), bitmap);
        setPhotoButton.setVisibility(View.INVISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setImageDrawable(drawable);

        session.setHasAvatar(true);
    }

    /**
     * Inflates the layout, binds the annotated views, and starts the animated profile GIF from raw
     * resources through Glide.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        bindButterKnife(view);

        DrawableImageViewTarget manGifTarget = new DrawableImageViewTarget(manGif);

        Glide.with(getContext())
                .asDrawable()
                .load(Integer.valueOf(R.raw.gif_profile))
                .into(manGifTarget);

        return view;
    }

    /**
     * Closes the photo dialog and shows the profile before dispatching, so the layout comes back
     * even for an unknown code or a null result; a null data intent is ignored for every code.
     */
    public void onActivityResult(int requestCode, Intent data) {
        dialogPhoto.setVisibility(View.GONE);
        layoutProfile.setVisibility(View.VISIBLE);

        if (requestCode == 1022 && data != null) {
            handleGalleryUri(data);
        } else if (requestCode == 1021 && data != null) {
            handleCameraThumbnail(data);
        } else if (requestCode == 1023 && data != null) {
            handleDataIntent(data);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    /**
     * Only a permanent denial opens the app-settings dialog; an ordinary denial leaves the screen
     * as it is.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.common_permission_grant)
                    .setRationale(R.string.about_camera_storage_permissions)
                    .setPositiveButton(R.string.settings)
                    .setNegativeButton(R.string.cancel)
                    .build()
                    .show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (isOwnProfile) {

        }
    }

    @OnClick
    void onClickBack() {
        dialog.back();
        exitGame();
    }

    @OnClick
    void onClickAddPhoto() {
        dialog.click();

        // Another player's screen ignores the add-photo tap apart from the click sound.
        if (isOwnProfile) {
            showPhotoDialog();
        }
    }

    @OnClick
    void onClickDialogPhotoCancel() {
        dialog.back();
        dialogPhoto.setVisibility(View.GONE);
        layoutProfile.setVisibility(View.VISIBLE);
    }

    @OnClick
    void onClickDeletePhoto() {
        dialog.click();
        deletePhoto();
    }

    @OnClick
    void onClickChange() {
        dialog.click();
        openEditCredentials();
    }

    /**
     * Opens achievements for the shown user, passing the id, the last stats rating and whether
     * this is the own profile.
     */
    @OnClick
    void onClickAchievements() {
        dialog.click();
        Bundle args = new Bundle();
        args.putLong("bundle_key_user_id", userId);
        args.putDouble("bundle_key_rating", rating);
        args.putBoolean(AppConstants.BundleKeys.isMyProfile, isOwnProfile);
        navigator.startScreenWithExtras(AchievementsFragment.class, AchievementsFragment.class.getCanonicalName(), args);
    }

    @OnClick
    void onClickMan() {
        dialog.click();
        onClickAchievements();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted/Denied and rerun the
        // @AfterPermissionGranted(10000) method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means returning from the edit-credentials screen shows the
        // updated session name, phone and email.
        loadProfile();
    }

    // Tap on a status grid item: shows its label.
    void onGridItemClick(ManGridAdapter manGridAdapter, AdapterView<?> parent, View view, int position, long id) {
        // Behaves like the listener set in showGrid: the tapped record's label is shown in a
        // message.
        StatusRecord item = (StatusRecord) manGridAdapter.getItem(position);
        showMessage(getString(R.string.attention), item.getLabel(), 49);
    }

    // Photo dialog: pick the avatar from the gallery.
    void onProfileClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Uses request code 1022, which onActivityResult routes to handleGalleryUri.
        getActivity().startActivityForResult(intent, 1022);
        dialogPhoto.setVisibility(View.GONE);
    }

    // Photo dialog: take the avatar with the camera, once the camera and storage permissions are granted.
    void onProfileActionClick(View view) {
        // Same permission gate as the camera listener in showPhotoDialog, with code 10000 tied to
        // choosePhoto's annotation.
        if (!EasyPermissions.hasPermissions(getContext(), AppConstants.storagePermissions)) {
            EasyPermissions.requestPermissions(this, getString(R.string.about_camera_storage_permissions), 10000,
                    AppConstants.storagePermissions);
            return;
        }
        choosePhoto();
    }
}
