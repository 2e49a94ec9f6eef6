/*
 * Supplies a kotlinx CoroutineScope that the static provideLifecycleScope on
 * StorefrontPresentationModule.Companion builds from a Fragment and a
 * StorefrontScreenExceptionHandler. Each get fetches the fragment and handler from their providers
 * and calls the companion again, so no scope is kept here between calls. create and the
 * constructor build the same factory, and a null scope from the companion raises
 * NullPointerException.
 */
package com.zendemex.storefront.di;

import androidx.fragment.app.Fragment;

import com.zendemex.storefront.presentation.screen.StorefrontScreenExceptionHandler;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class StorefrontPresentationModule_Companion_ProvideLifecycleScopeFactory implements Factory<CoroutineScope> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<StorefrontScreenExceptionHandler> exceptionHandlerProvider;

  public StorefrontPresentationModule_Companion_ProvideLifecycleScopeFactory(
      Provider<Fragment> fragmentProvider,
      Provider<StorefrontScreenExceptionHandler> exceptionHandlerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.exceptionHandlerProvider = exceptionHandlerProvider;
  }

  @Override
  public CoroutineScope get() {
    return provideLifecycleScope(fragmentProvider.get(), exceptionHandlerProvider.get());
  }

  public static StorefrontPresentationModule_Companion_ProvideLifecycleScopeFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<StorefrontScreenExceptionHandler> exceptionHandlerProvider) {
    return new StorefrontPresentationModule_Companion_ProvideLifecycleScopeFactory(fragmentProvider, exceptionHandlerProvider);
  }

  /**
   * Takes the fragment and handler directly, in that order, and forwards them unchanged to the
   * companion.
   */
  public static CoroutineScope provideLifecycleScope(Fragment fragment,
      StorefrontScreenExceptionHandler exceptionHandler) {
    return Preconditions.checkNotNullFromProvides(StorefrontPresentationModule.Companion.provideLifecycleScope(fragment, exceptionHandler));
  }
}
