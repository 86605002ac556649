/*
 * Fragment for a settings-and-rules menu: it inflates its layout, binds some views through
 * SettingsAndRules_ViewBinding and finds the rest by id, and routes those buttons' clicks through
 * one onClick dispatcher. populateVideos fills a recycler with video entries that open a
 * full-screen player, and the flag set at launch makes onComplete ignore its next call instead of
 * hiding the videos block or navigating back. The share actions each build the same text from the
 * session's user name and promo code and hand it to a chooser, SMS, TweetComposer or a specific
 * app package, and the VK and Facebook handlers show an error dialog when the app is missing or
 * sharing fails.
 */
package com.pelrera.spytricks.view.main;

import android.view.MotionEvent;

import com.google.android.youtube.player.YouTubePlayer;

import com.thefinestartist.ytpa.enums.Orientation;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import com.crashlytics.android.Crashlytics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.IdNamePair;
import com.pelrera.spytricks.adapter.ArtGridAdapter;
import com.pelrera.spytricks.bet.adapter.VideoAdapter;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.helpers.AppConfig;
import com.pelrera.spytricks.helpers.BackPressListener;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.thefinestartist.ytpa.YouTubePlayerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The manually found views register this fragment as their click listener, so clicks on them reach
 * onClick below, which calls super.onClick first.
 */
public class SettingsAndRules extends BaseFragment implements BackPressListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Indexed 0 to 2: populateVideos(false) lists all three, and each thumbnail branch of onClick
     * opens the id at the same index as a watch URL.
     */
    String[] videoIds = {
            "P4pJOp7enJk",
            "44yAVdcaERI",
            "LTrKvUTGLCw"
    };

    AppButton videoInstructionButton;
    AppButton promoButton;

    Button settingsButton;
    Button rulesButton;
    Button achievementsButton;
    String thumbnailUrlFormat = "https://img.youtube.com/vi/%s/hqdefault.jpg";
    private Button reviewButton;
    private Button feedbackButton;
    private Button shareButton;

    ImageView firstVideoThumb;
    ImageView secondVideoThumb;
    ImageView thirdVideoThumb;
    LinearLayout videosBlock;

    @BindView(R.id.settings_vk)
    ImageButton mVKButton;
    @BindView(R.id.settings_facebook)
    ImageButton mFacebookButton;
    /**
     * Set only in the video item click handler and cleared only in onComplete, so exactly one
     * onComplete call after each player launch does nothing else.
     */
    private boolean videoLaunched;

    /**
     * Replaces the adapter on every call: promo true gives one entry (promo title with its own
     * id), promo false gives three entries from videoIds, and the last entry is added after the
     * branch so both cases share that add. Each IdNamePair holds a string resource id and the
     * video id, which the click handler reads back through getName().
     */
    private void populateVideos(boolean promo) {
        List<IdNamePair> items = new ArrayList<>();
        IdNamePair promVideo;
        if (promo) {
            promVideo = new IdNamePair(R.string.promo_video, "CQEZKpywikg");
        } else {
            items.add(new IdNamePair(R.string.video_1, videoIds[0]));
            items.add(new IdNamePair(R.string.video_2, videoIds[1]));
            promVideo = new IdNamePair(R.string.video_3, videoIds[2]);
        }
        items.add(promVideo);

        VideoAdapter adapter = new VideoAdapter(items);
        adapter.setListener(new ArtGridAdapter.ItemClickListener<IdNamePair>() {
            @Override
            public void onItemClick(IdNamePair item, int position) {
                // Notifies the dialog helper of a user action before launching, as the share
                // handlers also do.
                dialog.onAction();
                Bundle bundle = new Bundle();
                bundle.putString("video_id", item.getName());
                Intent intent = new Intent(getActivity(), YouTubePlayerActivity.class);
                // The player activity reads these extras by key: the video id, the default player
                // style, automatic orientation, the audio UI shown and errors handled by the
                // player.
                intent.putExtra("video_id", item.getName());
                intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                intent.putExtra("orientation", Orientation.AUTO);
                intent.putExtra("show_audio_ui", true);
                intent.putExtra("handle_error", true);

                // Starts the player as a new task instead of on the current activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // Lets the next onComplete() call be ignored after returning from the player
                videoLaunched = true;
            }
        });
        // The layout manager is replaced together with the adapter on each call.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the container only provides layout parameters.
        View view = inflater.inflate(R.layout.fragment_settings_and_rules, container, false);

        // Touching anywhere except the video thumbnails hides the videos block
        view.setOnTouchListener((touchedView, event) -> {
            if (videosBlock.getVisibility() == View.VISIBLE && touchedView != firstVideoThumb
                    && touchedView != secondVideoThumb && touchedView != thirdVideoThumb) {
                videosBlock.setVisibility(View.GONE);
            }
            // Returning true consumes every touch on the root view, whether or not the block was
            // hidden.
            return true;
        });
        // Must run before populateVideos, which uses the recyclerView that this binding assigns.
        bindButterKnife(view);

        videoInstructionButton = view.findViewById(R.id.settings_and_rule_video_instruction_button);
        promoButton = view.findViewById(R.id.settings_and_rule_promo_button);
        settingsButton = view.findViewById(R.id.settings_and_rules_settings_button);
        rulesButton = view.findViewById(R.id.settings_and_rules_rules_button);
        achievementsButton = view.findViewById(R.id.profile_achivmients);
        videosBlock = view.findViewById(R.id.settings_and_rule_videos_block);
        // A click on the block itself reaches the videosBlock branch of onClick and hides it.
        videosBlock.setOnClickListener(this);

        reviewButton = view.findViewById(R.id.settings_review);
        feedbackButton = view.findViewById(R.id.settings_feedback);
        shareButton = view.findViewById(R.id.settings_share);

        feedbackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        reviewButton.setOnClickListener(this);
        videoInstructionButton.setOnClickListener(this);
        promoButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        rulesButton.setOnClickListener(this);
        achievementsButton.setOnClickListener(this);

        // Loads the single promo entry without changing the block's visibility; the two video
        // buttons reload the list and show the block.
        populateVideos(true);

        return view;
    }

    @Override
    public void onComplete() {
        if (videoLaunched) {
            videoLaunched = false;
        } else {
            if (videosBlock.getVisibility() == View.VISIBLE) {
                videosBlock.setVisibility(View.GONE);
            } else {
                navigator.canGoBack();
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Dispatch is by view identity; both video buttons reload the list and show the block, and
        // screen buttons push fragments through the navigator.
        if (v == videoInstructionButton) {
            populateVideos(false);
            videosBlock.setVisibility(View.VISIBLE);
        } else if (v == promoButton) {
            populateVideos(true);
            videosBlock.setVisibility(View.VISIBLE);
        } else if (v == settingsButton) {
            navigator.startScreen(SettingsFragment.class, SettingsFragment.class.getName());
        } else if (v == rulesButton) {
            navigator.startScreen(RulesFragment.class, RulesFragment.class.getName());
        } else if (v == firstVideoThumb) {
            // Opens the video's web address through whichever app handles ACTION_VIEW for it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.youtube.com/watch?v=%s", videoIds[0])));
            startActivity(i);
        } else if (v == secondVideoThumb) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.youtube.com/watch?v=%s", videoIds[1])));
            startActivity(i);
        } else if (v == thirdVideoThumb) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://www.youtube.com/watch?v=%s", videoIds[2])));
            startActivity(i);
        } else if (v == videosBlock || v == achievementsButton) {
            if (achievementsButton == v && videosBlock.getVisibility() != View.VISIBLE) {
                navigator.canGoBack();


            } else {
                videosBlock.setVisibility(View.GONE);
            }
        } else if (v == feedbackButton) {
            // Unlike the other screens, feedback is started for a result into
            // frame_full_container.
            navigator.startScreenForResult(FeedbackFragment.class, FeedbackFragment.class.getCanonicalName(), null, R.id.frame_full_container);

        } else if (v == shareButton) {
            // The chooser offers every app that accepts plain-text ACTION_SEND.
            String text = AppConfig.getInstance().getShareText(session.getUserName(), session.getPromoCode());
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            Intent chooser = Intent.createChooser(sendIntent, getString(R.string.chose_one));
            startActivity(chooser);

        } else if (v == reviewButton) {
            navigator.startScreen(ReviewFragment.class, ReviewFragment.class.getCanonicalName());
        }
    }

    /**
     * Called through the binder for the settings_sms view; opens a messaging screen with the share
     * text prefilled through the sms_body extra and the SMS/MMS directory type.
     */
    @OnClick
    void onClickSms() {
        dialog.onAction();
        String text = AppConfig.getInstance().getShareText(session.getUserName(), session.getPromoCode());
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("sms_body", text);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
    }

    /**
     * Called through the binder for the settings_twitter view; TweetComposer opens a compose
     * screen prefilled with the share text.
     */
    @OnClick
    void onClickInstagram() {
        dialog.onAction();
        String text = AppConfig.getInstance().getShareText(session.getUserName(), session.getPromoCode());

        final TweetComposer.Builder intentBuilder =
                new TweetComposer.Builder(getContext());
        intentBuilder.text(text).show();
    }


    @OnClick
    void onClickVk() {
        dialog.onAction();
        try {
            // A null launch intent means the package is not installed, which shows the
            // not-installed dialog; any exception while checking or starting is logged to
            // Crashlytics and shown as a generic share error.
            if (getContext().getPackageManager().getLaunchIntentForPackage("com.vkontakte.android") != null) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setPackage("com.vkontakte.android");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.getInstance().getShareText(session.getUserName(), session.getPromoCode()));
                startActivity(sharingIntent);
            } else {
                showOkDialog(getString(R.string.error), getString(R.string.vk_not_install), null);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            showOkDialog(getString(R.string.error), getString(R.string.error_share), null);
        }
    }


    @OnClick
    void onClickBack() {
        dialog.onBack();
        videosBlock.setVisibility(View.GONE);
    }

    @OnClick
    void onClickFB() {
        dialog.onAction();
        // Built before the try, so an exception here is not caught by the error dialog below.
        String text = AppConfig.getInstance().getShareText(session.getUserName(), session.getPromoCode());
        try {
            // Same check as onClickVk but with the branches reversed: a missing package shows the
            // Facebook not-installed message.
            if (getContext().getPackageManager().getLaunchIntentForPackage("com.facebook.orca") == null) {
                showOkDialog(getString(R.string.error), getString(R.string.fb_not_install), null);
            } else {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
                sharingIntent.setType("text/plain");
                sharingIntent.setPackage("com.facebook.orca");
                startActivity(sharingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            showOkDialog(getString(R.string.error), getString(R.string.error_share), null);
        }
    }

    // Touching anywhere except the video thumbnails hides the videos block; every touch is consumed.
    boolean handleTouch(View touchedView, MotionEvent event) {
        if (videosBlock.getVisibility() == View.VISIBLE && touchedView != firstVideoThumb
                && touchedView != secondVideoThumb && touchedView != thirdVideoThumb) {
            videosBlock.setVisibility(View.GONE);
        }
        return true;
    }
}
