package com.zendemex.feature.editdelivery.donatebox.ui.storeholder;

/**
 * Static provide() returns the constant true; the private constructor prevents creating instances.
 */
public final class DonateBoxStoreHolder_HiltModules$KeyModule {
  private DonateBoxStoreHolder_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
