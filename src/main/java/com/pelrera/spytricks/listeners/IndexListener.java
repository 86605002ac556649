/*
 * Callback interface that reports a selected position as an int index.
 */
package com.pelrera.spytricks.listeners;

public interface IndexListener {
    void onSelected(int index);
}
