package com.zendemex.feature.editdelivery.onboarding.ui.storeholder;

/**
 * Holds the fully qualified name of OnboardingStoreHolder as a plain string in a public static
 * field.
 */
public final class OnboardingStoreHolder_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.zendemex.feature.editdelivery.onboarding.ui.storeholder.OnboardingStoreHolder";
}
