package com.zendemex.core.guidedhomeonboarding.ui;

/**
 * Hilt key module entry for the view model.
 */
public final class GuidedHomeViewModel_HiltModules$KeyModule {
  private GuidedHomeViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    // Always returns true; the value itself carries no information.
    return true;
  }
}
