package com.zendemex.reciperating;

import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;

public final class RecipeRatingFragment_MembersInjector implements MembersInjector<RecipeRatingFragment> {

  public static void injectRouteCoordinator(RecipeRatingFragment instance,
      RouteCoordinator routeCoordinator) {
    // Writes the field directly, so routeCoordinator must stay non-private. Null is stored without
    // a check.
    instance.routeCoordinator = routeCoordinator;
  }
}
