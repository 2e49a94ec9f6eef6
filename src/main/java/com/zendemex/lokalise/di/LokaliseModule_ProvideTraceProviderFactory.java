/*
 * Supplies a LokaliseMissingKeyTracker by reading a TranslationTrackingConfig from its provider
 * and passing it to provideTraceProvider on the LokaliseModule singleton, rejecting a null result.
 */
package com.zendemex.lokalise.di;

import com.zendemex.localisation.api.domain.TranslationTrackingConfig;
import com.zendemex.lokalise.logger.LokaliseMissingKeyTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LokaliseModule_ProvideTraceProviderFactory implements Factory<LokaliseMissingKeyTracker> {
  private final Provider<TranslationTrackingConfig> configProvider;

  public LokaliseModule_ProvideTraceProviderFactory(
      Provider<TranslationTrackingConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public LokaliseMissingKeyTracker get() {
    return provideTraceProvider(configProvider.get());
  }

  /**
   * Static entry point that needs no factory instance; the config goes straight to
   * LokaliseModule.INSTANCE, and a null return throws NullPointerException.
   */
  public static LokaliseMissingKeyTracker provideTraceProvider(
      TranslationTrackingConfig config) {
    return Preconditions.checkNotNullFromProvides(LokaliseModule.INSTANCE.provideTraceProvider(config));
  }
}
