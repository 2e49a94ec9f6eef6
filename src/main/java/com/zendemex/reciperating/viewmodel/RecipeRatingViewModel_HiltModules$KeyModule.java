/*
 * Holds one static method, provide, which always returns true; the private constructor blocks
 * instances.
 */
package com.zendemex.reciperating.viewmodel;

public final class RecipeRatingViewModel_HiltModules$KeyModule {
  private RecipeRatingViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
