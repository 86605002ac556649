/*
 * Subclasses Glide's RequestManager so that the builders it hands out are ImageRequestBuilder and
 * the options it stores are ImageOptions. as is routed to asType, which creates the builder
 * directly. asBitmap, asDrawable and load(Integer) then receive that type from the parent, which
 * is what lets their casts succeed.
 */
package com.pelrera.spytricks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder load(Integer i) {
        return loadResource(i);
    }

    public RequestBuilder f() {
        return asBitmap();
    }

    public RequestBuilder g() {
        return asDrawable();
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    public ImageRequestBuilder<Drawable> loadResource(Integer i) {
        // super.load gets its builder through asDrawable, which this class overrides, so the
        // result is already an ImageRequestBuilder.
        return (ImageRequestBuilder<Drawable>) super.load(i);
    }

    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // The builder is constructed here, so its runtime type is ImageRequestBuilder. The casts
        // in asBitmap, asDrawable and loadResource depend on the parent reaching this method
        // through as.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Plain RequestOptions are copied into a new ImageOptions via apply, so code that casts
        // the stored options to ImageOptions does not fail.
        if (!(toSet instanceof ImageOptions))
            toSet = new ImageOptions().apply(toSet);
        super.setRequestOptions(toSet);
    }
}
