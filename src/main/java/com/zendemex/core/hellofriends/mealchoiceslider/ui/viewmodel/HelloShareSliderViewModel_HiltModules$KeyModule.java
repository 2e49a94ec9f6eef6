package com.zendemex.core.hellofriends.mealchoiceslider.ui.viewmodel;

/**
 * Hilt key module entry for the view model.
 */
public final class HelloShareSliderViewModel_HiltModules$KeyModule {
  private HelloShareSliderViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    // Always returns true; the value itself carries no information.
    return true;
  }
}
