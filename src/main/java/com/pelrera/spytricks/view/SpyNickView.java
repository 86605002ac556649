/*
 * Adds nick, payment id and spite count setters to SpyActionsView.
 */
package com.pelrera.spytricks.view;

public interface SpyNickView extends SpyActionsView {
    void setNick(String name);

    void setPaymentId(String id);

    void setCountSpite(int spiteCount);
}
