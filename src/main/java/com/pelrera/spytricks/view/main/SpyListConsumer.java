package com.pelrera.spytricks.view.main;

/**
 * Casts each value to Boolean and hands it, with the fragment, to SpyListFragment.access$2000.
 */
final class SpyListConsumer implements c.b.d.f_2 {

    private final SpyListFragment fragment;

    private SpyListConsumer(SpyListFragment fragment) {
        this.fragment = fragment;
    }

    public static c.b.d.f_2 create(SpyListFragment fragment) {
        return new SpyListConsumer(fragment);
    }

    @Override
    public void a(Object value) throws Exception {
        SpyListFragment.access$2000(fragment, (Boolean) value);
    }
}
