/*
 * Immutable pair of an int value and an active flag, both fixed by the constructor and only
 * readable afterwards.
 */
package com.pelrera.spytricks.account;

public class Tally {
    private int value;
    private boolean active;

    public Tally(int value, boolean isActive) {
        this.value = value;
        this.active = isActive;
    }

    public int getValue() {
        return value;
    }

    public boolean isActive() {
        return active;
    }
}
