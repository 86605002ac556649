/*
 * Star rating widget: the inflated layout's first child holds the star images, which fill from the
 * left with full and half icons. The rate is counted in stars and may include a half. It can come
 * from the first styleable attribute, from setRate, or from a click on a star, whose tag is parsed
 * as the new whole-star rate. Each setRate call redraws every star from empty and notifies the
 * optional listener.
 */
package com.pelrera.spytricks.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrera.spytricks.R;

import java.util.ArrayList;
import java.util.List;

public class RateView extends LinearLayout {

    private View.OnClickListener starClickListener;

    private int maxRating = 10;

    private int rate;

    private RateChangedListener rateListener;

    private List<ImageView> stars;

    public interface RateChangedListener {
        void onRateChanged(int newRate);
    }

    public RateView(Context context) {
        super(context);
        // Assigned before initialize because findStars attaches this listener. Each star's tag
        // must be an integer string, or parseInt throws.
        starClickListener = view -> setRate(Integer.parseInt(view.getTag().toString()));
        initialize(null);
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        starClickListener = view -> setRate(Integer.parseInt(view.getTag().toString()));
        initialize(context.obtainStyledAttributes(attrs, R.styleable.RateView));
    }

    public RateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starClickListener = view -> setRate(Integer.parseInt(view.getTag().toString()));
        initialize(context.obtainStyledAttributes(attrs, R.styleable.RateView));
    }

    public RateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        starClickListener = view -> setRate(Integer.parseInt(view.getTag().toString()));
        initialize(context.obtainStyledAttributes(attrs, R.styleable.RateView));
    }

    private void inflateLayout() {
        final Context context = getContext();
        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rate_view, this, true);
    }

    /**
     * Order matters: the attribute rate is read first, and the stars must be found before setRate
     * indexes into them.
     */
    private void initialize(TypedArray attrs) {
        if (attrs != null) {
            readRating(attrs);
        }

        inflateLayout();

        findStars();

        setRate(rate);
    }

    private void findStars() {
        stars = new ArrayList<>();

        // Takes the first child of the inflated layout as the star container. Only its ImageView
        // children count as stars, in layout order.
        ViewGroup starsRoot = (ViewGroup) getChildAt(0);
        int count = starsRoot.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = starsRoot.getChildAt(i);
            if (view instanceof ImageView) {
                ImageView star = (ImageView) view;
                // Clickability is checked once, here, so making the view clickable after
                // construction attaches no star listeners.
                if (isClickable()) {
                    star.setOnClickListener(starClickListener);
                }
                stars.add(star);
            }
        }
    }

    /**
     * Reads index 0 of the RateView styleable, defaulting to 0, and recycles the array, so it must
     * not be read again afterwards.
     */
    private void readRating(TypedArray attrs) {
        rate = attrs.getInt(0, 0);
        attrs.recycle();
    }

    private void resetStars() {
        rate = 0;

        for (ImageView star : stars) {
            star.setImageResource(R.drawable.star_stroke);
        }
    }

    public RateChangedListener getOnRateChangedListener() {
        return rateListener;
    }

    public double getRate() {
        return rate;
    }

    public void setOnRateChangedListener(RateChangedListener listener) {
        rateListener = listener;
    }

    /**
     * Walks half-steps 1 to rate*2. Odd steps put a half icon on star (step-1)/2, and even steps
     * overwrite it with a full icon. For 2.5 that makes five steps, leaving stars 0 and 1 full and
     * star 2 half. rate*2 must not exceed twice the star count or stars.get throws; zero or
     * negative rates leave every star empty.
     */
    public void setRate(double rate) {
        resetStars();
        // The stored rate drops the fraction: after setRate(2.5), getRate returns 2.0, yet the
        // loop still draws the half star from the parameter.
        this.rate = (int) rate;

        for (int currentStar = 1; currentStar <= rate * 2; currentStar++) {
            ImageView star;

            if (currentStar % 2 == 0) {
                star = stars.get(currentStar / 2 - 1);
                star.setImageResource(R.drawable.star_fill);
            } else {
                star = stars.get((int) Math.floor((currentStar - 1) / 2f));
                star.setImageResource(R.drawable.star_fill_half);
            }
        }

        if (rateListener != null) {
            // The listener gets the stored rate, truncated: a rate of 7.5 reports 7.
            rateListener.onRateChanged(this.rate);
        }
    }
}
