/*
 * Builds a MenuPreferenceProvider by passing a GetCurrentSubscriptionUseCase from its provider to
 * the given TrackingModule instance's provide method. get() resolves the use case at call time and
 * delegates to the static method, which can also be called directly with a ready use case.
 */
package com.zendemex.androidapp.di.modules;

import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase;
import com.zendemex.tracking.provider.MenuPreferenceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingModule_ProvideMenuPreferenceProviderFactory implements Factory<MenuPreferenceProvider> {
  private final TrackingModule module;

  private final Provider<GetCurrentSubscriptionUseCase> getCurrentSubscriptionUseCaseProvider;

  public TrackingModule_ProvideMenuPreferenceProviderFactory(TrackingModule module,
      Provider<GetCurrentSubscriptionUseCase> getCurrentSubscriptionUseCaseProvider) {
    this.module = module;
    this.getCurrentSubscriptionUseCaseProvider = getCurrentSubscriptionUseCaseProvider;
  }

  @Override
  public MenuPreferenceProvider get() {
    return provideMenuPreferenceProvider(module, getCurrentSubscriptionUseCaseProvider.get());
  }

  public static MenuPreferenceProvider provideMenuPreferenceProvider(TrackingModule instance,
      GetCurrentSubscriptionUseCase getCurrentSubscriptionUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null binding fails here rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideMenuPreferenceProvider(getCurrentSubscriptionUseCase));
  }
}
