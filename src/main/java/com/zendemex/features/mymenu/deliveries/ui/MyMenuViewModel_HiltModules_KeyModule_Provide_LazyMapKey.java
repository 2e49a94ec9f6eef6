package com.zendemex.features.mymenu.deliveries.ui;

/**
 * Holds the class name of {@code MyMenuViewModel} used as a map key.
 */
public final class MyMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must hold the same string as the binds-module key, so the two have to change together.
   */
  public static String lazyClassKeyName = "com.zendemex.features.mymenu.deliveries.ui.MyMenuViewModel";
}
