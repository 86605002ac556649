package com.pelrera.spytricks.listeners;

/**
 * Marker interface.
 */
public interface Tag {
}
