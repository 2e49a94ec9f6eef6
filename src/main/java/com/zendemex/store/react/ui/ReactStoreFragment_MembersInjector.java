/*
 * Injects a ReactViewLoader and a ReactNavigationHandler into a ReactStoreFragment, taking one
 * value from each provider per injectMembers call and writing them to the viewLoader and
 * navigationManager fields in that order.
 */
package com.zendemex.store.react.ui;

import com.zendemex.react.api.ReactNavigationHandler;
import com.zendemex.react.api.ReactViewLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReactStoreFragment_MembersInjector implements MembersInjector<ReactStoreFragment> {
  private final Provider<ReactViewLoader> viewLoaderProvider;

  /**
   * Supplies a ReactNavigationHandler, though the field and setter use the name navigationManager.
   */
  private final Provider<ReactNavigationHandler> navigationManagerProvider;

  public ReactStoreFragment_MembersInjector(Provider<ReactViewLoader> viewLoaderProvider,
      Provider<ReactNavigationHandler> navigationManagerProvider) {
    this.viewLoaderProvider = viewLoaderProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(ReactStoreFragment instance) {
    injectViewLoader(instance, viewLoaderProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectViewLoader(ReactStoreFragment instance, ReactViewLoader viewLoader) {
    instance.viewLoader = viewLoader;
  }

  /**
   * Direct field write that can be used alone to replace only the navigation handler.
   */
  public static void injectNavigationManager(ReactStoreFragment instance,
      ReactNavigationHandler navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
