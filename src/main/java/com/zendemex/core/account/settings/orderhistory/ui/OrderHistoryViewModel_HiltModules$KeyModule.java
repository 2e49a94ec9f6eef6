package com.zendemex.core.account.settings.orderhistory.ui;

/**
 * Hilt key module entry for the view model.
 */
public final class OrderHistoryViewModel_HiltModules$KeyModule {
  private OrderHistoryViewModel_HiltModules$KeyModule() {
  }

  /**
   * Always returns true; the value itself carries no information.
   */
  public static boolean provide() {
    return true;
  }
}
