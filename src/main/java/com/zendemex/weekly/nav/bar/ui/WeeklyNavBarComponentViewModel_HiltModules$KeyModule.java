/*
 * Holds a static provide() that always returns true; the private constructor prevents instances.
 */
package com.zendemex.weekly.nav.bar.ui;

public final class WeeklyNavBarComponentViewModel_HiltModules$KeyModule {
  private WeeklyNavBarComponentViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
