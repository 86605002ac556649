/*
 * A custom top bar that inflates gui_top_menu into itself and binds its child views with
 * ButterKnife. It shows either a rate panel or a time panel, chosen by setCounterState and by taps
 * on the panels. A CountDownTimer writes the remaining mm:ss into the time panel. Taps on the
 * back, menu, profile, rate and time views are passed on to optional listeners that callers set.
 */
package com.pelrera.spytricks.gui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrera.spytricks.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TopMenu extends LinearLayout {
    private Unbinder unbinder;
    private View.OnClickListener backClickListener;
    private View.OnClickListener menuClickListener;
    private View.OnClickListener profileClickListener;
    private View.OnClickListener rateClickListener;
    private View.OnClickListener timerClickListener;

    @BindView(R.id.menu_open_btn)
    GameButton menuOpenBtn;
    @BindView(R.id.menu_timer_text)
    TextView menuTimerView;
    @BindView(R.id.menu_rate)
    RateView rateView;
    @BindView(R.id.menu_balance)
    TextView amountSpiteView;
    @BindView(R.id.menu_layout_rate)
    ViewGroup layoutRate;
    @BindView(R.id.menu_layout_time)
    ViewGroup layoutTime;
    /**
     * True while the time panel is the chosen one; resumeTimerAfterDelay only acts while it is
     * set.
     */
    private boolean showTimer;
    private boolean highlightEnabled;
    private int counter;
    /**
     * Despite its name, this brings the time panel back; it is posted 5 seconds after a tap on the
     * time panel.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showTimeLayout();
            showTimer = true;
        }
    };

    private long timerTag;
    private long timerDuration;
    private CountDownTimer countDownTimer;
    private int spriteAmount;
    private double rate;

    public TopMenu(Context context) {
        super(context);
        init();
    }

    public TopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void showRate(double rate) {
        rateView.setRate(rate);
    }

    private void showSpriteAmount(int amount) {
        String format = String.format(Locale.getDefault(), getContext().getString(R.string.sprite_format), amount);
        amountSpiteView.setText(format);
    }

    private void showTimerText(String time) {
        menuTimerView.setText(time);
    }

    private String formatTime(long t) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the local zone offset out of a duration: 125000 ms gives "02:05". Hours are
        // not shown, so 3725000 ms also gives "02:05".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(t));
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children become children of this view; bind must
        // come after this so that the ids can be found.
        inflater.inflate(R.layout.gui_top_menu, this, true);
        unbinder = ButterKnife.bind(this);
    }

    private void showTimerLayout() {
        showTimer = true;
        showTimeLayout();
    }

    private void showRateLayoutWithTimer() {
        showTimer = false;
        showRateLayout();
    }

    private void showTimeLayout() {
        layoutTime.setVisibility(VISIBLE);
        layoutRate.setVisibility(GONE);
    }

    private void showRateLayout() {
        layoutRate.setVisibility(VISIBLE);
        layoutTime.setVisibility(GONE);
    }

    /**
     * Shows the rate panel for 5 seconds, then hideRunnable switches back. Clearing showTimer
     * first stops a second call from posting a duplicate runnable.
     */
    private void resumeTimerAfterDelay() {
        if (!showTimer) return;
        showTimer = false;
        showRateLayout();
        postDelayed(hideRunnable, 5000);
    }

    private void setupTimer(long time) {
        // Cancels the previous timer so that only one timer writes to the text.
        if (countDownTimer != null) countDownTimer.cancel();
        // Ticks every 1000 ms until time has elapsed, then shows "...".
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTimerText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                showTimerText("...");
            }
        };
        countDownTimer.start();
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            // Calls onFinish directly to set "..." right away, because cancel alone leaves the
            // last tick's text showing. Does nothing if no timer was started.
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    public void setCounterState(int counter, boolean highlight) {
        this.counter = counter;
        this.highlightEnabled = highlight;
        menuOpenBtn.setCounter(counter);
        menuOpenBtn.setHasCounter(counter > 0);
        // Drops a pending switch so that it cannot undo the state chosen here.
        removeCallbacks(hideRunnable);
        // The time panel is shown only when there is a positive counter and highlighting is on.
        if (counter > 0 && highlight) {
            showTimerLayout();
        } else {
            showRateLayoutWithTimer();
        }
    }

    public void startTimer(long time) {
        timerDuration = time;
        setupTimer(time);
    }

    public long getTimerTag() {
        return timerTag;
    }

    @OnClick(R.id.menu_back)
    void onClickBack(View v) {
        if (backClickListener != null)
            backClickListener.onClick(v);
    }

    @OnClick(R.id.menu_open_btn)
    void onClickOpenMenu(View v) {
        if (menuClickListener != null)
            menuClickListener.onClick(v);
    }

    @OnClick(R.id.menu_profile)
    void onClickProfile(View v) {
        if (profileClickListener != null)
            profileClickListener.onClick(v);
    }

    @OnClick(R.id.menu_layout_rate)
    void onClickRateLayout(View v) {
        if (rateClickListener != null)
            rateClickListener.onClick(v);

        // After the listener has run, the tap switches to the time panel at once, and only if
        // setCounterState last set a positive counter with highlighting on.
        if (counter <= 0) return;
        if (!highlightEnabled) return;
        removeCallbacks(hideRunnable);
        showTimer = true;
        showTimeLayout();
    }

    @OnClick(R.id.menu_layout_time)
    void onClickTimerLayout(View v) {
        if (timerClickListener != null)
            timerClickListener.onClick(v);

        resumeTimerAfterDelay();
    }

    public void setAmountSpite(int amountSpite) {
        this.spriteAmount = amountSpite;
        showSpriteAmount(amountSpite);
    }

    public void setImageMenuButton(int drawableId) {
        menuOpenBtn.setImageButton(drawableId);
    }

    public void setOnClickBackListener(View.OnClickListener clickListener) {
        this.backClickListener = clickListener;
    }

    public void setOnClickMenuListener(View.OnClickListener clickListener) {
        this.menuClickListener = clickListener;
    }

    public void setOnClickProfileListener(View.OnClickListener clickListener) {
        this.profileClickListener = clickListener;
    }

    public void setOnClickRateListener(View.OnClickListener clickerListener) {
        this.rateClickListener = clickerListener;
    }

    public void setOnClickTimerListener(View.OnClickListener timerClickListener) {
        this.timerClickListener = timerClickListener;
    }

    public void setRate(double rate) {
        this.rate = rate;
        showRate(rate);
    }

    /**
     * Stored only for getTimerTag; the countdown does not read it.
     */
    public void setTimerTag(long timerTag) {
        this.timerTag = timerTag;
    }
}
