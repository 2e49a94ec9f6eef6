package com.zendemex.features.personalinfo.ui;

import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;

/**
 * Writes fields directly, so presenter, stringProvider and routeCoordinator on
 * PersonalInfoFragment must stay non-private with these exact names.
 */
public final class PersonalInfoFragment_MembersInjector implements MembersInjector<PersonalInfoFragment> {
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
