/*
 * Holds a single static provide method that always returns true; the class cannot be instantiated.
 */
package com.zendemex.food.editableordersummary.components.delivery.ui;

public final class DeliverySectionViewModel_HiltModules$KeyModule {
  private DeliverySectionViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
