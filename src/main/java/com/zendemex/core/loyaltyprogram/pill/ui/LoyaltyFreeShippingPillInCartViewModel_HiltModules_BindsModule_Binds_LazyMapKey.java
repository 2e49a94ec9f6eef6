/*
 * Stores the cart pill view model's fully qualified class name as the string map key for the binds
 * module.
 */
package com.zendemex.core.loyaltyprogram.pill.ui;

public final class LoyaltyFreeShippingPillInCartViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.core.loyaltyprogram.pill.ui.LoyaltyFreeShippingPillInCartViewModel";
}
