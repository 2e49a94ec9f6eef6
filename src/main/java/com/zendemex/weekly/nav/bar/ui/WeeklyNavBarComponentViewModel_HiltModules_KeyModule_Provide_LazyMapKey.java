package com.zendemex.weekly.nav.bar.ui;

/**
 * Holds the same WeeklyNavBarComponentViewModel class name string, kept in its own class.
 */
public final class WeeklyNavBarComponentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.weekly.nav.bar.ui.WeeklyNavBarComponentViewModel";
}
