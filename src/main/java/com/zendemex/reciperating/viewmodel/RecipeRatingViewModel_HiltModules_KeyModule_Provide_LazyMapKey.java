/*
 * Holds the same RecipeRatingViewModel class name string, in its own public static field.
 */
package com.zendemex.reciperating.viewmodel;

public final class RecipeRatingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.reciperating.viewmodel.RecipeRatingViewModel";
}
