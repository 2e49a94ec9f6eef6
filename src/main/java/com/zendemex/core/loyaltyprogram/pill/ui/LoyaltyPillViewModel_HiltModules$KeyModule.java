/*
 * A static-only holder whose provide() always returns true; the private constructor blocks
 * instances.
 */
package com.zendemex.core.loyaltyprogram.pill.ui;

public final class LoyaltyPillViewModel_HiltModules$KeyModule {
  private LoyaltyPillViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
