package com.pelrera.spytricks.view.main;

import c.b.d.f_2;
import com.pelrera.spytricks.model.MainMenuData;

/**
 * Passes each received MainMenuData to the fragment's daily bonus check.
 */
final class MainMenuResultConsumer implements f_2 {
    private final MainMenuFragment fragment;

    private MainMenuResultConsumer(MainMenuFragment mainMenuFragment) {
        this.fragment = mainMenuFragment;
    }

    public static f_2 create(MainMenuFragment mainMenuFragment) {
        return new MainMenuResultConsumer(mainMenuFragment);
    }

    /**
     * Any value that is not MainMenuData throws ClassCastException.
     */
    @Override // c.b.d.f_2
    public void a(final Object obj) throws Exception {
        this.fragment.checkDailyBonus((MainMenuData) obj);
    }
}
