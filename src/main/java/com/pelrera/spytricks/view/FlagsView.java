/*
 * Adds flag-list updates and a per-id purchase notice to SpyActionsView.
 */
package com.pelrera.spytricks.view;

import com.pelrera.spytricks.account.FlagItem;

import java.util.List;

public interface FlagsView extends SpyActionsView {
    void updateFlags(List<FlagItem> flagItems);
    void flagPurchased(String publicId);
}
