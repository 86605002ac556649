/*
 * Orders ChatMessage objects by their send time in seconds, earliest first, through one shared
 * stateless instance.
 */
package com.pelrera.spytricks.gui;

import com.pelrera.spytricks.account.ChatMessage;

import java.util.Comparator;

/**
 * Raw Comparator, so a non-ChatMessage argument fails with a ClassCastException in compare.
 */
final class MessageTimeComparator implements Comparator {
  private static final MessageTimeComparator INSTANCE = new MessageTimeComparator();

  private MessageTimeComparator() {
  }

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(Object p0, Object p1) {
    // Boxes the first time and compares it with the second; equal seconds return 0, leaving order
    // within the same second to the sort.
    return Long.valueOf(((ChatMessage) p0).getSendDateSeconds())
        .compareTo(((ChatMessage) p1).getSendDateSeconds());
  }
}
