// Stand-in for android-maps-extensions (not served by Maven Central): com.androidmapsextensions.AnimationSettings.
package com.androidmapsextensions;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AnimationSettings {

    public static final long DEFAULT_DURATION = 500L;

    public static final Interpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();

    private long duration = DEFAULT_DURATION;

    private Interpolator interpolator = DEFAULT_INTERPOLATOR;

    public AnimationSettings duration(long duration) {
        if (duration <= 0L) {
            throw new IllegalArgumentException();
        }
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public AnimationSettings interpolator(Interpolator interpolator) {
        if (interpolator == null) {
            throw new NullPointerException();
        }
        this.interpolator = interpolator;
        return this;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }
}
