/*
 * Exposes the fully qualified AppFeedbackItemViewModel class name as a public static string key.
 */
package com.zendemex.account.settings.app.feedback.ui;

public final class AppFeedbackItemViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.account.settings.app.feedback.ui.AppFeedbackItemViewModel";
}
