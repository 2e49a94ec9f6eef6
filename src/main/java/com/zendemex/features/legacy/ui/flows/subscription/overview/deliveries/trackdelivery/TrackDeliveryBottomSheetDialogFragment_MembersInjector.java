package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery;

import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;

import dagger.MembersInjector;

/**
 * Sets each injectable field of the fragment directly, so those fields must stay non-private for
 * these assignments to compile.
 */
public final class TrackDeliveryBottomSheetDialogFragment_MembersInjector implements MembersInjector<TrackDeliveryBottomSheetDialogFragment> {
  public static void injectPresenter(TrackDeliveryBottomSheetDialogFragment instance,
      TrackDeliveryPresenter presenter) {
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
