package com.zendemex.feature.editdelivery.onboarding.ui.storeholder;

/**
 * Static provide() returns the constant true, and the private constructor blocks any instance.
 */
public final class OnboardingStoreHolder_HiltModules$KeyModule {
  private OnboardingStoreHolder_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
