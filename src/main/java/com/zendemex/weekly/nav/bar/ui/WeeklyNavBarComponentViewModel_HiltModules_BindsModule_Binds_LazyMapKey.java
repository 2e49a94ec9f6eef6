package com.zendemex.weekly.nav.bar.ui;

/**
 * Holds the WeeklyNavBarComponentViewModel class name as a public static, non-final string.
 */
public final class WeeklyNavBarComponentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.weekly.nav.bar.ui.WeeklyNavBarComponentViewModel";
}
