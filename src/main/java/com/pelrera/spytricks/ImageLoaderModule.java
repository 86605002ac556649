package com.pelrera.spytricks;

/**
 * Empty subclass. All behaviour comes from a_2.
 */
public final class ImageLoaderModule extends com.b.a.e.a_2 {
}
