package com.zendemex.core.hellofriends.mealchoiceslider.ui.viewmodel;

/**
 * Simply holds the same value as the key used in {@link HelloShareSliderViewModel_HiltModules_BindsModule_Binds_LazyMapKey}
 */
public final class HelloShareSliderViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the Binds key string, because both name the same view model class.
   */
  public static String lazyClassKeyName = "com.zendemex.core.hellofriends.mealchoiceslider.ui.viewmodel.HelloShareSliderViewModel";
}
