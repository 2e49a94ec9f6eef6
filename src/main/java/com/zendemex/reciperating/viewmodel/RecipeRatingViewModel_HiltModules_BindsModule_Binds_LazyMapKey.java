/*
 * Stores the fully qualified class name of RecipeRatingViewModel in one public static field.
 */
package com.zendemex.reciperating.viewmodel;

public final class RecipeRatingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zendemex.reciperating.viewmodel.RecipeRatingViewModel";
}
