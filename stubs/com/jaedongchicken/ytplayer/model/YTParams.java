// Stand-in for ytplayer (not served by Maven Central): com.jaedongchicken.ytplayer.model.YTParams.
package com.jaedongchicken.ytplayer.model;

public class YTParams {
    private int autoplay = 0;
    private int controls = 1;

    public int getAutoplay() {
        return autoplay;
    }

    public YTParams setAutoplay(int autoplay) {
        this.autoplay = autoplay;
        return this;
    }

    public int getControls() {
        return controls;
    }

    public YTParams setControls(int controls) {
        this.controls = controls;
        return this;
    }
}
