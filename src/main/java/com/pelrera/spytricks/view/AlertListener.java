/*
 * Adds transfer failure and success callbacks to the SpyActionsView contract.
 */
package com.pelrera.spytricks.view;

public interface AlertListener extends SpyActionsView {
    void onFailedTransfer(int transferId, String errorMessage);

    void onSuccessTransfer(int transferId, String path, int sonId);

    void onFailedTransferCode(int transferId, int sonCode);
}
