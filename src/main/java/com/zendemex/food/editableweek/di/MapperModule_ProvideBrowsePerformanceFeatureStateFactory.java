/*
 * Supplies a BrowsePerformanceFeatureState by resolving a DefaultBrowsePerformanceFeatureState and
 * passing it to MapperModule.provideBrowsePerformanceFeatureState. A null result is rejected by
 * Preconditions.checkNotNullFromProvides. Because this class is a Factory of that type, it matches
 * the bfPerfProvider parameter both mapper factories in this package accept.
 */
package com.zendemex.food.editableweek.di;

import com.zendemex.food.editableweek.domain.model.BrowsePerformanceFeatureState;
import com.zendemex.food.editableweek.domain.model.DefaultBrowsePerformanceFeatureState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapperModule_ProvideBrowsePerformanceFeatureStateFactory implements Factory<BrowsePerformanceFeatureState> {
  private final MapperModule module;

  private final Provider<DefaultBrowsePerformanceFeatureState> defaultBFPerfProvider;

  MapperModule_ProvideBrowsePerformanceFeatureStateFactory(MapperModule module,
      Provider<DefaultBrowsePerformanceFeatureState> defaultBFPerfProvider) {
    this.module = module;
    this.defaultBFPerfProvider = defaultBFPerfProvider;
  }

  @Override
  public BrowsePerformanceFeatureState get() {
    return provideBrowsePerformanceFeatureState(module, defaultBFPerfProvider.get());
  }

  /**
   * This helper can be called without a factory instance. Only the module's return value is
   * null-checked, and it throws NullPointerException when that value is null.
   */
  public static BrowsePerformanceFeatureState provideBrowsePerformanceFeatureState(
      MapperModule instance, DefaultBrowsePerformanceFeatureState defaultBFPerf) {
    return Preconditions.checkNotNullFromProvides(instance.provideBrowsePerformanceFeatureState(defaultBFPerf));
  }
}
