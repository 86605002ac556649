/*
 * Extends SpyActionsView with setters for counts, text, progress, color, duration and rating, plus
 * showPurchaseResult taking two sums and a money type.
 */
package com.pelrera.spytricks.view;

public interface SpyCountersView extends SpyActionsView {
    void showPurchaseResult(int scSum , int moneySum , String moneyType);

    void setArtsCount(int artsCount);

    void setUserName(String value);

    void setTitle(String value);

    void setMessage(String value);

    void setProgress(int progress);

    void setColor(int value);

    void setDuration(int value);

    void setSpiteCount(int spiteCount);

    void setRating(int rating);
}
