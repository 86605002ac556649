package com.pelrera.spytricks.helpers;

/** Component-wide object that ServiceModule provides and GameScreenMembersInjector puts into GameScreen.prefs. */
public class Marker {

    public Marker() {
    }
}
