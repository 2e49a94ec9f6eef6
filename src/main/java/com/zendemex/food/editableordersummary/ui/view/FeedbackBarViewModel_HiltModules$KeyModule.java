/*
 * Exposes a static provide method that always returns true; the private constructor prevents
 * instances.
 */
package com.zendemex.food.editableordersummary.ui.view;

public final class FeedbackBarViewModel_HiltModules$KeyModule {
  private FeedbackBarViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
