package com.zendemex.storefront.di;

import androidx.fragment.app.Fragment;

import com.zendemex.storefront.presentation.screen.StorefrontScreenExceptionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class StorefrontPresentationModule_Companion_ProvideLifecycleScopeFactory implements Factory<CoroutineScope> {

  /**
   * The companion builds the scope from the given fragment and exception handler. A null scope
   * throws NullPointerException.
   */
  public static CoroutineScope provideLifecycleScope(Fragment fragment,
      StorefrontScreenExceptionHandler exceptionHandler) {
    return Preconditions.checkNotNullFromProvides(StorefrontPresentationModule.Companion.provideLifecycleScope(fragment, exceptionHandler));
  }
}
