/*
 * Subclasses Glide's RequestOptions so each chained setter returns ImageOptions instead of the
 * base type. Each named method calls one parent method and casts the result back, and the short
 * methods a, b, c and d forward to those named methods, so both spellings reach the same Glide
 * setting. Some names map to a different parent method (decode, for example, calls
 * diskCacheStrategy), so the body, not the name, tells which option changes.
 */
package com.pelrera.spytricks;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions 
        extends RequestOptions
        implements Cloneable
 {
  public final ImageOptions copy() {
    // The cast holds because the clone keeps the runtime class, so the copy is again an
    // ImageOptions.
    return (ImageOptions)super.clone();
  }
  
  public final ImageOptions copyLocked() {
    // Calls lock on this instance rather than on a fresh copy, so every holder of this object
    // shares the locked state.
    return (ImageOptions)super.lock();
  }
  
  public final ImageOptions copyShared() {
    return (ImageOptions)super.autoClone();
  }
  
  public final ImageOptions copyFlagged() {
    return (ImageOptions)super.disallowHardwareConfig();
  }
  
  public RequestOptions a() {
    return copy();
  }
  
  public RequestOptions a(float multiplier) {
    return sizeMultiplier(multiplier);
  }
  
  public RequestOptions a(int width, int height) {
    return override(width, height);
  }
  
  public RequestOptions a(DownsampleStrategy strategy) {
    // The DownsampleStrategy overload it reaches ends in the parent's downsample, not in any
    // disk-cache setting.
    return diskCacheStrategy(strategy);
  }
  
  public RequestOptions a(Option option, Object value) {
    return set(option, value);
  }
  
  public RequestOptions a(Transformation transformation) {
    return transform(transformation);
  }
  
  public RequestOptions a(RequestOptions options) {
    return apply(options);
  }
  
  public RequestOptions a(Priority value) {
    return priority(value);
  }
  
  /**
   * Passing true limits loading to cached results.
   */
  public RequestOptions a(boolean onlyFromCache) {
    return onlyRetrieveFromCache(onlyFromCache);
  }
  
  public RequestOptions b() {
    return copyLocked();
  }
  
  public RequestOptions b(DiskCacheStrategy strategy) {
    // Takes a DiskCacheStrategy and reaches the parent's diskCacheStrategy by way of decode.
    return decode(strategy);
  }
  
  public RequestOptions b(Key key) {
    // The key becomes the request signature, which Glide folds into its cache keys, so a new key
    // keeps results apart from those cached under the old one.
    return encoder(key);
  }
  
  public RequestOptions b(Class type) {
    // Forwards to resourceClass, which sets the decoded class through the parent's decode.
    return resourceClass(type);
  }
  
  public RequestOptions b(boolean skip) {
    return skipMemoryCache(skip);
  }
  
  public RequestOptions c() {
    return copyShared();
  }
  
  public RequestOptions d() {
    return copyFlagged();
  }
  
  public final ImageOptions sizeMultiplier(float multiplier) {
    return (ImageOptions)super.sizeMultiplier(multiplier);
  }
  
  public final ImageOptions skipMemoryCache(boolean skip) {
    return (ImageOptions)super.skipMemoryCache(skip);
  }
  
  public final ImageOptions override(int width, int height) {
    return (ImageOptions)super.override(width, height);
  }
  
  public final ImageOptions diskCacheStrategy(DownsampleStrategy strategy) {
    return (ImageOptions)super.downsample(strategy);
  }
  
  public final <T> ImageOptions set(Option<T> option, T value) {
    return (ImageOptions)super.set(option, value);
  }
  
  public final ImageOptions transform(Transformation<Bitmap> transformation) {
    return (ImageOptions)super.transform(transformation);
  }
  
  public final ImageOptions apply(RequestOptions options) {
    return (ImageOptions)super.apply(options);
  }
  
  public final ImageOptions decode(DiskCacheStrategy strategy) {
    return (ImageOptions)super.diskCacheStrategy(strategy);
  }
  
  public final ImageOptions encoder(Key key) {
    return (ImageOptions)super.signature(key);
  }
  
  public final ImageOptions priority(Priority value) {
    return (ImageOptions)super.priority(value);
  }
  
  public final ImageOptions resourceClass(Class<?> type) {
    return (ImageOptions)super.decode(type);
  }
  
  public final ImageOptions onlyRetrieveFromCache(boolean onlyFromCache) {
    return (ImageOptions)super.onlyRetrieveFromCache(onlyFromCache);
  }
  
  @Override
  public ImageOptions clone() {
    // Overriding clone lets callers of the Cloneable API also receive an ImageOptions, through
    // copy.
    return this.copy();
  }
}
