/*
 * Subclasses Glide's RequestBuilder so that load, apply and clone return ImageRequestBuilder for
 * chaining, with the short methods a and b forwarding to them. Instances come from
 * ImageRequestManager.asType, which is why the constructor is package-private. lockOptions
 * replaces the builder's options with a locked ImageOptions.
 */
package com.pelrera.spytricks;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public RequestBuilder a(RequestOptions options) {
        return applyOptions(options);
    }

    public RequestBuilder a(Integer i) {
        // Calls the parent's Integer overload of load, the one for resource ids.
        return loadResource(i);
    }

    public RequestBuilder a(Object model) {
        return load(model);
    }

    public RequestBuilder b() {
        return copyBuilder();
    }

    public ImageRequestBuilder<TranscodeType> load(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.load(model);
    }


    public ImageRequestBuilder<TranscodeType> loadResource(Integer i) {
        return (ImageRequestBuilder<TranscodeType>) super.load(i);
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(RequestOptions options) {
        return (ImageRequestBuilder<TranscodeType>) super.apply(options);
    }

    // Replaces the current options with a locked ImageOptions copy of them.
    public ImageRequestBuilder<TranscodeType> lockOptions() {
        // If the mutable options are not yet ImageOptions, apply copies every setting of
        // requestOptions into a new ImageOptions, so that copyLocked can be called on the result.
        requestOptions = (getMutableOptions() instanceof ImageOptions ? (ImageOptions) getMutableOptions() : new ImageOptions().apply(requestOptions)).copyLocked();
        return this;
    }

    public ImageRequestBuilder<TranscodeType> copyBuilder() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return copyBuilder();
    }
}
