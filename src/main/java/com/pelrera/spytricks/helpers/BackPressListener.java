package com.pelrera.spytricks.helpers;

/** A screen that handles the back button itself; MainActivity calls onComplete instead of popping the stack. */
public interface BackPressListener {
    void onComplete();
}
