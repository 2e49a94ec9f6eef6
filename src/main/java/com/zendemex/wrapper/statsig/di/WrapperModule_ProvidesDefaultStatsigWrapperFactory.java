/*
 * Supplies a DefaultStatsigWrapper for Dagger by resolving four providers: the Application, the
 * Environment, the StatsigUserRepository and a TrackingEventProcessor. It then passes all four to
 * WrapperModule's provides method. Each get() asks every provider again.
 */
package com.zendemex.wrapper.statsig.di;

import android.app.Application;

import com.zendemex.tracking.events.processor.TrackingEventProcessor;
import com.zendemex.wrapper.statsig.DefaultStatsigWrapper;
import com.zendemex.wrapper.statsig.internal.StatsigUserRepository;
import com.zendemex.wrapper.statsig.model.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WrapperModule_ProvidesDefaultStatsigWrapperFactory implements Factory<DefaultStatsigWrapper> {
  private final Provider<Application> applicationProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<StatsigUserRepository> repositoryProvider;

  private final Provider<TrackingEventProcessor> processorProvider;

  public WrapperModule_ProvidesDefaultStatsigWrapperFactory(
      Provider<Application> applicationProvider, Provider<Environment> environmentProvider,
      Provider<StatsigUserRepository> repositoryProvider,
      Provider<TrackingEventProcessor> processorProvider) {
    this.applicationProvider = applicationProvider;
    this.environmentProvider = environmentProvider;
    this.repositoryProvider = repositoryProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public DefaultStatsigWrapper get() {
    // Java evaluates the arguments left to right, so the providers are asked in order:
    // application, environment, repository, processor. If one of them throws, the later ones are
    // never asked.
    return providesDefaultStatsigWrapper(applicationProvider.get(), environmentProvider.get(), repositoryProvider.get(), processorProvider.get());
  }

  public static DefaultStatsigWrapper providesDefaultStatsigWrapper(Application application,
      Environment environment, StatsigUserRepository repository,
      TrackingEventProcessor processor) {
    // Uses the WrapperModule.INSTANCE singleton instead of a stored module. If the module returns
    // null, checkNotNullFromProvides throws.
    return Preconditions.checkNotNullFromProvides(WrapperModule.INSTANCE.providesDefaultStatsigWrapper(application,
        environment, repository, processor));
  }
}
