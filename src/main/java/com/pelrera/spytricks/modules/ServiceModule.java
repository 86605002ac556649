/*
 * Hands out a new Marker object on every createService call.
 */
package com.pelrera.spytricks.modules;

import com.pelrera.spytricks.helpers.Marker;

public class ServiceModule {
    Marker createService() {
        return new Marker();
    }
}
