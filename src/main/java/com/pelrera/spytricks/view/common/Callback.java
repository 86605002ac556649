/*
 * Declares one action with no arguments and no result, which callers run through perform.
 */
package com.pelrera.spytricks.view.common;

public interface Callback {
  void perform();
}
