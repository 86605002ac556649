/*
 * Adds callbacks for a checked code and a changed password to the SpyActionsView contract.
 */
package com.pelrera.spytricks.view;

public interface PasswordResetView extends SpyActionsView {

    void codeChecked();

    void passwordChanged();

}
