package com.zendemex.core.guidedhomeonboarding.ui;

/**
 * Simply holds the same value as the key used in {@link GuidedHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey}
 */
public final class GuidedHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the Binds key string, since both name one view model.
   */
  public static String lazyClassKeyName = "com.zendemex.core.guidedhomeonboarding.ui.GuidedHomeViewModel";
}
