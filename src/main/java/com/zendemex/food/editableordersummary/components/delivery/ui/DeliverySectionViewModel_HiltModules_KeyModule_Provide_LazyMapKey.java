/*
 * Stores the DeliverySectionViewModel class name as a string, exactly matching the value in the
 * Binds key class.
 */
package com.zendemex.food.editableordersummary.components.delivery.ui;

public final class DeliverySectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName =
      "com.zendemex.food.editableordersummary.components.delivery.ui.DeliverySectionViewModel";
}
