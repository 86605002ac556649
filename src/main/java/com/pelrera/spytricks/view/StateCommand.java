package com.pelrera.spytricks.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

// Moxy ViewCommand of the view states in this package: apply(view) runs the command's a(view).
public abstract class StateCommand<V extends MvpView> extends ViewCommand<V> {

    protected StateCommand(String tag, Class<? extends StateStrategy> stateStrategyType) {
        super(tag, stateStrategyType);
    }

    @Override
    public void apply(V view) {
        a(view);
    }

    public abstract void a(V view);
}
