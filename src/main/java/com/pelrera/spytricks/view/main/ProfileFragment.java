package com.pelrera.spytricks.view.main;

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

import com.google.a.l;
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
    @BindView
    Button changeButton;

    @BindView
    TextView spyGames;

    @BindView
    TextView unmaskerGames;

    @BindView
    TextView spyWins;

    @BindView
    TextView unmaskerWins;

    @BindView
    TextView betsSumLabel;

    @BindView
    TextView name;

    @BindView
    TextView phone;

    @BindView
    TextView email;

    @BindView
    TextView sidedRate;

    @BindView
    AppButton setPhotoButton;

    @BindView
    View layoutProfile;

    @BindView
    View dialogPhoto;

    @BindView
    GridView manGridView;

    @BindView
    ImageView manGif;

    @BindView
    ImageView manView;

    @BindView
    ImageView avatarView;

    @BindView
    RateView rateView;

    private String displayPhone;
    private String displayName;
    private String displayEmail;

    private long userId;

    private boolean isOwnProfile = true;
    private boolean isSpy = false;

    private double rating;

    ApiClient.ApiCallback statsCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(com.android.a.u error) {
            // If showing the dialog itself throws, the fragment still navigates back so the user
            // is not stuck on an empty profile.
            try {
                showOkDialog(a(R.string.error), error.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.goBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.goBack();
            }
        }

        @Override
        public void onSuccess(l response) {
            com.google.a.o result = response.n().b("result").n().b("Stat").n();
            int spyGamesInt = result.b("spy_games").g();
            int unmaskerGamesInt = result.b("unmasker_games").g();
            int spyWinsInt = result.b("spy_wins").g();
            int unmaskerWinsInt = result.b("unmasker_wins").g();
            rating = result.b("rating").d();
            // sided_rate is optional: when the key is missing, or when its value passes the m()
            // test, 0 is shown instead of reading it.
            int sidedRateInt = result.a("sided_rate") ?
                    !result.b("sided_rate").m() ? result.b("sided_rate").g() : 0
                    : 0;

            spyGames.setText(String.valueOf(spyGamesInt));
            unmaskerGames.setText(String.valueOf(unmaskerGamesInt));
            spyWins.setText(String.valueOf(spyWinsInt));
            unmaskerWins.setText(String.valueOf(unmaskerWinsInt));

            // The rating is persisted and pushed into the session only when these stats belong to
            // the signed-in user, so viewing someone else never overwrites the user's own rating.
            if (userId == session.getUserId()) {
                // Stored as a float preference, so the double rating loses precision when read
                // back.
                PrefsHelper.setFloatPref(j(), AppConstants.PrefKeys.RATING, rating);
                session.setRate((float) rating);
            }

            rateView.setRate(rating);

            Drawable ratingDrawable = UserPreferences.getRatingDrawable(j(), rating);
            manView.setImageDrawable(ratingDrawable);
            sidedRate.setText(String.valueOf(sidedRateInt));
        }

        @Override
        public void onFailure(l response) {
            try {
                // The message comes from error._summary; if that path is missing, the catch below
                // goes back without a dialog.
                String errorResponse = response.n().b("error").n().b("_summary").c();
                showOkDialog(a(R.string.error), errorResponse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.goBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.goBack();
            }
        }
    };

    private ApiClient.ApiCallback debugCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(com.android.a.u error) {

        }

        @Override
        public void onSuccess(l response) {
            Log.d("Spy Tricks Debug", response.c());
        }

        @Override
        public void onFailure(l response) {

        }
    };

    private ApiClient.ApiCallback avatarCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(com.android.a.u error) {
            handleRequestError(error);
        }

        @Override
        public void onSuccess(l avatarResponse) {
            // When the avatar field passes the m() test, the method returns and the set-photo
            // button stays visible.
            String avatarPath = avatarResponse.n().b("avatar").m() ? null
                    : avatarResponse.n().b("avatar").c();

            if (avatarPath == null) {
                return;
            }

            setPhotoButton.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.VISIBLE);

            // The server-relative path is joined to the primary server URL; for example "a1.jpg"
            // becomes "<server>/images/avatars/a1.jpg".
            String imageUrl = AppConfig.getInstance().getPrimaryServerUrl() +
                    "/images/avatars/" + avatarPath;

            com.d.a.t.a(l())
                    .a(imageUrl)
                    .a(avatarView);
        }

        @Override
        public void onFailure(l response) {

        }
    };

    private ApiClient.ApiCallback logCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(com.android.a.u error) {
            Log.d("Server API", error.getMessage());
        }

        @Override
        public void onSuccess(l response) {
            Log.d("Server API", response.c());
        }

        @Override
        public void onFailure(l response) {

        }
    };

    private void fillProfile(l response, boolean isOwnProfile) {
        com.google.a.o infoNode = response.n().e("result").e("User");
        String numberName = infoNode.a("number_name") ? infoNode.b("number_name").c() : "";
        String name = infoNode.b("name").c();
        // Other users' phone and email are never shown; the confidential string replaces them.
        String phone = isOwnProfile ? infoNode.b("phone").c() : a(R.string.сonfidential);
        String email = isOwnProfile ? infoNode.b("email").c() : a(R.string.сonfidential);

        // Spies are shown by number, for example a number_name of "7" gives "Spy 7". A missing
        // number_name leaves just "Spy ".
        displayName = isSpy ? ("Spy " + numberName) : name;
        displayPhone = phone;
        displayEmail = email;

        updateViews();
    }

    ApiClient.ApiCallback userCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(com.android.a.u error) {
            try {
                showOkDialog(a(R.string.error), error.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.goBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.goBack();
            }
        }

        @Override
        public void onSuccess(l response) {
            com.google.a.o result = response.n().b("result").n().b("User").n();
            int id = result.b("id").g();
            String email = result.b("email").c();
            String nickname = result.b("name").c();
            String phone = result.b("phone").c();
            int ghostCount = result.b("ghost_count").g();
            int coinCount = result.b("coin_count").g();
            float rate = result.b("rating").e();
            int sidedRateInt = result.b("sided_rate").g();

            sidedRate.setText(String.valueOf(sidedRateInt));

            // Copies the server's user record into the session so later loads of the own profile
            // read these values.
            session.setCoins(coinCount);
            session.setGhostCount(ghostCount);
            session.setNickname(nickname);
            session.setEmail(email);
            session.setPhone(phone);
            session.setUserId(id);

            updateViews();
        }

        @Override
        public void onFailure(l response) {
            try {
                String errorResponse = response.n().b("error").n().b("_summary").c();
                showOkDialog(a(R.string.error), errorResponse, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.goBack();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                navigator.goBack();
            }
        }
    };

    /**
     * A new adapter is built on each call, so both the placeholder grid and the loaded grid
     * replace whatever was shown before.
     */
    private void showGrid(List<StatusRecord> statusRecords) {
        ManGridAdapter manGridAdapter = new ManGridAdapter(j(), statusRecords, session);
        manGridView.setAdapter(manGridAdapter);
        manGridView.setOnItemClickListener((parent, view, position, id) -> {
            StatusRecord item = (StatusRecord) manGridAdapter.getItem(position);
            showInfoDialog(a(R.string.attention), item.getDescription(), 49);
        });
    }

    private void loadProfile() {
        userId = session.getUserId();

        // When h() returns a bundle, its user id and is_spy flag replace the defaults and
        // isOwnProfile is recomputed by comparing ids; without a bundle the signed-in user's own
        // profile is shown.
        if (h() != null) {
            userId = h().getLong("bundle_key_user_id");
            isSpy = h().getBoolean("is_spy");
            isOwnProfile = (session.getUserId() == userId);
        }

        Map<String, String> params = null;

        try {
            params = networkClient.buildParams(AppConfig.getInstance().getStatPath());
            params.put("user_id", String.valueOf(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stats are fetched for both own and other profiles; an error or failure shows a dialog
        // and then leaves the screen.
        networkClient.sendRequest(AppConfig.getInstance().getStatPath(), 1, params, statsCallback, l(), this);

        String url;
        Map<String, String> params2;

        // For another user, the change button is removed and name and contact fields come from the
        // server via fillProfile rather than from the session.
        if (!isOwnProfile) {
            setPhotoButton.setText("");
            changeButton.setVisibility(View.GONE);
            betsSumLabel.setText(a(R.string.all_yours_bets));

            showLoading();

            url = AppConfig.getInstance().getSpyListPath();

            // If the parameters cannot be built, the method returns before the placeholder grid
            // and loadStats run.
            try {
                params2 = networkClient.buildParams(url);
                params2.put("user_id", String.valueOf(userId));
            } catch (Exception e) {
                return;
            }

            executeRequest(params2, url, new ApiClient.ApiCallback() {
                @Override
                public void onError(com.android.a.u error) {
                    hideLoading();
                }

                @Override
                public void onSuccess(l response) {
                    hideLoading();
                    fillProfile(response, isOwnProfile);
                }

                @Override
                public void onFailure(l response) {
                    hideLoading();
                }
            });
        } else {
            UserPreferences preferences = session;
            displayName = preferences.getNickname();
            displayPhone = preferences.getPhone();
            displayEmail = preferences.getEmail();

            updateViews();
        }

        // Ten placeholder records fill the grid right away; loadStats swaps in a fresh adapter
        // once the server answers.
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
            public void onError(com.android.a.u error) {
                showAlert(R.string.error, R.string.error_get_stat_catch);
            }

            @Override
            public void onSuccess(l response) {
                List<StatusRecord> statusRecords = SpyListBuilder.buildSpyList(response, j());
                showGrid(statusRecords);
            }

            @Override
            public void onFailure(l response) {
                showAlert(R.string.error, R.string.error_get_stat_catch);
            }
        });
    }

    private void updateViews() {
        name.setText(displayName);
        phone.setText(displayPhone);
        email.setText(displayEmail);

        boolean hasAvatar = session.hasAvatar();

        if (isOwnProfile && hasAvatar) {
            // The stored avatar is used only for the user's own profile, with the hasAvatar flag
            // set and the file present. Each call decodes it, fixes orientation, squares it and
            // writes it back before showing it.
            File avatarFile = BitmapUtils.avatarFile(j());
            if (avatarFile.exists()) {
                Bitmap avatarBitmap = BitmapFactory.decodeFile(avatarFile.getPath());
                avatarBitmap = BitmapUtils.fixOrientation(l(), avatarBitmap, avatarFile.getPath());
                avatarBitmap = BitmapUtils.toSquareThumbnail(avatarBitmap);
                BitmapUtils.saveAvatar(l(), avatarBitmap);

                BitmapDrawable drawable = new BitmapDrawable(l().getResources(), avatarBitmap);
                setPhotoButton.setVisibility(View.INVISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                avatarView.setImageDrawable(drawable);
            }

        }
    }

    private void deletePhoto() {
        String url = AppConfig.getInstance().getImageDeletePath();
        Map<String, String> postParams = null;

        try {
            postParams = networkClient.buildParams(url);
        } catch (Exception e) {
            e.printStackTrace();
            showSnackbar(a(R.string.photo_delete_error));
        }

        showLoading();

        networkClient.sendRequest(url, 1, postParams, new ApiClient.ApiCallback() {
            @Override
            public void onError(com.android.a.u error) {
                hideLoading();
                showSnackbar(a(R.string.photo_delete_error));
            }

            @Override
            public void onSuccess(l response) {
                hideLoading();
                restoreProfileLayout();
                showSnackbar(a(R.string.photo_delete));
            }

            @Override
            public void onFailure(l response) {
                hideLoading();
                showSnackbar(a(R.string.photo_delete_error));
            }
        }, j(), this);
    }

    private void showPhotoDialog() {
        // Returns early when either j() or l() is null, since both listeners below dereference
        // them.
        if (j() == null) {
            return;
        }

        if (l() == null) {
            return;
        }

        // First listener picks from the gallery, second takes a camera shot
        BitmapUtils.setupPhotoDialog(dialogPhoto, view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            l().startActivityForResult(intent, 1022);
            dialogPhoto.setVisibility(View.GONE);
        }, view -> {
            // The camera needs CAMERA_STORAGE_PERMISSIONS. Request code 10000 must match the one
            // on choosePhoto's @AfterPermissionGranted so EasyPermissions reruns it once
            // everything is granted.
            if (!EasyPermissions.hasPermissions(j(), AppConstants.CAMERA_STORAGE_PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, a(R.string.about_camera_storage_permissions), 10000,
                        AppConstants.CAMERA_STORAGE_PERMISSIONS);
                return;
            }
            choosePhoto();
        });
        // The profile layout stays hidden while the photo dialog is up. onActivityResult, the
        // cancel button or restoreProfileLayout make it visible again.
        layoutProfile.setVisibility(View.GONE);

    }

    private void restoreProfileLayout() {
        // Clearing hasAvatar stops updateViews from reloading the local avatar file after a
        // delete.
        session.setHasAvatar(false);
        dialogPhoto.setVisibility(View.GONE);
        layoutProfile.setVisibility(View.VISIBLE);
        setPhotoButton.setVisibility(View.VISIBLE);
        avatarView.setImageDrawable(null);
        avatarView.setVisibility(View.INVISIBLE);
    }

    private void openEditCredentials() {
        navigator.openFragment(EditCredentialsFragment.class, EditCredentialsFragment.class.getCanonicalName());
    }

    private void handleDataIntent(Intent data) {
        try {
            // Reads the image through the URI in the "data" extra; an IOException or a null bitmap
            // shows the same error.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(l().getContentResolver(), (Uri) data.getParcelableExtra("data"));
            if (bitmap == null) {
                showAttention(a(R.string.photo_add_error));
                return;
            }

            BitmapDrawable drawable = new BitmapDrawable(l().getResources(), bitmap);
            setPhotoButton.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageDrawable(drawable);

            session.setHasAvatar(true);
        } catch (IOException e) {
            showAttention(a(R.string.photo_add_error));
        }
    }

    private void handleGalleryUri(Intent data) {
        Uri selectedImageUri = data.getData();
        ContentResolver cr = l().getContentResolver();
        String[] imageFilePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(selectedImageUri,
                imageFilePathColumn, null, null, null);

        // A null cursor or an empty result leaves the avatar unchanged without any message.
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                return;
            }

            int columnIndex = cursor.getColumnIndex(imageFilePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();

            Bitmap bitmap = BitmapFactory.decodeFile(imgDecodableString);

            // A path that cannot be decoded shows an error and leaves the hasAvatar flag
            // untouched.
            if (bitmap == null) {
                showAttention(a(R.string.photo_add_error));
                return;
            }

            bitmap = BitmapUtils.fixOrientation(bitmap, imgDecodableString);
            bitmap = BitmapUtils.toSquareThumbnail(bitmap);
            BitmapUtils.saveAvatar(l(), bitmap);
            BitmapDrawable drawable = new BitmapDrawable(l().getResources(), bitmap);
            setPhotoButton.setVisibility(View.INVISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setImageDrawable(drawable);

            // hasAvatar is set only after the image is saved and shown, so updateViews can find
            // the file later.
            session.setHasAvatar(true);
        }
    }

    @AfterPermissionGranted(a = 10000)
    final void choosePhoto() {
        if (l() == null) {
            return;
        }

        if (j() == null) {
            return;
        }

        File photo = null;
        try {
            String imageFileName = "avatar_spy_tricks";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            photo = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            photo = new File(storageDir, imageFileName + ".jpg");
            photo.createNewFile();

            photo.exists();
            Log.d("", "");
        } catch (Exception ex) {
            AppUtils.showDefaultAlert(j(), a(R.string.try_again_later));
        }

        if (photo == null) {
            AppUtils.showDefaultAlert(j(), a(R.string.try_again_later));
            return;
        }

        FileProvider.getUriForFile(j(), "com.pelrera.spytricks.provider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        l().startActivityForResult(intent, 1021);

        dialogPhoto.setVisibility(View.GONE);
    }

    private void handleCameraThumbnail(Intent data) {
        Bundle extras = data.getExtras();
        // Get the returned image from extras
        Bitmap bitmap = (Bitmap) extras.get("data");

        if (bitmap == null) {
            showAttention(a(R.string.photo_add_error));
            return;
        }

        // The camera thumbnail from the "data" extra is squared and saved with no orientation
        // step, unlike gallery images.
        bitmap = BitmapUtils.toSquareThumbnail(bitmap);
        BitmapUtils.saveAvatar(l(), bitmap);

        BitmapDrawable drawable = new BitmapDrawable(l().getResources(), bitmap);
        setPhotoButton.setVisibility(View.INVISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setImageDrawable(drawable);

        session.setHasAvatar(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        bindButterKnife(view);

        // The gif_profile raw resource is loaded into manGif through the target built here.
        com.b.a.g.a.b_2 manGifTarget = new com.b.a.g.a.b_2(manGif);

        AppServiceLocator.getService(j())
                .b(Integer.valueOf(R.raw.gif_profile))
                .c()
                .a(manGifTarget);

        return view;
    }

    public void onActivityResult(int requestCode, Intent data) {
        dialogPhoto.setVisibility(View.GONE);
        layoutProfile.setVisibility(View.VISIBLE);

        // Each request code must match the one passed to startActivityForResult: 1022 is gallery,
        // 1021 is camera, 1023 is a URI in the "data" extra. Results with null data only restore
        // the layout.
        if (requestCode == 1022 && data != null) {
            handleGalleryUri(data);
        } else if (requestCode == 1021 && data != null) {
            handleCameraThumbnail(data);
        } else if (requestCode == 1023 && data != null) {
            handleDataIntent(data);
        }
    }

    @Override
    public void a(int requestCode, List<String> list) {
    }

    @Override
    public void b(int requestCode, List<String> list) {
        // The settings dialog appears only when some permission was permanently denied; other
        // denials are ignored.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .a(R.string.common_permission_grant)
                    .b(R.string.about_camera_storage_permissions)
                    .c(R.string.settings)
                    .d(R.string.cancel)
                    .a()
                    .a();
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

        if (isOwnProfile) {
            // Only the owner can open the photo dialog; on other profiles the button does nothing.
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

    @OnClick
    void onClickAchievements() {
        dialog.click();
        Bundle args = new Bundle();
        args.putLong("bundle_key_user_id", userId);
        args.putDouble("bundle_key_rating", rating);
        // Passes the same user, ownership and rating to AchievementsFragment. The rating is
        // whatever statsCallback last stored, or 0 if it has not answered yet.
        args.putBoolean(AppConstants.BundleKeys.IS_OWN_PROFILE, isOwnProfile);
        navigator.openFragment(AchievementsFragment.class, AchievementsFragment.class.getCanonicalName(), args);
    }

    @OnClick
    void onClickMan() {
        dialog.click();
        // Delegates to onClickAchievements, so dialog.click() runs twice on this path.
        onClickAchievements();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the granted/denied callbacks and the
        // annotated choosePhoto rerun.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The profile and stats are reloaded every time w() runs, after the base class's handling.
     */
    @Override
    public void w() {
        super.w();
        loadProfile();
    }

}
