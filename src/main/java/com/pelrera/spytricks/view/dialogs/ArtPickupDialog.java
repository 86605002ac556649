/*
 * Drives a pick-up prompt with a title, icon, description, confirm and cancel buttons and an
 * optional countdown. Callers set the texts and listeners, then call inflateDialog to show it.
 * updateApproachButton switches the confirm button between a disabled state showing how much is
 * still missing and an enabled pick-up state. Both buttons play a sound, run the caller's listener
 * and then hide the dialog. hide also stops any running countdown, so its onFinished callback can
 * no longer fire.
 */
package com.pelrera.spytricks.view.dialogs;

import com.crashlytics.android.Crashlytics;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.helpers.SoundPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ArtPickupDialog extends DialogBase {

    private TextView titleView;
    private TextView descriptionView;
    private TextView timerView;

    private AppButton iconView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * At most one countdown is kept; this is null before the first startTimer and after hide.
     */
    private CountDownTimer countDownTimer;

    public ArtPickupDialog(Context context, SoundPlayer presenter) {
        super(context, presenter, null);
    }

    /**
     * This is separate from the private base inflateDialog that the base constructor runs. If the
     * dialog is already showing it is hidden with dialog.hide and shown again, which leaves any
     * countdown running. Any exception is reported to Crashlytics instead of being thrown.
     */
    public void inflateDialog() {
        try {
            if(dialog.isShowing())
                dialog.hide();
            dialog.show();
        }
        catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void bindViews(View content) {
        titleView = content.findViewById(R.id.pickup_art_title);
        iconView = content.findViewById(R.id.pickup_art_view);
        descriptionView = content.findViewById(R.id.pickup_art_description);
        confirmButton = content.findViewById(R.id.pickup_art_confirm);
        cancelButton = content.findViewById(R.id.pickup_art_cancel);
        timerView = content.findViewById(R.id.pickup_art_timer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gui_dialog_art;
    }

    public void setTitle(int resID)
    {
        titleView.setText(resID);
    }

    public void setIcon(int resID)
    {
        iconView.setBaseIcon(resID);
    }

    public void setDescription(int resID)
    {
        descriptionView.setText(resID);
    }

    public void setDescriptionColor(int color)
    {
        descriptionView.setTextColor(color);
    }

    public void setConfirmText(String text)
    {
        confirmButton.setText(text);
    }

    public void setConfirmBackground(int resID)
    {
        confirmButton.setBackgroundResource(resID);
    }

    public void updateApproachButton(int have, int need){
        // Example: have 3 and need 5 gives diff 2, so the button is disabled and shows the
        // approach_more text formatted with 2. have 5 or more gives a diff of 0 or less and
        // enables the button with the pick_up text.
        int diff = need - have;
        // Pick-up stays disabled until the remaining difference is covered
        if (diff>0){
            String message = String.format(Locale.getDefault(), context.getString(R.string.approach_more),diff);
            confirmButton.setBackgroundResource(R.drawable.button_hor_normal_square);
            // Both clickable and enabled are cleared, so the confirm listener cannot fire while
            // the player is short.
            confirmButton.setClickable(false);
            confirmButton.setEnabled(false);
            confirmButton.setText(message);
        }
        else {
            confirmButton.setBackgroundResource(R.drawable.button_hor_bright_square);
            confirmButton.setClickable(true);
            confirmButton.setEnabled(true);
            confirmButton.setText(R.string.pick_up);
        }
    }

    public void setCancelText(String text)
    {
        cancelButton.setText(text);
    }

    public void setCancelBackground(int resID)
    {
        cancelButton.setBackgroundResource(resID);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // The caller's listener is captured now; calling this again installs a new wrapper in
        // place of the old one.
        confirmButton.setOnClickListener(PickupConfirmClickListener.create(this, listener));
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(PickupCancelClickListener.create(this, listener));
    }

    /**
     * Cancelling before hiding stops onTick from writing to a hidden view and keeps onFinished
     * from running later.
     */
    public void hide() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        dialog.hide();
    }

    /**
     * totalMillis and step go straight to CountDownTimer. onTick fires roughly every step
     * milliseconds with the time left; onFinish shows 00:00 and then runs onFinished, which must
     * be non-null. Any earlier timer is cancelled first, so two timers never tick into the same
     * view.
     */
    public void startTimer(long totalMillis, long step, final Runnable onFinished){
        timerView.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
            countDownTimer = new CountDownTimer(totalMillis, step) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // With mm:ss in UTC, 75000 ms left shows 01:15; hours are not shown, so
                    // 3,700,000 ms shows 01:40.
                    SimpleDateFormat df = new SimpleDateFormat("mm:ss", Locale.getDefault());
                    // Format a duration, not a local time of day
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    timerView.setText(df.format(new Date(millisUntilFinished)));
                }

                @Override
                public void onFinish() {
                    timerView.setText("00:00");
                    onFinished.run();
                }
            }.start();
    }
}
