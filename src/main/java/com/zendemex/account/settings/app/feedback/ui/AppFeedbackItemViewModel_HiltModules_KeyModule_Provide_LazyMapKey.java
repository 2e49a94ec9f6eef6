/*
 * Publishes the fully qualified name of AppFeedbackItemViewModel as a static string that is not
 * final.
 */
package com.zendemex.account.settings.app.feedback.ui;

public final class AppFeedbackItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.account.settings.app.feedback.ui.AppFeedbackItemViewModel";
}
