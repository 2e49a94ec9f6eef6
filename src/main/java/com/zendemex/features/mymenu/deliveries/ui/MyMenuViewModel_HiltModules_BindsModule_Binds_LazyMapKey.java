package com.zendemex.features.mymenu.deliveries.ui;

/**
 * Holds the class name of {@code MyMenuViewModel} used as a map key.
 */
public final class MyMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay equal to MyMenuViewModel's fully qualified name, so renaming or moving that class
   * requires updating this string.
   */
  public static String lazyClassKeyName = "com.zendemex.features.mymenu.deliveries.ui.MyMenuViewModel";
}
