/*
 * A vertical power gauge. While running, a timer task moves the button along the line one pixel
 * per tick by changing its bottom margin, bouncing between a floor of -11 px and a ceiling near
 * the top of the line. start resets the button to the bottom and resumes the task, stop freezes
 * it, and getPower turns the frozen position into a fraction of the line height. The task runs on
 * the Timer thread and posts each layout change to the main thread through handler.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SliderMortar extends FrameLayout {

    ImageView line;
    ImageView button;

    /**
     * Pixels moved per tick.
     */
    int step = 1;
    /**
     * Timer period in milliseconds.
     */
    private int duration = 2;
    /**
     * +1 while moving up, -1 while moving down.
     */
    int direction = 1;

    private Timer timer;
    private int buttonHeight;

    /**
     * Read by the timer task on its own thread; when false the task returns at once, so the button
     * stays where stop left it.
     */
    boolean running;
    Handler handler;

    public SliderMortar(Context context) {
        super(context);
        initViews();
    }

    public SliderMortar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SliderMortar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SliderMortar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(getContext().LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.gui_slider_mortar, this, true);

        line = findViewById(R.id.slider_line);
        button = findViewById(R.id.slider_button);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each press starts the button just below the line's bottom, at -4 dp, wherever the last stop
     * left it.
     */
    private void resetButtonMargin() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) button.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(-4, getContext()));
        button.setLayoutParams(layoutParams);
    }


    private int getSpeed() {
        // less time = more Step
        float milis = this.duration / 1000F;
        return (int) (line.getHeight() / milis) * direction;
    }

    public void start() {
        this.resetButtonMargin();
        running = true;
        buttonHeight = line.getHeight();

        // The timer is created once and cancelled only when the view leaves its window, so stop()
        // only pauses it. A duration set after the first start has no effect.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, duration);
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    public float getPower() {
        int height = line.getHeight();
        LayoutParams layoutParams = (LayoutParams) button.getLayoutParams();
        int margin = layoutParams.bottomMargin + (button.getHeight() / 2);
        float result = margin / (float) height;
        return Math.abs(result);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // Двигает кнопку вверх-вниз по линии, меняя направление у краёв
    TimerTask task = new TimerTask() {

        @Override
        public void run() {


            if (!running) {
                return;
            }
            // The params are changed on the timer thread but applied on the main thread via
            // handler, since views may only be updated from the UI thread.
            FrameLayout.LayoutParams layoutParams = (LayoutParams) button.getLayoutParams();
            int height = line.getHeight();

            if (direction == 1) {
                int deltaStep = direction * step;
                int deltaMargin = layoutParams.bottomMargin + deltaStep;

                // If the next step would pass height - buttonHeight / 1.5, the button reverses
                // instead of moving, so the reversing tick leaves the margin unchanged.
                if (deltaMargin > height - button.getHeight() / 1.5) {
                    handler.post(() -> button.setLayoutParams(layoutParams));
                    direction = -1;
                    return;
                }
                layoutParams.setMargins(0, 0, 0, deltaMargin);
                handler.post(() -> button.setLayoutParams(layoutParams));

            } else {
                int deltaStep = direction * step;
                int deltaMargin = layoutParams.bottomMargin + deltaStep;
                // The button reverses once the next margin would drop below -11 px.
                if (deltaMargin < -11) {
                    handler.post(() -> button.setLayoutParams(layoutParams));
                    direction = +1;
                    return;
                }
                layoutParams.setMargins(0, 0, 0, deltaMargin);
                handler.post(() -> button.setLayoutParams(layoutParams));
            }


        }
    };
}
