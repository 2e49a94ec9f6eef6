/*
 * Fills three fields of a StoreHostFragment with values from Dagger providers. injectMembers asks
 * each stored provider for a value and hands it to a static setter, which writes the fragment's
 * field directly. The static setters also work on their own, without an injector instance.
 */
package com.zendemex.storehost.ui;

import com.zendemex.navigation.FragmentProvider;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreHostFragment_MembersInjector implements MembersInjector<StoreHostFragment> {
  /**
   * Stores providers rather than values, so each injectMembers call asks every provider again;
   * whether two fragments share an instance depends on how the binding is scoped.
   */
  private final Provider<FragmentProvider> fragmentProviderProvider;

  private final Provider<StoreHostViewModel> storeHostViewModelProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public StoreHostFragment_MembersInjector(Provider<FragmentProvider> fragmentProviderProvider,
      Provider<StoreHostViewModel> storeHostViewModelProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.fragmentProviderProvider = fragmentProviderProvider;
    this.storeHostViewModelProvider = storeHostViewModelProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  public static MembersInjector<StoreHostFragment> create(
      Provider<FragmentProvider> fragmentProviderProvider,
      Provider<StoreHostViewModel> storeHostViewModelProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    return new StoreHostFragment_MembersInjector(fragmentProviderProvider, storeHostViewModelProvider, routeCoordinatorProvider);
  }

  @Override
  public void injectMembers(StoreHostFragment instance) {
    // Resolves and assigns one field at a time, in the order fragmentProvider, storeHostViewModel,
    // routeCoordinator. If a later get() throws, the earlier fields stay set and the rest keep
    // their old values.
    injectFragmentProvider(instance, fragmentProviderProvider.get());
    injectStoreHostViewModel(instance, storeHostViewModelProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  /**
   * Assigns the field directly, so StoreHostFragment.fragmentProvider must be visible to this
   * package; making it private would break this setter.
   */
  public static void injectFragmentProvider(StoreHostFragment instance,
      FragmentProvider fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }

  public static void injectStoreHostViewModel(StoreHostFragment instance,
      StoreHostViewModel storeHostViewModel) {
    instance.storeHostViewModel = storeHostViewModel;
  }

  public static void injectRouteCoordinator(StoreHostFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
