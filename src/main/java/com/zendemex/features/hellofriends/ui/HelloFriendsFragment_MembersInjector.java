/*
 * Fills three fields of a HelloFriendsFragment from their own providers: the reducer, the
 * middleware delegate and the route coordinator. injectMembers sets all three in that order, while
 * each static method sets one field so a caller can inject them separately. The fields are
 * assigned directly, which compiles only because the fragment declares them non-private within
 * this package.
 */
package com.zendemex.features.hellofriends.ui;

import com.zendemex.features.hellofriends.ui.middleware.HelloFriendsMiddlewareDelegate;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HelloFriendsFragment_MembersInjector implements MembersInjector<HelloFriendsFragment> {
  private final Provider<HelloFriendsReducer> reducerProvider;

  private final Provider<HelloFriendsMiddlewareDelegate> middlewareDelegateProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public HelloFriendsFragment_MembersInjector(Provider<HelloFriendsReducer> reducerProvider,
      Provider<HelloFriendsMiddlewareDelegate> middlewareDelegateProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(HelloFriendsFragment instance) {
    // Each call pulls fresh values from the providers, so injecting the same fragment twice
    // replaces all three fields with whatever the providers return at that time.
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  public static void injectReducer(HelloFriendsFragment instance,
      HelloFriendsReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(HelloFriendsFragment instance,
      HelloFriendsMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }

  public static void injectRouteCoordinator(HelloFriendsFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
