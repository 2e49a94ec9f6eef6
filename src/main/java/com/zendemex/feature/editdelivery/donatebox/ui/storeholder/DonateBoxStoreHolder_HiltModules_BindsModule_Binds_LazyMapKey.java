package com.zendemex.feature.editdelivery.donatebox.ui.storeholder;

/**
 * Holds the fully qualified name of DonateBoxStoreHolder as a plain string in a public static
 * field.
 */
public final class DonateBoxStoreHolder_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName =
      "com.zendemex.feature.editdelivery.donatebox.ui.storeholder.DonateBoxStoreHolder";
}
