/*
 * Runs the settings screen: switches for in-radius spy notifications, auto zoom, sound and battery
 * saving, a five-step distance picker, and buttons that share a referral text through other apps.
 * Switch state comes from the session and from the private "settings" preferences through
 * updateSwitches, and onPause writes the battery, autozoom and sound switches back to those
 * preferences. Checking the spy-in-game switch shows the distance picker in place of the back
 * button. Confirming or cancelling the picker stores the radius in the session, sends it through
 * requestRadius and then resyncs the switches. When a subscribe or unsubscribe request fails, its
 * callback flips the stored flag back and re-checks the switch with its listener detached.
 */
package com.pelrera.spytricks.view.main;

import com.crashlytics.android.Crashlytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.PrefsHelper;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class SettingsFragment extends BaseFragment {

    /**
     * Opens the private "settings" file on every call through the host activity, so it may only
     * run while the fragment is attached.
     */
    private SharedPreferences getPreferences() {
        return getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Sends the radius in metres to the spy-alert radius path, which serves both to build the base
     * parameters and as the request target. The reply goes to emptyCallback, so the screen never
     * reacts to the server's answer. Encoding and algorithm errors from the client reach the
     * caller as the declared checked exceptions.
     */
    private void requestRadius(int radius)
            throws UnsupportedEncodingException,
            NoSuchAlgorithmException
    {
        Map<String, String> params = networkClient.buildParams(AppConfig.getInstance().getSpyAlertRadiusPath());
        params.put("radius", String.valueOf(radius));
        networkClient.executeRequest(AppConfig.getInstance().getSpyAlertRadiusPath(),
                1,
                params,
                emptyCallback,
                getActivity(),
                this);
    }

    /**
     * Radius options in metres, filled in onCreateView. A picker value is an index into this
     * array, so its order must match the labels in values.
     */
    private int[] distances;
    /**
     * Carried across recreation through the saved-state bundle under stateKey.
     */
    boolean restoredState;
    private String stateKey = "ppk";
    private Button backButton;
    /**
     * Filled by SettingsFragment_ViewBinding, which also wires these buttons' clicks to the share
     * methods below.
     */
    @BindView(R.id.settings_facebook) ImageButton mFacebookButton;
    @BindView(R.id.settings_twitter) ImageButton mTwitterButton;
    @BindView(R.id.settings_vk) ImageButton mVKButton;
    @BindView(R.id.settings_sms) ImageButton smsButton;
    private NumberPicker distancePicker;
    private RelativeLayout distancePickerLayout;
    private Button feedbackButton;
    private Button reviewButton;
    private Switch spyInGameSwitch;
    private Switch autoZoomSwitch;
    private Switch soundSwitch;
    Switch batterySwitch;
    private boolean created = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = false;
        if (savedInstanceState != null) {
            restoredState = savedInstanceState.getBoolean(stateKey, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment host attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        bindButterKnife(view);

        reviewButton = view.findViewById(R.id.settings_review);
        feedbackButton = view.findViewById(R.id.settings_feedback);
        spyInGameSwitch = view.findViewById(R.id.settings_notification_spy_in_game);
        autoZoomSwitch = view.findViewById(R.id.settings_autozoom);
        soundSwitch = view.findViewById(R.id.settings_sound);
        batterySwitch = view.findViewById(R.id.settings_battery);

        // Checking the switch asks for confirmation: OK leads to onPrimaryClick, which turns
        // battery saving back off, and Cancel leads to onSecondaryClick, which keeps it on.
        // Unchecking is stored at once.
        batterySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    final SpyAlertDialog dialog = new SpyAlertDialog(getActivity());
                    dialog.addHeader(getResources().getString(R.string.attention_dialog_title));
                    dialog.addLeftText(getResources().getString(R.string.turn_battery_save_dialog_message));
                    dialog.addButtonPair(getResources().getString(R.string.ok), getResources().getString(R.string.cancel),
                            SettingsPrimaryClickListener.create(SettingsFragment.this, dialog),
                            SettingsSecondaryClickListener.create(SettingsFragment.this, dialog));
                    dialog.getDialog().show();
                } else {
                    getPreferences().edit().putBoolean("battery", false).apply();
                }
            }
        });

        // Feedback, review and back all go to this fragment's onClick, which tells them apart by
        // comparing the clicked view.
        feedbackButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);

        backButton = view.findViewById(R.id.back);
        backButton.setOnClickListener(this);

        // Index i selects distances[i] metres and shows values[i]. For example, index 2 is 3000 m
        // and is labelled "3 км".
        distances = new int[5];
        distances[0] = 500;
        distances[1] = 1000;
        distances[2] = 3000;
        distances[3] = 5000;
        distances[4] = 10000;

        final String[] values = new String[] {"500 м", "1 км", "3 км", "5 км", "10 км"};

        spyInGameSwitch.setOnCheckedChangeListener(spyInGameListener);

        autoZoomSwitch.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        session.setAutoZoom(isChecked);
                    }
        });

        // Finds the picker position of the session's stored radius. A radius that is not in the
        // list, such as 0 after a cancel, leaves index 0, so the picker opens at 500 m.
        int index = 0;
        int currentRadius = session.getSpyDistance();
        for (int i = 0; i < distances.length; i++) {
            if (distances[i] == currentRadius) {
                index = i;
            }
        }

        distancePickerLayout = view.findViewById(R.id.settings_distance_picker_snack_bar);

        distancePicker   = view.findViewById(R.id.settings_distance_picker);
        distancePicker.setMinValue(0);
        distancePicker.setMaxValue(values.length - 1);
        distancePicker.setValue(index);
        distancePicker.setDisplayedValues(values);
        // Keeps focus off the picker's inner text field, so the user cannot type a value and can
        // only scroll through the listed options.
        distancePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setPickerTextColor(distancePicker, Color.parseColor("#000000"));

        // Confirming turns notifications on in the session, stores the selected radius and sends
        // it. Any failure is only printed. In every case the finally block hides the picker, shows
        // the back button again and resyncs the switches.
        view.findViewById(R.id.settings_distance_picker_confirm).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int distance = 0;
                        try {
                            int index = distancePicker.getValue();
                            distance = distances[index];

                            distancePickerLayout.setVisibility(View.GONE);

                            session.setNotifySpyInRadius(true);
                            session.setSpyDistance(distance);

                            requestRadius(distance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            distancePickerLayout.setVisibility(View.GONE);
                            backButton.setVisibility(View.VISIBLE);
                            updateSwitches();
                        }
                    }
                }
        );

        // Cancelling turns notifications off, stores radius 0 and sends -1. updateSwitches then
        // unchecks the spy-in-game switch, whose listener sees false and also sends an unsubscribe
        // request.
        view.findViewById(R.id.settings_distance_picker_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            session.setNotifySpyInRadius(false);
                            session.setSpyDistance(0);

                            requestRadius(-1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            distancePickerLayout.setVisibility(View.GONE);
                            backButton.setVisibility(View.VISIBLE);
                            updateSwitches();
                        }
                    }
                }
        );

        // Every listener is already attached here, so a stored value that changes a switch's state
        // also runs that switch's listener; for example, a stored battery value of true that
        // checks the switch opens the confirmation dialog.
        updateSwitches();

        if (savedInstanceState != null) {
            restoredState = savedInstanceState.getBoolean(stateKey, false);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Recolours the picker's editable field and the paint that draws the scrolling wheel, reaching
     * the paint by reflection. Returns true as soon as the first EditText child has been
     * recoloured. Returns false when there is no such child or every attempt fails; each failure
     * logs a warning.
     */
    @SuppressLint("LongLogTag")
    public boolean setPickerTextColor(NumberPicker numberPicker, int color){
        final int count = numberPicker.getChildCount();
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            if(child instanceof EditText){
                try{
                    // the wheel paint is a private field of NumberPicker
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText)child).setTextColor(color);
                    // Forces a redraw so the wheel is drawn with the new paint colour.
                    numberPicker.invalidate();
                    return true;
                }
                catch(NoSuchFieldException | IllegalAccessException | IllegalArgumentException e){
                    Log.w("setNumberPickerTextColor", e);
                }
            }
        }
        return false;
    }

    /**
     * The spy-in-game and auto zoom switches follow the session. Sound and battery follow the
     * preferences and default to on when they were never stored. setChecked runs a switch's
     * listener only when its state actually changes.
     */
    public void updateSwitches() {

        SharedPreferences prefs = getPreferences();

        spyInGameSwitch.setChecked(session.isNotifySpyInRadius());
        autoZoomSwitch.setChecked(session.isAutoZoom());
        soundSwitch.setChecked(prefs.getBoolean("sound", true));
        batterySwitch.setChecked(prefs.getBoolean("battery", true));

    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(stateKey, restoredState);
    }

    /**
     * Checks the button by identity after the base class has handled the click. Feedback opens in
     * the full-screen container and expects a result, while review opens as an ordinary screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == feedbackButton) {
            navigator.startScreenForResult(FeedbackFragment.class, FeedbackFragment.class.getCanonicalName(),
                    null, R.id.frame_full_container);
            return;
        } else if (v == backButton) {
            navigator.canGoBack();
        } else if (v == reviewButton) {
            navigator.startScreen(ReviewFragment.class, ReviewFragment.class.getCanonicalName());
        }
    }

    /**
     * Dismisses the base dialog, then sends the share text as plain text to one fixed messaging
     * package. If that package has no launch intent, an install error is shown. Any exception is
     * logged to Crashlytics and reported as a share error.
     */
    @OnClick(R.id.settings_facebook)
    void onClickFB() {

        dialog.dismiss();
        String url = AppConfig.getInstance().getShareText(session.getUserId(), session.getReferralCode());


        try {
            PackageManager pm = getContext().getPackageManager();
            // Used only to test whether the package is installed; the launch intent itself is
            // never started.
            Intent launchIntent = pm.getLaunchIntentForPackage("com.facebook.orca");

            if (launchIntent == null){
                showErrorAlert(
                        getString(R.string.error),
                        getString(R.string.fb_not_install),
                        null);

                return;
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, url);
            intent.setType("text/plain");
            intent.setPackage("com.facebook.orca");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();

            Crashlytics.logException(e);

            showErrorAlert(
                    getString(R.string.error),
                    getString(R.string.error_share),
                    null);
        }
    }

    /**
     * Lets the user pick any app that accepts plain text, through a chooser titled with the
     * chose_one string.
     */
    @OnClick(R.id.settings_share)
    void onClickShare() {

        dialog.dismiss();
        String url = AppConfig.getInstance().getShareText(session.getUserId(), session.getReferralCode());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(share, getString(R.string.chose_one)));
    }

    /**
     * Prefills the share text through the sms_body extra of a view intent typed for the SMS/MMS
     * directory.
     */
    @OnClick(R.id.settings_sms)
    void onClickSms() {

        dialog.dismiss();
        String url = AppConfig.getInstance().getShareText(session.getUserId(), session.getReferralCode());

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", url);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    /**
     * Opens the tweet composer with the share text already filled in.
     */
    @OnClick(R.id.settings_twitter)
    void onClickTwitter() {

        dialog.dismiss();

        String url = AppConfig.getInstance().getShareText(session.getUserId(), session.getReferralCode());

        TweetComposer.Builder builder = new TweetComposer.Builder(getContext())
                .text(url);
        builder.show();
    }

    /**
     * Without the main activity, an authorisation error is shown and nothing is shared. Otherwise
     * it follows the same steps as onClickFB for a different package and adds the app name as the
     * title extra.
     */
    @OnClick(R.id.settings_vk)
    void onClickVk() {
        dialog.dismiss();

        if (getMainActivity() == null) {
            showAlert(R.string.error, R.string.error_auth_vk);
            return;
        }

        try {
            PackageManager pm = getContext().getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage("com.vkontakte.android");

            if (launchIntent == null){
                showErrorAlert(
                        getString(R.string.error),
                    getString(R.string.vk_not_install),
                null);

                return;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.vkontakte.android");
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, AppConfig.getInstance().getShareText(session.getUserId(), session.getReferralCode()));

            startActivity(intent);
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();

            showErrorAlert(
                    getString(R.string.error),
                    getString(R.string.error_share),
                    null);
        }
    }

    /**
     * Undoes the early change that spyInGameListener made when a subscribe attempt fails. For
     * example, after the user checked the switch the flag is true; an error sets it to false and
     * unchecks the switch. onError shows the network message, and onFailure shows the server's
     * summary text.
     */
    ApiClient.ApiCallback subscribeCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {

            // Detaching the listener first stops setChecked from calling spyInGameListener, which
            // would send another request.
            spyInGameSwitch.setOnCheckedChangeListener(null);
            boolean subscribed = session.isNotifySpyInRadius();
            session.setNotifySpyInRadius(!subscribed);

            spyInGameSwitch.setChecked(!subscribed);
            spyInGameSwitch.setOnCheckedChangeListener(spyInGameListener);
            showAlert(getString(R.string.error_process_request), error.getMessage());
        }

        @Override
        public void onSuccess(JsonElement response) {
        }

        @Override
        public void onFailure(JsonElement response) {
            spyInGameSwitch.setOnCheckedChangeListener(null);
            boolean subscribed = session.isNotifySpyInRadius();
            session.setNotifySpyInRadius(!subscribed);

            spyInGameSwitch.setChecked(!subscribed);
            spyInGameSwitch.setOnCheckedChangeListener(spyInGameListener);

            // Expects a body shaped {"error": {"_summary": "..."}}; a body of any other shape
            // throws here before the alert is shown.
            String errorText = response
                    .getAsJsonObject()
                    .get("error")
                    .getAsJsonObject()
                    .get("_summary")
                    .getAsString();
            showAlert(getString(R.string.error_process_request), errorText);
        }
    };

    /**
     * Performs the same revert for a failed unsubscribe. The flag is false after the user
     * unchecked the switch, so it becomes true again and the switch is re-checked.
     */
    ApiClient.ApiCallback unsubscribeCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
            spyInGameSwitch.setOnCheckedChangeListener(null);
            boolean subscribed = session.isNotifySpyInRadius();
            session.setNotifySpyInRadius(!subscribed);

            spyInGameSwitch.setChecked(!subscribed);
            spyInGameSwitch.setOnCheckedChangeListener(spyInGameListener);
            showAlert(getString(R.string.error_process_request), error.getMessage());
        }

        @Override
        public void onSuccess(JsonElement response) {
        }

        @Override
        public void onFailure(JsonElement response) {
            spyInGameSwitch.setOnCheckedChangeListener(null);
            boolean subscribed = session.isNotifySpyInRadius();
            session.setNotifySpyInRadius(!subscribed);

            spyInGameSwitch.setChecked(!subscribed);
            spyInGameSwitch.setOnCheckedChangeListener(spyInGameListener);

            String errorText = response
                    .getAsJsonObject()
                    .get("error")
                    .getAsJsonObject()
                    .get("_summary")
                    .getAsString();
            showAlert(getString(R.string.error_process_request), errorText);
        }
    };

    /**
     * Ignores every outcome; radius updates use it because their result is never shown.
     */
    ApiClient.ApiCallback emptyCallback = new ApiClient.ApiCallback() {
        @Override
        public void onError(VolleyError error) {
        }

        @Override
        public void onSuccess(JsonElement response) {
        }

        @Override
        public void onFailure(JsonElement response) {
        }
    };

    /**
     * Stores the new state in the session first, so the failure callbacks can flip it back.
     * Unchecking sends an unsubscribe request at once. Checking shows the picker in place of the
     * back button and sends a subscribe request only when the session holds a subscribe token.
     */
    CompoundButton.OnCheckedChangeListener spyInGameListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            session.setNotifySpyInRadius(isChecked);

            if (!isChecked) {
                try {
                    Map<String, String> params = networkClient.buildParams(AppConfig.getInstance().getUnsubscribePath());
                    networkClient.executeRequest(AppConfig.getInstance().getUnsubscribePath(),
                            1,
                            params,
                            unsubscribeCallback,
                            getActivity(),
                            SettingsFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                distancePickerLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);

                // Without a token the picker still appears, and confirming it still sends the
                // radius, but no subscribe request is made.
                if (session.getSubscribeToken() == null) {
                    return;
                }

                String token = session.getSubscribeToken();

                try {
                    Map<String, String> params = networkClient.buildParams(AppConfig.getInstance().getSubscribePath());
                    params.put("subscribe_token", token);
                    params.put("test", "true");
                    networkClient.executeRequest(AppConfig.getInstance().getSubscribePath(),
                            1,
                            params,
                            subscribeCallback,
                            getActivity(),
                            SettingsFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the three switches on every pause, so they persist even if the fragment is never
        // resumed. The spy-in-game state lives in the session instead.
        getPreferences().edit()
                .putBoolean("battery", batterySwitch.isChecked())
                .putBoolean("autozoom", autoZoomSwitch.isChecked())
                .putBoolean("sound", soundSwitch.isChecked())
                .apply();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // First button of the battery saving dialog: switches battery saving off.
    void onPrimaryClick(SpyAlertDialog alert, View v) {
        alert.dismiss();
        // Unchecking runs the battery switch listener, which stores false as well.
        batterySwitch.setChecked(false);
        getPreferences().edit().putBoolean("battery", false).apply();
    }

    // Second button of the battery saving dialog: keeps battery saving on.
    void onSecondaryClick(SpyAlertDialog alert, View v) {
        getPreferences().edit().putBoolean("battery", true).apply();
        alert.dismiss();
    }
}
