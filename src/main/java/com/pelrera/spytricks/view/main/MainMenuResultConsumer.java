/*
 * RxJava Consumer that passes each emitted value, cast to BonusInfo, to checkDailyBonus of the
 * fragment captured at creation.
 */
package com.pelrera.spytricks.view.main;

import io.reactivex.functions.Consumer;
import com.pelrera.spytricks.account.BonusInfo;

final class MainMenuResultConsumer implements Consumer {
    private final MainMenuFragment fragment;

    private MainMenuResultConsumer(MainMenuFragment mainMenuFragment) {
        this.fragment = mainMenuFragment;
    }

    public static Consumer create(MainMenuFragment mainMenuFragment) {
        return new MainMenuResultConsumer(mainMenuFragment);
    }

    @Override // c.b.d.f_2
    public void accept(final Object obj) throws Exception {
        // Throws ClassCastException if the emitted value is not a BonusInfo.
        this.fragment.checkDailyBonus((BonusInfo) obj);
    }
}
