/*
 * Holds the fully qualified name of SelectedItemsViewModel as a key name in a public static string
 * field.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems;

public final class SelectedItemsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.food.editableordersummary.ui.revamp.selecteditems.SelectedItemsViewModel";
}
