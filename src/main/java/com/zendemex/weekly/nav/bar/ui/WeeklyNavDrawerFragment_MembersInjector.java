/*
 * Fills four fields of a WeeklyNavDrawerFragment: a route coordinator, a reducer, a middleware
 * delegate and a week-id view model. The constructor stores one provider for each. injectMembers
 * then resolves them one by one and passes each value to its static setter, which assigns the
 * fragment's field. Nothing passes between the four steps, so each field is set on its own.
 */
package com.zendemex.weekly.nav.bar.ui;

import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WeeklyNavDrawerFragment_MembersInjector implements MembersInjector<WeeklyNavDrawerFragment> {
  /**
   * Every provider is asked again on each injectMembers call, so repeated injection can hand in
   * new objects, depending on how each binding is scoped.
   */
  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<WeeklyNavDrawerReducer> reducerProvider;

  private final Provider<WeeklyNavDrawerMiddlewareDelegate> middlewareDelegateProvider;

  private final Provider<WeeklyNavDrawerWeekIdViewModel> weekIdViewModelProvider;

  /**
   * Takes the providers positionally in the same order that injectMembers assigns them, so
   * swapping two arguments of one type would wire them the wrong way round.
   */
  public WeeklyNavDrawerFragment_MembersInjector(Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<WeeklyNavDrawerReducer> reducerProvider,
      Provider<WeeklyNavDrawerMiddlewareDelegate> middlewareDelegateProvider,
      Provider<WeeklyNavDrawerWeekIdViewModel> weekIdViewModelProvider) {
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
    this.weekIdViewModelProvider = weekIdViewModelProvider;
  }

  public static MembersInjector<WeeklyNavDrawerFragment> create(
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<WeeklyNavDrawerReducer> reducerProvider,
      Provider<WeeklyNavDrawerMiddlewareDelegate> middlewareDelegateProvider,
      Provider<WeeklyNavDrawerWeekIdViewModel> weekIdViewModelProvider) {
    return new WeeklyNavDrawerFragment_MembersInjector(routeCoordinatorProvider, reducerProvider, middlewareDelegateProvider, weekIdViewModelProvider);
  }

  @Override
  public void injectMembers(WeeklyNavDrawerFragment instance) {
    // Runs in a fixed order: route coordinator, reducer, middleware delegate, week-id view model.
    // If a get() throws partway through, the fields already assigned keep their new values and the
    // rest are left untouched.
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
    injectWeekIdViewModel(instance, weekIdViewModelProvider.get());
  }

  /**
   * Each static setter assigns a non-private fragment field directly; hiding any of these fields
   * would stop this package from setting it.
   */
  public static void injectRouteCoordinator(WeeklyNavDrawerFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectReducer(WeeklyNavDrawerFragment instance,
      WeeklyNavDrawerReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(WeeklyNavDrawerFragment instance,
      WeeklyNavDrawerMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }

  public static void injectWeekIdViewModel(WeeklyNavDrawerFragment instance,
      WeeklyNavDrawerWeekIdViewModel weekIdViewModel) {
    instance.weekIdViewModel = weekIdViewModel;
  }
}
