package com.zendemex.feature.editdelivery.onboarding.ui.storeholder;

/**
 * Keeps the same OnboardingStoreHolder class name as text, not as a Class reference.
 */
public final class OnboardingStoreHolder_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.zendemex.feature.editdelivery.onboarding.ui.storeholder.OnboardingStoreHolder";
}
