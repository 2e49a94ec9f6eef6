package com.zendemex.core.account.settings.orderhistory.ui;

/**
 * Simply holds the same value as the key used in {@link OrderHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey}
 */
public final class OrderHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the Binds key string, since both name one view model class.
   */
  public static String lazyClassKeyName = "com.zendemex.core.account.settings.orderhistory.ui.OrderHistoryViewModel";
}
