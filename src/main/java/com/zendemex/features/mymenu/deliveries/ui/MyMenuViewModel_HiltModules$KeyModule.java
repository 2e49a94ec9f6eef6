/*
 * Holds only a static provide() that returns true. The private constructor blocks instantiation.
 */
package com.zendemex.features.mymenu.deliveries.ui;

public final class MyMenuViewModel_HiltModules$KeyModule {
  private MyMenuViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
