/*
 * Declares success, Throwable-carrying error and finished callbacks on top of SpyActionsView.
 */
package com.pelrera.spytricks.view;

public abstract interface ErrorView
        extends SpyActionsView
{
    public abstract void onSuccess();

    public abstract void onError(Throwable paramThrowable);

    public abstract void onFinished();
}
