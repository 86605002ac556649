package com.pelrera.spytricks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.b.a.d.h;
import com.b.a.d.m;
import com.b.a.k;
import com.b.a.l;

/**
 * Overrides return ImageRequestBuilder so callers get the typed builder API.
 */
public class ImageRequestManager extends l {
    public ImageRequestManager(com.b.a.e_2 glide, h lifecycle, m requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public k a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public k a(Integer i) {
        return loadResource(i);
    }

    @Override
    public k f() {
        return asBitmap();
    }

    @Override
    public k g() {
        return asDrawable();
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        // The cast succeeds only if super.f() returns an ImageRequestBuilder.
        return (ImageRequestBuilder<Bitmap>) super.f();
    }

    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.g();
    }

    public ImageRequestBuilder<Drawable> loadResource(Integer i) {
        return (ImageRequestBuilder<Drawable>) super.a(i);
    }

    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Constructs directly so the builder is always an ImageRequestBuilder. a and b go in as
        // the glide and context arguments.
        return new ImageRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    protected void a(com.b.a.g.e_2 toSet) {
        // Foreign options are copied into a new ImageOptions, so the superclass only ever receives
        // ImageOptions.
        if (!(toSet instanceof ImageOptions))
            toSet = new ImageOptions().apply(toSet);
        super.a(toSet);
    }
}
