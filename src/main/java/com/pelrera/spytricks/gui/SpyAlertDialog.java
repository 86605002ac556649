/*
 * Builds a styled Android dialog entirely in code: a vertical root column holding a header row (an
 * avatar image at the left and a column of label/value rows), with titles, text blocks, images and
 * buttons added by the caller. Callers create the object, call the add methods in the order the
 * views should stack, then call show(), which attaches the root column to the dialog once. Each
 * button and the flag image wrap the caller's listener and then play a click sound through the
 * injected sound player. showPlayerInfo reads a player JSON object into rows, a rating row and an
 * avatar, and can start a per-second countdown that rewrites one row's value. A second countdown
 * can lock the last primary button until a delay passes.
 */
package com.pelrera.spytricks.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.helpers.AppUtils;
import android.content.res.Resources;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.view.common.GameParametersView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpyAlertDialog {

    /**
     * Shared panel colour, used for the right button of a pair; other views parse the same hex
     * value inline.
     */
    protected final int panelColor = Color.parseColor("#356376");
    /**
     * Horizontal strip at the top of the root column; addAvatar inserts at index 0 so the avatar
     * sits left of contentLayout.
     */
    protected LinearLayout headerLayout;
    /**
     * Vertical column inside the header that receives every row from addRow(String, String) and
     * addRatingRow.
     */
    private LinearLayout contentLayout;
    /**
     * Supplies the rating-based avatar drawable in addAvatar; it is never assigned in this class,
     * so it must be set before addAvatar runs.
     */
    protected UserPreferences avatarLoader;

    protected Context context;
    protected Dialog dialog;
    /**
     * Plays the click sound after each wrapped listener; it is never assigned in this class, so it
     * must be non-null before any button or flag is clicked.
     */
    protected SoundPlayer dismissCallback;
    protected LinearLayout rootLayout;
    /**
     * Last button made by addPrimaryButton; startButtonCountdown needs it to be set, so
     * addPrimaryButton must be called first.
     */
    private Button actionButton;
    /**
     * Countdown that rewrites the time row of a spy; kept so a later call can cancel the earlier
     * one.
     */
    private CountDownTimer countDownTimer;

    protected Resources resources;
    /**
     * A thirty-second of the system screen width in pixels, set in the constructor; e.g. a 1080 px
     * wide screen gives 33 px.
     */
    protected int dialogPadding;

    protected Drawable emptyDrawable;

    /**
     * The pressed state is added first because StateListDrawable uses the first entry whose states
     * match, and the empty state set matches every state; in the other order, the pressed colour
     * would never appear.
     */
    public static StateListDrawable createPressedDrawable(int color, Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(context.getResources().getColor(R.color.app_blue_bright)));
        drawable.addState(new int[]{}, new ColorDrawable(color));
        return drawable;
    }

    /**
     * Picks setBackground on API levels above JELLY_BEAN and the older setBackgroundDrawable call
     * at or below it; both apply the same drawable.
     */
    public static void setBackgroundCompat(View view, Drawable drawable){
        int sdk = Build.VERSION.SDK_INT;
        if(sdk > Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }

    public SpyAlertDialog(Context context) {
        // Performs dependency injection on this object before any view is built; the sound player
        // and avatar loader are never assigned here, so their values come only from this step.
        SpytricksApp.getInstance().getComponent().inject(this);

        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundResource(R.drawable.bg_alert);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The root column is given the full display height in pixels, not WRAP_CONTENT.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels));
        rootLayout.setPadding(AppUtils.dpToPx(16, context), 0, AppUtils.dpToPx(16, context), 0);
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.setBackgroundColor(Color.parseColor("#356376"));


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative left margin of 10 dp pulls the row column leftwards, closer to the avatar
        // that addAvatar puts before it; the top and bottom margins are 18 dp each.
        lp.setMargins(AppUtils.dpToPx(10, context) * -1, AppUtils.dpToPx(18, context), 0, AppUtils.dpToPx(18, context));

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        contentLayout.setLayoutParams(lp);

        rootLayout.addView(headerLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLayout.addView(contentLayout);

        // The dialog is created here but gets its content only in getDialog, so views added after
        // construction still show.
        dialog = new Dialog(this.context, R.style.DialogTheme);

        this.resources = context.getResources();
        // Uses the system display metrics, not the context's, so the padding follows the physical
        // screen width.
        dialogPadding = Resources.getSystem().getDisplayMetrics().widthPixels / 32;
        emptyDrawable = new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * Builds one horizontal row with a bold label and a RateView set to the given rating; the
     * RateView is fixed at 20 dp high. The row goes into the header's content column, below any
     * rows already there.
     */
    private void addRatingRow(String name, double rating) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(AppUtils.dpToPx(0, context), AppUtils.dpToPx(4, context), 0, AppUtils.dpToPx(0, context));
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftParams.setMargins(0, 0, 4, 0);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.dpToPx(20, context));
        rightParams.setMargins(4, 0, 0, 0);


        TextView labelView = new TextView(context);
        labelView.setText(name);
        labelView.setLayoutParams(leftParams);
        labelView.setTypeface(Typeface.DEFAULT_BOLD);
        labelView.setBackgroundColor(Color.parseColor("#356376"));
        labelView.setTextColor(Color.parseColor("#2aa6e2"));
        labelView.setTextSize(13.0f);

        RateView ratingView = new RateView(context);
        ratingView.setRate(rating);
        ratingView.setLayoutParams(rightParams);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(lp);

        layout.addView(labelView);
        layout.addView(ratingView);
        contentLayout.addView(layout);
    }

    private void enableActionButton() {
        actionButton.setBackgroundResource(R.drawable.button_hor_bright_square);
        actionButton.setEnabled(true);
    }

    private void disableActionButton() {
        actionButton.setBackgroundResource(R.drawable.button_hor_normal_square);
        actionButton.setEnabled(false);
    }

    /**
     * Title with the alert colour taken from resources; addHeader below uses a fixed darker panel
     * colour instead.
     */
    public void addAlertHeader(String text) {
        addTitle(text, resources.getColor(R.color.app_dialog_alert));
    }

    public void addHeader(String text) {
        addTitle(text, Color.parseColor("#254958"));
    }

    /**
     * Null text adds nothing. The title is inserted at index 0 and its 2 dp divider at index 1, so
     * each call puts its pair above what is already there: calling with "A" then "B" stacks B,
     * divider, A, divider, header.
     */
    public void addTitle(String text, int color) {
        if (text == null)
            return;
        text = text.toUpperCase();
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setTextColor(Color.WHITE);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        tv.setBackgroundColor(color);
        rootLayout.addView(tv, 0);
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp2)));
        divider.setBackgroundColor(resources.getColor(R.color.app_blue_bright));
        rootLayout.addView(divider, 1);
    }

    /**
     * Text height is WRAP_CONTENT; addText takes an explicit height.
     */
    public void addGravityText(String text, int gravity) {
        addText(text, gravity, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void addLeftText(String text) {
        addGravityText(text, Gravity.LEFT);
    }

    /**
     * Builds a bold, padded text block in the panel colour with a bottom margin of
     * activity_vertical_margin. It replaces the current last child of the root column rather than
     * adding below it.
     */
    public void addText(String text, int gravity, int height) {
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        tvParams.setMargins(0, 0, 0, (int) resources.getDimension(R.dimen.activity_vertical_margin));
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setLayoutParams(tvParams);
        tv.setTextColor(resources.getColor(R.color.app_blue_bright));
        tv.setPadding(AppUtils.dpToPx(16, context), AppUtils.dpToPx(16, context), AppUtils.dpToPx(16, context), AppUtils.dpToPx(16, context));
        tv.setBackgroundColor(Color.parseColor("#356376"));
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setGravity(gravity);

        // calculate font size in sp
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scale is the density as a multiple of 160 dpi; e.g. 480 dpi gives 3, so 16 times 3 gives
        // 48 px.
        float scale = metrics.densityDpi / 160f;
        float sp = 16 * scale;
        // Dividing by scaledDensity turns pixels back into sp with the user's font scale taken
        // out; with scaledDensity 3.9 (font scale 1.3) the size is about 12.3 sp, which still
        // draws at 48 px, so the text does not grow with the font-scale setting.
        sp /= metrics.scaledDensity;
        tv.setTextSize(sp);

        // Removes whatever view is currently last in the root column before appending the text.
        rootLayout.removeViewAt(rootLayout.getChildCount() - 1);

        rootLayout.addView(tv);
    }

    /**
     * Adds a full-width 40 dp bright button and records it as the action button used by
     * startButtonCountdown; a later call replaces that record. Padding is two thirds of
     * dialogPadding, e.g. 33 px becomes 22 px.
     */
    public void addPrimaryButton(String text, final View.OnClickListener l) {
        Button button = new Button(context);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.button_hor_bright_square);

        int padding = (int) (dialogPadding / 1.5);
        button.setPadding(padding, padding, padding, padding);

        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the click sound still plays after it.
                if (l != null) {
                    l.onClick(view);
                }
                dismissCallback.playButtonClick();
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40, context));
        lp.setMargins(0, (int) resources.getDimension(R.dimen.activity_vertical_margin) / 2, 0, 0);
        button.setLayoutParams(lp);
        button.setTextSize(14.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(button);
        actionButton = button;
    }

    /**
     * Same as addButton except that addButton also adds a bottom margin of half the vertical
     * margin; this one has only a top margin.
     */
    public void addDarkButton(String text, final View.OnClickListener l) {
        Button button = new Button(context);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.button_hor_bright_dark_square);

        int padding = (int) (dialogPadding / 1.5);
        button.setPadding(padding, padding, padding, padding);

        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onClick(view);
                }
                dismissCallback.playButtonClick();
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40, context));
        lp.setMargins(0, (int) resources.getDimension(R.dimen.activity_vertical_margin) / 2, 0, 0);
        button.setLayoutParams(lp);
        button.setTextSize(14.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(button);
    }

    /**
     * Dark full-width button with half of activity_vertical_margin above and below it; the click
     * sound plays after the caller's listener.
     */
    public void addButton(String text, final View.OnClickListener l) {
        Button button = new Button(context);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.button_hor_bright_dark_square);

        int padding = (int) (dialogPadding / 1.5);
        button.setPadding(padding, padding, padding, padding);

        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onClick(view);
                }
                dismissCallback.playButtonClick();
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40, context));
        lp.setMargins(0, (int) resources.getDimension(R.dimen.activity_vertical_margin) / 2, 0, (int) resources.getDimension(R.dimen.activity_vertical_margin) / 2);
        button.setLayoutParams(lp);
        button.setTextSize(14.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(button);
    }

    /**
     * Full-width button with the transparent background drawable and only a top margin; the click
     * sound plays after the caller's listener.
     */
    public void addTransparentButton(String text, final View.OnClickListener l) {
        Button button = new Button(context);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.button_hor_transparent_square);


        int padding = (int) (dialogPadding / 1.5);
        button.setPadding(padding, padding, padding, padding);

        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (l != null) {
                    l.onClick(view);
                }
                dismissCallback.playButtonClick();
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40, context));
        lp.setMargins(0, (int) resources.getDimension(R.dimen.activity_vertical_margin) / 2, 0, 0);
        button.setLayoutParams(lp);
        button.setTextSize(14.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(button);
    }

    /**
     * Pair with no bottom margin.
     */
    public void addButtonPair(String leftText, String rightText, final View.OnClickListener lLeft, final View.OnClickListener lRight) {
        addButtonPair(leftText, rightText, lLeft, lRight, 0);
    }

    /**
     * Two buttons side by side in one horizontal row. The row's weight sum of 2 and a weight of 1
     * for each button split the width into equal halves. Each button plays the click sound after
     * its own listener, and either listener may be null. bottomMargin is in pixels, not dp.
     */
    public void addButtonPair(String leftText, String rightText, final View.OnClickListener lLeft, final View.OnClickListener lRight, int bottomMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, bottomMargin);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(lp);

        int padding = (int) (dialogPadding / 1.5);

        Button leftButton = new Button(context);
        leftButton.setText(leftText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lLeft != null) {
                    lLeft.onClick(view);
                }
                dismissCallback.playButtonClick();
            }
        });
        leftButton.setPadding(padding, padding, padding, padding);
        leftButton.setTextColor(Color.WHITE);
        leftButton.setTypeface(Typeface.DEFAULT_BOLD);
        // Left button uses the bright blue and the right one the panel colour; both show
        // app_blue_bright while pressed.
        setBackgroundCompat(leftButton, createPressedDrawable(Color.parseColor("#2caae6"), context));
        leftButton.setTextSize(14.0f);

        Button rightButton = new Button(context);
        rightButton.setText(rightText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lRight != null) {
                    lRight.onClick(view);
                }
                dismissCallback.playButtonClick();
            }
        });
        rightButton.setPadding(padding, padding, padding, padding);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setTypeface(Typeface.DEFAULT_BOLD);
        setBackgroundCompat(rightButton, createPressedDrawable(panelColor, context));
        rightButton.setTextSize(14.0f);

        buttonLayout.setWeightSum(2.0f);
        // TableRow.LayoutParams extends LinearLayout.LayoutParams, so its weight argument works in
        // this LinearLayout.
        leftButton.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40, context), 1.0f));
        rightButton.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(40, context), 1.0f));

        buttonLayout.addView(leftButton);
        buttonLayout.addView(rightButton);
        rootLayout.addView(buttonLayout);
    }

    /**
     * Appends an arbitrary view to the bottom of the root column, not to the header's row column.
     */
    public void addRow(View v) {
        rootLayout.addView(v);
    }

    /**
     * Adds a label/value row to the header's content column and returns the value view, so a
     * caller can update it later, as showPlayerInfo does with the countdown.
     */
    public TextView addRow(String labelText, String valueText) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(AppUtils.dpToPx(0, context), AppUtils.dpToPx(4, context), 12, AppUtils.dpToPx(0, context));
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftParams.setMargins(0, 0, 4, 0);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightParams.setMargins(4, 0, 0, 0);


        TextView labelView = new TextView(context);
        labelView.setText(labelText);
        labelView.setLayoutParams(leftParams);
        labelView.setTypeface(Typeface.DEFAULT_BOLD);
        labelView.setBackgroundColor(Color.parseColor("#356376"));
        labelView.setTextColor(Color.parseColor("#2aa6e2"));
        labelView.setTextSize(12.0f);

        TextView valueView = new TextView(context);
        valueView.setText(valueText);
        valueView.setLayoutParams(rightParams);
        valueView.setTypeface(Typeface.DEFAULT_BOLD);
        valueView.setBackgroundColor(Color.parseColor("#356376"));
        valueView.setTextColor(Color.WHITE);
        valueView.setTextSize(12.0f);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(lp);

        layout.addView(labelView);
        layout.addView(valueView);
        contentLayout.addView(layout);
        return valueView;
    }

    /**
     * Fills the header with fixed sample rows: today's date, placeholder counts, a zero rating and
     * a zero-rating avatar with no click listener.
     */
    public void fillSampleFields() {
        addRow("Дата регистрации - ", new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis())));
        addRow("Имя - ", "Шпион");
        addRow("Своя ставка - ", "50");
        addRow("Разоблачители - ", "5");
        addRow("Радиус - ", "50");
        addRow("Игр за разобл./побед - ", "0/0");
        addRow("Игр за шпиона/побед - ", "0/0");
        addRow("Игр за ЦРУ/побед - ", "0/0");
        addRatingRow("Рейтинг", Double.parseDouble("0"));
        addAvatar(Double.parseDouble("0"), null);
    }

    /**
     * Adds a 120 dp wide image loaded from path by Picasso. With an empty path the default flag is
     * shown if defaultOnError is set; otherwise nothing is added and the method returns. On a
     * failed load the callback either swaps in the default flag or removes the view. The load is
     * asynchronous, so by the time the callback runs the view has already been added below.
     */
    public void addFlagImage(final String path, final boolean defaultOnError, final View.OnClickListener clickListener) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dpToPx(120, context), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) resources.getDimension(R.dimen.activity_vertical_margin) / 2;
        final ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismissCallback.playButtonClick();
            }
        });
        imageView.setLayoutParams(lp);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (!TextUtils.isEmpty(path)) {
            Picasso.with(context).load(path).into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    if (defaultOnError) {
                        imageView.setImageResource(R.drawable.ic_flag);
                    } else {
                        rootLayout.removeView(imageView);
                    }
                }
            });
        } else if (defaultOnError) {
            imageView.setImageResource(R.drawable.ic_flag);
        } else {
            return;
        }
        rootLayout.addView(imageView);
    }

    /**
     * Adds a drawable resource image with vertical margins; the listener is set directly, so no
     * click sound plays.
     */
    public void addImage(int id, View.OnClickListener l) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) resources.getDimension(R.dimen.activity_vertical_margin);
        lp.topMargin = (int) resources.getDimension(R.dimen.activity_vertical_margin);
        ImageView imageView = new ImageView(context);
        imageView.setOnClickListener(l);
        imageView.setImageResource(id);
        imageView.setLayoutParams(lp);
        rootLayout.addView(imageView);
    }

    public void addAvatar(double rating) {
        addAvatar(rating, null);
    }

    /**
     * The avatar is a 90 by 160 dp image chosen by rating, inserted at index 0 of the header so it
     * sits left of the rows. The tag lets other code find it with findViewWithTag. The click
     * listener is set directly, without the click sound.
     */
    public void addAvatar(double rating, View.OnClickListener cl) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dpToPx(90, context), AppUtils.dpToPx(160, context));
        lp.setMargins(0, AppUtils.dpToPx(4, context), 0, AppUtils.dpToPx(4, context));
        Drawable drawable = avatarLoader.getRatingDrawable(context, rating);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        imageView.setTag("app_dialog_avatar");
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (cl != null)
            imageView.setOnClickListener(cl);
        headerLayout.addView(imageView, 0);
    }

    /**
     * Variant that passes "0" as the side-bets text.
     */
    public void showPlayerInfo(JSONObject data, PlayerType type, int distance, String name, View.OnClickListener cl) {
        showPlayerInfo(data, type, distance, name, "0", cl);
    }

    /**
     * Fills the header from the player JSON. Time left is the game end in seconds times 1000 minus
     * now, or 0 with no current game; e.g. 90 s left gives 90000 ms, shown as "01:30" because the
     * mm:ss formatter runs in UTC. Which rows appear depends on type and on which values are
     * non-empty; the rating row and the avatar are always added, and both use the "rating" field.
     */
    public void showPlayerInfo(JSONObject data, PlayerType type, int distance, String name, String sideGamesWinsString, View.OnClickListener cl) {
        JSONObject currentGame = data.optJSONObject("current_game");
        long endTime = 0;
        if (currentGame != null) {
            endTime = currentGame.optLong("gameTimeEnd") * 1000;
        }
        long timeMillis;
        if (endTime == 0) {
            timeMillis = 0;
        } else {
            timeMillis = endTime - System.currentTimeMillis();
        }
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeMillis);
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeLeft = sdf.format(date);

        JSONArray spyParams = currentGame == null ? null : currentGame.optJSONArray("spy_params");
        if (spyParams == null) {
            spyParams = new JSONArray();
        }

        // Positions 0, 2 and 3 of spy_params select the radius, unmask and bet options; position 1
        // is read but not used. Missing entries give 0, which picks the first option.
        int radiusIndex = spyParams.optInt(0);
        spyParams.optInt(1);
        int unmaskIndex = spyParams.optInt(2);
        int betsIndex = spyParams.optInt(3);

        // Without a current game the texts fall back to fixed values; the empty unmask text hides
        // the unmasker row later.
        String radiusString = currentGame == null ? "0 м" : GameParametersView.radiusOptions[radiusIndex] + " м";
        String unmaskersCount = currentGame == null ? "0" : currentGame.optString("unmaskers_count", "0");
        String unmaskString = currentGame == null ? "" : GameParametersView.unmaskOptions[unmaskIndex];
        String betsString = currentGame == null ? "0" : GameParametersView.betOptions[betsIndex];
        String distanceString;
        // Below 1000 m the distance is shown in metres; from 1000 m it is kilometres to one
        // decimal in the default locale, e.g. 1500 gives 1.5 km (or 1,5 km with a comma-decimal
        // locale).
        if(distance < 1000){
            distanceString = distance + " м";
        }else{
            float km = (float)distance / 1000;
            distanceString = String.format(Locale.getDefault(), "%.1f км", km);
        }
        String unmWinsString = data.optString("unmasker_games", "");
        unmWinsString = AppUtils.stripBrackets(unmWinsString);
        String spyWinsString = data.optString("spy_games", "");
        spyWinsString = AppUtils.stripBrackets(spyWinsString);
        String ciaWinsString = data.optString("CIA_games", "");
        ciaWinsString = AppUtils.stripBrackets(ciaWinsString);
        // reg_date is in seconds; 0 or a missing value gives an empty string, so no registration
        // row is added.
        long regTimeMillis = data.optLong("reg_date") * 1000;
        String regTimeString;
        if (regTimeMillis == 0) {
            regTimeString = "";
        } else {
            SimpleDateFormat dtf = new SimpleDateFormat("dd.MM.yyyy");
            regTimeString = dtf.format(new Date(regTimeMillis));
        }

        String ratingString = data.optString("rating", "");

        // Unmaskers, betters and the current user get the registration date row. Spies get a time
        // row instead, whose value view is handed to the countdown.
        if (type == PlayerType.PLAYER_TYPE_UNMASKER || type == PlayerType.PLAYER_TYPE_BETTER || type == PlayerType.PLAYER_TYPE_ME) {
            if (!TextUtils.isEmpty(regTimeString)) {
                addRow("Дата регистрации - ", regTimeString);
            }
        } else if (type == PlayerType.PLAYER_TYPE_SPY) {
            startCountdown(addRow("Время - ", timeLeft), timeMillis);
        }
        if (!name.equals("")) {
            addRow("Имя - ", name);
        }

        // Distance, bets, side bets, unmasker count and radius rows appear only for a spy, each
        // only when its text is non-empty or, for distance, above 0.
        if (type == PlayerType.PLAYER_TYPE_SPY) {
            if (distance > 0) {
                addRow("Расстояние - ", distanceString);
            }
            if (!betsString.equals("")) {
                addRow("Своя ставка - ", betsString);
            }
            if (!sideGamesWinsString.equals("")) {
                addRow("Сторонние ставки - ", sideGamesWinsString);
            }
            if (!unmaskString.equals("")) {
                addRow("Разоблачителей - ", unmaskersCount + "/" + unmaskString);
            }
            if (!radiusString.equals("")) {
                addRow("Радиус - ", radiusString);
            }
        }

        if (!unmWinsString.equals("")) {
            addRow("Игр за разобл./побед - ", unmWinsString);
        }
        if (!spyWinsString.equals("")) {
            addRow("Игр за шпиона/побед - ", spyWinsString);
        }
        if (!ciaWinsString.equals("")) {
            addRow("Игр за агентов ЦРУ/побед - ", ciaWinsString);
        }

        addRatingRow("Рейтинг", Double.parseDouble(ratingString));
        addAvatar(Double.parseDouble(ratingString), cl);
    }

    /**
     * Cancels any earlier countdown so only one timer writes a time row, then starts a new timer
     * of currentTime ms that rewrites the view once per second as mm:ss in UTC. When it finishes,
     * the last value stays on screen.
     */
    private CountDownTimer startCountdown(final TextView timerView, long currentTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        return countDownTimer = new CountDownTimer(currentTime, 1000) {

            public void onTick(long millisUntilFinished) {
                Date date = new Date(millisUntilFinished);
                SimpleDateFormat df2 = new SimpleDateFormat("mm:ss", Locale.getDefault());
                df2.setTimeZone(TimeZone.getTimeZone("UTC"));
                String dateText = df2.format(date);
                timerView.setText(dateText);
            }

            public void onFinish() {

            }
        }.start();
    }

    /**
     * A zero or negative duration does nothing. Otherwise the action button from addPrimaryButton
     * is disabled and dimmed, shows the remaining mm:ss each second, and gets its saved text back
     * and is re-enabled in onFinish. This timer is not stored, so dismiss does not stop it.
     */
    public void startButtonCountdown(long duration) {
        if (duration <= 0)
            return;
        disableActionButton();
        final SimpleDateFormat df2 = new SimpleDateFormat("mm:ss", Locale.getDefault());
        df2.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String buttonText = (String) actionButton.getText();
        new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                Date date = new Date(millisUntilFinished);
                String dateText = df2.format(date);
                actionButton.setText(dateText);
            }

            public void onFinish() {
                actionButton.setText(buttonText);
                enableActionButton();
            }
        }.start();
    }

    public void setCancelable(boolean b) {
        dialog.setCancelable(b);
    }

    /**
     * Goes through getDialog so the root column is attached before the dialog is shown.
     */
    public void show() {
        getDialog().show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        // The content view is set only while the root column has no parent, because adding a view
        // that already has a parent throws IllegalStateException; repeated show or getDialog calls
        // reuse the attached layout.
        if (rootLayout.getParent() == null) {
            dialog.setContentView(rootLayout);
        }
        return dialog;
    }
}
