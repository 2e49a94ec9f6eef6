/*
 * Holds a static provide method that always returns true and cannot be instantiated.
 */
package com.zendemex.account.settings.app.feedback.ui;

public final class AppFeedbackItemViewModel_HiltModules$KeyModule {
  private AppFeedbackItemViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
