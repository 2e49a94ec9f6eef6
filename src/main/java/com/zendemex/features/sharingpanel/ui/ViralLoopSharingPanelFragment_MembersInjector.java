/*
 * Sets the reducer and middleware delegate of a ViralLoopSharingPanelFragment after it is
 * constructed. injectMembers takes one value from each provider, reducer first, and writes it
 * through a static helper. The helpers assign the fields directly, so those fields must stay
 * non-private and keep these names for this class to compile.
 */
package com.zendemex.features.sharingpanel.ui;

import com.zendemex.features.sharingpanel.ui.mvi.ViralLoopSharingPanelReducer;
import com.zendemex.features.sharingpanel.ui.mvi.middleware.viralloop.ViralLoopSharingPanelMiddlewareDelegate;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViralLoopSharingPanelFragment_MembersInjector implements MembersInjector<ViralLoopSharingPanelFragment> {
  private final Provider<ViralLoopSharingPanelReducer> reducerProvider;

  private final Provider<ViralLoopSharingPanelMiddlewareDelegate> middlewareDelegateProvider;

  public ViralLoopSharingPanelFragment_MembersInjector(
      Provider<ViralLoopSharingPanelReducer> reducerProvider,
      Provider<ViralLoopSharingPanelMiddlewareDelegate> middlewareDelegateProvider) {
    this.reducerProvider = reducerProvider;
    this.middlewareDelegateProvider = middlewareDelegateProvider;
  }

  @Override
  public void injectMembers(ViralLoopSharingPanelFragment instance) {
    // If a provider throws here, the middleware delegate is left unset, because it is fetched only
    // after the reducer is stored.
    injectReducer(instance, reducerProvider.get());
    injectMiddlewareDelegate(instance, middlewareDelegateProvider.get());
  }

  public static void injectReducer(ViralLoopSharingPanelFragment instance,
      ViralLoopSharingPanelReducer reducer) {
    instance.reducer = reducer;
  }

  public static void injectMiddlewareDelegate(ViralLoopSharingPanelFragment instance,
      ViralLoopSharingPanelMiddlewareDelegate middlewareDelegate) {
    instance.middlewareDelegate = middlewareDelegate;
  }
}
