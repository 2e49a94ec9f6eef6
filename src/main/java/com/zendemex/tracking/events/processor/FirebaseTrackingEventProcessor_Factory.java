/*
 * Builds FirebaseTrackingEventProcessor objects for Dagger; get() resolves an HFAnalytics from the
 * stored provider and passes it to the constructor.
 */
package com.zendemex.tracking.events.processor;

import com.zendemex.tracking.HFAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FirebaseTrackingEventProcessor_Factory implements Factory<FirebaseTrackingEventProcessor> {
  private final Provider<HFAnalytics> hfAnalyticsProvider;

  public FirebaseTrackingEventProcessor_Factory(Provider<HFAnalytics> hfAnalyticsProvider) {
    this.hfAnalyticsProvider = hfAnalyticsProvider;
  }

  @Override
  public FirebaseTrackingEventProcessor get() {
    // Returns a new processor on each call, because the factory keeps no instance of its own.
    return newInstance(hfAnalyticsProvider.get());
  }

  public static FirebaseTrackingEventProcessor_Factory create(
      javax.inject.Provider<HFAnalytics> hfAnalyticsProvider) {
    // Wraps the standard javax.inject provider with Providers.asDaggerProvider so it fits the
    // field's Dagger Provider type.
    return new FirebaseTrackingEventProcessor_Factory(Providers.asDaggerProvider(hfAnalyticsProvider));
  }

  public static FirebaseTrackingEventProcessor_Factory create(
      Provider<HFAnalytics> hfAnalyticsProvider) {
    return new FirebaseTrackingEventProcessor_Factory(hfAnalyticsProvider);
  }

  /**
   * Creates a processor straight from a given HFAnalytics, without resolving any provider.
   */
  public static FirebaseTrackingEventProcessor newInstance(HFAnalytics hfAnalytics) {
    return new FirebaseTrackingEventProcessor(hfAnalytics);
  }
}
