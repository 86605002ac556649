package com.pelrera.spytricks.helpers;

/** Component-wide object that ServiceModule provides and MapPresenterMembersInjector puts into GameScreen.prefs. */
public class Marker {

    public Marker() {
    }
}
