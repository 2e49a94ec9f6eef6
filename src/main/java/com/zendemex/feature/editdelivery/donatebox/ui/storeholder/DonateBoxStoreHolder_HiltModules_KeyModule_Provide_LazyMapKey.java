package com.zendemex.feature.editdelivery.donatebox.ui.storeholder;

/**
 * Keeps the same DonateBoxStoreHolder class name as text, not as a Class reference.
 */
public final class DonateBoxStoreHolder_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.zendemex.feature.editdelivery.donatebox.ui.storeholder.DonateBoxStoreHolder";
}
