/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's default settings stay
 * in effect.
 */
package com.pelrera.spytricks;

public final class ImageLoaderModule extends com.bumptech.glide.module.AppGlideModule {
}
