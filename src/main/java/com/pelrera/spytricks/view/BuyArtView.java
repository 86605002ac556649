/*
 * Adds balance, cost, count, buy enable and disable, art-type and purchase-outcome calls to
 * SpyActionsView. BuyArtViewState implements each one by recording the call and forwarding it.
 */
package com.pelrera.spytricks.view;

import com.pelrera.spytricks.enums.ArtType;

public interface BuyArtView extends SpyActionsView {
    void setBalance(int balance);

    void setBalanceVisibility(int visibility);

    void setCost(String cost, boolean showT);

    void setCountArt(int numberOfArt);

    void enableBuyArt();

    void disableBuyArt();

    void setArtType(ArtType type);

    void artPurchased(ArtType art, int currentBalance);

    void failed(String messageRes);

    void failed(int messageRes);
}
