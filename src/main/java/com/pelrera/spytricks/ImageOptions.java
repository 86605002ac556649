package com.pelrera.spytricks;

import android.graphics.Bitmap;

import com.b.a.c.d.a.i;
import com.b.a.c.h;
import com.b.a.c.m;

/**
 * Each typed method calls the superclass variant and casts the result back, so chained calls keep
 * the ImageOptions type. A ClassCastException follows if the superclass returns any other type.
 */
public final class ImageOptions 
        extends com.b.a.g.e_2
        implements Cloneable
 {
  public final ImageOptions copy() {
    return (ImageOptions)super.a();
  }
  
  public final ImageOptions copyLocked() {
    return (ImageOptions)super.b();
  }
  
  public final ImageOptions copyShared() {
    return (ImageOptions)super.c();
  }
  
  public final ImageOptions copyFlagged() {
    return (ImageOptions)super.d();
  }
  
  /**
   * The single-letter overrides route to the named methods. Those call super explicitly, so the
   * routing does not recurse.
   */
  @Override
  public com.b.a.g.e_2 a() {
    return copy();
  }
  
  @Override
  public com.b.a.g.e_2 a(float multiplier) {
    return sizeMultiplier(multiplier);
  }
  
  @Override
  public com.b.a.g.e_2 a(int width, int height) {
    return override(width, height);
  }
  
  @Override
  public com.b.a.g.e_2 a(i strategy) {
    return diskCacheStrategy(strategy);
  }
  
  @Override
  public com.b.a.g.e_2 a(com.b.a.c.i option, Object value) {
    return set(option, value);
  }
  
  @Override
  public com.b.a.g.e_2 a(m transformation) {
    return transform(transformation);
  }
  
  @Override
  public com.b.a.g.e_2 a(com.b.a.g.e_2 options) {
    return apply(options);
  }
  
  @Override
  public com.b.a.g.e_2 a(com.b.a.i_2 value) {
    return priority(value);
  }
  
  @Override
  public com.b.a.g.e_2 a(boolean onlyFromCache) {
    return onlyRetrieveFromCache(onlyFromCache);
  }
  
  @Override
  public com.b.a.g.e_2 b() {
    return copyLocked();
  }
  
  @Override
  public com.b.a.g.e_2 b(com.b.a.c.b.i strategy) {
    return decode(strategy);
  }
  
  @Override
  public com.b.a.g.e_2 b(h key) {
    return encoder(key);
  }
  
  @Override
  public com.b.a.g.e_2 b(Class type) {
    return resourceClass(type);
  }
  
  @Override
  public com.b.a.g.e_2 b(boolean skip) {
    return skipMemoryCache(skip);
  }
  
  @Override
  public com.b.a.g.e_2 c() {
    return copyShared();
  }
  
  @Override
  public com.b.a.g.e_2 d() {
    return copyFlagged();
  }
  
  public final ImageOptions sizeMultiplier(float multiplier) {
    return (ImageOptions)super.a(multiplier);
  }
  
  public final ImageOptions skipMemoryCache(boolean skip) {
    return (ImageOptions)super.b(skip);
  }
  
  public final ImageOptions override(int width, int height) {
    return (ImageOptions)super.a(width, height);
  }
  
  public final ImageOptions diskCacheStrategy(i strategy) {
    return (ImageOptions)super.a(strategy);
  }
  
  public final <T> ImageOptions set(com.b.a.c.i<T> option, T value) {
    return (ImageOptions)super.a(option, value);
  }
  
  public final ImageOptions transform(m<Bitmap> transformation) {
    return (ImageOptions)super.a(transformation);
  }
  
  public final ImageOptions apply(com.b.a.g.e_2 options) {
    return (ImageOptions)super.a(options);
  }
  
  public final ImageOptions decode(com.b.a.c.b.i strategy) {
    return (ImageOptions)super.b(strategy);
  }
  
  public final ImageOptions encoder(h key) {
    return (ImageOptions)super.b(key);
  }
  
  public final ImageOptions priority(com.b.a.i_2 value) {
    return (ImageOptions)super.a(value);
  }
  
  public final ImageOptions resourceClass(Class<?> type) {
    return (ImageOptions)super.b(type);
  }
  
  public final ImageOptions onlyRetrieveFromCache(boolean onlyFromCache) {
    return (ImageOptions)super.a(onlyFromCache);
  }
  
  /**
   * Cloning goes through copy() rather than Object.clone, so the copy is whatever the superclass
   * a() produces.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return this.copy();
  }
}
