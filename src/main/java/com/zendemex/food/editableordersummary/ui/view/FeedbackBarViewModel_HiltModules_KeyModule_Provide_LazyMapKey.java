/*
 * Holds the fully qualified name of FeedbackBarViewModel as a key name in a public static string
 * field.
 */
package com.zendemex.food.editableordersummary.ui.view;

public final class FeedbackBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.food.editableordersummary.ui.view.FeedbackBarViewModel";
}
