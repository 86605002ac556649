package com.pelrera.spytricks;

import android.content.Context;

import com.b.a.k;
import com.b.a.l;

/**
 * Same delegation pattern as ImageOptions: overrides forward to typed methods, which cast super
 * results back to this builder type.
 */
public class ImageRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    /**
     * Package-private. ImageRequestManager.asType creates these.
     */
    ImageRequestBuilder(com.b.a.e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public k a(com.b.a.g.e_2 options) {
        return applyOptions(options);
    }

    @Override
    public k a(Integer i) {
        return loadResource(i);
    }

    @Override
    public k a(Object model) {
        return load(model);
    }

    @Override
    public k b() {
        return copyBuilder();
    }

    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.a(model);
    }


    public ImageRequestBuilder<TranscodeType> loadResource(Integer i) {
        return (ImageRequestBuilder<TranscodeType>) super.a(i);
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(com.b.a.g.e_2 options) {
        return (ImageRequestBuilder<TranscodeType>) super.a(options);
    }

    // Replaces the current options with a locked ImageOptions copy of them.
    public ImageRequestBuilder<TranscodeType> lockOptions() {
        // If a() already returns an ImageOptions it is used as is. Otherwise b's settings are
        // applied onto a new ImageOptions. Either way the field ends up holding an ImageOptions.
        b = (a() instanceof ImageOptions ? (ImageOptions) a() : new ImageOptions().apply(b)).copyLocked();
        return this;
    }

    public ImageRequestBuilder<TranscodeType> copyBuilder() {
        return (ImageRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * Delegates to copyBuilder instead of Object.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyBuilder();
    }
}
