/*
 * Exposes a static provide method that always returns true; the private constructor prevents
 * instances.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems;

public final class ToolbarViewModel_HiltModules$KeyModule {
  private ToolbarViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
