package com.zendemex.react.bridges.di;

import com.galtezo.nativemodules.SharedModuleEventsPublisher;
import com.galtezo.repositories.NavigationBarRepositorySchema;
import com.galtezo.repositories.RepositoryRegistry;
import com.galtezo.repositories.SharedModulesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReactNavBarRepositoryModule_Companion_ProvideNavBarSharedModulesRepositoryFactory implements Factory<SharedModulesRepository<NavigationBarRepositorySchema>> {

  public static SharedModulesRepository<NavigationBarRepositorySchema> provideNavBarSharedModulesRepository(
      SharedModuleEventsPublisher sharedModuleEventsPublisher,
      RepositoryRegistry repositoryRegistry) {
    // Goes through the module's companion object, so no module instance is needed. A null
    // repository throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(ReactNavBarRepositoryModule.Companion.provideNavBarSharedModulesRepository(sharedModuleEventsPublisher, repositoryRegistry));
  }
}
