/*
 * Adds dismiss, ready, state-restore and progress calls to the SpyActionsView contract.
 */
package com.pelrera.spytricks.view;

import android.os.Bundle;

public interface SavedStateView extends SpyActionsView {
    void dismiss();
    void onReady();
    void restoreState(Bundle bundle);
    void setProgress(int errorCode);
}
