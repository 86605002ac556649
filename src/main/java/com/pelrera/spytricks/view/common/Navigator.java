/*
 * Screen-navigation contract that every fragment host activity must implement, because
 * BaseFragment casts its activity to this type in onAttach.
 */
package com.pelrera.spytricks.view.common;

import android.os.Bundle;

public interface Navigator {
    void startScreen(Class<?> screen, String tag);
    void startScreenWithExtras(Class<?> screen, String tag, Bundle args);
    void startScreenForResult(Class<?> screen, String tag, Bundle args, int requestCode);
    void replaceScreen(Class<?> screen, String tag);
    void replaceScreenWithExtras(Class<?> screen, String tag, Bundle args);
    boolean canGoBack();
}
