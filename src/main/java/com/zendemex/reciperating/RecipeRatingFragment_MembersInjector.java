/*
 * Fills the routeCoordinator field of a RecipeRatingFragment with a RouteCoordinator taken from
 * its provider on each injectMembers call.
 */
package com.zendemex.reciperating;

import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RecipeRatingFragment_MembersInjector implements MembersInjector<RecipeRatingFragment> {
  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public RecipeRatingFragment_MembersInjector(Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(RecipeRatingFragment instance) {
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  /**
   * Writes the field directly, so it cannot be private; it can also set a coordinator without any
   * provider.
   */
  public static void injectRouteCoordinator(RecipeRatingFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
