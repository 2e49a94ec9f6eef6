/*
 * Fills the presenter, string provider and route coordinator fields of a track-delivery bottom
 * sheet fragment from three Dagger providers. injectMembers pulls one value from each provider and
 * hands it to a static setter. The static setters can also be called directly with values obtained
 * elsewhere.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery;

import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrackDeliveryBottomSheetDialogFragment_MembersInjector implements MembersInjector<TrackDeliveryBottomSheetDialogFragment> {
  /**
   * Holds a supplier rather than a value, so a value is requested at each injectMembers call, not
   * at construction.
   */
  private final Provider<TrackDeliveryPresenter> presenterProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  public TrackDeliveryBottomSheetDialogFragment_MembersInjector(
      Provider<TrackDeliveryPresenter> presenterProvider, Provider<StringProvider> stringProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider) {
    this.presenterProvider = presenterProvider;
    this.stringProvider = stringProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
  }

  @Override
  public void injectMembers(TrackDeliveryBottomSheetDialogFragment instance) {
    // The get() calls run here in field order. A provider that throws stops injection, and the
    // later fields are left unassigned.
    injectPresenter(instance, presenterProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
  }

  public static void injectPresenter(TrackDeliveryBottomSheetDialogFragment instance,
      TrackDeliveryPresenter presenter) {
    // Writes the field directly, so the fragment's field must be visible from this package for the
    // assignment to compile.
    instance.presenter = presenter;
  }

  public static void injectStringProvider(TrackDeliveryBottomSheetDialogFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectRouteCoordinator(TrackDeliveryBottomSheetDialogFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }
}
