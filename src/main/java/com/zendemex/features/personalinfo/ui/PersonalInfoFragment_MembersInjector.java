/*
 * Sets the presenter, string provider and route coordinator on a PersonalInfoFragment that already
 * exists. injectMembers pulls one value from each provider, presenter first, and stores it through
 * a matching static helper. Each helper writes a field directly, so those fields must stay
 * reachable from this package under their current names.
 */
package com.zendemex.features.personalinfo.ui;

import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PersonalInfoFragment_MembersInjector implements MembersInjector<PersonalInfoFragment> {
  private final Provider<PersonalInfoPresenter> presenterProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public PersonalInfoFragment_MembersInjector(Provider<PersonalInfoPresenter> presenterProvider,
      Provider<StringProvider> stringProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.presenterProvider = presenterProvider;
    this.stringProvider = stringProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(PersonalInfoFragment instance) {
    // Provider lookups happen here rather than in the constructor, so the dependencies are
    // resolved only when a fragment is injected.
    injectPresenter(instance, presenterProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  public static void injectPresenter(PersonalInfoFragment instance, PersonalInfoPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectStringProvider(PersonalInfoFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectRouteCoordinator(PersonalInfoFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
