/*
 * Countdown label that shows remaining time as mm:ss and updates once a second through a
 * CountDownTimer rebuilt on every restart. Time is fed in by startWithDuration or updateDuration.
 * Each tick is also emitted on the ticks subject and can fire a one-shot trigger callback once the
 * remaining time falls to a threshold. An optional title comes from the view's styled attributes.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SpyTimer extends LinearLayout {

    private TextView timeText;
    private TextView titleText;

    private String title;
    private CountDownTimer countDownTimer;
    /**
     * The last duration handed to the timer in milliseconds, not the live time left; 0 means no
     * countdown has been set since creation or reset.
     */
    private long remaining = 0;
    private int lastIndex = -1;

    private Consumer<Long> onTrigger;

    /**
     * Threshold in milliseconds for onTrigger; set to -1 after firing so the callback runs once
     * per setTrigger.
     */
    private long triggerAt;

    public SpyTimer(Context context) {
        this(context, null);
    }

    public SpyTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gui_spy_timer, this, true);
        timeText = findViewById(R.id.spy_timer);
        titleText = findViewById(R.id.spy_timer_title);
        this.setTime("...");
        this.createTimer();

        // The title is the first attribute of the SpyTimer styleable and is shown only when it is
        // non-empty.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.SpyTimer, 0, 0);
        try {
            this.title = styles.getString(0);
        } finally {
            styles.recycle();
        }

        if (this.title != null && !this.title.equals("")) {
            this.titleText.setText(this.title);
            this.titleText.setVisibility(VISIBLE);
        }
    }

    private void createTimer() {
        // Built from the current remaining value, so remaining must be set before restartTimer
        // rebuilds it.
        countDownTimer = new CountDownTimer(remaining, 1000) {
            @Override
            public void onTick(long duration) {
                long hours = TimeUnit.MILLISECONDS.toHours(duration);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS
                        .toMinutes(1);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES
                        .toSeconds(1);

                // Hours are not shown and minutes wrap at 60, so 3725000 ms (1 h 2 min 5 s)
                // displays as 02:05.
                String timeValue = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                SpyTimer.this.setTime(timeValue);

                ticks.onNext(duration);

                // Fires on the first tick whose remaining time is at or below triggerAt; for
                // example, triggerAt 10000 fires at the first tick under 10 s. Exceptions from the
                // callback are printed rather than stopping the countdown.
                if (duration <= triggerAt && onTrigger != null) {
                    triggerAt = -1;
                    try {
                        onTrigger.accept(duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }


            }

            @Override
            public void onFinish() {
                SpyTimer.this.setTime("...");
                ticks.onComplete();
            }
        };
    }

    private void restartTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        this.createTimer();
        this.countDownTimer.start();
    }

    /**
     * Clearing remaining to 0 makes the next updateDuration start a fresh countdown.
     */
    public void reset() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.remaining = 0;
            this.lastIndex = -1;
            this.setTime("...");
        }
    }

    /**
     * Restarts only on the first value, or when the new value differs from the last one set by
     * more than 30 seconds. For example, with 120000 last set, 100000 is ignored while 80000
     * restarts. The comparison is against the value last set, not the time left on the running
     * countdown.
     */
    public void updateDuration(long newDuration) {

        //Если у нас нет времени (первый запуск) - установить таймер и запустить
        if (this.remaining == 0L) {
            this.remaining = newDuration;
            restartTimer();
            return;
        }

        //Если пришло новое время отличное от текущего то перезапускаю таймер на новое время
        if (Math.abs(newDuration - this.remaining) > 30000) {
            this.remaining = newDuration;
            restartTimer();
            return;
        }
    }

    public void setTrigger(Consumer<Long> onTrigger, long triggerAt) {
        this.onTrigger = onTrigger;
        this.triggerAt = triggerAt;
    }

    public void startWithDuration(long duration) {
        this.remaining = duration;
        // Replaces ticks with a new subject, so anything holding the previous one stops receiving
        // ticks.
        ticks = PublishSubject.create();
        restartTimer();
    }

    public void setTime(String time) {
        this.timeText.setText(time);
    }


    private PublishSubject<Long> ticks = PublishSubject.create();
}
