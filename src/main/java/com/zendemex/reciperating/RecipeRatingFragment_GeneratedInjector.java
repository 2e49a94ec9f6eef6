/*
 * Declares the single hook that injects dependencies into a RecipeRatingFragment.
 */
package com.zendemex.reciperating;

public interface RecipeRatingFragment_GeneratedInjector {
  void injectRecipeRatingFragment(RecipeRatingFragment recipeRatingFragment);
}
