/*
 * Supplies a UserInsightsProvider by calling provideUserInsightsProvider on a held
 * UserInsightsModule. The Context and ActivityProvider it needs are resolved fresh on each get().
 */
package com.zendemex.userinsights.di;

import android.content.Context;

import com.zendemex.userinsights.ActivityProvider;
import com.zendemex.userinsights.api.UserInsightsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UserInsightsModule_ProvideUserInsightsProviderFactory implements Factory<UserInsightsProvider> {
  /**
   * Kept as an object reference because provideUserInsightsProvider is an instance method of the
   * module.
   */
  private final UserInsightsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActivityProvider> activityProviderProvider;

  public UserInsightsModule_ProvideUserInsightsProviderFactory(UserInsightsModule module,
      Provider<Context> contextProvider, Provider<ActivityProvider> activityProviderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activityProviderProvider = activityProviderProvider;
  }

  @Override
  public UserInsightsProvider get() {
    return provideUserInsightsProvider(module, contextProvider.get(), activityProviderProvider.get());
  }

  public static UserInsightsProvider provideUserInsightsProvider(UserInsightsModule module,
      Context context, ActivityProvider provider) {
    // checkNotNullFromProvides throws if the module returns null, so a missing provider fails
    // here, during injection, rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(module.provideUserInsightsProvider(context, provider));
  }
}
