/*
 * Yields the GuidedHomeOnboardingComposableProvider by passing a HomeDeliveriesComposableProvider
 * to the providesGuidedHomeOnboardingComposableProvider method of a stored GuidedHomeUiModule. The
 * HomeDeliveriesComposableProvider is fetched from its provider. The static helper does the same
 * for callers that already hold both objects.
 */
package com.zendemex.core.guidedhomeonboarding.di;

import com.zendemex.core.guidedhomeonboarding.ui.view.provider.GuidedHomeOnboardingComposableProvider;
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GuidedHomeUiModule_ProvidesGuidedHomeOnboardingComposableProviderFactory implements Factory<GuidedHomeOnboardingComposableProvider> {
  /**
   * This module object carries the provides method. It is set once in the constructor and used by
   * every get.
   */
  private final GuidedHomeUiModule module;

  private final Provider<HomeDeliveriesComposableProvider> homeDeliveriesComposableProvider;

  public GuidedHomeUiModule_ProvidesGuidedHomeOnboardingComposableProviderFactory(
      GuidedHomeUiModule module,
      Provider<HomeDeliveriesComposableProvider> homeDeliveriesComposableProvider) {
    this.module = module;
    this.homeDeliveriesComposableProvider = homeDeliveriesComposableProvider;
  }

  @Override
  public GuidedHomeOnboardingComposableProvider get() {
    // The home deliveries provider is read on each call, so each result is built from whatever
    // that provider returns at that moment.
    return providesGuidedHomeOnboardingComposableProvider(module, homeDeliveriesComposableProvider.get());
  }

  public static GuidedHomeOnboardingComposableProvider providesGuidedHomeOnboardingComposableProvider(
      GuidedHomeUiModule instance, HomeDeliveriesComposableProvider homeDeliveriesComposableProvider) {
    // A null result from the module method becomes an exception here, so injection sites never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesGuidedHomeOnboardingComposableProvider(homeDeliveriesComposableProvider));
  }
}
