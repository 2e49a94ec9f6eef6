package com.zendemex.features.hellofriends.ui;

import com.zendemex.features.hellofriends.ui.middleware.HelloFriendsMiddlewareDelegate;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;

/**
 * Static setters write the injected values straight into the fragment's fields. Each one stores
 * its argument as is, with no null check.
 */
public final class HelloFriendsFragment_MembersInjector implements MembersInjector<HelloFriendsFragment> {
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
