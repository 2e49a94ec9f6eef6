/*
 * Builds AdjustTrackingEventProcessor objects for Dagger, each wrapping an HFAnalytics taken from
 * the held provider at the moment get() runs.
 */
package com.zendemex.tracking.events.processor;

import com.zendemex.tracking.HFAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdjustTrackingEventProcessor_Factory implements Factory<AdjustTrackingEventProcessor> {
  private final Provider<HFAnalytics> hfAnalyticsProvider;

  public AdjustTrackingEventProcessor_Factory(Provider<HFAnalytics> hfAnalyticsProvider) {
    this.hfAnalyticsProvider = hfAnalyticsProvider;
  }

  @Override
  public AdjustTrackingEventProcessor get() {
    // Nothing is cached here, so every get() call makes a new processor.
    return newInstance(hfAnalyticsProvider.get());
  }

  public static AdjustTrackingEventProcessor_Factory create(
      javax.inject.Provider<HFAnalytics> hfAnalyticsProvider) {
    // Adapts a javax.inject provider to Dagger's Provider type, so callers holding either kind end
    // up in the same factory.
    return new AdjustTrackingEventProcessor_Factory(Providers.asDaggerProvider(hfAnalyticsProvider));
  }

  public static AdjustTrackingEventProcessor_Factory create(
      Provider<HFAnalytics> hfAnalyticsProvider) {
    return new AdjustTrackingEventProcessor_Factory(hfAnalyticsProvider);
  }

  /**
   * Skips the providers entirely and suits callers that already hold an HFAnalytics.
   */
  public static AdjustTrackingEventProcessor newInstance(HFAnalytics hfAnalytics) {
    return new AdjustTrackingEventProcessor(hfAnalytics);
  }
}
