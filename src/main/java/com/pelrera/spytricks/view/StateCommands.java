/*
 * Forwards each call straight to the wrapped ViewCommands and holds no state of its own, so the
 * pairing and order of beforeApply and afterApply rest wholly on the caller.
 */
package com.pelrera.spytricks.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;

// A view state's Moxy ViewCommands (mViewCommands): a(command) = beforeApply, b(command) = afterApply.
public class StateCommands<V extends MvpView> {

    private final ViewCommands<V> viewCommands;

    public StateCommands(ViewCommands<V> viewCommands) {
        this.viewCommands = viewCommands;
    }

    public void a(ViewCommand<V> command) {
        viewCommands.beforeApply(command);
    }

    public void b(ViewCommand<V> command) {
        viewCommands.afterApply(command);
    }
}
