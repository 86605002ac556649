/*
 * Adapts an RxJava Consumer to SpyListFragment: each emitted value is cast to Boolean and passed
 * to onLocationChecked, so the stream must emit Booleans.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;

final class SpyListConsumer implements Consumer {

    private final SpyListFragment fragment;

    private SpyListConsumer(SpyListFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(SpyListFragment fragment) {
        return new SpyListConsumer(fragment);
    }

    @Override
    public void accept(Object value) throws Exception {
        fragment.onLocationChecked((Boolean) value);
    }
}
