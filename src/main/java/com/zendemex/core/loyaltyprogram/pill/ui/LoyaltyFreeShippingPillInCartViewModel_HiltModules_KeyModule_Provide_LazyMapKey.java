/*
 * Gives the key module's provide entry the same cart pill view model class name that the binds key
 * uses.
 */
package com.zendemex.core.loyaltyprogram.pill.ui;

public final class LoyaltyFreeShippingPillInCartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.core.loyaltyprogram.pill.ui.LoyaltyFreeShippingPillInCartViewModel";
}
