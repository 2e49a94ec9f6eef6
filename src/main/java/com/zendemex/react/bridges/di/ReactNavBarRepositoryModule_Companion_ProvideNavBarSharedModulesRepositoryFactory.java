/*
 * Supplies a SharedModulesRepository typed to NavigationBarRepositorySchema. It fetches an events
 * publisher and a repository registry from their providers and passes both to the static
 * provideNavBarSharedModulesRepository on ReactNavBarRepositoryModule.Companion. No module
 * instance is held, so create or the constructor needs only the two providers. Each get repeats
 * the provider lookups and the companion call, and a null result raises NullPointerException.
 */
package com.zendemex.react.bridges.di;

import com.galtezo.nativemodules.SharedModuleEventsPublisher;
import com.galtezo.repositories.NavigationBarRepositorySchema;
import com.galtezo.repositories.RepositoryRegistry;
import com.galtezo.repositories.SharedModulesRepository;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ReactNavBarRepositoryModule_Companion_ProvideNavBarSharedModulesRepositoryFactory implements Factory<SharedModulesRepository<NavigationBarRepositorySchema>> {
  private final Provider<SharedModuleEventsPublisher> sharedModuleEventsPublisherProvider;

  private final Provider<RepositoryRegistry> repositoryRegistryProvider;

  public ReactNavBarRepositoryModule_Companion_ProvideNavBarSharedModulesRepositoryFactory(
      Provider<SharedModuleEventsPublisher> sharedModuleEventsPublisherProvider,
      Provider<RepositoryRegistry> repositoryRegistryProvider) {
    this.sharedModuleEventsPublisherProvider = sharedModuleEventsPublisherProvider;
    this.repositoryRegistryProvider = repositoryRegistryProvider;
  }

  @Override
  public SharedModulesRepository<NavigationBarRepositorySchema> get() {
    return provideNavBarSharedModulesRepository(sharedModuleEventsPublisherProvider.get(), repositoryRegistryProvider.get());
  }

  /**
   * Static alternative to the constructor; it only wraps the same two providers and calls neither
   * of them.
   */
  public static ReactNavBarRepositoryModule_Companion_ProvideNavBarSharedModulesRepositoryFactory create(
      Provider<SharedModuleEventsPublisher> sharedModuleEventsPublisherProvider,
      Provider<RepositoryRegistry> repositoryRegistryProvider) {
    return new ReactNavBarRepositoryModule_Companion_ProvideNavBarSharedModulesRepositoryFactory(sharedModuleEventsPublisherProvider, repositoryRegistryProvider);
  }

  /**
   * Usable with ready objects when no providers are at hand; the publisher and registry are passed
   * through unchanged.
   */
  public static SharedModulesRepository<NavigationBarRepositorySchema> provideNavBarSharedModulesRepository(
      SharedModuleEventsPublisher sharedModuleEventsPublisher,
      RepositoryRegistry repositoryRegistry) {
    return Preconditions.checkNotNullFromProvides(ReactNavBarRepositoryModule.Companion.provideNavBarSharedModulesRepository(sharedModuleEventsPublisher, repositoryRegistry));
  }
}
